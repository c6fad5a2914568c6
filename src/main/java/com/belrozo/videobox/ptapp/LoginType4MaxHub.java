/*
 * Four consecutive integer login-type codes, 0 to 3, where 3 is the none value.
 */
package com.belrozo.videobox.ptapp;

public interface LoginType4MaxHub {
	public static final int LoginType4MaxHub_ZR = 0;
	public static final int LoginType4MaxHub_MC_AuthCode =1;
	public static final int LoginType4MaxHub_MC_AutoLogin =2;
	public static final int LoginType4MaxHub_NONE = 3;
}
