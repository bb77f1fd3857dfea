package com.didi.bike.polaris.biz.plumbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.didi.bike.ammox.biz.env.EnvService;
import com.didi.bike.ammox.biz.env.HostProvider;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.standin.PushLinkStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        PushLinkStandIn server = new PushLinkStandIn().start();
        try {
            HostProvider push = new HostProvider();
            push.host = "127.0.0.1";
            push.port = server.getPort();
            new EnvService(AppDriver.app()).setHostProvider("network_env_push", push);
            AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                    .putBoolean("user_privacy", true).commit();
            InitManager.init(AppDriver.app());

            assertTrue("no push link", server.awaitLink(10000));
            assertTrue(server.push("安全告警", "车辆异动"));

            NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, shadowOf(nm).size());
            assertEquals("安全告警", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
        } finally {
            server.stop();
        }
    }
}
