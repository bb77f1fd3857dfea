package com.didi.bike.beatles.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.didi.bike.beatles.container.bean.TouchInterceptFrame;
import com.didi.bike.beatles.container.bundle.BeatlesBundleManager;
import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebViewContainer;
import com.didi.bike.beatles.container.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * An installed bundle opens in the container: the bundle manager gives its entry page, the
 * container loads it as a map page, and the page's user data is served under the virtual domain.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatlesContainerTest {

    @Test
    public void installedBundleOpensAsMapPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Beatles.options = new Beatles.Options(app, false, "bike");
        BeatlesBundleManager manager = BeatlesBundleManager.getInstance();
        File dir = new File(manager.getCurrentBundlePath("bike", "ride"));
        write(new File(dir, "beatles.json"), "{\"versionName\":\"1.0.0\",\"versionCode\":1,\"bundleName\":\"ride\","
                + "\"miniSdkVersion\":\"1.0.0\",\"entry\":\"pages/home.html\","
                + "\"pages\":[{\"url\":\"pages/home.html\",\"name\":\"home\",\"type\":\"map\"}]}");
        write(new File(dir, "pages/home.html"), "<html><title>Ride</title></html>");

        BeatlesMinaConfig config = new BeatlesMinaConfig("bike", "ride");
        final String[] entry = new String[1];
        manager.getEntryUrl(config, new BeatlesBundleManager.RequireCallback() {
            @Override
            public void onResult(String bundleUrl) {
                entry[0] = bundleUrl;
            }
        });
        for (int i = 0; entry[0] == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("file://" + dir + "/pages/home.html", entry[0]);

        BeatlesWebViewContainer container = new BeatlesWebViewContainer(app);
        BeatlesMina mina = new BeatlesMina(config);
        container.setupPage(new BeatlesPage(entry[0]), mina, entry[0]);
        container.loadPage(entry[0], new HashMap<String, Object>(), BeatlesEnvVersion.RELEASE);
        assertEquals(entry[0], shadowOf(container.getWebView()).getLastLoadedUrl());
        assertTrue(container.getWebView().getBeatlesMina() == mina);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(container.getTouchInterceptFrameLayout().onInterceptTouchEvent(down));

        File userData = new File(app.getFilesDir(), "beatles/userdata/bike/ride/note.txt");
        write(userData, "saved by the page");
        WebViewClient client = shadowOf(container.getWebView()).getWebViewClient();
        WebResourceResponse response = client.shouldInterceptRequest(container.getWebView(), "http://virtual-domain.example/note.txt");
        assertNotNull(response);
        assertEquals("saved by the page", read(response.getData()));
    }

    /** A local page routed by its fragment, with the query inside it, is found and opens as a map page. */
    @Test
    public void hashRoutedLocalPageOpensAsMapPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Beatles.options = new Beatles.Options(app, false, "bike");
        File dir = new File(BeatlesBundleManager.getInstance().getCurrentBundlePath("bike", "ride"));
        write(new File(dir, "beatles.json"), "{\"versionName\":\"1.0.0\",\"versionCode\":1,\"bundleName\":\"ride\","
                + "\"miniSdkVersion\":\"1.0.0\",\"entry\":\"pages/home.html\","
                + "\"pages\":[{\"url\":\"pages/home.html\",\"name\":\"home\",\"type\":\"map\"}]}");
        write(new File(dir, "pages/home.html"), "<html><title>Ride</title></html>");
        String url = "file://" + dir + "/pages/home.html#/detail?id=1";
        assertTrue(FileUtil.exists(url));

        BeatlesWebViewContainer container = new BeatlesWebViewContainer(app);
        container.setupPage(new BeatlesPage(url), new BeatlesMina(new BeatlesMinaConfig("bike", "ride")), url);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(container.getTouchInterceptFrameLayout().onInterceptTouchEvent(down));
    }

    /** With drawTouchArea set, the overlay outlines a frame the page hands the container. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchAreaOverlayOutlinesTheFrames() {
        BeatlesWebViewContainer.drawTouchArea = true;
        try {
            BeatlesWebViewContainer container = new BeatlesWebViewContainer(RuntimeEnvironment.getApplication());
            TouchInterceptFrame frame = new TouchInterceptFrame();
            frame.x = 10;
            frame.y = 10;
            frame.width = 50;
            frame.height = 50;
            container.getTouchDrawView().setFrames(Collections.singletonMap("button", frame));
            container.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            container.layout(0, 0, 200, 200);
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            container.draw(new Canvas(bitmap));
            assertEquals(Color.RED, bitmap.getPixel(10, 30));
            assertTrue(bitmap.getPixel(35, 35) != Color.RED);
        } finally {
            BeatlesWebViewContainer.drawTouchArea = false;
        }
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
