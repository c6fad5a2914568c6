/*
 * Reads the device id from the native client library.
 */
package com.belrozo.videobox.ptapp;

public class SystemInfoHelper {
	public static String getDeviceId() {
		return NativeClient.getInstance().getDeviceId();
	}
}
