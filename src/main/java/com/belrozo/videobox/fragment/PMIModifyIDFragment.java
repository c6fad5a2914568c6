/*
 * Fills an edit field with the current PMI number. On save, the typed text loses its whitespace,
 * is parsed and is sent to the meeting helper. The screen closes once the request is sent, or when
 * back is pressed. Both paths go through close, which hides the keyboard before finishing the
 * activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

/**
 * Edits the personal meeting ID. The new ID goes to the service, which then sends the meeting list
 * again; the profile shows it from there.
 */
public class PMIModifyIDFragment extends ZMDialogFragment implements View.OnClickListener {
	private EditText mEdtPMI;
	private Button mBtnSave;
	private Button mBtnBack;

	public PMIModifyIDFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zm_pmi_modify_id, container, false);
		mEdtPMI = v.findViewById(R.id.edtPMI);
		mBtnSave = v.findViewById(R.id.btnSave);
		mBtnBack = v.findViewById(R.id.btnBack);
		mBtnSave.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);

		// The helper is null while no account is signed in, and then the field stays empty.
		MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
		if (helper != null) {
			MeetingInfoProtos.MeetingInfoProto meetingItem = helper.getPmiMeetingItem();
			if (meetingItem != null) {
				mEdtPMI.setText(String.valueOf(meetingItem.getMeetingNumber()));
			}
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSave) {
			onClickBtnSave();
		} else if (id == R.id.btnBack) {
			close();
		}
	}

	private void onClickBtnSave() {
		// Strips every whitespace character, so "123 456 7890" becomes "1234567890".
		String text = mEdtPMI.getText().toString().replaceAll("\\s", "");
		MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
		if (text.length() == 0 || helper == null) {
			return;
		}
		// Long.parseLong needs only digits, with an optional sign, within long range. When the
		// request can't be sent, the screen stays open with the text as typed.
		if (helper.modifyPMI(Long.parseLong(text))) {
			close();
		}
	}

	private void close() {
		Activity activity = getActivity();
		if (activity != null) {
			// The keyboard is closed before finish, while the edit field is still attached.
			UIUtil.closeSoftKeyboard(activity, mEdtPMI);
			activity.finish();
		}
	}
}
