package com.didi.bike.beatles.container;

/**
 * The environment a mina runs in, told to the page as App_Info.envVersion.
 */
public enum BeatlesEnvVersion {
    DEVELOP("develop"),
    TRIAL("trial"),
    RELEASE("release");

    private final String value;

    BeatlesEnvVersion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
