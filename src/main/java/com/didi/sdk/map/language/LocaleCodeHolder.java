/*
 * Holds one process-wide locale code source: a caller registers a LocaleCodeListener, and each
 * getLocaleCode call asks that listener, returning an empty string while none is set.
 */
package com.didi.sdk.map.language;

/**
 * 本地化国际语言code Holder
 *
 */

public class LocaleCodeHolder {
    private LocaleCodeListener localeCodeListener;

    public static final class SingletonHolder {
        /**
         * Built once, when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        private static final LocaleCodeHolder instance = new LocaleCodeHolder();

        private SingletonHolder() {}

        public static LocaleCodeHolder getInstance() {
            return instance;
        }
    }

    public static LocaleCodeHolder getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 返回监听器提供的语言code，未设置监听器时返回空串
     */
    public String getLocaleCode() {
        return null == localeCodeListener ? "" : localeCodeListener.getLocaleCode();
    }

    public void setLocaleCodeListener(LocaleCodeListener localeCodeListener) {
        this.localeCodeListener = localeCodeListener;
    }
}
