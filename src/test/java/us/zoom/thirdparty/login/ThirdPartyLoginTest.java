/*
 * Tests ThirdPartyLoginFactory and the login classes it builds, using Robolectric's package
 * manager to control which apps and services exist. login() puts the sign-in URL under the type's
 * key and request code 7 into a bundle, runs that type's login on an activity, and returns the
 * next started intent. With no special handler a login falls back to a plain browsable VIEW
 * intent. A browser offering a custom tabs service gets Sso and Google as a tab, and Facebook goes
 * to its app when that app's activity is present.
 */
package us.zoom.thirdparty.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private static final String URL = "https://login.example.com/signin";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowPackageManager pm = shadowOf(activity.getPackageManager());

    private Intent login(LoginType type) {
        Bundle bundle = new Bundle();
        bundle.putString(ThirdPartyLoginFactory.getUrlKey(type), URL);
        // FacebookLogin's request-code key is used for every type; the Facebook app path later
        // reports it back as requestCode 7.
        bundle.putInt(FacebookLogin.ARGS_REQUEST_CODE, 7);
        ThirdPartyLoginFactory.build(type, bundle).login(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A plain browser intent has no package, so any VIEW handler may take it; it must also be
     * BROWSABLE and carry FLAG_ACTIVITY_NEW_TASK.
     */
    private void assertPlainBrowser(Intent opened) {
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(URL), opened.getData());
        assertNull(opened.getPackage());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void factoryBuildsTheLoginOfEachType() {
        // The array is indexed by ordinal, so its order must match LoginType's declaration order.
        Class<?>[] expected = {FacebookLogin.class, GoogleLogin.class, SsoLogin.class, CustomLogin.class};
        for (LoginType type : LoginType.values()) {
            assertEquals(expected[type.ordinal()], ThirdPartyLoginFactory.build(type, new Bundle()).getClass());
        }
    }

    @Test
    public void ssoAndGoogleOpenACustomTabOnlyInABrowserOfferingIt() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("https");
        // A browser with only an https VIEW filter offers no custom tabs service, so Sso still
        // produces a plain browser intent.
        pm.addIntentFilterForActivity(browser, view);
        assertPlainBrowser(login(LoginType.Sso));

        ComponentName service = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        pm.addServiceIfNotPresent(service);
        // A service in the same package answering the custom tabs action makes that browser a tab
        // provider. The intent then targets its package and carries the session, toolbar colour
        // and close-icon extras.
        pm.addIntentFilterForService(service, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        for (LoginType type : new LoginType[] {LoginType.Sso, LoginType.Google}) {
            Intent tab = login(type);
            assertEquals(Uri.parse(URL), tab.getData());
            assertEquals("org.example.browser", tab.getPackage());
            assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
            assertEquals(0xFF2D8CFF, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
            assertTrue(tab.getParcelableExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON") instanceof Bitmap);
        }
    }

    @Test
    public void facebookTriesItsAppBeforeTheUrl() {
        // Without the Facebook app installed, its login falls back to the plain URL.
        assertPlainBrowser(login(LoginType.Facebook));

        // With the app's activity present, the intent goes to that package and is started for a
        // result with request code 7.
        pm.addActivityIfNotPresent(new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"));
        assertEquals("com.facebook.katana", login(LoginType.Facebook).getComponent().getPackageName());
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void logoutClearsTheStoredSession() {
        // Indexed by ordinal: Facebook is 0 and Google is 1.
        String[] keys = {"facebook-session", "google-session"};
        for (LoginType type : new LoginType[] {LoginType.Facebook, LoginType.Google}) {
            String key = keys[type.ordinal()];
            activity.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString("access_token", "t").commit();
            // Logout removes access_token from that preferences file and returns true; a second
            // logout with nothing stored still returns true.
            assertTrue(ThirdPartyLoginFactory.build(type, null).logout(activity));
            assertFalse(activity.getSharedPreferences(key, Context.MODE_PRIVATE).contains("access_token"));
            assertTrue(ThirdPartyLoginFactory.build(type, null).logout(activity));
        }
        // Sso's logout reports true and CustomLogin's reports false.
        assertTrue(ThirdPartyLoginFactory.build(LoginType.Sso, null).logout(activity));
        assertFalse(ThirdPartyLoginFactory.build(LoginType.CustomLogin, null).logout(activity));
    }
}
