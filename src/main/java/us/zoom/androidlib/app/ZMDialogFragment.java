/*
 * A shared DialogFragment base that adds nothing of its own.
 */
package us.zoom.androidlib.app;

import android.support.v4.app.DialogFragment;

public class ZMDialogFragment extends DialogFragment {
}
