/*
 * Exercises the profile, PMI editor, phone verification, room-system pairing and account-switch
 * prompt screens through their real activities under Robolectric. Each test starts from a reset
 * NativeClient with one signed-in account. Screens are opened as the system would open them, by
 * building the activity from the intent the previous screen started. The main looper is advanced
 * by one client round trip wherever a screen waits for an answer, and assertions read views, the
 * latest alert dialog and what the client recorded.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.fragment.PMIModifyIDFragment;
import com.belrozo.videobox.fragment.PairRoomSystemFragment;
import com.belrozo.videobox.fragment.RCMyProfileFragment;
import com.belrozo.videobox.ptapp.NativeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private NativeClient service;
    /**
     * The signed-in account; tests change its fields before opening a screen and read them back
     * afterwards.
     */
    private NativeClient.Account account;
    private ZMActivity home;

    @Before
    public void signIn() {
        // Reset runs before getInstance, so the instance signed in here is the one the screens
        // talk to in this test.
        NativeClient.reset();
        service = NativeClient.getInstance();
        account = new NativeClient.Account();
        account.jid = "me@example.com";
        account.name = "Me";
        account.hostKey = "271828";
        // The profile is expected to show 271828 unchanged and this PMI grouped as 123 456 7890.
        account.pmi = 1234567890L;
        service.signIn(account);
        // setup() runs create, start and resume, so home's fragment manager can commit right away.
        home = Robolectric.buildActivity(ZMActivity.class).setup().get();
    }

    private static void idle() {
        // Moves the main looper clock forward by one client round trip, running every callback
        // posted within that span.
        shadowOf(Looper.getMainLooper()).idleFor(NativeClient.ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    /** Opens the screen the activity just started, as the system would. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        // Takes the intent the activity queued with startActivity. Robolectric does not launch it,
        // so the test checks its target class and builds the screen itself.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(from, screen).get();
    }

    private static String latestMessage() {
        // Reads the message of the most recently shown AlertDialog, so call it right after the
        // action that shows one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private SimpleActivity openProfile() {
        // A blank fragment hosts the call because showAsActivity takes a fragment; commitNow
        // attaches it synchronously, and the started intent is read from home, the fragment's
        // activity.
        Fragment parent = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        RCMyProfileFragment.showAsActivity(parent);
        return follow(home, SimpleActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsHostKeyAndPmiAndKeepsAlwaysUsePmi() {
        SimpleActivity profile = openProfile();
        assertEquals("271828", text(profile, R.id.txtUserHostKey));
        assertEquals("123 456 7890", text(profile, R.id.txtSettingPMI));

        // The click writes through to the account, and a freshly opened profile shows the box
        // checked, so the choice is not held only in the first screen's view.
        profile.findViewById(R.id.chkSettingUsePMI).performClick();
        assertTrue(account.alwaysUsePMI);
        assertTrue(openProfile().<android.widget.CheckedTextView>findViewById(R.id.chkSettingUsePMI).isChecked());

        // The account is not paid, so the PMI button shows a dialog titled with the paid-only
        // message and starts no editor.
        profile.findViewById(R.id.btnSettingPMI).performClick();
        assertEquals(profile.getString(R.string.zm_msg_only_paid_user_can_modify_pmi),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void paidUserEditsPmiAndProfileShowsIt() {
        account.paid = true;
        SimpleActivity profile = openProfile();
        profile.findViewById(R.id.btnSettingPMI).performClick();
        SimpleActivity editor = follow(profile, SimpleActivity.class);
        EditText field = editor.findViewById(R.id.edtPMI);
        assertEquals("1234567890", field.getText().toString());

        // An 11-digit PMI replaces the 10-digit one. The editor finishes on save, and after a
        // round trip the profile shows it grouped 3-4-4 instead of 3-3-4.
        field.setText("98765432101");
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isFinishing());
        idle();
        assertEquals("987 6543 2101", text(profile, R.id.txtSettingPMI));
    }

    @Test
    public void pmiButtonOnlyForLoginTypesThatMayEditIt() {
        // Each row holds the login type, whether a saved account is set, and whether the button is
        // visible. Type 0 shows it, type 1 hides it, type 100 shows it only with a saved account,
        // and type 101 shows it without one.
        int[][] typeSavedVisible = {{0, 0, 1}, {1, 0, 0}, {100, 0, 0}, {100, 1, 1}, {101, 0, 1}};
        for (int[] row : typeSavedVisible) {
            account.loginType = row[0];
            account.savedAccount = row[1] == 1 ? "me@example.com" : null;
            // A fresh profile is opened for each row, so visibility is computed from that row's
            // account fields.
            View button = openProfile().findViewById(R.id.btnSettingPMI);
            assertEquals("login type " + row[0], row[2] == 1, button.getVisibility() == View.VISIBLE);
        }
    }

    private VerifyPhoneActivity openPhoneScreen() {
        VerifyPhoneActivity.show(home);
        return follow(home, VerifyPhoneActivity.class);
    }

    @Test
    public void phoneIsBoundWithTheCodeFromItsSms() {
        VerifyPhoneActivity screen = openPhoneScreen();
        EditText phone = screen.findViewById(R.id.et_phone);
        View getCode = screen.findViewById(R.id.btn_getverify_code);
        phone.setText("13800000000");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        idle();
        // After one round trip the countdown reads 59 seconds, and the number field stays locked
        // until it ends.
        assertEquals(screen.getString(R.string.zm_verify_phone_verify_code_resend_in, 59), text(screen, R.id.tv_timer));
        assertFalse(phone.isEnabled());

        ((EditText) screen.findViewById(R.id.et_verify)).setText(service.readSms("13800000000"));
        // Registering with the code the client holds for that number binds the phone and finishes
        // the screen after a round trip.
        screen.findViewById(R.id.btn_register).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(service.isPhoneBound("13800000000"));
    }

    @Test
    public void phoneBindingRulesAndFailures() {
        VerifyPhoneActivity screen = openPhoneScreen();
        EditText phone = screen.findViewById(R.id.et_phone);
        EditText code = screen.findViewById(R.id.et_verify);
        // A 10-digit number, a number with a country prefix and one not starting with 1 all keep
        // the button disabled; the 11-digit number starting with 1 is accepted below.
        for (String wrong : new String[] {"1380000000", "+8613800000000", "23800000000"}) {
            phone.setText(wrong);
            assertFalse(wrong, screen.findViewById(R.id.btn_getverify_code).isEnabled());
        }
        phone.setText("13800000000");
        screen.findViewById(R.id.btn_getverify_code).performClick();
        idle();
        // A five-digit code keeps the register button disabled.
        code.setText("12345");
        assertFalse(screen.findViewById(R.id.btn_register).isEnabled());

        String right = service.readSms("13800000000");
        // Picks a six-digit code that is certain to differ from the one sent, so registration
        // fails with error 1102 and the screen stays open.
        code.setText(right.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.btn_register).performClick();
        idle();
        assertEquals(screen.getString(R.string.zm_verify_number_error_1102, 1102L), latestMessage());
        assertFalse(screen.isFinishing());

        // Sixty seconds lets the countdown that started at 59 run out, which unlocks the number
        // field and turns the button into the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(phone.isEnabled());
        assertEquals(screen.getString(R.string.zm_verify_phone_verify_code_resend), text(screen, R.id.btn_getverify_code));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, show() opens nothing and alerts that the network is
        // disconnected.
        shadowOf(cm).setActiveNetworkInfo(null);
        VerifyPhoneActivity.show(home);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.zm_alert_network_disconnected), latestMessage());
    }

    private ActivityController<VerifyPhoneActivity> askCodeFor(String number) {
        VerifyPhoneActivity.show(home);
        // Returns the controller, so the test can drive the screen's lifecycle while the code
        // request is still outstanding.
        ActivityController<VerifyPhoneActivity> screen = start(home, VerifyPhoneActivity.class);
        ((EditText) screen.get().findViewById(R.id.et_phone)).setText(number);
        screen.get().findViewById(R.id.btn_getverify_code).performClick();
        return screen;
    }

    @Test
    public void phoneScreenLeftOrRotatedWhileWaitingGetsTheCode() {
        ActivityController<VerifyPhoneActivity> left = askCodeFor("13800000000");
        // The first screen is paused and stopped before the answer arrives and destroyed only
        // afterwards; the second is recreated as on rotation. Both must end with the loading
        // dialog gone and the countdown running.
        left.pause().stop();
        idle();
        left.destroy();
        ActivityController<VerifyPhoneActivity> rotated = askCodeFor("13900000000");
        rotated.recreate();
        idle();
        for (VerifyPhoneActivity screen : new VerifyPhoneActivity[] {left.get(), rotated.get()}) {
            assertNull(screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
            assertEquals(screen.getString(R.string.zm_verify_phone_verify_code_resend_in, 59), text(screen, R.id.tv_timer));
        }
    }

    private SimpleActivity openPairing(String meetingNumber, String code) {
        PairRoomSystemFragment.showAsActivity(home, 0, 7);
        SimpleActivity screen = follow(home, SimpleActivity.class);
        ((EditText) screen.findViewById(R.id.edtMeetingNumber)).setText(meetingNumber);
        ((EditText) screen.findViewById(R.id.edtPairingCode)).setText(code);
        return screen;
    }

    @Test
    public void roomSystemIsPairedWithTheCodeItShows() {
        // The client is told which code the room system displays; entering that code with the
        // account's PMI in its spaced form must pair and finish with RESULT_OK.
        service.showRoomSystemPairingCode("48213");
        SimpleActivity screen = openPairing("123 456 7890", "48213");
        screen.findViewById(R.id.btnConnect).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void pairingFailuresShowTheirMessages() {
        service.showRoomSystemPairingCode("48213");
        // Meeting 5550001111 belongs to another user and gives the no-privilege row; the other
        // rows use an unknown meeting number or a code the room system does not show.
        service.addMeeting(5550001111L, "other@example.com");
        String[][] cases = {
                {"999 999 9999", "48213", "zm_msg_pair_error_meeting_not_exist"},
                {"123 456 7890", "11111", "zm_msg_pair_error_pairing_code_not_exist"},
                {"555 000 1111", "48213", "zm_msg_pair_error_pairing_no_privilege"}};
        for (String[] c : cases) {
            SimpleActivity screen = openPairing(c[0], c[1]);
            screen.findViewById(R.id.btnConnect).performClick();
            idle();
            // Message ids are looked up by name so the table can hold them as strings.
            int id = screen.getResources().getIdentifier(c[2], "string", screen.getPackageName());
            assertEquals(screen.getString(id), latestMessage());
            assertFalse(screen.isFinishing());
        }
        // A four-digit code leaves Connect disabled, and the keyboard's Go action shows the
        // invalid-code dialog.
        SimpleActivity screen = openPairing("123 456 7890", "4821");
        assertFalse(screen.findViewById(R.id.btnConnect).isEnabled());
        ((EditText) screen.findViewById(R.id.edtPairingCode)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(screen.getString(R.string.zm_msg_pair_invalid_code),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private AlertDialog openSwitchPrompt(int type, long action) {
        // The prompt is started from the application context, so the intent is read from the
        // application's shadow, and the test idles before reading the dialog.
        AttSwitchDialogActivity.show(VideoBoxApplication.getInstance(), type, action);
        Intent intent = shadowOf(VideoBoxApplication.getInstance()).getNextStartedActivity();
        Robolectric.buildActivity(AttSwitchDialogActivity.class, intent).setup();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void switchPromptSendsTheReplyOfTheButtonTapped() {
        AlertDialog dialog = openSwitchPrompt(0x54, 7L);
        assertEquals(dialog.getContext().getString(
                R.string.zm_msg_already_in_a_meeting_but_join_other_with_another_user, "Me"), latestMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The reply is recorded as three comma-separated values. Positive on type 0x54 with action
        // 7 gives true,7,true; negative on 0x53 with action 8 gives false,8,false.
        assertEquals("true,7,true", service.getLastAttReply());
        openSwitchPrompt(0x53, 8L).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        idle();
        assertEquals("false,8,false", service.getLastAttReply());
    }

    @Test
    public void switchPromptTextByTypeAndEndOnlyForTheHost() {
        // Maps each prompt type to its expected message, formatted with the account name Me; 0x53
        // and 0x56 share one text.
        Object[][] cases = {{0x55, R.string.zm_msg_already_in_a_meeting_but_start_with_another_user},
                {0x59, R.string.zm_msg_already_sign_in_but_switch_another_user},
                {0x53, R.string.zm_msg_already_in_a_meeting}, {0x56, R.string.zm_msg_already_in_a_meeting}};
        for (Object[] c : cases) {
            openSwitchPrompt((Integer) c[0], 1L);
            assertEquals(home.getString((Integer) c[1], "Me"), latestMessage());
        }
        // While the client is not flagged as host, prompt 0x52 hides the neutral button, and
        // positive answers true,2,true.
        AlertDialog guest = openSwitchPrompt(0x52, 2L);
        assertEquals(home.getString(R.string.zm_msg_leave_or_end_a_started_meeting), latestMessage());
        assertEquals(View.GONE, guest.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        guest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("true,2,true", service.getLastAttReply());

        // Once flagged as host, the neutral button is usable and answers true,3,false.
        service.setAttHost(true);
        AlertDialog host = openSwitchPrompt(0x52, 3L);
        host.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("true,3,false", service.getLastAttReply());
    }
}
