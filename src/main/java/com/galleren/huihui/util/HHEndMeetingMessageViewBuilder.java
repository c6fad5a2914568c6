/*
 * Supplies the end-meeting dialog body by inflating a fixed layout with no parent, so the caller
 * decides where the returned view is attached.
 */
package com.galleren.huihui.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.galleren.huihui.R;
import com.belrozo.videobox.util.IEndMeetingMessageViewBuilder;

public class HHEndMeetingMessageViewBuilder implements IEndMeetingMessageViewBuilder {

    @Override
    public View buildMessageView(Activity activity) {
        return LayoutInflater.from(activity).inflate(R.layout.zm_meeting_end_dialog_with_url, null, false);
    }
}
