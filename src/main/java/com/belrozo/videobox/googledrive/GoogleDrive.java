package com.belrozo.videobox.googledrive;

/**
 * Keeps what the OAuth redirect brought: the auth code, or the error.
 */
public class GoogleDrive {
	/**
	 * Either may be null; each setter overwrites what an earlier redirect left.
	 */
	private String mAuthCode;
	private String mAuthErrorMsg;

	public void setAuthCode(String authCode) {
		mAuthCode = authCode;
	}

	public String getAuthCode() {
		return mAuthCode;
	}

	public void setAuthErrorMsg(String errorMsg) {
		mAuthErrorMsg = errorMsg;
	}

	public String getAuthErrorMsg() {
		return mAuthErrorMsg;
	}
}
