/*
 * Starts Facebook single sign-on by building an explicit intent to the Facebook app's ProxyAuth
 * activity, carrying the app id and the requested scope. hasFacebookApp resolves that same intent
 * to check whether the app can answer. startSingleSignOn launches it for a result, and logout
 * clears the session stored on the device.
 */
package us.zoom.thirdparty.login.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Single sign-on through the Facebook app: its proxy auth activity answers to
 * startActivityForResult with the token.
 */
public class FBAuthUtil {
    public static final String[] PERMISSIONS = {"public_profile", "email"};

    private static final String FACEBOOK_APP = "com.facebook.katana";
    private static final String SESSION_KEY = "facebook-session";

    private static Intent getSingleSignOnIntent(String appId, String[] permissions) {
        Intent intent = new Intent();
        intent.setClassName(FACEBOOK_APP, FACEBOOK_APP + ".ProxyAuth");
        intent.putExtra("client_id", appId);
        // An empty permission array sends no scope; otherwise {"public_profile", "email"} becomes
        // "public_profile,email".
        if (permissions.length > 0) {
            intent.putExtra("scope", TextUtils.join(",", permissions));
        }
        return intent;
    }

    public static boolean hasFacebookApp(Context context, String appId, String[] permissions) {
        return context.getPackageManager().resolveActivity(getSingleSignOnIntent(appId, permissions), 0) != null;
    }

    /**
     * Returns false instead of throwing when no activity handles the intent; the answer comes back
     * through the activity's onActivityResult under requestCode.
     */
    public static boolean startSingleSignOn(Activity activity, String appId, String[] permissions, int requestCode) {
        try {
            activity.startActivityForResult(getSingleSignOnIntent(appId, permissions), requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Forgets the stored session; the token is not revoked on Facebook's side.
     */
    public static void logout(Context context, AuthToken token) {
        // Clears the whole preferences file named by the session key, so a later
        // FBSessionStore.getSession with that key reads an empty token.
        FBSessionStore.clear(SESSION_KEY, context);
    }
}
