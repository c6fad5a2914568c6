/*
 * Gives a login that does nothing: login() launches nothing, and logout() always returns false,
 * unlike the other logins, which return true.
 */
package us.zoom.thirdparty.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Custom third party login.
 */
public class CustomLogin extends ThirdPartyLogin {
    public CustomLogin(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void login(@NonNull Activity activity) {
    }

    @Override
    public boolean logout(Context context) {
        return false;
    }
}
