package us.zoom.thirdparty.login;

import android.os.Bundle;

/**
 * Builds the login for a login type. The bundle carries the login's arguments (its URL under
 * {@link #getUrlKey(LoginType)}, Facebook's request code).
 */
public class ThirdPartyLoginFactory {
    public static ThirdPartyLogin build(LoginType type, Bundle bundle) {
        // A null type throws NullPointerException, because a switch on a null enum throws.
        switch (type) {
            case Facebook:
                return new FacebookLogin(bundle);
            case Google:
                return new GoogleLogin(bundle);
            case Sso:
                return new SsoLogin(bundle);
            // Every other type, including one added later, gets a custom login.
            default:
                return new CustomLogin(bundle);
        }
    }

    /**
     * The bundle key under which the login of this type reads its URL. The custom login reads
     * none; it gets the SSO key.
     */
    public static String getUrlKey(LoginType type) {
        switch (type) {
            case Facebook:
                return FacebookLogin.ARGS_FACEBOOK_URL;
            case Google:
                return GoogleLogin.ARGS_GOOGLE_URL;
            default:
                return SsoLogin.ARGS_SSO_URL;
        }
    }
}
