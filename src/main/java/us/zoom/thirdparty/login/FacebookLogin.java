/*
 * Opens a Facebook sign-in. It first tries single sign-on through FBAuthUtil when the app is
 * present with the required permissions. If that fails or is unavailable, it opens the URL stored
 * in the bundle in a Custom Tab styled with toolbar colour, close icon and animations, or in a
 * plain browser intent when Custom Tabs are not supported. Logout reads the stored
 * "facebook-session" token and asks FBAuthUtil to end it when the token is non-empty.
 */
package us.zoom.thirdparty.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.thirdparty.login.facebook.AuthToken;
import us.zoom.thirdparty.login.facebook.FBAuthUtil;
import us.zoom.thirdparty.login.facebook.FBSessionStore;
import us.zoom.thirdparty.login.util.CustomTabsHelper;

class FacebookLogin extends ThirdPartyLogin {
    /**
     * Bundle keys for the fallback login URL and for the request code passed to single sign-on.
     */
    public static final String ARGS_FACEBOOK_URL = "ARGS_FACEBOOK_URL";
    public static final String ARGS_REQUEST_CODE ="ARGS_REQUEST_CODE";

    public FacebookLogin(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void login(@NonNull Activity activity) {

        String fbAppId = activity.getString(R.string.facebook_app_id);

        // 1. Try if facebook app is available with specified permissions
        if (FBAuthUtil.hasFacebookApp(activity, fbAppId, FBAuthUtil.PERMISSIONS)){
            // Bundle.getInt yields 0 when the key is absent.
            int request_code  = bundle.getInt(ARGS_REQUEST_CODE);

            // 2. Navigate to Authentication Activity
            if (FBAuthUtil.startSingleSignOn(activity, fbAppId, FBAuthUtil.PERMISSIONS, request_code))
                return;
        }

        // 3. If not, try chrome custom tabs.
        Uri uri = Uri.parse(bundle.getString(ARGS_FACEBOOK_URL));
        if (uri == null){
            return;
        }
        // Returns null when Custom Tabs cannot be used, which selects the plain browser branch
        // below.
        Intent customTabIntent = CustomTabsHelper.getCustomTabIntentWithNoSession(activity,uri);
        if (customTabIntent==null) {
            // 4. If none of these, use default method.
            customTabIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK plus the BROWSABLE category let any browser open the page in its own task.
            customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.zm_customtab_titlebar_bg));
            customTabIntent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.decodeResource(activity.getResources(), R.drawable.zm_customtab_arrow_back));
            customTabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // The exit animation slides the reverse way from the entry transition set after
            // startActivity, so closing the tab mirrors opening it.
            customTabIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat
                    .makeCustomAnimation(activity, R.anim.zm_slide_in_left, R.anim.zm_slide_out_right)
                    .toBundle());
        }

        // Failures to launch, for example when no activity can handle the intent, are logged, and
        // login then does nothing.
        try {
            activity.startActivity(customTabIntent);
            // Only reached when startActivity did not throw, so the transition applies only to a
            // launched page.
            activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }catch (Exception e){
            Log.e("FacebookLogin", "login page could not be opened", e);
        }
    }

    @Override
    public boolean logout(Context context) {
        // "facebook-session" is the key the session was stored under; GoogleLogin reads the same
        // store with its own key.
        AuthToken token = FBSessionStore.getSession(context,"facebook-session");
        if (!StringUtil.isEmptyOrNull(token.token))
        {
            try {
                // Any exception from the logout call is ignored, and logout still returns true.
                FBAuthUtil.logout(context, token);
            }
            catch (Exception e){
            }
        }
        return true;
    }
}
