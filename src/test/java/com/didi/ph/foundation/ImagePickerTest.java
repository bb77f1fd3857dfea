package com.didi.ph.foundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.JSObject;
import com.didi.hummer.register.HummerRegister$$hummerx;
import com.didi.hummer.render.style.HummerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A Hummer page's ImagePicker picks from the gallery through the album service: the chosen image
 * comes back as a file of the app; a cancelled pick answers an empty path.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Test
    public void galleryPickComesBackAsAFileAndACancelAsNothing() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HummerContext page = new HummerContext(new HummerLayout(activity), "album");
        HummerRegister$$hummerx.register(page);
        page.invoke("ImagePicker", 1, "constructor");
        byte[] image = "a picture".getBytes("UTF-8");
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), image);

        Object path = pick(page, activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File copy = new File((String) path);
        assertTrue(copy.getPath().startsWith(activity.getCacheDir().getPath()));
        assertArrayEquals(image, Files.readAllBytes(copy.toPath()));

        assertEquals("", pick(page, activity, Activity.RESULT_CANCELED, null));
    }

    private static Object pick(HummerContext page, FragmentActivity activity, int resultCode, Intent result) throws Exception {
        List<Object> answer = new ArrayList<>();
        page.invoke("ImagePicker", 1, "pickImage", new JSObject(args -> answer.add(args[0])));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = null;
        for (int i = 0; i < 200 && request == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            request = shadow.getNextStartedActivityForResult();
        }
        assertNotNull(request);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadow.receiveResult(request.intent, resultCode, result);
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }
}
