/*
 * A chat contact held only by its jid, which is fixed at construction.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
	private final String mJid;

	ZoomBuddy(String jid) {
		mJid = jid;
	}

	public String getJid() {
		return mJid;
	}
}
