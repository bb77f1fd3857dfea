/*
 * Runs the face-authentication flow of the payment SDK. goToFaceAuth wraps the caller's callback
 * in a tracking callback and asks the server for an auth-control decision. Only an auth type of 1
 * leads on to startFaceVerify, which starts DiFace recognition through initDiFaceAndStart. A
 * recognition result code of 0 then leads to a server-side session check, whose success is
 * reported as onSuccess followed by onSuccessWithResult. updateAppSource runs separately: it
 * computes an app source and caches it in DidipayCache, and goToFaceAuth reads that cached value
 * when it has to build default params.
 */
package com.didi.didipay.pay.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.model.DidipayAuthCtrlModel;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 人脸识别工具类
 */
public class DidipayFaceUtil {

    /**
     * Starts face capture straight away, so the session id must already come from an auth-control
     * response such as the one requestAuthCtrl returns in goToFaceAuth.
     */
    public static void startFaceVerify(Context context, String sessionId, DidipayFaceSDK.IFaceCallback2 callback) {
        startFaceDetect(context, sessionId, callback);
    }

    /**
     * Skips face capture and only asks the server to confirm the session, reporting through the
     * same callback contract as the full flow.
     */
    public static void startSessionVerify(String sessionId, DidipayFaceSDK.IFaceCallback2 callback) {
        checkSessionVerify(sessionId, callback);
    }

    private static void startFaceDetect(Context context, final String sessionId,
                                        final DidipayFaceSDK.IFaceCallback2 callback) {

        // The current SDK token and the fixed client source 30027 go into the DiFace params, and
        // the callback below decides whether the server check runs.
        initDiFaceAndStart(context, sessionId, DidipayAPI.getToken(), 30027, new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult diFaceResult) {
                // Only a non-null result whose code is 0 moves on to the server check; an
                // exception thrown while starting that check is reported as onFail(0, "").
                if (diFaceResult != null && diFaceResult.resultCode != null && diFaceResult.resultCode.resultCode == 0) {
                    try {
                        startSessionVerify(sessionId, callback);
                    } catch (Exception ex) {
                        callback.onFail(0, "");
                    }
                } else {
                    // When the result or its result code is null, neither branch invokes the
                    // callback, so the caller gets no notification in that case.
                    if (diFaceResult != null && diFaceResult.resultCode != null) {
                        callback.onFail(diFaceResult.resultCode.resultCode, diFaceResult.resultCode.resultMessage);
                    }
                }

            }
        });
    }

    private static void checkSessionVerify(final String sessionId, final DidipayFaceSDK.IFaceCallback2 callback) {
        DidipayVerifyHttpManager.getInstance().verifyFaceSession(sessionId, new DidipayVerifyHttpManager.VerifyPwdCallback() {

            @Override
            public void onSuccess(DidipayVerifyBaseResponse baseResponse) {
                // onSuccess fires before onSuccessWithResult; with the tracking wrapper from
                // buildTrackCallback, a caller that also implements IFaceCallback2 therefore
                // produces two SUCCESS traces.
                callback.onSuccess();
                Map<String, String> params = new HashMap<>();
                // The result map carries only the session id that was just confirmed.
                params.put("session_id", sessionId);
                callback.onSuccessWithResult(params);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * 处理接入方给的特殊source
     *
     *
     * */
    public static void updateAppSource(@NonNull Context context){

        // The guard stays despite the NonNull annotation, because a null context would otherwise
        // reach WsgSecInfo.k0.
        if (context == null){
            return;
        }

        String appSource ;

        // When the toggle exists and its a() check passes, the value from b() keyed by
        // WsgSecInfo.k0's result is used, falling back to the same converted source the else
        // branch computes.
        IToggle toggle = Apollo.n("ddpsdk_app_source");
        if (toggle != null && toggle.a()){
            appSource = toggle.b().getParam(WsgSecInfo.k0(context),
                    DidipayCovertUtils.convertAppSource(WsgSecInfo.k0(context)));
        }else {
            appSource =  DidipayCovertUtils.convertAppSource(WsgSecInfo.k0(context));
        }

        // The cached value is what goToFaceAuth uses as appSource when the caller passes no face
        // params, so this should run before such a call.
        DidipayCache.getInstance().setAppSource(appSource);
    }

    private static void initDiFaceAndStart(Context context, final String sessionId, String token, int clientSource, DiFace.IDiFaceCallback listener) {

        // DiFace is initialized again on every start, with debug output off, before the
        // recognition params are built.
        DiFace.initialize(new DiFaceConfig.Builder()
                .setContext(context)
                .setDebug(false)
                .build());
        DiFaceParam param = new DiFaceParam();
        param.setClientSource(clientSource);// 业务类型
        param.setToken(token);
        param.setSessionId(sessionId);
        // The extra field is always an empty JSON object string, "{}".
        param.setExtra(new JSONObject().toString());

        DiFace.startFaceRecognition(param, listener);

    }

    public static void goToFaceAuth(@NonNull final Context context, @Nullable DDPSDKFaceParams faceParam, @NonNull DidipayFaceSDK.IFaceCallback callback) {

        //SDK对外部的callback需要重新包装一层，主要用于信息收集
        final DidipayFaceSDK.IFaceCallback2 faceCallback2 = buildTrackCallback(context, faceParam, callback);

        //录制trace
        RavenTrackUtils.buildTrackParamsFromMap(context, DidipayCovertUtils.convertToMap(faceParam), "DidiPayFaceUtil_goToFaceAuth_Start");

        //为空时使用默认参数
        if (faceParam == null) {
            // The default params are built only here, after the start trace and the tracking
            // callback have already been created from the original null argument, so neither of
            // them includes these defaults.
            faceParam = new DDPSDKFaceParams();
            faceParam.usageScene = String.valueOf(26);
            faceParam.clientSource = String.valueOf(2);
            faceParam.appSource = DidipayCache.getInstance().getAppSource();
        }

        final DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        // Only the token is set on the page params passed to init.
        params.token = DidipayAPI.getToken();

        // init must run before requestAuthCtrl, since it hands the manager the context and token
        // for the request.
        DidipayVerifyHttpManager.getInstance().init(context, params);
        DidipayVerifyHttpManager.getInstance().requestAuthCtrl(faceParam, new DidipayVerifyHttpManager.VerifyPwdCallback() {

            @Override
            public void onSuccess(DidipayVerifyBaseResponse baseResponse) {
                // A null response or one that is not successful invokes no callback at all.
                if (baseResponse != null && baseResponse.isSuccess()) {
                    final DidipayAuthCtrlModel controlModel = DidipayCovertUtils.convertToObject(baseResponse.data, DidipayAuthCtrlModel.class);
                    // An auth type of 1 continues to face capture with the returned session id;
                    // any other value fails with code 0 and a null message.
                    if (controlModel.getAuthType() == 1) {
                        DidipayFaceUtil.startFaceVerify(context, controlModel.getSessionId(), faceCallback2);
                    } else {
                        faceCallback2.onFail(0, null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network or server failures are passed through unchanged, so the wrapper records
                // them as FAIL traces.
                faceCallback2.onFail(code, msg);
            }
        });
    }

    /**
     * The returned wrapper forwards every result to the caller first and then records a completion
     * trace. All three methods write into one trackParams map that is seeded from faceParam and
     * shared by them. Because later calls overwrite the same r_type key, a trace sent after a FAIL
     * and then a SUCCESS shows SUCCESS, while the r_code and r_msg values from the failure stay in
     * the map.
     */
    private static DidipayFaceSDK.IFaceCallback2 buildTrackCallback(final Context context,
                                                                    final DDPSDKFaceParams faceParam, final DidipayFaceSDK.IFaceCallback faceCallback) {

        //定义录制trace的参数对象
        final Map<String, Object> trackParams = new HashMap<>();

        DidiPayCollectionUtil.mergeObjectMap(trackParams, DidipayCovertUtils.convertToMap(faceParam));

        return new DidipayFaceSDK.IFaceCallback2() {

            @Override
            public void onFail(int errCode, String errMsg) {

                //实际上的回调
                if (faceCallback != null) {
                    faceCallback.onFail(errCode, errMsg);
                }

                //录制trace
                trackParams.put("r_type", "FAIL");
                trackParams.put("r_code", errCode);
                trackParams.put("r_msg", errMsg);
                RavenTrackUtils.buildTrackParamsFromMap(context, trackParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
            }

            @Override
            public void onSuccess() {

                if (faceCallback != null) {
                    faceCallback.onSuccess();
                }

                trackParams.put("r_type", "SUCCESS");
                RavenTrackUtils.buildTrackParamsFromMap(context, trackParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
            }

            @Override
            public void onSuccessWithResult(Map<String, String> result) {

                // The result map is forwarded and traced only when the caller's callback also
                // implements IFaceCallback2; otherwise this call does nothing.
                if (faceCallback instanceof DidipayFaceSDK.IFaceCallback2) {

                    ((DidipayFaceSDK.IFaceCallback2) faceCallback).onSuccessWithResult(result);
                    trackParams.put("r_type", "SUCCESS");

                    RavenTrackUtils.buildTrackParamsFromMap(context, trackParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
                }
            }
        };
    }
}
