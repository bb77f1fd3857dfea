package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.ProcessViewModelStoreOwner;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.push.BhPushMsg;
import com.didi.bike.polaris.biz.push.PushDispather;
import com.didi.bike.polaris.biz.push.dpush.OutSideMessageListenerImpl;
import com.didi.bike.polaris.biz.viewmodel.UserStateViewModel;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Push: a Getui message becomes a notification, a Xiaomi message already shown opens the app with
 * its url, and a long-link business message posts its notification and the red dot.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static boolean posted(String title) {
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void getuiXiaomiAndLongLink() {
        String payload = "{\"title\":\"车辆提醒\",\"content\":\"您的车辆已锁车\",\"url\":\"https://page.example/msg\",\"msg_type\":\"4010\"}";
        PushDispather.getInstance().dispatchGetuiMessage(new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(posted("车辆提醒"));

        MiPushMessage mi = new MiPushMessage();
        mi.setContent(payload);
        mi.setNotified(true);
        PushDispather.getInstance().dispatchXiaomiMessage(mi);
        Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://page.example/msg", started.getStringExtra("bhLinkUrl"));

        new OutSideMessageListenerImpl(AppDriver.app()).onMessage(
                new BhPushMsg(401001, "{\"title\":\"安全告警\",\"content\":\"车辆异动\",\"url\":\"\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(posted("安全告警"));
        UserStateViewModel state = ProcessViewModelStoreOwner.getProcessViewModel(UserStateViewModel.class);
        assertTrue(Boolean.TRUE.equals(state.getRedDotLiveData().getValue()));
    }
}
