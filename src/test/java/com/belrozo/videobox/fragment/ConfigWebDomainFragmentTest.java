/*
 * Checks the web-domain dialog and LoginUtil's dispatch by login type. open() shows the dialog on
 * a ZMActivity, runs the main looper so the dialog fragment is created, and returns the newest
 * dialog. The first test types a domain with spaces around it and presses Continue. It then checks
 * that PTApp holds the trimmed domain, that an https URI for that domain was started, that the
 * dialog closed, and that reopening it prefills the stored domain.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.NativeClient;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.thirdparty.login.LoginType;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ConfigWebDomainFragmentTest {
    private final ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

    private Dialog open() {
        ConfigWebDomainFragment.showAsDialog(activity.getSupportFragmentManager());
        // The fragment's show is carried out on the main looper; without idling here,
        // getLatestDialog would not yet see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedDomainIsStoredAndItsSignInOpens() {
        // A fresh NativeClient, so no domain from an earlier test can prefill the field.
        NativeClient.reset();
        Dialog dialog = open();
        ((EditText) dialog.findViewById(R.id.edtWebDomain)).setText(" meet.example.com ");
        dialog.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("meet.example.com", PTApp.getInstance().getZoomDomain());
        assertEquals(Uri.parse("https://meet.example.com"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        assertEquals("meet.example.com",
                ((EditText) open().findViewById(R.id.edtWebDomain)).getText().toString());
    }

    @Test
    public void customVendorOpensNothing() {
        // The CustomLogin type, passed by its ordinal, is expected to start no activity at all.
        LoginUtil.showLoginUI(activity, false, LoginType.CustomLogin.ordinal());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
