/*
 * Lazily created singleton that wraps the WeChat SDK to send plain text or a web page link.
 * initWxApi reads the app id from a string resource, creates the API object and registers the app,
 * keeping the registration result. Both share methods return, and the installed check answers
 * false, until registration has succeeded. Unlike the QQ manager, each init call creates a fresh
 * API object.
 */
package com.belrozo.videobox.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.videomeetings.R;

public class WxShareMgr {
	private boolean mIsRegistered = false;

	private static WxShareMgr instance = null;

	private String mAppId;
	private IWXAPI wxApi;

	private WxShareMgr() {
	}

	public synchronized static WxShareMgr getInstance() {
		if (instance == null) {
			instance = new WxShareMgr();
		}

		return instance;
	}

	public void initWxApi(Context context) {
		mAppId = getAppId(context);
		// An empty app id keeps the previous API object and registration flag.
		if (StringUtil.isEmptyOrNull(mAppId)) {
			return;
		}

		wxApi = WXAPIFactory.createWXAPI(context, mAppId, true);
		// This flag gates every send and every capability check below.
		mIsRegistered = wxApi.registerApp(mAppId);
	}

	public void shareText(String text, String description) {
		if (!mIsRegistered) {
			return;
		}

		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxApi.sendReq(req);
	}

	public void shareWebPage(Context context, String title,
			String description, String webpageUrl) {
		if (!mIsRegistered) {
			return;
		}

		WXWebpageObject webObj = new WXWebpageObject();
		webObj.webpageUrl = webpageUrl;

		WXMediaMessage msg = new WXMediaMessage(webObj);
		msg.title = title;
		msg.description = description;
		// The launcher icon is decoded again on each call and attached as the link thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zm_launcher);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxApi.sendReq(req);
	}

	public boolean isWxApiRegistered() {
		return mIsRegistered;
	}

	public boolean isWXAppInstalledAndSupported() {
		// Registration is checked first, so wxApi is queried only after it has been created and
		// registered.
		return (mIsRegistered && 
				wxApi.isWXAppInstalled() && 
				wxApi.isWXAppSupportAPI());
	}
	
	public static String getAppId(Context context) {
		return context.getString(R.string.zm_config_wechat_app_id);
	}
	
	public boolean isWxShareSupported(Context context)
	{
		// Reinitializes with the given context, then requires registration, an installed app and
		// API support.
		instance.initWxApi(context);
		return (instance.isWxApiRegistered() && instance.isWXAppInstalledAndSupported());
	}
}
