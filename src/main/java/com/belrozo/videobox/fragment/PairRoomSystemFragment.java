/*
 * Collects a meeting number and a pairing code and asks `MeetingHelper` to pair a room system with
 * that meeting. The Connect button is enabled only while `validateInput` passes. A send that
 * succeeds shows a waiting dialog tagged "ConnectingDialog" and waits for `onParingCodeEvent`,
 * which comes through the `PTUI` listener registered in `onCreateView` and removed in
 * `onDestroyView`. On error code 0 the screen closes with `RESULT_OK`; any other code shows a
 * failure dialog. Whether a connect is in progress is not stored in a field; it is read from
 * whether that tagged dialog exists.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PairRoomSystemFragment extends ZMDialogFragment
    implements View.OnClickListener, TextView.OnEditorActionListener, PTUI.IParingCodeListener {
  private static final String TAG = "PairRoomSystemFragment";
  
  /**
   * Bundle key for the meeting number that pre-fills the meeting number field.
   */
  private static final String ARG_MEETING_ID = "meeting_id";

  private Button mBtnConnect;
  private Button mBtnCancel;
  
  private AutoCompleteTextView mAutoCompleteConfNumber;
  private EditText mEdtPairingCode;

  public PairRoomSystemFragment() {
    super();
  }

  /**
   * Runs the fragment inside `SimpleActivity`, and `requestCode` lets the caller receive the
   * `RESULT_OK` that `dismissPairSuccess` sets.
   */
  public static void showAsActivity(ZMActivity activity, long meetingId, int requestCode) {
    if (activity == null) {
      return;
    }
    Bundle args = new Bundle();
    args.putLong(ARG_MEETING_ID, meetingId);
    SimpleActivity.show(activity, PairRoomSystemFragment.class.getName(), args, requestCode, true, 1);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_pair_room_system, container, false);
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    mAutoCompleteConfNumber = view.findViewById(R.id.edtMeetingNumber);    
    mEdtPairingCode = view.findViewById(R.id.edtPairingCode);
    mBtnConnect = view.findViewById(R.id.btnConnect);
    mBtnCancel = view.findViewById(R.id.btnCancel);

    // Left gravity is forced only on releases below Honeycomb; newer releases keep the layout's
    // gravity.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      mAutoCompleteConfNumber.setGravity(Gravity.LEFT);
      mEdtPairingCode.setGravity(Gravity.LEFT);
    }

    Bundle bundle = getArguments();
    if (bundle != null) {
      // `getLong` gives 0 when the key is absent, so the field would then show "0".
      Long meetingId = bundle.getLong(ARG_MEETING_ID);
      mAutoCompleteConfNumber.setText(meetingId.toString());
    }
       
    mEdtPairingCode.setImeOptions(EditorInfo.IME_ACTION_GO);
    mEdtPairingCode.setOnEditorActionListener(this);
    mEdtPairingCode.requestFocus();      
    // Text set before the watcher is attached below does not run `validateInput`, so the button
    // stays disabled until the user edits either field.
    mBtnConnect.setEnabled(false);
    mBtnConnect.setOnClickListener(this);
    mBtnCancel.setOnClickListener(this);
    
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }

      // One watcher serves both fields, so any edit to either field re-runs `validateInput`.
      @Override
      public void afterTextChanged(Editable s) {
        PairRoomSystemFragment.this.validateInput();
      }

    };

    mAutoCompleteConfNumber.addTextChangedListener(textWatcher);
    mEdtPairingCode.addTextChangedListener(textWatcher);
    
    PTUI ptUI = PTUI.getInstance();
    // Registered for the lifetime of the view; it is removed in `onDestroyView`.
    ptUI.addParingCodeListener(this);
    return view;
  }
  
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnConnect) {
      onClickConnect();
    } else if (id == R.id.btnCancel) {
      dismissCancel();
    }
  }

  /**
   * This path is also reached from the keyboard's GO action while the button is still disabled, so
   * it checks the network and the code length on its own; the meeting number is not checked again
   * here.
   */
  private void onClickConnect() {
    UIUtil.closeSoftKeyboard(getActivity(), getView());
    boolean network = NetworkUtil.hasDataNetwork(getActivity());
    if (!network) {
      showPairingFailedDialog(getString(R.string.zm_alert_network_disconnected));
      return;
    }
    final int pair_code_length = 5;
    int entered_code_length = mEdtPairingCode.getText().length();
    // At least 5 characters are required; a 4-character code gets the invalid-code alert and
    // nothing is sent.
    if (entered_code_length < pair_code_length) {
      new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_msg_pair_invalid_code)
      .setMessage(R.string.zm_msg_pair_code_description)
      .setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
      }).create().show();
      return;
    }
    boolean sendResult = false;
    MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
    if (meetingHelper != null) {
      String pairingCode = getPairingCode();
      sendResult = meetingHelper.sendMeetingParingCode(getConfNumber(), pairingCode, false);
    }
    // A missing `MeetingHelper` and a failed send both produce the meeting-not-exist message.
    if (!sendResult) {
      showPairingFailedDialog(getString(R.string.zm_msg_pair_error_meeting_not_exist));
    } else {
      // The waiting dialog stays up until `onParingCodeEvent` calls `showConnecting(false)`.
      showConnecting(true);
    }
  }
  
  public String getPairingCode()
  {
    return mEdtPairingCode.getText().toString().trim();
  }
  
  public long getConfNumber()
  {
    // Removes all whitespace before parsing, so "123 456 7890" becomes 1234567890; an empty field
    // yields 0.
    String s = mAutoCompleteConfNumber.getText().toString().replaceAll("\\s", "");
    if (s.length() > 0) {
      return Long.parseLong(s);
    }
    return 0;
  }
  
  private void validateInput() {
    // The check is "longer than 4", so at least 5 characters, the same limit `onClickConnect`
    // enforces.
    final int pair_code_length = 4;
    boolean validated = this.validateConfNumber() 
        && (mEdtPairingCode.getText().length() > pair_code_length);
    mBtnConnect.setEnabled(validated);
  }

  private boolean validateConfNumber() {
    // Counts raw characters, spaces included, so "123 456 7890" (12 characters) passes the
    // 11-character minimum.
    int minLength = 11;
    int confLength = mAutoCompleteConfNumber.getText().length();
    return confLength >= minLength;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the GO action after it has started a connect.
    if (actionId == EditorInfo.IME_ACTION_GO) {
      onClickConnect();

      return true;
    }

    return false;
  }
  
  @Override
  public void onDestroyView() {
    PTUI ptUI = PTUI.getInstance();
    ptUI.removeParingCodeListener(this);

    super.onDestroyView();
  }

  /**
   * Closes without setting a result, unlike `dismissPairSuccess`.
   */
  public void dismissCancel() {
    Activity hostActivity = getActivity();
    if (null != hostActivity) {
      UIUtil.closeSoftKeyboard(getActivity(), getView());
    }
    if (getShowsDialog()) {
      super.dismiss();
    } else {
      if (hostActivity != null) {
        hostActivity.finish();
      }
    }
  }
  
  public void dismissPairSuccess() {
    Activity hostActivity = getActivity();
    if (null != hostActivity) {
      UIUtil.closeSoftKeyboard(getActivity(), getView());
    }
    if (getShowsDialog()) {
      super.dismiss();
    } else {
      if (hostActivity != null) {
        // A result is set only when the fragment runs inside an activity; in dialog mode the
        // dialog is just dismissed.
        hostActivity.setResult(Activity.RESULT_OK, null);
        hostActivity.finish();  
      }
    }
  }
  
  private void showConnecting(boolean isConnecting) {
    // Returns early when already in the requested state, so a second waiting dialog is never
    // stacked, and hiding happens only when the tagged dialog exists.
    if (isConnecting() == isConnecting) {
      return;
    }
    ZMActivity activity = (ZMActivity) getActivity();
    if (activity == null) {
      return;
    }
    // Skips showing or hiding while the host activity is not active.
    if (!activity.isActive()) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    if (fm == null) {
      return;
    }
    if (isConnecting) {
      mBtnConnect.setEnabled(false);
      WaitingDialog dlg = new WaitingDialog(R.string.zm_msg_connecting, false);
      dlg.show(fm, "ConnectingDialog");
    } else {
      WaitingDialog dlg = (WaitingDialog)fm.findFragmentByTag("ConnectingDialog");
      // Re-enables Connect so the user can try again once the attempt has ended.
      mBtnConnect.setEnabled(true);
      if (dlg != null) {
        dlg.dismiss();
      }
    }
  }
 
  /**
   * Derives the state only from a fragment-manager lookup of the "ConnectingDialog" tag, so it is
   * false whenever the activity is gone.
   */
  public boolean isConnecting() {
    ZMActivity activity = (ZMActivity) getActivity();
    if (activity == null) {
      return false;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    if (fm == null) {
      return false;
    }
    WaitingDialog dlg = (WaitingDialog)fm.findFragmentByTag("ConnectingDialog");
    if (dlg != null) {
      return true;
    }
    return false;
  }
  
  private void showPairingFailedDialog(String description) {
    new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_msg_pair_room_system_failed)
        .setMessage(description)
        .setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
  }

  @Override
  public void onParingCodeEvent(long meeting_no, long error_code, boolean is_from_sig) {
    // Events with `is_from_sig` set are ignored and leave the waiting dialog showing.
    if (is_from_sig) {
      return;
    }
    showConnecting(false);
    
    // The default text embeds the numeric error code. Code 0 means success, and 3001, 3021 and
    // 3022 replace the text with their own resource messages; for example 3021 shows the
    // pairing-code-not-exist message.
    String failedDescription = getResources()
        .getString(R.string.zm_msg_pair_room_system_failed_description, error_code);
    
    if (error_code == 0) {
      dismissPairSuccess();
      return;
    } else if (error_code == 3001) {
      failedDescription = getString(R.string.zm_msg_pair_error_meeting_not_exist);

    }else if (error_code == 3021) {
      failedDescription = getString(R.string.zm_msg_pair_error_pairing_code_not_exist);

    } else if (error_code == 3022) {
      failedDescription = getString(R.string.zm_msg_pair_error_pairing_no_privilege);
    }
    showPairingFailedDialog(failedDescription);
  }
}
