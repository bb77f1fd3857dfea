package com.didi.sdk.map.language;

/**
 * 本地化国际语言code Listener
 *
 */

public interface LocaleCodeListener {

    /**
     * 获取当前本地化国际语言code
     * 在调用的地方实现该接口返回当前的语言，注意是string
     */
    String getLocaleCode();
}
