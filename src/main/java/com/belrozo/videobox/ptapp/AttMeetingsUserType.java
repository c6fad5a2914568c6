/*
 * Integer codes telling employee users (0) from external users (1).
 */
package com.belrozo.videobox.ptapp;

public interface AttMeetingsUserType {
	public static final int AttMeetingsUserType_Employee = 0;
	public static final int AttMeetingsUserType_External = 1;
}
