package com.didi.payment.paymethod.sign.channel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;

/**
 * 签约/解约渠道接口
 */
public interface ISignChannel {


    /**
     * 签约渠道的入口
     *
     * @param signParam 签约时发起参数的实体
     * @param callback  签约结果的回调
     */
    void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCallback callback);

    /**
     * 设置签约的结果码
     *
     * @param result
     */
    void setResultCode(int result);

    /**
     * 解约
     *
     * @param cardType  渠道的cardType
     * @param cardThird 渠道的cardThird
     * @param callback  解约结果的回调
     */
    void unsign(int cardType, String cardThird, Callback callback);

    /**
     * 取消签约
     */
    void cancelSign();

    /**
     * 查询签约状态
     *
     * @param cardType  渠道的cardType
     * @param cardThird 渠道的cardThird
     * @param callback  查询签约状态的回调
     */
    void querySignStatus(int cardType, String cardThird, Callback callback);

    /**
     * Ends this channel's work. The factory builds a new instance on every call, so each channel
     * object gets its own release.
     */
    void release();
}
