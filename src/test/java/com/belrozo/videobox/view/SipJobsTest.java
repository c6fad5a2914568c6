/*
 * Tests the SIP password dialog and the merged-call row through CmmSIPCallManager, with
 * NativeClient holding the SIP account and calls. NativeClient answers registrar calls on the main
 * looper only after ROUND_TRIP_MS, so every step that reaches it is followed by idle().
 * showAfterRefusal sets the account password and registers with a wrong one, so NativeClient marks
 * the password refused before the dialog opens. The tests then drive the dialog's buttons and
 * check the dialog state, needIputPassword and the auto-show flag.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.NativeClient;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.PasswordInputDialog;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class SipJobsTest {
    private final ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
    private final CmmSIPCallManager mgr = CmmSIPCallManager.getInstance();

    @Before
    public void setUp() {
        // Each test begins with no SIP account, no registration and no refused password in
        // NativeClient.
        NativeClient.reset();
    }

    /**
     * The first idle runs work that is already due, such as showing a dialog fragment. idleFor
     * then moves the clock ahead by ROUND_TRIP_MS so NativeClient's delayed register answer runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(NativeClient.ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    private AlertDialog showAfterRefusal(boolean cloudPBX) {
        // Example: password "secret" and registrar("wrong") leave registered false and refused
        // true, so needInputPassword becomes true.
        NativeClient.getInstance().setSipAccount("secret", cloudPBX);
        mgr.registrar("wrong");
        idle();
        return open();
    }

    private AlertDialog open() {
        // show returns null while no password is needed (checked at the start of the third test);
        // here a refusal always comes first.
        PasswordInputDialog dialog = PasswordInputDialog.show(activity);
        idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void passwordDialogRegistersWithTheRightPassword() {
        AlertDialog dialog = showAfterRefusal(false);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("secret");
        // With "secret" typed, the answer sets registered true and refused false, so the dialog
        // closes and no password is needed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(mgr.needIputPassword());
    }

    @Test
    public void registrationWhileTheDialogIsOpenClosesItAndClearsTheAutoShowFlag() {
        mgr.setHasAutoShowPasswordInputDialog(true);
        AlertDialog dialog = showAfterRefusal(false);
        // The register result alone, arriving while the dialog is open, must close it and clear
        // the auto-show flag.
        mgr.registrar("secret");
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(mgr.hasAutoShowPasswordInputDialog());
    }

    @Test
    public void passwordDialogOnlyWhenNeededAndARefusedPasswordKeepsItNeeded() {
        assertNull(PasswordInputDialog.show(activity));
        mgr.setHasAutoShowPasswordInputDialog(true);
        AlertDialog dialog = showAfterRefusal(false);
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK stays disabled while the password field is empty and becomes enabled once text is
        // typed.
        assertFalse(ok.isEnabled());
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("bad");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        // "bad" differs from "secret", so the password stays refused and the dialog can be opened
        // again.
        assertTrue(mgr.needIputPassword());
        assertFalse(mgr.hasAutoShowPasswordInputDialog());
        assertTrue(open().isShowing());
    }

    @Test
    public void cancelAndCloudPBXReachTheCancelListener() {
        final List<String> calls = new ArrayList<String>();
        // Runs once without and once with cloud PBX. With it, the dialog has no password field,
        // the positive button is gone, and the negative button reads "OK". Both paths reach the
        // cancel listener, giving two entries.
        for (boolean cloudPBX : new boolean[] {false, true}) {
            AlertDialog dialog = showAfterRefusal(cloudPBX);
            PasswordInputDialog.getPasswordInputDialog(activity).setOnCancelClick(
                    new PasswordInputDialog.OnCancelClickListener() {
                        public void OnCancelClick() { calls.add("cancel"); }
                    });
            assertEquals(cloudPBX, dialog.findViewById(R.id.edtPassword) == null);
            assertEquals(cloudPBX, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.GONE);
            Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(cloudPBX ? "OK" : "Cancel", cancel.getText().toString());
            cancel.performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[cancel, cancel]", calls.toString());
    }

    @Test
    public void mergedCallRowShowsThePeerAndReportsTaps() {
        // The row's label comes from NativeClient's peer name for call id "c1".
        NativeClient.getInstance().addSipCall("c1", "Alice");
        MergeCallListeItem item = new MergeCallListeItem("c1");
        item.init(activity);
        final List<String> taps = new ArrayList<String>();
        IZMListItemView.IActionClickListener l = new IZMListItemView.IActionClickListener() {
            public void onAction(String id) { taps.add(id); }
        };
        // Position 0 with no view to reuse builds a new row; passing that row back later must
        // return the same view.
        View row = item.getView(activity, 0, null, null, l);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.txtLabel)).getText().toString());
        assertEquals(activity.getString(R.string.zm_sip_merged_tap_to_end_call_61394),
                ((TextView) row.findViewById(R.id.txtSubLabel)).getText().toString());
        assertFalse(row.isSelected());
        // Tapping the row reports its call id to the action listener.
        row.performClick();
        assertEquals("[c1]", taps.toString());
        assertSame(row, item.getView(activity, 1, row, null, l));
    }
}
