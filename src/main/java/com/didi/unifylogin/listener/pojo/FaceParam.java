package com.didi.unifylogin.listener.pojo;

/**
 * What the host's face SDK needs to verify the user.
 */
public class FaceParam {
    private String sessionId;
    private String accessToken;
    private int sceneType;

    public String getSessionId() {
        return sessionId;
    }

    public FaceParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public FaceParam setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public int getSceneType() {
        return sceneType;
    }

    public FaceParam setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }
}
