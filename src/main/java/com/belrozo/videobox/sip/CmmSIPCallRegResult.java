/*
 * An immutable value that SIPCallEventListenerUI passes to each register listener.
 */
package com.belrozo.videobox.sip;

/** Outcome of a SIP registration. */
public class CmmSIPCallRegResult {
	private final boolean mRegistered;

	public CmmSIPCallRegResult(boolean registered) {
		mRegistered = registered;
	}

	public boolean isRegistered() {
		return mRegistered;
	}
}
