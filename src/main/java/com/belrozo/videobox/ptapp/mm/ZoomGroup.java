/*
 * A group chat held by its id; each call reads the name from the native client.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.NativeClient;

public class ZoomGroup {
	private final String mGroupId;

	ZoomGroup(String groupId) {
		mGroupId = groupId;
	}

	public String getGroupName() {
		return NativeClient.getInstance().getGroupName(mGroupId);
	}
}
