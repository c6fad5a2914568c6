/*
 * Dispatches a web event to an IWebEventHandler whose class name is read from a string resource
 * and loaded by reflection.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.ResourcesUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.videomeetings.R;

public class WebEventHandlerUtil {
	public static String onEvent(int eventID, long lWebID) {
		String className = ResourcesUtil.getString(VideoBoxApplication.getInstance(), R.string.zm_config_ext_client_web_event_handler_impl);
		if(!StringUtil.isEmptyOrNull(className)) {
			try {
				Class<?> clazz=Class.forName(className);
				// A new handler is created for every event, so the class needs an accessible
				// no-argument constructor.
				IWebEventHandler webEventHandler =(IWebEventHandler)clazz.newInstance();
				return webEventHandler.onEvent(eventID, lWebID);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
