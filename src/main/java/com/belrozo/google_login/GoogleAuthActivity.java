/*
 * Passes the Google sign-in result from the base activity to the shared Google Drive object; the
 * auth code and the error message are each forwarded only when non-empty, so one call may set both
 * or neither.
 */
package com.belrozo.google_login;

import com.belrozo.videobox.googledrive.GoogleDriveMgr;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.thirdparty.login.google.ZmBaseGoogleAuthActivity;

public class GoogleAuthActivity extends ZmBaseGoogleAuthActivity {
    @Override
    protected void setAuthInfo(String authCode, String errorMsg) {
        if (!StringUtil.isEmptyOrNull(authCode)) {
            GoogleDriveMgr.getInstance().getGoogleDrive(this).setAuthCode(authCode);
        }
        if (!StringUtil.isEmptyOrNull(errorMsg)) {
            GoogleDriveMgr.getInstance().getGoogleDrive(this).setAuthErrorMsg(errorMsg);
        }
    }
}
