package com.didi.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.didi.sdk.download.api.OneDownload;
import com.didi.sdk.download.listener.DownloadListener;
import com.didi.sdk.download.service.OneDownLoadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * OneDownload as callers use it: off Wi-Fi it refuses; on Wi-Fi the download service fetches the
 * file and its broadcast hands the file to the listener; a file whose MD5 is not the expected one
 * is deleted, reported and asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class OneDownloadTest {

    @Test
    public void serviceDownloadsOnWifiAndAWrongMd5IsRejected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] content = "firmware image v2".getBytes("UTF-8");
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String folder = new File(app.getCacheDir(), "one").getPath();
            List<String> results = new ArrayList<>();
            DownloadListener listener = new DownloadListener() {
                @Override
                public void onProgress(int total, int downloaded) {
                }

                @Override
                public void onSuccess(String path, String fileMd5) {
                    results.add("ok " + path + " " + fileMd5);
                }

                @Override
                public void onError(String message) {
                    results.add(message);
                }
            };

            OneDownload offWifi = new OneDownload(app, base + "/a.bin", folder, "a.bin", false);
            offWifi.setDownloadListener(listener);
            offWifi.download();
            assertEquals("netType is not wifi", results.remove(0));

            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            OneDownload good = new OneDownload(app, base + "/a.bin", folder, "a.bin", false);
            good.setDownloadListener(listener);
            good.setFileMd5(md5);
            good.download();
            runService(app, results);
            File file = new File(folder, "a.bin");
            assertEquals("ok " + file.getAbsolutePath() + " " + md5, results.remove(0));
            assertArrayEquals(content, Files.readAllBytes(file.toPath()));

            OneDownload bad = new OneDownload(app, base + "/b.bin", folder, "b.bin", false);
            bad.setDownloadListener(listener);
            bad.setFileMd5("0123456789abcdef0123456789abcdef");
            bad.download();
            runService(app, results);
            assertEquals("File check fails", results.remove(0));
            assertFalse(new File(folder, "b.bin").exists());
            Intent again = shadowOf(app).getNextStartedService();
            assertNotNull(again);
            assertEquals(base + "/b.bin", again.getStringExtra("downloadUrl"));
        } finally {
            server.stop(0);
        }
    }

    private static void runService(Application app, List<String> results) throws InterruptedException {
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        Robolectric.buildService(OneDownLoadService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
