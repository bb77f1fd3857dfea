/*
 * Callback for business state changes, carrying an extra message and a caller tag.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * 业务状态监听器
 */
public interface BizStateListener {

    void onStateChanged(BizState state, String extraMsg, String caller);
}
