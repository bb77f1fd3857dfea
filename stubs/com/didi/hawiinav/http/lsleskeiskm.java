// Stand-in for the native route-engine's transport cipher (com.didi.hawiinav.http.lsleskeiskm): the route server stand-in sends plain route data, so nothing is decrypted, and log files are not encrypted.
package com.didi.hawiinav.http;

public class lsleskeiskm {
    /** Returns null: "nothing decrypted", which leaves the data as it came. */
    public static byte[] skciopqnmqwpdmc(byte[] data) {
        return null;
    }

    /** The engine's log-file cipher is not rebuilt either: returns null, "not encrypted", so no encrypted copy is written. */
    public static byte[] zcmsdlfljwpkssd(byte[] data) {
        return null;
    }
}
