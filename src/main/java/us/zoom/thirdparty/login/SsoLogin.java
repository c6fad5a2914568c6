/*
 * Opens a single sign-on page from the URL stored in the bundle under ARGS_SSO_URL. It uses a
 * styled Custom Tab when CustomTabsHelper can build one, and otherwise a plain browser intent with
 * NEW_TASK and BROWSABLE. logout() keeps no session of its own and simply returns true.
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

import us.zoom.thirdparty.login.util.CustomTabsHelper;

class SsoLogin extends ThirdPartyLogin {
    public static final String ARGS_SSO_URL = "ARGS_SSO_URL";

    public SsoLogin(Bundle data) {
        super(data);
    }

    @Override
    public void login(@NonNull Activity activity) {
        // The bundle is the one handed to the constructor and kept by ThirdPartyLogin.
        String sso_uri = bundle.getString(ARGS_SSO_URL);
        Uri uri = Uri.parse(sso_uri);
        if (uri == null){
            return;
        }
        // A null result means Custom Tabs cannot be used, so the plain browser branch is taken.
        Intent customTabIntent = CustomTabsHelper.getCustomTabIntentWithNoSession(activity,uri);
        if (customTabIntent==null) {
            customTabIntent = new Intent(Intent.ACTION_VIEW, uri);
            customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        }else {
            customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.zm_customtab_titlebar_bg));
            customTabIntent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.decodeResource(activity.getResources(), R.drawable.zm_customtab_arrow_back));
            customTabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // The closing animation slides the opposite way from the entry transition applied
            // after launch.
            customTabIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat
                    .makeCustomAnimation(activity, R.anim.zm_slide_in_left, R.anim.zm_slide_out_right)
                    .toBundle());
        }

        // Launch failures are logged, and the transition is only overridden when the launch
        // succeeds.
        try {
            activity.startActivity(customTabIntent);
            activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }catch (Exception e){
            Log.e("SsoLogin", "login page could not be opened", e);
        }
    }

    @Override
    public boolean logout(Context context) {
        // No stored session is cleared here; it only reports true.
        return true;
    }
}
