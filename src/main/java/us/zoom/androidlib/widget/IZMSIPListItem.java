/*
 * Read-only contract for a selectable list entry with an id and two labels.
 */
package us.zoom.androidlib.widget;

public interface IZMSIPListItem {
	String getId();

	boolean isSelected();

	String getLabel();

	String getSubLabel();
}
