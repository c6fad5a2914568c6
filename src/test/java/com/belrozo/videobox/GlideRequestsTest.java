/*
 * Checks the app's generated Glide request types. Every load and as-variant from the activity's
 * request manager must be a GlideRequest, and one of them must load a real file into a view.
 * Default options set on the manager must be held as GlideOptions. Glide is torn down after each
 * test so the next test builds a fresh singleton.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void typedRequestsLoadAnImageFileIntoAView() throws Exception {
        // A real 6x4 PNG on disk gives the load actual bytes to decode.
        File file = File.createTempFile("img", ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        GlideRequests requests = (GlideRequests) Glide.with(activity);
        List<?> built = Arrays.asList(requests.load("http://example.com/a.png"), requests.load(file),
                requests.load(android.R.drawable.ic_menu_add), requests.load(new byte[1]), requests.asBitmap(),
                requests.asGif(), requests.asFile(), requests.download(file));
        for (Object request : built) {
            assertTrue(request instanceof GlideRequest);
        }

        ImageView view = new ImageView(activity);
        // The view gets the image's own size, so Glide can size the target from its layout params
        // and the bitmap keeps width 6.
        view.setLayoutParams(new ViewGroup.LayoutParams(6, 4));
        requests.load(file).into(view);
        // Decoding runs off the main thread, so the loop idles the main looper every 10 ms for at
        // most 500 rounds, about five seconds, until the drawable is set.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void plainDefaultOptionsAreHeldAsGlideOptions() throws Exception {
        GlideRequests requests = (GlideRequests) Glide.with(activity);
        // Reflection is used because the getter is not public.
        Method defaults = RequestManager.class.getDeclaredMethod("getDefaultRequestOptions");
        defaults.setAccessible(true);

        RequestOptions plain = RequestOptions.overrideOf(7);
        requests.setDefaultRequestOptions(plain);
        // Changing plain after it was passed must not reach the held defaults, so the width stays
        // 7 while the applied placeholder 3 is merged in.
        plain.override(9);
        requests.applyDefaultRequestOptions(RequestOptions.placeholderOf(3));
        RequestOptions held = (RequestOptions) defaults.invoke(requests);
        assertTrue(held instanceof GlideOptions);
        assertEquals(7, held.getOverrideWidth());
        assertEquals(3, held.getPlaceholderId());
    }
}
