package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.NativeClient;

public class BuddyNameUtil {
	/** The buddy's screen name as this account shows it. */
	public static String getMyDisplayName(ZoomBuddy buddy) {
		// Looked up by the buddy's jid; buddy must not be null.
		return NativeClient.getInstance().getBuddyName(buddy.getJid());
	}
}
