package com.didi.sdk.push;

/**
 * One push protocol entry of the settings.
 */
public class PushItem {
    public static final class LoadType {
        public static final int LOAD_FROM_NAME = 1;
        public static final int LOAD_FROM_PATH = 2;

        private LoadType() {
        }
    }
}
