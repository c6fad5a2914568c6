/*
 * Drives a two-step phone verification screen. The user enters an 11-digit number starting with 1
 * and requests a code through the contacts helper, then submits the code to bind the number. Text
 * watchers re-check the inputs on every edit to enable or disable the buttons. Results arrive
 * later through onPTAppEvent, which closes the waiting dialog and then finishes the screen, starts
 * the resend countdown or shows an error. The countdown is a Runnable that reposts itself on
 * mHandler and shares mTimeOut with the phone watcher.
 */
package com.belrozo.videobox;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.SystemInfoHelper;

import java.util.regex.Pattern;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class VerifyPhoneActivity extends ZMActivity  implements View.OnClickListener, PTUI.IPTUIListener {
    /**
     * Set by onBackPressed so that a caller that started this screen through show() with
     * VERIFY_REQUEST_CODE can tell that the user cancelled.
     */
    public static final int CANCEL_RESULT_CODE = 2018;
    public static final int VERIFY_REQUEST_CODE = 2019;

    private final String COUNTRYCODE = "86";
    /**
     * Countdown length in seconds; mTimeOut holds this value whenever no countdown tick has run
     * yet, which the phone watcher uses to tell whether a countdown is in progress.
     */
    private static final int MSG_CODE_TIMEOUT = 59;
    private EditText mEt_phone;
    private EditText mEt_verify;
    private TextView mTv_timer;
    private Button mBtn_register;
    private Button mBtnBack;
    private TextView mBtn_getverify_code;
    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Register stays disabled until the phone passes checkMobile and the code has at least
            // six characters.
            mBtn_register.setEnabled(checkEditInput());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher mPhoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            mBtn_register.setEnabled(checkEditInput());
            // Only updates the get-code button while no countdown is running, so editing the
            // number cannot re-enable it in the middle of a countdown.
            if (mTimeOut == MSG_CODE_TIMEOUT) {
                mBtn_getverify_code.setEnabled(checkCaptchaInput());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler();
    private int mTimeOut = MSG_CODE_TIMEOUT;

    /**
     * Ticks once per second. While mTimeOut is positive it reposts itself, hides the get-code
     * button, locks the phone field and shows the remaining seconds. At zero it turns the button
     * into a resend button and resets the counter. Starting from 59, it shows 59 down to 1, and
     * the reset happens on the 60th run.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
           if(mTimeOut > 0){
               // mHandler is set to null in onDestroy, so the tick stops here instead of posting
               // to it.
               if (mHandler == null) {
                   return;
               }
               mHandler.postDelayed(this, 1000);
               mBtn_getverify_code.setVisibility(View.GONE);
               mBtn_getverify_code.setEnabled(false);
               mEt_phone.setEnabled(false);
               mTv_timer.setText(getString(R.string.zm_verify_phone_verify_code_resend_in,
                       mTimeOut));
               mTv_timer.setVisibility(View.VISIBLE);
               mTimeOut--;
             }else {
             mTv_timer.setVisibility(View.GONE);
             mEt_phone.setEnabled(true);
             mBtn_getverify_code.setVisibility(View.VISIBLE);
             // Resetting lets the next code request start a fresh countdown and lets the phone
             // watcher update the button again.
             mTimeOut = MSG_CODE_TIMEOUT;
             mBtn_getverify_code.setText(getResources().getString(
                     R.string.zm_verify_phone_verify_code_resend));
             mBtn_getverify_code.setEnabled(checkCaptchaInput());
             }
        }
    };

    /**
     * Checks connectivity before launching; with no data network it shows the alert dialog on the
     * given activity instead of opening this screen, and a null context does nothing.
     */
    public static void show(ZMActivity context) {
        if (context == null)
            return;
        if (!NetworkUtil.hasDataNetwork(VideoBoxApplication
                .getInstance())) {
            AuthFailedDialog.show(
                    context,
                    context.getResources().getString(
                            R.string.zm_alert_network_disconnected));
            return;
        }
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started for a result so the caller receives CANCEL_RESULT_CODE when the user backs out.
        context.startActivityForResult(intent, VERIFY_REQUEST_CODE);
        context.overridePendingTransition(R.anim.zm_slide_in_right,
                R.anim.zm_slide_out_left);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_register_phone);
        mBtnBack = findViewById(R.id.btnBack);
        mEt_phone = findViewById(R.id.et_phone);
        mEt_verify = findViewById(R.id.et_verify);
        mBtn_register = findViewById(R.id.btn_register);
        mBtn_getverify_code = findViewById(R.id.btn_getverify_code);
        mTv_timer = findViewById(R.id.tv_timer);
        mBtn_register.setOnClickListener(this);
        mBtn_getverify_code.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mEt_phone.addTextChangedListener(mPhoneWatcher);
        mEt_verify.addTextChangedListener(mCodeWatcher);
        // Registered here and removed in onDestroy, so app events reach onPTAppEvent only while
        // this activity exists.
        PTUI.getInstance().addPTUIListener(this);
    }

    @Override
    public void onClick(View v) 
    {
        int id = v.getId();
        if(id == R.id.btnBack)
        {
            onBackPressed();
        }
        else if(id == R.id.btn_register){
            UIUtil.closeSoftKeyboard(this, mEt_phone);
            sendRegister();
        }else if(id == R.id.btn_getverify_code){
            sendVerifyCode();
        }
    }

    /**
     * Requests a verification code for the trimmed phone number; empty input or a missing helper
     * returns silently. A zero result only means the request was accepted, and the waiting dialog
     * stays up until onPTAppEvent receives the reply.
     */
    private void sendVerifyCode() {
        if (!NetworkUtil.hasDataNetwork(VideoBoxApplication
                .getInstance())) {
            showMessage(getString(R.string.zm_alert_network_disconnected));
            return;
        }
        String phone = mEt_phone.getText().toString().trim();
        if (StringUtil.isEmptyOrNull(phone)) {
            return;
        }
        ABContactsHelper abContactsHelper = PTApp.getInstance()
                .getABContactsHelper();
        if (abContactsHelper == null) {
            return;
        }
       
        // The fixed COUNTRYCODE is sent with every number, together with the device id.
        int result = abContactsHelper.registerPhoneNumber(phone, COUNTRYCODE,
                SystemInfoHelper.getDeviceId());
        if (result == 0) {
            showConnecting(true);
        } else {
            // Cancels any pending countdown tick before it reports the failure.
            mHandler.removeCallbacks(mTimeOutRunnable);
            showConnecting(false);
            showMessage(getString(R.string.zm_verify_phone_verify_get_fail));
        }
    }

    /**
     * Submits the phone number and the entered code. As in sendVerifyCode, a zero result only
     * opens the waiting dialog, and the outcome arrives later through onPTAppEvent.
     */
    private void sendRegister() {
        if (!NetworkUtil.hasDataNetwork(VideoBoxApplication
                .getInstance())) {
            showMessage(getString(R.string.zm_alert_network_disconnected));
            return;
        }
        ABContactsHelper abContactsHelper = PTApp.getInstance()
                .getABContactsHelper();
        if (abContactsHelper == null) {
            return;
        }
        String phone = mEt_phone.getText().toString().trim();
        String verifyCode = mEt_verify.getText().toString().trim();
        int result = abContactsHelper.verifyPhoneNumber(phone,
                SystemInfoHelper.getDeviceId(), verifyCode);
        if (result == 0) {
            showConnecting(true);
        } else {
            showConnecting(false);
            showMessage(getString(R.string.zm_verify_phone_bingding_fail));
        }
    }
    
    /**
     * Hiding finds the dialog by the same "LoadingDialog" tag used when showing it, and does
     * nothing if none is shown. dismissAllowingStateLoss avoids the exception that a plain dismiss
     * would throw after the activity state has been saved.
     */
    private void showConnecting(boolean show) {
        if (show) {
                    new WaitingDialog(R.string.zm_connecting_facebook, false)
                            .show(getSupportFragmentManager(),
                                    "LoadingDialog");
        } else {
            WaitingDialog waitingDialog = (WaitingDialog) getSupportFragmentManager()
                .findFragmentByTag("LoadingDialog");
            if (waitingDialog != null) {
                    waitingDialog.dismissAllowingStateLoss();
                }
        }
    }

    private boolean checkCaptchaInput(){
        String enterPhone = mEt_phone.getText().toString().trim();
        if(!checkMobile(enterPhone)){
            return false;
        }
        return true;
    }
    
    /**
     * Example: the phone 10000000000 with the code 12345 gives false, and adding a sixth character
     * gives true; longer codes also pass because only a minimum length is checked.
     */
    private boolean checkEditInput() {
        String enterPhone = mEt_phone.getText().toString().trim();
        if(checkMobile(enterPhone)){
            String verifyCode = mEt_verify.getText().toString().trim();
            if (verifyCode.length() >= 6) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        UIUtil.closeSoftKeyboard(this, mEt_phone);
        // Cancels the pending authentication in the app core before returning CANCEL_RESULT_CODE
        // to the caller.
        PTApp.getInstance().cancelRealNameAuthentication();
        setResult(CANCEL_RESULT_CODE);
        super.onBackPressed();
    }
    
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Dropping all queued callbacks and then setting mHandler to null stops the countdown,
            // because the Runnable checks for null before it reposts.
            mHandler.removeCallbacksAndMessages(null);
            }
        mHandler = null;
        PTUI.getInstance().removePTUIListener(this);
        UIUtil.closeSoftKeyboard(this, mEt_phone);
        // A waiting dialog still open at teardown is dismissed here, since no event will arrive to
        // close it.
        WaitingDialog waitingDialog = (WaitingDialog) getSupportFragmentManager()
            .findFragmentByTag("LoadingDialog");
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }
    
    /**
     * Accepts exactly 11 digits beginning with 1. Pattern.matches requires the whole string to
     * match, so spaces, dashes or a leading plus sign fail.
     */
    private boolean checkMobile(String mobiles) {
        //手机号规则
        String regex = "1\\d{10}";
        return Pattern.matches(regex, mobiles);
    }


    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }

    @Override
    public void onPTAppEvent(int eventType, long returnValue) {
        switch (eventType) {
        case 94: // phone number verified
            showConnecting(false);
            finish();
            overridePendingTransition(0, 0);
            break;
        case 95: // verification code sent, start the resend countdown
            showConnecting(false);
            // Starts the countdown at once; the first run shows the full timeout and schedules the
            // next tick.
            mHandler.postDelayed(mTimeOutRunnable, 0);
            mEt_phone.setEnabled(false);
            // Clears any code typed earlier, which also disables register through the code
            // watcher.
            mEt_verify.setText("");
            break;
        // Both remaining events carry a result code, and getErrorMessageByResult turns it into the
        // text that is shown.
        case 96:
            showConnecting(false);
            showMessage(getErrorMessageByResult(returnValue));
            break;
        case 97:

            showConnecting(false);
            showMessage(getErrorMessageByResult(returnValue));
            break;

        }
    }

    /**
     * Maps the known result codes to their own strings and anything else to the unknown-error
     * string. The raw value is passed as a format argument, so a string that has a placeholder can
     * show it.
     */
    private String getErrorMessageByResult(long returnValue) {
        int resId = R.string.zm_lbl_unknow_error;
        switch ((int) returnValue) {
        case 406:
            resId = R.string.zm_verify_number_error_406;
            break;
        case 1101:
            resId = R.string.zm_verify_number_error_1101;
            break;
        case 1102:
            resId = R.string.zm_verify_number_error_1102;
            break;
        case 1103:
            resId = R.string.zm_verify_number_error_1103;
            break;
        case 1104:
            resId = R.string.zm_verify_number_error_1104;
            break;
        case 300:
            resId = R.string.zm_verify_number_error_300;
            break;
        case 20005:
            resId = R.string.zm_verify_number_error_20005;
            break;
        case 20006:
            resId = R.string.zm_verify_number_error_20006;
            break;
        }

        return getString(resId, returnValue);
    }

    /**
     * Empty or null messages are ignored instead of being shown as a blank dialog.
     */
    private void showMessage(String message) {
        if (TextUtils.isEmpty(message))
            return;
        AuthFailedDialog.show(this, message);
    }

    /**
     * Cancelable alert that shows the message from its arguments and has one OK button that only
     * closes it.
     */
    public static class AuthFailedDialog extends ZMDialogFragment {
        public AuthFailedDialog() {
            this.setCancelable(true);
        }

        public static void show(ZMActivity parentFragmentActivity,
                final String message) {
            // Queued through the activity's event task manager instead of being shown at once, so
            // the dialog appears when the activity can take UI work; the getter throws if the
            // activity has no such manager.
            parentFragmentActivity.getNonNullEventTaskManagerOrThrowException()
                    .push(new EventAction() {

                        @Override
                        public void run(IUIElement target) {
                            AuthFailedDialog dialog = new AuthFailedDialog();

                            Bundle args = new Bundle();
                            // Passing the message through the arguments keeps it when the fragment
                            // is recreated.
                            args.putString("message", message);
                            dialog.setArguments(args);
                            dialog.show(((ZMActivity) target)
                                    .getSupportFragmentManager(),
                                    AuthFailedDialog.class.getName());
                        }
                    });
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String message = getArguments().getString("message");

            return new ZMAlertDialog.Builder(getActivity()).setMessage(message)
                    .setNegativeButton(R.string.zm_btn_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            }).create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }

	@Override
	public void onPTAppCustomEvent(int customEventType, long returnValue) {
	}
}
