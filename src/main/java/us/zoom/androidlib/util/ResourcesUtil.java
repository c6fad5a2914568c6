/*
 * Reads resources without throwing on an unknown id: getString returns null and getInteger returns
 * the given default instead.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesUtil {
	public static String getString(Context context, int resId) {
		try {
			return context.getString(resId);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	public static int getInteger(Context context, int resId, int defValue) {
		try {
			return context.getResources().getInteger(resId);
		} catch (Resources.NotFoundException e) {
			return defValue;
		}
	}
}
