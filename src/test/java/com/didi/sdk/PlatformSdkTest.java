package com.didi.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.sdk.download.Downloader;
import com.didi.sdk.download.listener.DownloadListener;
import com.didi.sdk.log.Logger;
import com.didi.sdk.log.view.FloatingManager;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.didi.sdk.push.http.MsgGateRequest;
import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.standin.MsgGateStandIn;
import com.didi.security.crypt.CryptManager;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The platform SDKs through their own code: the push connection and account gate, the block
 * downloader, the wireless-security crypto.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {

    @Test
    public void pushClientDeliversFramesAndReportsAFailedConnect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlockingQueue<ByteArrayPushResponse> frames = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        PushClient client = PushClient.getClient();
        client.registerPushReceiveListener(1, frames::add);
        client.registerConnectionListener(result -> codes.add(result.getRetCode()));
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            client.init(new PushOption(context, "127.0.0.1", server.getLocalPort()));
            client.startPush();
            try (Socket socket = server.accept()) {
                assertEquals(Integer.valueOf(0), codes.poll(5, TimeUnit.SECONDS));
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(4 + 3);
                out.writeInt(1);
                out.write("abc".getBytes("UTF-8"));
                out.flush();
                ByteArrayPushResponse frame = frames.poll(5, TimeUnit.SECONDS);
                assertNotNull(frame);
                assertEquals(1, frame.getMsgType());
                assertArrayEquals("abc".getBytes("UTF-8"), frame.getOriginData());
                client.stopPush();
            }
        }
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        client.init(new PushOption(context, "127.0.0.1", closedPort));
        client.startPush();
        assertEquals(Integer.valueOf(-9), codes.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void downloaderFetchesInBlocksAndReportsAMissingUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final byte[] content = new byte[10000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = content.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-");
                start = Integer.parseInt(parts[0]);
                end = Math.min(end, Integer.parseInt(parts[1]));
            }
            int length = end - start + 1;
            exchange.sendResponseHeaders(range == null ? 200 : 206, length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content, start, length);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File dir = new File(context.getCacheDir(), "downloads");
            AtomicReference<String> done = new AtomicReference<>();
            AtomicReference<String> error = new AtomicReference<>();
            DownloadListener listener = new DownloadListener() {
                @Override
                public void onProgress(int total, int downloaded) {
                }

                @Override
                public void onSuccess(String path, String md5) {
                    done.set(path);
                }

                @Override
                public void onError(String message) {
                    error.set(message);
                }
            };
            new Downloader(context, base + "/file.bin", dir, "file.bin", 3, true).download(listener);
            assertNull(error.get());
            assertArrayEquals(content, Files.readAllBytes(new File(done.get()).toPath()));

            done.set(null);
            new Downloader(context, base + "/missing.bin", dir, "missing.bin", 1, false).download(listener);
            assertNull(done.get());
            assertTrue(error.get().contains("404"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pushAccountReachesTheGateWithItsChannelsIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MsgGateStandIn gate = new MsgGateStandIn().start();
        try {
            MsgGateRequest.connectAccount(context, new PushInfo("xiaomi_id", "mi-1"), new PushInfo("getui_cid", "gt-2"));
            JsonObject account = nextAccount(gate, 1);
            assertEquals("mi-1", account.get("xiaomi_id").getAsString());
            assertEquals("gt-2", account.get("getui_cid").getAsString());
            MsgGateRequest.connectAccount(context);
            account = nextAccount(gate, 2);
            assertEquals("1", account.get("platform").getAsString());
            assertNull(account.get("xiaomi_id"));
        } finally {
            gate.stop();
        }
    }

    private static JsonObject nextAccount(MsgGateStandIn gate, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; gate.accounts.size() < count; Thread.sleep(20)) {
            assertTrue("no account at the gate", System.currentTimeMillis() < end);
        }
        return gate.accounts.get(count - 1);
    }

    @Test
    public void cryptRoundTripsAndRefusesAWrongKey() {
        CryptManager crypt = new CryptManager(null, null);
        String sealed = crypt.encryptStringWithKey("key-1", "hello platform");
        assertNotNull(sealed);
        assertEquals("hello platform", crypt.decryptString("key-1", sealed));
        assertNull(crypt.decryptString("key-2", sealed));
        assertNull(crypt.encryptString("needs app key and secret"));
    }

    @Test
    public void logOverlayShowsAgainAfterItWasHidden() {
        Context app = RuntimeEnvironment.getApplication();
        Logger.showFloating(app);
        Logger.hideFloating(app);
        Logger.showFloating(app);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = ReflectionHelpers.getField(FloatingManager.getInstance(), "floatingView");
        assertTrue(overlay.isAttachedToWindow());
    }
}
