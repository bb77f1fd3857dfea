/*
 * Holds the settings for one notification: title and text, icons, the PendingIntents fired on tap
 * and on dismissal, an id and tag, a group key, alert flags, an expiry and a map of string extras.
 * Callers fill a NotificationData.Builder through chained setters and call build(). build() hands
 * every builder field to the constructor in one step, and the object then offers only getters. The
 * builder supplies defaults the constructor does not: timestamp is the time the builder was
 * created, autoCancel and vibrate start true, and every other field starts at null, zero or false.
 */
package com.didi.bike.polaris.biz.push.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class NotificationData {

    private String      title;
    private String      content;
    private long        timestamp;
    private int         smallIcon;
    private Bitmap      largeIcon;
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;
    private boolean     alertEnabled;
    private boolean     autoCancel;
    private boolean     vibrate;
    private int         notificationId;
    private String      tag;
    private long        expireTime;
    private String      groupKey;
    private String      targetUrl;
    private Map<String, String> extras;

    /**
     * Parameter order differs from both field order and getter order, and several neighbours share
     * a type (the two PendingIntents, the three booleans, timestamp and expireTime). A swapped
     * argument therefore still compiles, so build() and this signature must be changed together.
     */
    public NotificationData(String title, String content, long timestamp, int smallIcon, Bitmap largeIcon, String targetUrl
            , long expireTime, PendingIntent contentIntent, PendingIntent deleteIntent, String groupKey, int notificationId, String tag
            , boolean alertEnabled, boolean autoCancel, boolean vibrate, Map<String, String> extras
            ) {
        this.title = title;
        this.content = content;
        this.timestamp = timestamp;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.expireTime = expireTime;
        this.targetUrl = targetUrl;

        this.contentIntent = contentIntent;
        this.notificationId = notificationId;
        this.tag = tag;
        this.alertEnabled = alertEnabled;
        this.autoCancel = autoCancel;
        this.vibrate = vibrate;
        this.deleteIntent = deleteIntent;
        this.groupKey = groupKey;
        // The map reference is stored as given, so changes the caller later makes to that map are
        // visible through getExtras.
        this.extras = extras;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAlertEnabled() {
        return alertEnabled;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    /**
     * Every setter returns this so calls can be chained; setters may run in any order and the last
     * value set wins.
     */
    public static class Builder {

        private String      title;
        private String      content;
        /**
         * Captured when the Builder is created, not when build() runs, so a builder kept for a
         * while stamps that earlier time unless setTimestamp is called.
         */
        private long        timestamp = System.currentTimeMillis();
        private int         smallIcon;
        private Bitmap      largeIcon;
        private String      targetUrl;
        private PendingIntent contentIntent;
        private PendingIntent deleteIntent;
        private boolean     alertEnabled;
        /**
         * autoCancel and vibrate default to true, while alertEnabled defaults to false.
         */
        private boolean     autoCancel = true;
        private boolean     vibrate = true;
        private int         notificationId;
        private String      tag;
        private long        expireTime;
        private String      groupKey;
        private Map<String, String> extras;

        /**
         * Each call makes a new NotificationData from the builder's current state, so one builder
         * can produce several objects. Later setter calls replace builder fields only and leave
         * objects already built unchanged.
         */
        public NotificationData build() {
            return new NotificationData(title, content, timestamp, smallIcon, largeIcon, targetUrl, expireTime, contentIntent, deleteIntent, groupKey, notificationId, tag
            , alertEnabled, autoCancel, vibrate, extras);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Accepts only a HashMap, though the built object exposes it as a Map. The map is kept by
         * reference, so two build() calls share one map between their results.
         */
        public Builder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent deleteIntent) {
            this.deleteIntent = deleteIntent;
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public Builder setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder setAlertEnabled(boolean alertEnabled) {
            this.alertEnabled = alertEnabled;
            return this;
        }

        public Builder setGroupKey(String groupKey) {
            this.groupKey = groupKey;
            return this;
        }

        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Stored as given with no unit check against timestamp; it stays 0 when never set.
         */
        public Builder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }
    }
}
