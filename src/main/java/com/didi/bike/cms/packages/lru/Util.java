package com.didi.bike.cms.packages.lru;

import java.nio.charset.Charset;

final class Util {
    static final Charset DEFAULT_CHARSET = Charset.forName("US-ASCII");

    private Util() {
    }
}
