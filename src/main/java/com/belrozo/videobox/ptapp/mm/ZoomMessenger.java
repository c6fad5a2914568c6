package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.NativeClient;

/** Chat of the signed-in account. */
public class ZoomMessenger {
	/**
	 * Null when chat has no current user; a new object each call, so compare jids, not references.
	 */
	public ZoomBuddy getMyself() {
		String jid = NativeClient.getInstance().getChatMyself();
		return jid == null ? null : new ZoomBuddy(jid);
	}

	/** Null when there is no such session. */
	public ZoomChatSession getSessionById(String sessionId) {
		return NativeClient.getInstance().hasChatSession(sessionId) ? new ZoomChatSession(sessionId) : null;
	}
}
