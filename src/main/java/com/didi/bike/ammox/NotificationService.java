package com.didi.bike.ammox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.didi.bike.polaris.biz.push.notification.NotificationData;

/**
 * Posts push notifications; a tap opens the app, with the notification's url as "bhLinkUrl".
 */
public class NotificationService implements AmmoxService {
    private static final String CHANNEL_ID = "push";

    private final Context context;

    public NotificationService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showNotification(NotificationData data) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent contentIntent = data.getContentIntent();
        if (contentIntent == null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                String url = !TextUtils.isEmpty(data.getTargetUrl()) ? data.getTargetUrl() : data.getGroupKey();
                launch.putExtra("bhLinkUrl", url == null ? "" : url);
                contentIntent = PendingIntent.getActivity(context, data.getNotificationId(), launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(data.getSmallIcon() != 0 ? data.getSmallIcon() : android.R.drawable.stat_notify_chat)
                .setContentTitle(data.getTitle())
                .setContentText(data.getContent())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (data.getLargeIcon() != null) {
            builder.setLargeIcon(data.getLargeIcon());
        }
        if (data.getDeleteIntent() != null) {
            builder.setDeleteIntent(data.getDeleteIntent());
        }
        manager.notify(data.getTag(), data.getNotificationId(), builder.build());
    }
}
