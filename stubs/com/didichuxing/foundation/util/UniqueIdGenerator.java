// Stand-in for the foundation SDK's util.UniqueIdGenerator: a fresh unique id string.
package com.didichuxing.foundation.util;

import java.util.UUID;

public final class UniqueIdGenerator {
    private UniqueIdGenerator() {
    }

    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
