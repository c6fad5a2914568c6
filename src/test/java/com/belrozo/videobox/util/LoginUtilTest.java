package com.belrozo.videobox.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.thirdparty.login.LoginType;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    @Test
    public void loginUiOpensTheWebDomainThroughTheVendorsLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtil.showLoginUI(activity, false, LoginUtil.getDefaultVendor());
        assertEquals(Uri.parse("https://" + PTApp.getInstance().getZoomDomain()),
                shadowOf(activity).getNextStartedActivity().getData());

        LoginUtil.showLoginUI(activity, false, LoginType.CustomLogin.ordinal());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
