package com.didi.vdr;

import com.didi.aoe.didivdr.AoeSDK;

/**
 * Picks the v2p engine's TCN model from the Apollo model type as the v2 engine does: "a_model"
 * the sixth model, any other type the ninth; no type leaves the version unknown.
 */
public class TCNVersionSelector {

    public static TCNConfig select(String modelType) {
        if (modelType == null || modelType.isEmpty()) {
            return new TCNConfig(0, null);
        }
        return "a_model".equals(modelType) ? new TCNConfig(6, AoeSDK.Version.SIXTH_MODEL)
                : new TCNConfig(9, AoeSDK.Version.NINTH_MODEL);
    }

    public static class TCNConfig {
        private final int version;
        private final AoeSDK.Version aoeConfig;

        TCNConfig(int version, AoeSDK.Version aoeConfig) {
            this.version = version;
            this.aoeConfig = aoeConfig;
        }

        public boolean isUnknown() {
            return aoeConfig == null;
        }

        public AoeSDK.Version getAoeConfig() {
            return aoeConfig;
        }

        public int getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return version + " " + aoeConfig;
        }
    }
}
