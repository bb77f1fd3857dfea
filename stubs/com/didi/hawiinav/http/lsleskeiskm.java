// Stand-in for the native route-engine's transport decryptor of route data (com.didi.hawiinav.http.lsleskeiskm): the route server stand-in sends plain route data, so nothing is decrypted.
package com.didi.hawiinav.http;

public class lsleskeiskm {
    /** Returns null: "nothing decrypted", which leaves the data as it came. */
    public static byte[] skciopqnmqwpdmc(byte[] data) {
        return null;
    }
}
