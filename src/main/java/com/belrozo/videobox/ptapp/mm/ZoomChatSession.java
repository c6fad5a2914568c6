package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.NativeClient;

/** A chat with one buddy or with a group. */
public class ZoomChatSession {
	private final String mSessionId;

	ZoomChatSession(String sessionId) {
		mSessionId = sessionId;
	}

	/** Null unless this is a group chat. */
	public ZoomGroup getSessionGroup() {
		// A group chat is one the native client knows a group name for; the group reuses the
		// session id.
		return NativeClient.getInstance().getGroupName(mSessionId) == null ? null : new ZoomGroup(mSessionId);
	}

	/** Null unless this is a one-to-one chat. */
	public ZoomBuddy getSessionBuddy() {
		String jid = NativeClient.getInstance().getSessionBuddy(mSessionId);
		return jid == null ? null : new ZoomBuddy(jid);
	}
}
