/*
 * Opens a Google sign-in page from the URL stored in the bundle under ARGS_GOOGLE_URL. It uses a
 * Custom Tab with the same toolbar colour, close icon, title and animations as the other logins,
 * or a plain browser intent when CustomTabsHelper returns none. Launch failures are logged. Logout
 * clears the "google-session" entry in FBSessionStore when its token is non-empty and always
 * returns true.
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
import us.zoom.thirdparty.login.facebook.FBSessionStore;
import us.zoom.thirdparty.login.util.CustomTabsHelper;

class GoogleLogin extends ThirdPartyLogin {
    public static final String ARGS_GOOGLE_URL = "ARGS_GOOGLE_URL";

    public GoogleLogin(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void login(@NonNull Activity activity) {
        // The URL comes from the bundle given to the constructor; nothing here checks that it is
        // present.
        String login_uri = bundle.getString(ARGS_GOOGLE_URL);
        Uri uri = Uri.parse(login_uri);
        if (uri == null){
            return;
        }
        Intent customTabIntent = CustomTabsHelper.getCustomTabIntentWithNoSession(activity,uri);
        // if custom tabs aren't supported, open the browser.
        if (customTabIntent==null) {
            customTabIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK and the BROWSABLE category let any installed browser handle the page in its
            // own task.
            customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        }else {
            // These Custom Tabs extras set the toolbar colour, a back-arrow close icon, title
            // display and the animation played when the tab closes.
            customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.zm_customtab_titlebar_bg));
            customTabIntent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.decodeResource(activity.getResources(), R.drawable.zm_customtab_arrow_back));
            customTabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            customTabIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat
                    .makeCustomAnimation(activity, R.anim.zm_slide_in_left, R.anim.zm_slide_out_right)
                    .toBundle());
        }

        try {
            activity.startActivity(customTabIntent);
            // Runs only after a successful launch and slides the new page in from the right.
            activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }catch (Exception e){
            Log.e("GoogleLogin", "login page could not be opened", e);
        }
    }

    @Override
    public boolean logout(Context context) {
        // Uses the same session store as FacebookLogin, under the "google-session" key.
        AuthToken authToken = FBSessionStore.getSession(context,"google-session");
        if (!StringUtil.isEmptyOrNull(authToken.token))
            FBSessionStore.clear("google-session", context);
        return true;
    }
}
