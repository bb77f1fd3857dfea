/*
 * Hooks that NimbleApplicationDelegate calls before and after incubators load.
 */
package com.didi.sdk.app.delegate;

import android.content.Context;

/**
 * 注册给外面
 * 业务可以实现LoadModuleListener，在initIncubators之前的处理
 */
public interface LoadModuleListener {

    void beforeModuleLoad(Context context);

    void afterModuleLoad(Context context);

}
