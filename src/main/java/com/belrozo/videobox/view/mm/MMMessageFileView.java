/*
 * Subclasses supply the layout and the bubble drawable. Both constructors call inflateLayout and
 * then initView, so both run before any subclass field initializers. setMessageItem stores the
 * item, shows the sender's name and sets a new background each time it is called.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.videomeetings.R;

/** Base of the file message views: the sender's name above a message bubble. */
public abstract class MMMessageFileView extends LinearLayout {

	protected MMMessageItem mMessageItem;
	protected TextView mTxtScreenName;
	private View mPanelMessage;

	public MMMessageFileView(Context context) {
		super(context);
		// inflateLayout must put txtScreenName and panelMessage into this view, or setMessageItem
		// meets null views.
		inflateLayout();
		initView();
	}

	public MMMessageFileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		initView();
	}

	protected abstract void inflateLayout();

	protected abstract Drawable getMesageBackgroudDrawable();

	protected void initView() {
		mTxtScreenName = findViewById(R.id.txtScreenName);
		mPanelMessage = findViewById(R.id.panelMessage);
	}

	public void setMessageItem(MMMessageItem msgItem) {
		mMessageItem = msgItem;
		mTxtScreenName.setText(msgItem.fromScreenName);
		// mMessageItem is already set here, so the subclass can base the drawable on the item.
		mPanelMessage.setBackground(getMesageBackgroudDrawable());
	}
}
