package com.belrozo.videobox.ptapp;

/** Profile of the signed-in account. */
public class PTUserProfile {
	PTUserProfile() {
	}

	/**
	 * Needs a signed-in account; PTApp hands out profiles only then.
	 */
	public String getUserHostKey() {
		return NativeClient.getInstance().getAccount().hostKey;
	}
}
