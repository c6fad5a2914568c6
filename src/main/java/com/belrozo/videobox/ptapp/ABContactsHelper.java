package com.belrozo.videobox.ptapp;

/**
 * Binds a phone number to the account. Both calls answer 0 when the request was accepted; the
 * outcome comes later as a PT app event (95 code sent, 94 verified, 96 / 97 failed).
 */
public class ABContactsHelper {
	ABContactsHelper() {
	}

	/**
	 * The native call sends the number alone; watch for event 95 or a failure.
	 */
	public int registerPhoneNumber(String phoneNumber, String countryCode, String deviceId) {
		return NativeClient.getInstance().registerPhoneNumber(phoneNumber);
	}

	/**
	 * Sends the number with the code the user got after event 95.
	 */
	public int verifyPhoneNumber(String phoneNumber, String deviceId, String code) {
		return NativeClient.getInstance().verifyPhoneNumber(phoneNumber, code);
	}
}
