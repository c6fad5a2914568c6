/*
 * Shows a blocking meeting alert from any context. show() packs a type code and an action value
 * into an Intent and starts the host activity in a new task. onResume adds the dialog fragment
 * from those extras, and the fragment picks its text and buttons by type. Every button reports the
 * user's choice together with the action value through PTApp.doAttAction and then finishes the
 * host activity, so the action value has to pass unchanged from show() through the Intent and the
 * fragment arguments to the click handlers.
 */
package com.belrozo.videobox;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.ZMBuildConfig;

public class AttSwitchDialogActivity extends ZMActivity {
    private static final String TAG = "AttSwitchDialogActivity";
    /**
     * Keys shared by the Intent extras and the fragment's argument Bundle, so both carry the type
     * and the action under the same names.
     */
    public static final String ATT_SWITCH_TYPE = "ATT_SWITCH_TYPE";
    public static final String ATT_SWITCH_ACTION = "ATT_SWITCH_ACTION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent data = getIntent();
        // With no launching Intent there is nothing to show, so the activity closes at once.
        if(data == null) {
            finish();
            return;
        }
        // 0x56 is the fallback when an extra is missing; it matches no case in onCreateDialog, so
        // that type shows the generic already-in-a-meeting message. A resume shows the dialog only
        // when it isn't shown already.
        if (getSupportFragmentManager().findFragmentByTag(ATTSwitchCallDialog.class.getName()) != null)
            return;
        ATTSwitchCallDialog.showDialog(getSupportFragmentManager(), data.getIntExtra(ATT_SWITCH_TYPE, 0x56), data.getLongExtra(ATT_SWITCH_ACTION, 0x56));
    }

    public static void show(Context context, int type, long action) {
        // A null context is ignored without any signal to the caller.
        if (context == null) return;
        
        // Only builds whose BUILD_TARGET is 13 show this dialog; every other build returns without
        // starting anything.
        if (ZMBuildConfig.BUILD_TARGET != 13)
        	return ;

        Intent intent = new Intent(context, AttSwitchDialogActivity.class);
        // NEW_TASK lets callers pass an application or service context, which Android requires
        // when an activity is started from outside an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ATT_SWITCH_TYPE, type);
        intent.putExtra(ATT_SWITCH_ACTION, action);
        // Any exception from startActivity is caught and dropped, so the caller gets no sign that
        // the dialog did not open.
        try {
            context.startActivity(intent);
        }catch (Exception e)
        {
        }
    }

    public static class ATTSwitchCallDialog extends ZMDialogFragment {
        public static void showDialog(FragmentManager fm, int type, long action) {
            ATTSwitchCallDialog dialog = new ATTSwitchCallDialog();
            Bundle data = new Bundle();
            data.putInt(ATT_SWITCH_TYPE, type);
            data.putLong(ATT_SWITCH_ACTION, action);
            dialog.setArguments(data);
            // The dialog cannot be cancelled, so Back cannot dismiss it; the user must press a
            // button, and only the buttons call doAttAction and finish the activity.
            dialog.setCancelable(false);
            // The class name used as the tag is the one onResume looks up to avoid adding a second
            // copy.
            dialog.show(fm, ATTSwitchCallDialog.class.getName());
        }
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // showDialog sets these arguments, and the framework keeps them when it recreates the
            // fragment, so type and action survive a rebuild of the dialog.
            int type = args.getInt(ATT_SWITCH_TYPE);
            final long action = args.getLong(ATT_SWITCH_ACTION);
            // The default text stays for 0x53 and for any type not listed below.
            String message = getString(R.string.zm_msg_already_in_a_meeting);

            switch (type){
                case  0x52: //a meeting is started, you may leave or end your meeting.
                    return endOrLeaveDialog(getString(R.string.zm_msg_leave_or_end_a_started_meeting), action);
                case 0x53:
                    message=getString(R.string.zm_msg_already_in_a_meeting);
                    break;
                case 0x54:
                    // These messages put the signed-in user's name from PTApp into the string.
                    message=getString(R.string.zm_msg_already_in_a_meeting_but_join_other_with_another_user, PTApp.getInstance().getMyName());
                    break;
                case 0x55:
                    message=getString(R.string.zm_msg_already_in_a_meeting_but_start_with_another_user, PTApp.getInstance().getMyName());
                    break;
                case 0x59:
                    message=getString(R.string.zm_msg_already_sign_in_but_switch_another_user, PTApp.getInstance().getMyName());
                    break;
                default:
                    break;
            }

            return new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_alert_meeting_alert)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // No passes false for both flags, while Yes below passes true for
                            // both.
                            PTApp.getInstance().doAttAction(false, action, false);
                            // Finishing the host activity takes the dialog with it and ends the
                            // flow.
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PTApp.getInstance().doAttAction(true, action, true);
                            getActivity().finish();
                        }
                    })
                    .create();
        }

        /**
         * Builds the 0x52 variant: Cancel and Leave always appear, and an End button is added only
         * when PTApp reports the user as the host.
         */
        private Dialog endOrLeaveDialog(String message, final long action) {
            ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_alert_meeting_alert)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PTApp.getInstance().doAttAction(false, action, false);
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton(R.string.zm_btn_leave_conference, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PTApp.getInstance().doAttAction(true, action, true);
                            getActivity().finish();
                        }
                    });
            if (PTApp.getInstance().isATTHost()){
                builder
                        .setNeutralButton(R.string.zm_btn_end_conference, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // End differs from Leave only in its last flag: true, action,
                                // false instead of true, action, true.
                                PTApp.getInstance().doAttAction(true, action, false);
                                getActivity().finish();
                            }
                        });
            }

            return builder.create();
        }
    }

}
