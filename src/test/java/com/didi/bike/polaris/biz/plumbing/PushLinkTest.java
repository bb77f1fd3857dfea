package com.didi.bike.polaris.biz.plumbing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.didi.bike.ammox.biz.env.EnvService;
import com.didi.bike.ammox.biz.env.HostProvider;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.push.BhPushMsg;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okio.ByteString;

/**
 * The long-link push: after consent the push client connects to the push server of the
 * network_env_push setting (a socket on a free localhost port here), and an app push message it
 * sends reaches OutSideMessageListenerImpl, which posts the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    @After
    public void tearDown() {
        PushClient.getClient().stopPush();
    }

    @Test
    public void longLinkMessagePostsNotification() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            HostProvider push = new HostProvider();
            push.host = "127.0.0.1";
            push.port = server.getLocalPort();
            new EnvService(AppDriver.app()).setHostProvider("network_env_push", push);
            AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                    .putBoolean("user_privacy", true).commit();
            InitManager.init(AppDriver.app());

            try (Socket link = server.accept()) {
                byte[] body = new BhPushMsg(401001, "{\"title\":\"安全告警\",\"content\":\"车辆异动\",\"url\":\"\"}").toByteArray();
                byte[] frame = new PushMsg(7L, ByteString.of(body)).toByteArray();
                DataOutputStream out = new DataOutputStream(link.getOutputStream());
                out.writeInt(frame.length + 4);
                out.writeInt(MsgType.kMsgTypeAppPushMessageReq.getValue());
                out.write(frame);
                out.flush();

                NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
                for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(1, shadowOf(nm).size());
                assertEquals("安全告警", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
            }
        }
    }
}
