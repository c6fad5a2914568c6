/*
 * Shows a non-cancelable SIP password prompt and closes it once the call manager reports a
 * successful registration. The static show() creates it only when
 * CmmSIPCallManager.needIputPassword() is true, tagging it with the class name so
 * getPasswordInputDialog() can find it again. The constructor registers mListener and onDestroy
 * removes it; a registered result arriving in between dismisses the dialog. With cloud PBX enabled
 * the dialog is only a message with one button that notifies the cancel listener; otherwise OK
 * sends the typed password to registrar() and stays enabled only while the field is non-empty.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.sip.CmmSIPCallRegResult;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PasswordInputDialog extends ZMDialogFragment {
    private EditText mEdtPassword;
    private Button mPositiveButton;
    private TextView mTitleView;
    private OnCancelClickListener mOnCancelClickListener;
    /**
     * Lives from the constructor until onDestroy, so it only sees registration results while this
     * fragment exists.
     */
    private SIPCallEventListenerUI.SimpleSIPCallEventListener mListener = new SIPCallEventListenerUI.SimpleSIPCallEventListener() {
        @Override
        public void OnRegisterResult(CmmSIPCallRegResult regResult) {
            super.OnRegisterResult(regResult);
            // A failed result leaves the dialog open, so the user can enter the password again.
            if (regResult.isRegistered()) {
                PasswordInputDialog.this.dismiss();
            }
        }
    };

    public interface OnCancelClickListener {
        void OnCancelClick();
    }

    /**
     * Returns null for a null activity or when no fragment carries the class-name tag that show()
     * uses.
     */
    public static PasswordInputDialog getPasswordInputDialog(FragmentActivity activity) {
        if (activity == null)
            return null;
        return (PasswordInputDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PasswordInputDialog.class.getName());
    }

    public static PasswordInputDialog show(ZMActivity activity) {
        if (activity == null) {
            return null;
        }
        // Nothing is shown and null is returned when the manager reports that no password is
        // needed.
        if (!CmmSIPCallManager.getInstance().needIputPassword())
            return null;
        PasswordInputDialog dialog = new PasswordInputDialog();
        // The arguments are an empty Bundle; onCreateDialog reads nothing from them.
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        // The class name as tag is the same key getPasswordInputDialog() searches for.
        dialog.show(activity.getSupportFragmentManager(), PasswordInputDialog.class.getName());
        return dialog;
    }

    /**
     * Registering here means every instance, including one the framework re-creates, listens
     * before its dialog is built. setCancelable(false) blocks back and outside-touch dismissal, so
     * only a button or a successful registration closes it.
     */
    public PasswordInputDialog() {
        CmmSIPCallManager.getInstance().addListener(mListener);
        setCancelable(false);
    }

    public void setOnCancelClick(OnCancelClickListener onCancelClick) {
        mOnCancelClickListener = onCancelClick;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Clears the manager's auto-show flag so the dialog may be auto-shown again later.
        CmmSIPCallManager.getInstance().setHasAutoShowPasswordInputDialog(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The positive button only exists once the dialog is shown, so it is fetched here rather
        // than in onCreateDialog. The cast holds because onCreateDialog always returns a
        // ZMAlertDialog, and mEdtPassword is already set because onCreateDialog runs before
        // onStart.
        Dialog dlg = getDialog();
        if (dlg != null) {
            mPositiveButton = ((ZMAlertDialog) dlg).getButton(DialogInterface.BUTTON_POSITIVE);
            if (mPositiveButton != null) {
                // Sets the initial state from the current text, so an empty field starts with OK
                // disabled.
                mPositiveButton.setEnabled(mEdtPassword.length() > 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        CmmSIPCallManager.getInstance().removeListener(mListener);
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.zm_sip_input_passwd, null);
        mEdtPassword = view.findViewById(R.id.edtPassword);
        mTitleView = view.findViewById(R.id.title);
        mEdtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text can change before onStart has looked up the button, so the watcher does
                // nothing until then.
                if (mPositiveButton == null) {
                    return;
                }
                if (s.length() == 0) {
                    mPositiveButton.setEnabled(false);
                } else {
                    mPositiveButton.setEnabled(true);
                }
            }
        });
        // In cloud PBX mode the inflated view is never attached, the password field is hidden, and
        // registrar() is never called from this dialog.
        if (CmmSIPCallManager.getInstance().isCloudPBXEnabled()) {
            mTitleView.setText(R.string.zm_sip_pbx_403_27110);
            mEdtPassword.setVisibility(View.GONE);
            ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_sip_pbx_403_27110)
                    .setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOnCancelClickListener != null) {
                                mOnCancelClickListener.OnCancelClick();
                            }
                        }
                    });
            return builder.create();
        }
        mTitleView.setText(R.string.zm_lbl_sip_wrong_passwd_title_25326);
        mEdtPassword.setVisibility(View.VISIBLE);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setTitle(R.string.zm_lbl_sip_wrong_passwd_title_25326)
                .setView(view)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnCancelClickListener != null) {
                            mOnCancelClickListener.OnCancelClick();
                        }
                        // The keyboard is closed after the listener has been notified.
                        UIUtil.closeSoftKeyboard(getActivity(), mEdtPassword);
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mEdtPassword == null) {
                            return;
                        }
                        String password = mEdtPassword.getText().toString();
                        // The disabled OK button normally prevents this case, and an empty
                        // password is never sent.
                        if (TextUtils.isEmpty(password)) {
                            return;
                        }
                        // The result comes back asynchronously through mListener, which dismisses
                        // the dialog only if registration succeeded.
                        doSipRegister(password);
                        UIUtil.closeSoftKeyboard(getActivity(), mEdtPassword);
                    }
                });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the auto-show flag for dismissals that do not go through the dismiss()
        // override above.
        CmmSIPCallManager.getInstance().setHasAutoShowPasswordInputDialog(false);
    }

    private void doSipRegister(String password) {
        CmmSIPCallManager.getInstance().registrar(password);
    }
}
