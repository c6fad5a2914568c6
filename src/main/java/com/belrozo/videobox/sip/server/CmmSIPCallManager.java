package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.NativeClient;

/**
 * The app's face of the native SIP stack: the account's registration and password, and the calls.
 */
public class CmmSIPCallManager {
	private static CmmSIPCallManager instance;

	/**
	 * Changed only by its setter and kept only in memory, so a new process starts with false.
	 */
	private boolean mHasAutoShowPasswordInputDialog;

	private CmmSIPCallManager() {
	}

	/**
	 * Synchronized so threads racing on first use get the same instance.
	 */
	public static synchronized CmmSIPCallManager getInstance() {
		if (instance == null) {
			instance = new CmmSIPCallManager();
		}
		return instance;
	}

	/** Null when the stack has no call with this id. */
	public CmmSIPCallItem getCallItemByCallID(String callID) {
		// The peer name doubles as the existence check: no name means no call.
		if (NativeClient.getInstance().getSipCallPeerName(callID) == null) {
			return null;
		}
		return new CmmSIPCallItem(callID);
	}

	/** The name of the call's peer; null for no call. */
	public String getDisplayName(CmmSIPCallItem item) {
		return item == null ? null : NativeClient.getInstance().getSipCallPeerName(item.getCallID());
	}

	/** True while not registered because the registrar refused the password. */
	public boolean needIputPassword() {
		return NativeClient.getInstance().needInputPassword();
	}

	public boolean isCloudPBXEnabled() {
		return NativeClient.getInstance().isCloudPBXEnabled();
	}

	/** Registers with this password; the result comes as OnRegisterResult. */
	public void registrar(String password) {
		NativeClient.getInstance().registrar(password);
	}

	/**
	 * Same list as SIPCallEventListenerUI's; adding through either reaches the same dispatch.
	 */
	public void addListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
		SIPCallEventListenerUI.getInstance().addListener(listener);
	}

	public void removeListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
		SIPCallEventListenerUI.getInstance().removeListener(listener);
	}

	public void setHasAutoShowPasswordInputDialog(boolean shown) {
		mHasAutoShowPasswordInputDialog = shown;
	}

	public boolean hasAutoShowPasswordInputDialog() {
		return mHasAutoShowPasswordInputDialog;
	}
}
