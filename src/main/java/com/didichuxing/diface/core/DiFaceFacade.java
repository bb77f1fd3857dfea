package com.didichuxing.diface.core;

import android.content.Context;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.biz.preguide.m.FppAuthModel;
import com.didichuxing.diface.biz.preguide.m.FppAuthResult;
import com.didichuxing.diface.biz.preguide.protocol_auth.ProtocolAuthModel;
import com.didichuxing.diface.biz.preguide.protocol_auth.ProtocolAuthParam;
import com.didichuxing.diface.biz.preguide.protocol_auth.ProtocolAuthResult;
import com.didichuxing.diface.logger.LogParam;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One face verification: the agreement check, the service's leave for a capture, then the
 * verification itself; each step and the outcome are reported through DfReportHelper.
 */
public class DiFaceFacade {
    private static final DiFaceFacade INSTANCE = new DiFaceFacade();
    private static final String verifyServiceKey = "dd_face_verify";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private volatile String sessionId;

    public static DiFaceFacade getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void start(final Context context, final DiFaceParam param, final DiFace.IDiFaceCallback callback) {
        sessionId = param.getSessionId();
        Map<String, Object> common = new HashMap<>();
        common.put("bizCode", param.getClientSource());
        final DfReportHelper reporter = new DfReportHelper(context, common, String.valueOf(param.getClientSource()));
        reporter.report(new LogParam("1"));

        ProtocolAuthParam query = new ProtocolAuthParam();
        query.token = param.getToken();
        query.sessionId = param.getSessionId();
        query.bizCode = param.getClientSource();
        new ProtocolAuthModel(context).queryAuth(query, new AbsHttpCallback<ProtocolAuthResult>() {
            @Override
            public void onSuccess(ProtocolAuthResult result) {
                if (result.data == null || !result.data.signed) {
                    finish(reporter, DiFaceResult.ResultCode.FAILED_PROTOCOL, callback, param.getSessionId());
                    return;
                }
                authenticate(context, param, reporter, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                finish(reporter, failure(code), callback, param.getSessionId());
            }
        });
    }

    private void authenticate(Context context, final DiFaceParam param, final DfReportHelper reporter,
                              final DiFace.IDiFaceCallback callback) {
        Map<String, Object> auth = new HashMap<>();
        auth.put("token", param.getToken());
        auth.put("sessionId", param.getSessionId());
        auth.put("bizCode", param.getClientSource());
        new FppAuthModel(context).authenticate(auth, new AbsHttpCallback<FppAuthResult>() {
            @Override
            public void onSuccess(FppAuthResult result) {
                if (result.data == null || result.data.bizToken == null) {
                    finish(reporter, DiFaceResult.ResultCode.FAILED_VERIFY, callback, param.getSessionId());
                    return;
                }
                finish(reporter, verify(param, result.data.bizToken), callback, param.getSessionId());
            }

            @Override
            public void onFailed(int code, String msg) {
                finish(reporter, failure(code), callback, param.getSessionId());
            }
        });
    }

    private static DiFaceResult.ResultCode failure(int code) {
        return code == HttpUtils.CODE_NETWORK ? DiFaceResult.ResultCode.FAILED_NETWORK : DiFaceResult.ResultCode.FAILED_VERIFY;
    }

    /** The service's verdict on the capture it gave leave for (bizToken); runs on the caller's thread. */
    private DiFaceResult.ResultCode verify(DiFaceParam param, String bizToken) {
        try {
            JSONObject body = new JSONObject();
            body.put("bizCode", param.getClientSource());
            body.put("token", param.getToken());
            body.put("sessionId", param.getSessionId());
            body.put("bizToken", bizToken);
            body.put("extra", param.getExtra());
            Request request = new Request.Builder().url(HttpUtils.getRpcUrl(verifyServiceKey))
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
            Response response = CLIENT.newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return DiFaceResult.ResultCode.FAILED_NETWORK;
                }
                int c = new JSONObject(response.body().string()).optInt("code", -1);
                return c == 0 ? DiFaceResult.ResultCode.SUCCESS : DiFaceResult.ResultCode.FAILED_VERIFY;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return DiFaceResult.ResultCode.FAILED_NETWORK;
        }
    }

    private void finish(DfReportHelper reporter, DiFaceResult.ResultCode code, final DiFace.IDiFaceCallback callback,
                        String session) {
        LogParam end = new LogParam("2");
        end.sessionId = session;
        end.eventDetail = new HashMap<>();
        end.eventDetail.put("code", code.resultCode);
        reporter.report(end);
        DiFace.deliver(callback, new DiFaceResult(code, session));
    }
}
