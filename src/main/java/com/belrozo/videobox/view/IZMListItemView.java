package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A list item that makes its own row view. */
public interface IZMListItemView {
	/** Taps on a row reach this with the item's id. */
	interface IActionClickListener {
		void onAction(String id);
	}

	/**
	 * orgView is a row view offered for reuse; l receives the row's taps.
	 */
	View getView(Context context, int index, View orgView, ViewGroup parent, IActionClickListener l);
}
