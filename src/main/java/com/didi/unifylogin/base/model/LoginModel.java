package com.didi.unifylogin.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.base.net.pojo.request.ActiveBizAccountParam;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.ConfirmQRParam;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The passport server's requests: each one posts its param as JSON to
 * {@code <base url>/<request name>} and hands the parsed reply to the callback on the main thread.
 */
public class LoginModel {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile LoginModel instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoginModel() {
    }

    public static LoginModel getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginModel.class) {
                if (instance == null) {
                    instance = new LoginModel();
                }
            }
        }
        return instance;
    }

    public static LoginModel getNet(Context context) {
        return getInstance(context);
    }

    public void authLogin(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        post("authLogin", param, AuthResponse.class, callback);
    }

    public void activeBizAccount(ActiveBizAccountParam param, RpcService.Callback<ActiveBizAccountResponse> callback) {
        post("activeBizAccount", param, ActiveBizAccountResponse.class, callback);
    }

    public void confirmQR(ConfirmQRParam param, RpcService.Callback<BaseResponse> callback) {
        post("confirmQR", param, BaseResponse.class, callback);
    }

    public void deleteAccount(DeleteAccountParam param, RpcService.Callback<DeleteAccountResponse> callback) {
        post("deleteAccount", param, DeleteAccountResponse.class, callback);
    }

    public void fetchRut(RutParam param, RpcService.Callback<RutResponse> callback) {
        post("fetchRut", param, RutResponse.class, callback);
    }

    public void forgetPassword(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        post("forgetPassword", param, BaseLoginSuccessResponse.class, callback);
    }

    public void gateKeeper(GateKeeperParam param, RpcService.Callback<GateKeeperResponse> callback) {
        post("gateKeeper", param, GateKeeperResponse.class, callback);
    }

    public void getAllBizStatus(GetAllBizStatusParam param, RpcService.Callback<AllBizStatusResponse> callback) {
        post("getAllBizStatus", param, AllBizStatusResponse.class, callback);
    }

    public void getCaptcha(GetCaptchaParam param, RpcService.Callback<GetCaptchaResponse> callback) {
        post("getCaptcha", param, GetCaptchaResponse.class, callback);
    }

    public void getCode(SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        post("getCode", param, BaseResponse.class, callback);
    }

    public void getEmailInfo(SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback) {
        post("getEmailInfo", param, GetEmailInfoResponse.class, callback);
    }

    public void getIdentityStatus(SimpleParam param, RpcService.Callback<IdentityStatusResponse> callback) {
        post("getIdentityStatus", param, IdentityStatusResponse.class, callback);
    }

    public void getLoginActions(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        post("getLoginActions", param, ActionResponse.class, callback);
    }

    public void getNavIdList(NavIdListParam param, RpcService.Callback<NavIdListResponse> callback) {
        post("getNavIdList", param, NavIdListResponse.class, callback);
    }

    public void requestWander(WanderParam param, RpcService.Callback<BaseResponse> callback) {
        post("requestWander", param, BaseResponse.class, callback);
    }

    public void resetPassword(ResetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        post("resetPassword", param, BaseResponse.class, callback);
    }

    public void sendActivateEmail(SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        post("sendActivateEmail", param, BaseResponse.class, callback);
    }

    public void setCell(SetCellParam param, RpcService.Callback<SetCellResponse> callback) {
        post("setCell", param, SetCellResponse.class, callback);
    }

    public void setEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        post("setEmail", param, SetEmailResponse.class, callback);
    }

    public void setPassword(SetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        post("setPassword", param, BaseResponse.class, callback);
    }

    public void signInByCode(SignInByCodeParam param, RpcService.Callback<SignInByCodeResponse> callback) {
        post("signInByCode", param, SignInByCodeResponse.class, callback);
    }

    public void signInByFace(SignInByFaceParam param, RpcService.Callback<SignInByFaceResponse> callback) {
        post("signInByFace", param, SignInByFaceResponse.class, callback);
    }

    public void signInByPassword(SignInByPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        post("signInByPassword", param, BaseLoginSuccessResponse.class, callback);
    }

    public void signOff(SignOffParam param, RpcService.Callback<BaseResponse> callback) {
        post("signOff", param, BaseResponse.class, callback);
    }

    public void verifyCode(VerifyCodeParam param, RpcService.Callback<VerifyCodeResponse> callback) {
        post("verifyCode", param, VerifyCodeResponse.class, callback);
    }

    public void verifyPassword(VerifyPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        post("verifyPassword", param, BaseResponse.class, callback);
    }

    public void setEmail(ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        post("resetEmail", param, SetEmailResponse.class, callback);
    }

    public void checkIdentity(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        post("checkIdentity", param, BaseLoginSuccessResponse.class, callback);
    }

    public void requestPassportServer(Map<String, Object> params, RpcService.Callback<BaseResponse> callback) {
        post("passport", params, BaseResponse.class, callback);
    }

    public void validateTicket(Map<String, String> params, RpcService.Callback<BaseResponse> callback) {
        post("validateTicket", params, BaseResponse.class, callback);
    }

    private <T> void post(final String name, Object param, final Class<T> type, final RpcService.Callback<T> callback) {
        String base = LoginNetConstants.getBaseUrl();
        if (base == null) {
            deliverFailure(callback, new IOException("passport server url is not set"));
            return;
        }
        String url = base.endsWith("/") ? base + name : base + "/" + name;
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, gson.toJson(param)))
                .build();
        LoginLog.log("LoginModel " + name);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("http " + response.code());
                    }
                    result = gson.fromJson(response.body().string(), type);
                } catch (Exception e) {
                    deliverFailure(callback, e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private <T> void deliverFailure(final RpcService.Callback<T> callback, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
