/*
 * Integer login-type codes for AttMeetings: auth-code login is 0 and auto login is 1.
 */
package com.belrozo.videobox.ptapp;

public interface LoginType4AttMeetings {
	public static final int LoginType4AttMeetings_MC_AuthCode = 0;
	public static final int LoginType4AttMeetings_MC_AutoLogin = 1;	
}
