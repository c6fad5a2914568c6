/*
 * Work that EventTaskManager runs on its activity while it is active.
 */
package us.zoom.androidlib.util;

public interface EventAction {
	void run(IUIElement target);
}
