package us.zoom.androidlib.util;

/** A UI element, such as an activity, that an EventAction runs on. */
public interface IUIElement {
}
