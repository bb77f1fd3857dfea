package com.didi.bike.ammox.tech.imageupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.standin.ImageUploadServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Image upload from the ammox service (ImageUploadService, found by its provider): a private image
 * comes back as its key, a public one as the url the server gives it, and an empty image (a file with no
 * bytes) is refused by the server and reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    @Test
    public void imagesComeBackAsKeyOrUrlAndAnEmptyOneIsRefused() throws Exception {
        ImageUploadServerStandIn server = new ImageUploadServerStandIn().start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            ImageUploadService upload = AmmoxServiceManager.getInstance().getService(ImageUploadService.class);
            upload.setKeyNameProvider(() -> "bike-photos");
            byte[] plate = {1, 2, 3, 4};
            byte[] frame = {5, 6, 7};

            String key = send(upload, file(context, "plate.jpg", plate), true);
            assertArrayEquals(plate, server.images.get(key));
            String url = send(upload, file(context, "frame.jpg", frame), false);
            assertTrue(url, url.startsWith(server.host() + "/img/bike-photos/"));
            assertArrayEquals(frame, server.images.get(url.substring((server.host() + "/img/").length())));
            assertEquals("failed: {\"success\":false,\"msg\":\"empty image\"}", send(upload, file(context, "none.jpg", new byte[0]), true));
            assertEquals(2, server.images.size());
        } finally {
            server.stop();
        }
    }

    private static Uri file(Context context, String name, byte[] bytes) throws Exception {
        File f = new File(context.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return Uri.fromFile(f);
    }

    /** The key or url of an uploaded image, else "failed: " and the answer. */
    private static String send(ImageUploadService upload, Uri image, boolean isPrivate) throws InterruptedException {
        String[] result = new String[1];
        upload.uploadImageWithOptions(image, isPrivate, false, new UploadCallback() {
            @Override
            public void onSuccess(String url, byte[] imgData) {
                result[0] = url;
            }

            @Override
            public void onFailure(int code, String description, byte[] imgData) {
                result[0] = "failed: " + description;
            }
        });
        for (long end = System.currentTimeMillis() + 10_000; result[0] == null; Thread.sleep(20)) {
            assertTrue("no upload result", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }
}
