// Stand-in for the device SDK's DeviceUtils (com.didi.support.device): an id of this device from its build facts.
package com.didi.support.device;

import android.os.Build;

import java.util.UUID;

public class DeviceUtils {

    /**
     * The device id: a name-based UUID of the build fingerprint, model and serial.
     */
    public static String d() {
        String facts = Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.MANUFACTURER + "|" + Build.BOARD;
        return UUID.nameUUIDFromBytes(facts.getBytes()).toString();
    }
}
