// Stand-in for the QQ open SDK's com.tencent.tauth.UiError (open_sdk jar, not usable on Java 9+):
// the error a listener is given.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
