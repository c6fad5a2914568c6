package us.zoom.thirdparty.login.google;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * Receives the OAuth redirect: hands its code or error to {@link #setAuthInfo} and finishes.
 */
public abstract class ZmBaseGoogleAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry data. A parameter missing from the query reaches setAuthInfo as
        // null.
        Uri uri = getIntent().getData();
        setAuthInfo(uri.getQueryParameter("code"), uri.getQueryParameter("error"));
        finish();
    }

    protected abstract void setAuthInfo(String authCode, String errorMsg);
}
