package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

/**
 * 业务适配层级
 */
public interface BizAdapter {

    // 初始化
    void init(Context context);

    // 设置监听器
    void setStateListener(BizStateListener listener);
}
