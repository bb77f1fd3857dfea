package com.didi.unifylogin.base.net;

/**
 * The flow a request belongs to; its number goes to the server as the scene id.
 */
public enum LoginScene {
    SCENE_UNDEFINED(0),
    SCENE_LOGIN(1),
    SCENE_CODE_LOGIN(2),
    SCENE_PWD_LOGIN(3),
    SCENE_FORGETPWD(4),
    SCENE_RESET_PWD(5),
    SCENE_SET_PHONE(6),
    SCENE_RETRIEVE(7),
    SCENE_LOGINOUT(8),
    SCENE_RESET_EMAIL(9),
    SCENE_FACE_LOGIN(10),
    SCENE_CERTIFICATION_LOGIN(11),
    SCENE_THIRD_LOGIN(12);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public int getId() {
        return sceneNum;
    }

    public int getValue() {
        return sceneNum;
    }

    public int getStateNum() {
        return sceneNum;
    }
}
