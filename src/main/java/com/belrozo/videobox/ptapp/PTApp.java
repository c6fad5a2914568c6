package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * The app's face of the native client library: the signed-in account, its settings and the
 * helpers for meetings and contacts.
 */
public class PTApp {
	private static PTApp instance;

	private PTApp() {
	}

	/**
	 * Synchronized so threads racing on first use get the same instance.
	 */
	public static synchronized PTApp getInstance() {
		if (instance == null) {
			instance = new PTApp();
		}
		return instance;
	}

	/**
	 * Null while no account is signed in; the getters below then return null, false or -1.
	 */
	private NativeClient.Account account() {
		return NativeClient.getInstance().getAccount();
	}

	public String getZoomDomain() {
		return NativeClient.getInstance().getWebDomain();
	}

	public void configWebDomain4OnPrem(String domain) {
		NativeClient.getInstance().setWebDomain(domain);
	}

	public String getMyName() {
		NativeClient.Account account = account();
		return account == null ? null : account.name;
	}

	public boolean isPaidUser() {
		NativeClient.Account account = account();
		return account != null && account.paid;
	}

	public int getPTLoginType() {
		NativeClient.Account account = account();
		return account == null ? -1 : account.loginType;
	}

	public String getSavedZoomAccount() {
		NativeClient.Account account = account();
		return account == null ? null : account.savedAccount;
	}

	/** Null while no account is signed in. */
	public PTUserProfile getCurrentUserProfile() {
		// A new object on each call; the profile keeps no state and reads the account when asked.
		return account() == null ? null : new PTUserProfile();
	}

	/** Null while no account is signed in. */
	public MeetingHelper getMeetingHelper() {
		return account() == null ? null : new MeetingHelper();
	}

	public ABContactsHelper getABContactsHelper() {
		// Unlike the other helpers, returned whether or not an account is signed in.
		return new ABContactsHelper();
	}

	public void cancelRealNameAuthentication() {
		NativeClient.getInstance().cancelRealNameAuthentication();
	}

	public boolean isATTHost() {
		return NativeClient.getInstance().isAttHost();
	}

	public void doAttAction(boolean accept, long action, boolean leave) {
		NativeClient.getInstance().doAttAction(accept, action, leave);
	}

	/** Null while chat is not available to the signed-in account. */
	public ZoomMessenger getZoomMessenger() {
		return NativeClient.getInstance().getChatMyself() == null ? null : new ZoomMessenger();
	}
}
