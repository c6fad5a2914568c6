/*
 * Tests WxShareMgr and QQShareMgr against Robolectric's package manager and the intents it
 * records. Each test installs the target package or leaves it out, then reads what was sent.
 * Started activities and broadcasts come from ShadowApplication, and activities started for a
 * result come from ShadowActivity. The com.tencent.mm checks show that SDK registration depends on
 * the installed package carrying the SDK's own signature constant. Once registered, text and
 * web-page shares reach the SDK's entry activity as extras.
 */
package com.belrozo.videobox.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ShareMgrTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final WxShareMgr wx = WxShareMgr.getInstance();

    /**
     * Makes a com.tencent.mm package visible to the package manager with exactly one signature
     * built from the given string.
     */
    private void installWeChat(String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature(signature)};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void wxShareWithoutWeChatSendsNothing() {
        // With no com.tencent.mm package, initialising leaves the API unregistered, and both
        // shares neither start an activity nor send a broadcast.
        wx.initWxApi(app);
        assertFalse(wx.isWxApiRegistered());
        wx.shareText("hello", "a text");
        wx.shareWebPage(app, "title", "a page", "https://example.com/j/1");
        assertFalse(wx.isWxShareSupported(app));
        assertNull(shadowApp.getNextStartedActivity());
        assertTrue(shadowApp.getBroadcastIntents().isEmpty());
    }

    @Test
    public void wxSdkRegistersOnlyWithWeChatsOwnSignature() throws Exception {
        // The package exists but carries a signature other than the SDK's, so registration still
        // fails and no register broadcast goes out.
        installWeChat("0123abcd");
        wx.initWxApi(app);
        assertFalse(wx.isWxApiRegistered());
        assertTrue(shadowApp.getBroadcastIntents().isEmpty());

        // The accepted signature is read by reflection from the SDK class's own field, so the test
        // follows whatever value the SDK checks against.
        Field f = Class.forName("com.tencent.mm.sdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        installWeChat((String) f.get(null));
        wx.initWxApi(app);
        assertTrue(wx.isWxApiRegistered());
        // A successful registration sends the SDK's app-register broadcast, the first one recorded
        // in this test.
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER",
                shadowApp.getBroadcastIntents().get(0).getAction());
        wx.shareText("hello", "a text");
        Intent sent = shadowApp.getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // The shared text travels under the SDK's text-object extra key; the web-page share below
        // uses its URL and title keys in the same way.
        assertEquals("hello", sent.getStringExtra("_wxtextobject_text"));
        wx.shareWebPage(app, "title", "a page", "https://example.com/j/1");
        sent = shadowApp.getNextStartedActivity();
        assertEquals("https://example.com/j/1", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("title", sent.getStringExtra("_wxobject_title"));
        assertFalse(wx.isWxShareSupported(app));
    }

    @Test
    public void qqShareGoesToTheQQAppWhenInstalled() {
        QQShareMgr qq = QQShareMgr.getInstance();
        // A result delivered before initQQShare leaves no Tencent object behind.
        qq.onActivityResultData(10103, Activity.RESULT_OK, null);
        assertNull(qq.getTencentObject());

        qq.initQQShare(app);
        assertTrue(qq.isQQApiRegistered());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        qq.shareQQ(activity, "join my meeting", "https://example.com/j/1");
        // No installed app handles the share yet, so shareQQ starts nothing for a result.
        assertNull(shadow.getNextStartedActivityForResult());

        // An activity in com.tencent.mobileqq with an ACTION_SEND filter makes the share
        // resolvable to that package.
        ComponentName qqApp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qqApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qqApp, new IntentFilter(Intent.ACTION_SEND));
        qq.shareQQ(activity, "join my meeting", "https://example.com/j/1");
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        Bundle b = sent.intent.getExtras();
        String name = activity.getString(us.zoom.videomeetings.R.string.zm_app_name);
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        // All bundle fields are joined with "|" into one assertion. title and appName are the
        // zm_app_name string, targetUrl and summary are the URL and text passed in, req_type is 1,
        // cflag is 0, and appId comes from getAppId.
        assertEquals(name + "|https://example.com/j/1|join my meeting|" + name + "|1|0|"
                + QQShareMgr.getAppId(app), b.getString("title") + "|" + b.getString("targetUrl") + "|"
                + b.getString("summary") + "|" + b.getString("appName") + "|" + b.getInt("req_type")
                + "|" + b.getInt("cflag") + "|" + b.getString("appId"));
        // The result is handed back with the request code the share itself used.
        qq.onActivityResultData(sent.requestCode, Activity.RESULT_OK, new Intent());
    }
}
