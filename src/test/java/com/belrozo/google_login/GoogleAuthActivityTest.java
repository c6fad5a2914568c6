/*
 * Checks that an OAuth redirect URI opened from a browser resolves to GoogleAuthActivity. That
 * activity must pass the code or error from the query to the shared GoogleDrive instance and
 * finish at once.
 */
package com.belrozo.google_login;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrozo.videobox.googledrive.GoogleDrive;
import com.belrozo.videobox.googledrive.GoogleDriveMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleAuthActivityTest {
    private Activity redirect(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.galleren.huihui:/oauth2redirect?" + query));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager first proves that the manifest's browsable filter
        // catches this redirect URI, not only that the activity can be built directly.
        assertEquals(GoogleAuthActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(GoogleAuthActivity.class, intent).create().get();
    }

    @Test
    public void redirectHandsCodeOrErrorToGoogleDriveAndFinishes() {
        GoogleDrive drive = GoogleDriveMgr.getInstance().getGoogleDrive(RuntimeEnvironment.getApplication());
        assertTrue(redirect("code=abc").isFinishing());
        assertEquals("abc", drive.getAuthCode());
        assertNull(drive.getAuthErrorMsg());
        // The drive is fetched once, so the error from the second redirect is read back from the
        // same instance that received the code.
        assertTrue(redirect("error=access_denied").isFinishing());
        assertEquals("access_denied", drive.getAuthErrorMsg());
    }
}
