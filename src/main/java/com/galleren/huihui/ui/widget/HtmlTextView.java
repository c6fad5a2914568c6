/*
 * A TextView that treats the text it holds at construction, such as text set in XML, as HTML and
 * makes its links clickable. Every constructor ends in initText, so this conversion runs once;
 * text set later through setText is not parsed as HTML.
 */
package com.galleren.huihui.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
    public HtmlTextView(Context context) {
        super(context);
        initText();
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initText();
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    private void initText() {
        setText(Html.fromHtml(getText().toString()));
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
