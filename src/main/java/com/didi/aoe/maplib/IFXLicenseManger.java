package com.didi.aoe.maplib;

import android.content.Context;

/**
 * The model licence check. No licence is installed with this build, so a check refuses every model.
 */
public class IFXLicenseManger {
    private static volatile IFXLicenseManger instance;
    private boolean enabled;

    private IFXLicenseManger() {
    }

    public static IFXLicenseManger getInstance(Context context) {
        if (instance == null) {
            synchronized (IFXLicenseManger.class) {
                if (instance == null) {
                    instance = new IFXLicenseManger();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** True only for a licensed model file; none is licensed here. */
    public boolean checkLicense(String modelFilePath) {
        return false;
    }
}
