// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (open_sdk jar, not usable on Java 9+):
// the callback a share's outcome is reported to.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
