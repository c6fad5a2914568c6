/*
 * Lazily created singleton that wraps the Tencent SDK to share a link to QQ. initQQShare must run
 * first. It reads the app id from a string resource, creates the shared Tencent object once, and
 * records whether creation succeeded. shareQQ and onActivityResultData return at once until that
 * object exists. The Tencent object is static, so a later call to initQQShare with another Context
 * reuses the object made the first time.
 */
package com.belrozo.videobox.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.videomeetings.R;

public class QQShareMgr {
	private boolean mIsRegistered = false;

	private static QQShareMgr instance = null;

	private Context mContext = null;

	private String mAppId;
	/**
	 * Static, so it is created at most once and reused even when initQQShare is called again with
	 * a new context.
	 */
	private static Tencent mTencent = null;

	private QQShareMgr() {
	}

	/**
	 * Synchronized so concurrent first callers still get one shared instance.
	 */
	public synchronized static QQShareMgr getInstance() {
		if (instance == null) {
			instance = new QQShareMgr();
		}

		return instance;
	}

	public void initQQShare(Context context) {
		mContext = context;
		mAppId = getAppId(context);
		// An empty app id returns before mIsRegistered is touched, so any earlier result stays in
		// place.
		if (StringUtil.isEmptyOrNull(mAppId)) {
			return;
		}

		if(mTencent == null) {
			mTencent = Tencent.createInstance(mAppId, context.getApplicationContext());
		}
		
		if(mTencent == null) {
			mIsRegistered = false;
		} else {
			mIsRegistered = true;
		}
	}

	public void shareQQ(Context context, String summary, String targetUrl) {
		if(mTencent == null) {
			return;
		}
		String title = context.getString(R.string.zm_app_name);
		String appName = context.getString(R.string.zm_app_name);
		// The context must be an Activity, or the cast throws ClassCastException. The image URL is
		// empty, the type is 1 and the flag is 0, all fixed. The listener ignores every outcome.
		shareQQ((Activity) context, mTencent, title, targetUrl, appName,
				summary, "", 1, 0,
				new IUiListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
					}

					@Override
					public void onError(UiError e) {
					}

				});
	}

	private void shareQQ(Activity activity, Tencent tencent, String title, String targetUrl, String appName, String summary, String image_url, int type,
			int flag, IUiListener listener) {
		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("targetUrl", targetUrl);
		params.putString("summary", summary);
		params.putString("imageUrl", image_url);
		params.putString("appName", appName);
		params.putInt("req_type", type);
		params.putInt("cflag", flag);
		// Guards the SDK call, although the public overload already returns when mTencent is null.
		if(tencent != null) {
			tencent.shareToQQ(activity, params, listener);
		}
	}

	public boolean isQQApiRegistered() {
		return mIsRegistered;
	}

	public Tencent getTencentObject() {
		return mTencent;
	}
	
	public static String getAppId(Context context) {
		return context.getString(R.string.zm_config_qq_app_id);
	}
	
	/** Forwards an activity result to the Tencent SDK. */
	public void onActivityResultData( int requestCode, int resultCode, Intent data ) {
		 if(mTencent == null) {
				return;
		 }
		 
		 // The result is handed to the SDK with a listener that ignores cancel, completion and
		 // error alike.
		 Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
				@Override
				public void onCancel() {			
				}
				@Override
				public void onComplete(Object response) {			
				}
				@Override
				public void onError(UiError e) {
				}
	    });
	}
	
	public boolean isQQShareSupported(Context context)
	{
		// Runs initialization again with the given context on every call, then reports whether the
		// Tencent object exists.
		instance.initQQShare(context);
		return instance.isQQApiRegistered();
	}
}
