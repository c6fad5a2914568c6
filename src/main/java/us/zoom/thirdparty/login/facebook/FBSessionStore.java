package us.zoom.thirdparty.login.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sessions kept in the SharedPreferences named by the session key, the token under "access_token".
 */
public class FBSessionStore {
    private static final String TOKEN = "access_token";

    public static AuthToken getSession(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        AuthToken authToken = new AuthToken();
        // A missing token reads as an empty string, never as null.
        authToken.token = prefs.getString(TOKEN, "");
        return authToken;
    }

    public static void clear(String key, Context context) {
        // The argument order is key, then context, the reverse of getSession. Because commit()
        // writes synchronously, the session is gone by the time this returns.
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
