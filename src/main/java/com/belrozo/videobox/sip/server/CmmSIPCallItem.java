package com.belrozo.videobox.sip.server;

/** A call the SIP stack knows, by its id. */
public class CmmSIPCallItem {
	private final String mCallID;

	/**
	 * Holds only the id; the call's details are asked of the stack through it.
	 */
	CmmSIPCallItem(String callID) {
		mCallID = callID;
	}

	public String getCallID() {
		return mCallID;
	}
}
