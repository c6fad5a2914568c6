// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (open_sdk jar, whose static set-up fails
// on Java 9+): hands a share to the installed QQ app and passes the share's result to a listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	static final String QQ_PACKAGE = "com.tencent.mobileqq";
	static final int REQUEST_QQ_SHARE = 10103;

	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	/**
	 * This stub ignores the context and makes a new instance each call, unlike the SDK.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** Starts the QQ app with the share's values for a result; without it the listener gets an error. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
		intent.putExtras(params);
		intent.putExtra("appId", mAppId);
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			listener.onError(new UiError(-6, "QQ is not installed", QQ_PACKAGE));
			return;
		}
		activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
	}

	/** Passes the result of a share request to the listener; other request codes are not the SDK's. */
	public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data == null ? null : data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			listener.onError(new UiError(resultCode, "QQ share failed", null));
		}
	}
}
