/*
 * Checks several unrelated pieces under Robolectric with one plain activity. They are the
 * transfer-option dialog's buttons, the end-meeting message's link, and the preferences content
 * provider seen through two resolvers. Also covered are the web event hook with no handler and the
 * config section names.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.belrozo.cmmlib.APPSelection;
import com.belrozo.videobox.util.WebEventHandlerUtil;
import com.belrozo.videobox.view.sip.SipTransferOptionDialog;
import com.galleren.huihui.ui.widget.HtmlTextView;
import com.galleren.huihui.util.HHEndMeetingMessageViewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void transferDialogButtonsReachTheCallbackAndClose() {
        final List<String> calls = new ArrayList<String>();
        SipTransferOptionDialog dialog = new SipTransferOptionDialog(activity);
        dialog.setTransferOptionCallback(new SipTransferOptionDialog.TransferOptionCallback() {
            public void onCancel() { calls.add("cancel"); }
            public void onSelectWarmTransfer() { calls.add("warm"); }
            public void onSelectBlindTransfer() { calls.add("blind"); }
        });
        int[] buttons = {R.id.btnWarmTransfer, R.id.btnBlindTransfer, R.id.btn_close};
        // The dialog is shown again before each click because every button is expected to close
        // it; the log then holds one entry per button, in click order.
        for (int id : buttons) {
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[warm, blind, cancel]", calls.toString());
    }

    @Test
    public void endMeetingMessageShowsItsLinkAsATappableSpan() {
        TextView view = (TextView) new HHEndMeetingMessageViewBuilder().buildMessageView(activity);
        assertTrue(view instanceof HtmlTextView);
        // HtmlTextView is expected to turn the anchor markup into a span, leaving no raw tag in
        // the text and exactly one URLSpan.
        assertFalse(view.getText().toString().contains("<a"));
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        // LinkMovementMethod is what lets taps reach the span.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);

        // Clicking the span must start an ACTION_VIEW intent for its URL from the view's activity.
        links[0].onClick(view);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(links[0].getURL()), opened.getData());
    }

    @Test
    public void preferencesWrittenThroughTheProviderReadBackElsewhere() {
        Uri uri = Uri.parse("content://com.galleren.huihui.ZMPreferencesProvider/last_domain");
        ContentValues values = new ContentValues();
        values.put("value", "meet.example.com");
        // Written through the application's resolver and read through the activity's, so the value
        // must live in the provider, not in either resolver.
        VideoBoxApplication.getInstance().getContentResolver().insert(uri, values);

        ContentResolver other = activity.getContentResolver();
        assertEquals("meet.example.com", readValue(other, uri));
        values.put("value", "other.example.com");
        // Update and delete each report one affected row while the key exists; a second delete
        // finds nothing and returns 0.
        assertEquals(1, other.update(uri, values, null, null));
        assertEquals("other.example.com", readValue(VideoBoxApplication.getInstance().getContentResolver(), uri));
        assertEquals(1, other.delete(uri, null, null));
        assertNull(readValue(other, uri));
        assertEquals(0, other.delete(uri, null, null));
    }

    private static String readValue(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
            // Returns the first column of the first row, or null when the query yields no rows.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void webEventWithoutConfiguredHandlerAnswersNull() {
        // An event must answer null while no handler is configured.
        assertNull(WebEventHandlerUtil.onEvent(1, 42L));
    }

    @Test
    public void configSectionNamesComeFromTheNativeLibrary() {
        // Both section names are compared with fixed strings, so any change in what the library
        // returns fails here.
        assertEquals("huihui_conf", APPSelection.getInstance().getConfSectionname());
        assertEquals("huihui_pt", APPSelection.getInstance().getPtSectionname());
    }
}
