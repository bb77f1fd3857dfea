/*
 * Public entry points for face verification. startFaceAuth hands the context, params and callback
 * to DidipayFaceUtil.goToFaceAuth. initFaceAuthAppSource updates the app source through
 * DidipayFaceUtil.updateAppSource. Results come back through IFaceCallback, or through
 * IFaceCallback2, which adds a success method that carries a string map.
 */
package com.didi.didipay;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.util.DidipayFaceUtil;

import java.util.Map;

/**
 * @Description SDK 人脸验证对外接口，具体功能由 DidipayFaceUtil 执行
 */
@Keep
public class DidipayFaceSDK {

    /**
     * @Description SDK 唤起人脸验证
     * @param context 上下文 必传
     * @param params 人脸验证参数，可为空
     * @param callback 回调 可获取人脸验证成功、失败回调
     */
    public static void startFaceAuth(@NonNull Context context, @Nullable DDPSDKFaceParams params, @NonNull IFaceCallback callback) {
        // A null context is reported as DDPSDKCodeFail through onFail rather than thrown. If the
        // callback is also null, the call just returns.
        if (context == null) {
            if (callback != null) {
                callback.onFail(DDPSDKCode.DDPSDKCodeFail.getCode(), "context不可为null");
            }
            return;
        }
        DidipayFaceUtil.goToFaceAuth(context, params, callback);
    }

    /**
     * @Description 更新人脸验证的app_source参数
     *
     * @param context 上下文 必传
     */
    public static void initFaceAuthAppSource(@NonNull Context context) {
        // Unlike startFaceAuth, a null context here throws instead of reporting through a
        // callback.
        if (context == null) {
            throw new IllegalArgumentException("DidipayFaceSDK.initFaceAuthAppSource()-> =context不可为空");
        }
        DidipayFaceUtil.updateAppSource(context);
    }


    @Keep
    public interface IFaceCallback {

        void onSuccess();

        void onFail(int code, String msg);

    }

    @Keep
    public interface IFaceCallback2 extends IFaceCallback {

        void onSuccessWithResult(Map<String, String> ext_params);

    }
}
