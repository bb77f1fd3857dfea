// Stand-in for the Xiaomi push SDK's message: title, content and whether it was shown as a notification.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String title;
    private String content;
    private boolean notified;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", notified=" + notified + "}";
    }
}
