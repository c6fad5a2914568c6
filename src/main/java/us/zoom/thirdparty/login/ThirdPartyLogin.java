/*
 * Base for the external logins: it keeps the Bundle given at construction, from which subclasses
 * read their login arguments such as URLs and request codes. Subclasses open a sign-in through
 * login() and report the result of logout() as a boolean.
 */
package us.zoom.thirdparty.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 *  SDK external login interface.
 */
public abstract class ThirdPartyLogin {
    protected final Bundle bundle;
    public ThirdPartyLogin(Bundle bundle){
        this.bundle=bundle;
    }

    abstract public void login(@NonNull Activity activity);
    abstract public boolean logout(@NonNull Context context);
}
