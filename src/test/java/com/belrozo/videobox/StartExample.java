/*
 * Runs the app under Robolectric from sign-in to the profile screen and prints what that screen
 * shows. The account goes into NativeClient first, so it is in the service state before any screen
 * is built. A ZMActivity is started, and a fragment attached to it asks RCMyProfileFragment to
 * open as its own activity. The intent that call records is then used to build the profile
 * activity.
 */
package com.belrozo.videobox;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belrozo.videobox.fragment.RCMyProfileFragment;
import com.belrozo.videobox.ptapp.NativeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Starts the app under Robolectric: boots the manifest's application, signs an account in at the
 * service stand-in, opens the profile screen and prints what it shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void openProfile() {
        NativeClient.Account account = new NativeClient.Account();
        account.jid = "ada@example.com";
        account.name = "Ada";
        account.hostKey = "314159";
        account.pmi = 12345678901L;
        NativeClient.getInstance().signIn(account);

        ZMActivity home = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // showAsActivity takes a fragment, so a bare one is attached with commitNow, which makes
        // it part of the activity at once rather than on a later looper pass.
        Fragment parent = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(parent, "home").commitNow();
        RCMyProfileFragment.showAsActivity(parent);
        // Robolectric does not launch started activities by itself, so the intent recorded on
        // home's shadow is taken and used to build and set up the profile screen.
        SimpleActivity profile = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        System.out.println("Application: " + VideoBoxApplication.getInstance().getClass().getName());
        System.out.println("Signed in as: " + account.name);
        System.out.println("Host key: " + ((TextView) profile.findViewById(R.id.txtUserHostKey)).getText());
        System.out.println("Personal Meeting ID: " + ((TextView) profile.findViewById(R.id.txtSettingPMI)).getText());
    }
}
