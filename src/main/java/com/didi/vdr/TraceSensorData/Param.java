/*
 * Carries a name and two maps, one for general values and one for byte arrays, both created empty.
 */
package com.didi.vdr.TraceSensorData;

import java.util.HashMap;

public class Param {
    public String name;
    public HashMap<String, Object> params;
    public HashMap<String, byte[]> binaryParams;
    public Param() {
        params = new HashMap<>();
        binaryParams = new HashMap<>();
    }
}
