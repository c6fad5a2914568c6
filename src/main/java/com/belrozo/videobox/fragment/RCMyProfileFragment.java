/*
 * Shows the signed-in user's host key, personal meeting number and an "always use PMI" checkbox,
 * each read from `PTApp`, its `MeetingHelper` or the user profile. `onResume` refreshes the PMI
 * and host key and registers a meeting-manager listener that refreshes the PMI again when a
 * meeting-list result arrives; `onPause` removes that listener. Tapping the checkbox writes the
 * inverted setting through `MeetingHelper` and reads it back. The PMI button opens
 * `PMIModifyIDFragment` only for paid users and otherwise shows an alert.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ResourcesUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RCMyProfileFragment extends ZMDialogFragment implements View.OnClickListener {
	private static final String TAG = "RCMyProfileFragment";

	private TextView mTxtHostKey;
	private Button mBtnBack;

	private CheckedTextView mChkUsePMI;
	private View mBtnPMI;
	private TextView mTxtPMI;

	/**
	 * Created once and reused, so the instance removed in `onPause` is the same one added in
	 * `onResume`.
	 */
	private PTUI.IMeetingMgrListener mMeetingMgrListener = null;
	
	public static void showAsActivity(Fragment parentFragment) {
        if (parentFragment == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.show(parentFragment, RCMyProfileFragment.class.getName(),
        		args, 0, 0, 0);
	}
	
    /**
     * Looks the fragment up by its class-name tag; the result is null when no fragment has that
     * tag.
     */
    public static RCMyProfileFragment findMyProfileFragment(FragmentManager fm) {
        return (RCMyProfileFragment) fm.findFragmentByTag(RCMyProfileFragment.class.getName());
    }

	public RCMyProfileFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_rc_my_profile, null);
        mBtnBack = v.findViewById(R.id.btnBack);
        
        mTxtHostKey = v.findViewById(R.id.txtUserHostKey);

		mChkUsePMI = v.findViewById(R.id.chkSettingUsePMI);
		mBtnPMI = v.findViewById(R.id.btnSettingPMI);
		mTxtPMI = v.findViewById(R.id.txtSettingPMI);

        mBtnBack.setOnClickListener(this);
        // The checkbox and PMI views are null-checked, while the back button and host key view are
        // used directly.
        if (mChkUsePMI != null) {
    		mChkUsePMI.setOnClickListener(this);
    		// Starts unchecked when there is no `MeetingHelper`.
    		mChkUsePMI.setChecked(getEnableUsePMI());
        }
        
		if (mBtnPMI != null) {
			mBtnPMI.setOnClickListener(this);
		}
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		PTUI ptui = PTUI.getInstance();
		ptui.removeMeetingMgrListener(mMeetingMgrListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (mMeetingMgrListener == null) {
			mMeetingMgrListener = new PTUI.SimpleMeetingMgrListener() {
				@Override
				public void onListMeetingResult(int result) {
					updatePMI();
				}
			};
		}
		// Registration is paired with the removal in `onPause`, so the listener only fires while
		// the screen is resumed.
		PTUI.getInstance().addMeetingMgrListener(mMeetingMgrListener);
		updatePMI();
		
		updateHostKey();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnBack) {
			onClickBtnBack();
		} else if (id == R.id.chkSettingUsePMI) {
			onClickChkUsePMI();
		} else if (id == R.id.btnSettingPMI) {
			onClickBtnPMI();
		}
	}
	
	private void onClickBtnBack() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
	
	private void onClickChkUsePMI() {
		// A plain `CheckedTextView` does not toggle itself on click, so the new value is the
		// inverse of the current checked state.
		saveEnableUsePMI(!mChkUsePMI.isChecked());
	}
	
	private void onClickBtnPMI() {
		if (mTxtPMI != null) {
			// An empty PMI text, as set by `updatePMI` when no helper or PMI item exists, makes
			// the click do nothing.
			if (mTxtPMI.getText().length() == 0)
				return;
		}
		if (!PTApp.getInstance().isPaidUser()) {
			showMessageOnlyPaidUserCanModifyId();
			return;
		}
        SimpleActivity.show(this, PMIModifyIDFragment.class.getName(), null, 0, false);
	}

	private void updatePMI() {
		if (mTxtPMI == null || mBtnPMI == null) {
			return;
		}

		MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
		if (helper == null) {
			mTxtPMI.setText("");
			return;
		}

		MeetingInfoProtos.MeetingInfoProto meetingItem = helper.getPmiMeetingItem();
		if (meetingItem == null) {
			mTxtPMI.setText("");
			return;
		}

		long meetingNumber = meetingItem.getMeetingNumber();
		int showNumType = 0;
		String showNumStr = String.valueOf(meetingNumber);
		// Numbers longer than 10 digits use the format type from the resource integer, which
		// defaults to 0; for example 12345678901 (11 digits) uses the configured type, and
		// 1234567890 uses 0.
		if (showNumStr.length() > 10) {
			showNumType = ResourcesUtil.getInteger(getActivity(), R.integer.zm_config_long_meeting_id_format_type, 0);
		}
		mTxtPMI.setText(StringUtil.formatConfNumber(meetingNumber, showNumType));

		// only these login types may open the PMI editor
		int loginType = getLoginType();
		// Types come from `getLoginType`, so type 100 without a saved account arrives here as 102
		// and hides the button.
		switch (loginType) {
			case 0:
			case 2:
			case 98:
			case 100:
			case 101:
				mBtnPMI.setVisibility(View.VISIBLE);
				break;
			default:
				mBtnPMI.setVisibility(View.GONE);
				break;
		}
	}
	
	private int getLoginType() {
		int loginType = PTApp.getInstance().getPTLoginType();
		// Type 100 is kept only when a saved account exists; otherwise it is reported as 102.
		if (loginType == 100) {
			if (PTApp.getInstance().getSavedZoomAccount() != null)
				return loginType;
			else
				return 102;
		}
		return loginType;
	}

	private void updateHostKey() {
		PTApp app = PTApp.getInstance();
		PTUserProfile currentUserProfile = app.getCurrentUserProfile();
		if (currentUserProfile == null || mTxtHostKey == null) {
			// Without a profile the host key text keeps whatever it showed before.
			return;
		}
		mTxtHostKey.setText(currentUserProfile.getUserHostKey());
	}

	private boolean getEnableUsePMI() {
		boolean result = false;
		MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
		if (helper != null) {
			result = helper.alwaysUsePMI();
		}
		return result;
	}

	private void saveEnableUsePMI(boolean enable) {

		MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
		if (helper != null) {
			helper.setAlwaysUsePMI(enable);
		}
		// Reads the value back instead of trusting `enable`, so with no `MeetingHelper` the box
		// shows unchecked.
		mChkUsePMI.setChecked(getEnableUsePMI());
	}
	
	private void showMessageOnlyPaidUserCanModifyId() {
		ZMActivity activity = (ZMActivity) getActivity();
		if (activity == null) {
			return;
		}
		ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
		builder.setTitle(R.string.zm_msg_only_paid_user_can_modify_pmi);
		// The alert has only a title and an OK button whose handler does nothing beyond closing
		// it.
		builder.setPositiveButton(R.string.zm_btn_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create().show();
	}
}
