/*
 * Builder that collects a title, message, custom view, theme, cancelability and up to three
 * buttons, then create() applies only what was set to a new ZMAlertDialog. Title and message are
 * resolved from resources as soon as they are set. Button texts stay resource ids until create().
 * Buttons sit in parallel arrays at index 0 for positive, 1 for negative and 2 for neutral.
 */
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ZMAlertDialog extends AlertDialog {
	protected ZMAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context mContext;
		/**
		 * 0 is passed straight to AlertDialog, which then takes its default alert theme from the
		 * context.
		 */
		private int mTheme = 0;
		private CharSequence mTitle;
		private CharSequence mMessage;
		private View mView;
		private boolean mCancelable = true;
		/**
		 * Slot i of both arrays belongs to the same button, and a text id of 0 marks the slot as
		 * unset.
		 */
		private final int[] mButtonTexts = new int[3];
		private final DialogInterface.OnClickListener[] mButtonListeners = new DialogInterface.OnClickListener[3];

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int titleId) {
			mTitle = mContext.getString(titleId);
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			mMessage = mContext.getString(messageId);
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setTheme(int theme) {
			mTheme = theme;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setButton(0, textId, listener);
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setButton(1, textId, listener);
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			return setButton(2, textId, listener);
		}

		/**
		 * Setting the same button twice overwrites both its text and its listener.
		 */
		private Builder setButton(int index, int textId, DialogInterface.OnClickListener listener) {
			mButtonTexts[index] = textId;
			mButtonListeners[index] = listener;
			return this;
		}

		public ZMAlertDialog create() {
			ZMAlertDialog dialog = new ZMAlertDialog(mContext, mTheme);
			if (mTitle != null) {
				dialog.setTitle(mTitle);
			}
			if (mMessage != null) {
				dialog.setMessage(mMessage);
			}
			if (mView != null) {
				dialog.setView(mView);
			}
			dialog.setCancelable(mCancelable);
			// Maps slots 0 to 2 to the platform button constants in the same order as the setters'
			// indices. A slot whose text id is 0 is skipped, so its listener is never attached.
			int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
			for (int i = 0; i < which.length; i++) {
				if (mButtonTexts[i] != 0) {
					dialog.setButton(which[i], mContext.getString(mButtonTexts[i]), mButtonListeners[i]);
				}
			}
			return dialog;
		}
	}
}
