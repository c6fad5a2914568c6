package us.zoom.androidlib.util;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeUtil {
	/** Date and time of the given milliseconds, with the first letter capitalised. */
	public static String formatDateTimeCap(Context context, long time) {
		String text = DateUtils.formatDateTime(context, time,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
		// An empty or null result is returned as it is, because charAt(0) would throw on an empty
		// string.
		if (StringUtil.isEmptyOrNull(text)) {
			return text;
		}
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
