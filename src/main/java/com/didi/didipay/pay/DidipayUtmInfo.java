/*
 * Serializable holder for four strings that describe where a payment comes from: app, scene,
 * channel and channelId. It can be filled through the Builder or through its setters. When it is
 * set on the pay params, DidipayTask.pay() overwrites channel with "checkstand".
 */
package com.didi.didipay.pay;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DidipayUtmInfo implements Serializable {
    private String app;
    private String scene;
    private String channel;
    private String channelId;

    /**
     * The builder creates one instance up front and build() hands back that same object. Setters
     * called on the builder after build() therefore still change the built object, and repeated
     * build() calls return one shared instance.
     */
    public static final class Builder {
        private DidipayUtmInfo utmInfo;
        public Builder() {
            utmInfo = new DidipayUtmInfo();
        }
        public Builder setApp(String app) {
            utmInfo.app = app;
            return this;
        }
        public Builder setScene(String scene) {
            utmInfo.scene = scene;
            return this;
        }
        public Builder setChannel(String channel){
            utmInfo.channel = channel;
            return this;
        }
        public Builder setChannelId(String channelId){
            utmInfo.channelId = channelId;
            return this;
        }

        public DidipayUtmInfo build(){
            return utmInfo;
        }
    }

    /**
     *
     * @param app jumped apps
     */
    public void setApp(String app) {
        this.app = app;
    }

    /**
     *
     * @return jumped apps
     */
    public String getApp() {
        return app;
    }

    /**
     *
     * @return jumped scene
     */
    public String getScene() {
        return scene;
    }

    /**
     *
     * @param scene jumped scenes
     */
    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    @NonNull
    @Override
    public String toString() {
        // Unset fields print as "null", for example "DidipayUtmInfo{app=null, scene=null,
        // channel=null, channelId=null}".
        return "DidipayUtmInfo{" +
                "app=" + app +
                ", scene=" + scene +
                ", channel="+ channel +
                ", channelId=" + channelId +
                "}";
    }
}
