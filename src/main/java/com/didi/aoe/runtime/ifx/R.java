package com.didi.aoe.runtime.ifx;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120054;

        private string() {
        }
    }
}
