/*
 * Contract for building the message view shown to an activity when a meeting ends.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.view.View;

public interface IEndMeetingMessageViewBuilder {
	public abstract View buildMessageView(Activity activity);
}
