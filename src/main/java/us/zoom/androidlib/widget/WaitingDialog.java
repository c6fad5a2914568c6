/*
 * Dialog fragment that shows an indeterminate ProgressDialog. The message string id is stored in
 * the fragment arguments rather than a field, so the message is restored when the framework
 * recreates the fragment.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;

/** Shows a progress message while a request is under way. */
public class WaitingDialog extends ZMDialogFragment {
	private static final String ARG_MESSAGE_ID = "messageId";

	/**
	 * Needed so the framework can recreate the fragment; the message then comes back from the
	 * saved arguments.
	 */
	public WaitingDialog() {
	}

	public WaitingDialog(int messageId, boolean cancelable) {
		Bundle args = new Bundle();
		args.putInt(ARG_MESSAGE_ID, messageId);
		setArguments(args);
		setCancelable(cancelable);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		dialog.setMessage(getString(getArguments().getInt(ARG_MESSAGE_ID)));
		return dialog;
	}
}
