package com.belrozo.videobox.util;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.thirdparty.login.LoginType;
import us.zoom.thirdparty.login.ThirdPartyLoginFactory;

public class LoginUtil {
	/**
	 * Opens the sign-in page of the configured web domain with the login of the vendor (a
	 * LoginType ordinal). The boolean is not used by this sign-in.
	 */
	public static void showLoginUI(Activity activity, boolean b, int vendor) {
		// Ordinals follow LoginType's declaration order, so reordering it changes which login a
		// stored vendor means; an out-of-range value throws.
		LoginType type = LoginType.values()[vendor];
		Bundle bundle = new Bundle();
		bundle.putString(ThirdPartyLoginFactory.getUrlKey(type), "https://" + PTApp.getInstance().getZoomDomain());
		ThirdPartyLoginFactory.build(type, bundle).login(activity);
	}

	public static int getDefaultVendor() {
		return LoginType.Sso.ordinal();
	}
}
