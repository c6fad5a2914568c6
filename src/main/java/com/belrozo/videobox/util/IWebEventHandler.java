/*
 * Contract for handling a web event, given its event id and web id, and returning a string result.
 */
package com.belrozo.videobox.util;

public interface IWebEventHandler {
	public abstract String onEvent(int eventID, long lWebID);
}
