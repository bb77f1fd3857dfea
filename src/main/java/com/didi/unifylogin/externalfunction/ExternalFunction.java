/*
 * Implements the login operations offered to outside callers. Each call becomes one asynchronous
 * request through LoginModel.getNet, and the RpcService callback is translated into the caller's
 * listener. Most operations read the current ticket from the LoginStore singleton, and several
 * fail at once with "user is not logged" when it is empty. The refresh and status calls instead
 * check OneLoginFacade's isLoginNow. Server results are judged by errno: zero means success, and
 * any other value becomes a failure carrying the server's error text. Ticket refreshing and
 * business status fetching are handed to RefreshTicketManager and BizLoginStatusManager.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ExternalFunction implements IExternalFunction {

    /**
     * An empty ticket fails at once and no request is made; otherwise a null response, a nonzero
     * errno or an IO failure ends in onFail, and only errno 0 ends in onSuccess.
     */
    @Override
    public void requestWander(Context context, final LoginListeners.WanderListener wanderListener) {
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            wanderListener.onFail(new Exception("user is not logged"));
            return;
        }

        LoginModel.getNet(context).requestWander(new WanderParam(context).setTicket(LoginStore.getInstance().getTicket()),
                new RpcService.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(final BaseResponse baseResponse) {
                        if (wanderListener == null) {
                            return;
                        }
                        if (baseResponse == null) {
                            wanderListener.onFail(new Exception("response is null"));
                            return;
                        }
                        // Example: errno 0 calls onSuccess, while errno 1 with error "x" calls
                        // onFail with an Exception whose message is "x".
                        if (baseResponse.errno != 0) {
                            wanderListener.onFail(new Exception(baseResponse.error));
                        } else {
                            wanderListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        wanderListener.onFail(e);
                    }
                });
    }

    @Override
    public void refreshTicket(Context context) {
        // A refresh only starts for a logged-in user, and a new RefreshTicketManager is created on
        // each call, so this class keeps no refresh state.
        if (OneLoginFacade.getStore().isLoginNow()) {
            new RefreshTicketManager().refreshTicket(context);
        }
    }

    @Override
    public void fetchOttTicket(Context context, final LoginListeners.OttListener<String> ottListener) {
        // Without a listener the result could not be delivered, so no request is sent at all.
        if (ottListener == null) {
            return;
        }

        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            ottListener.onFail(new Exception("user is not logged"));
            return;
        }

        RutParam vo = new RutParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        // The request carries type "1" and the currently stored ticket.
        vo.setType("1").setTicket(LoginStore.getInstance().getTicket());

        LoginModel.getNet(context).fetchRut(vo, new RpcService.Callback<RutResponse>() {
            @Override
            public void onSuccess(RutResponse baseResponse) {
                if (baseResponse == null) {
                    ottListener.onFail(new Exception("response is null"));
                    return;
                }
                if (baseResponse.errno != 0) {
                    ottListener.onFail(new Exception(baseResponse.error));
                } else {
                    // On success the caller receives the ticket field of the response, not the
                    // login ticket stored locally.
                    ottListener.onSuccess(baseResponse.ticket);
                }
            }

            @Override
            public void onFailure(IOException e) {
                ottListener.onFail(e);
            }
        });
    }

    @Override
    public void sendPassportRequest(Context context, Map<String, Object> map, final LoginListeners.PassportServerCallback passportCallback) {
        // A null context drops the request silently, and the callback is never invoked.
        if (context == null) {
            return;
        }
        // A non-null map is changed in place, so the caller's own map ends up holding the base
        // parameters and the ticket.
        if (map == null) {
            map = new HashMap<>();
        }
        Map<String, Object> baseParam = new BaseParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum()).toMap();
        // Base parameters are added after the caller's entries and overwrite any key with the same
        // name, and "ticket" is set last, so a caller-supplied ticket is always replaced by the
        // stored one.
        map.putAll(baseParam);
        map.put("ticket", LoginStore.getInstance().getTicket());

        LoginModel.getNet(context).requestPassportServer(map, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Only errno reaches the callback, and its second argument is always null; a
                // missing response is reported as -1.
                if (baseResponse == null) {
                    if (passportCallback != null) {
                        passportCallback.onResponse(-1, null);
                    }
                } else {
                    if (passportCallback != null) {
                        passportCallback.onResponse(baseResponse.errno, null);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (passportCallback != null) {
                    passportCallback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void requestBizStatus(Context context) {
        LoginLog.write("requestBizStatus");
        // The all-business status request needs the ticket, so it is sent only while logged in,
        // but the navID list request is sent in every case.
        if (OneLoginFacade.getStore().isLoginNow()) {
            LoginLog.write("requestBizStatus all status");
            // get all biz's ticket status
            BizLoginStatusManager.requestAllBizStatus(context);
        }
        // get navID list
        BizLoginStatusManager.requestNavIdList(context);
    }


    @Override
    public void validateTicket(Context context, final LoginListeners.ValidateTicketListener validateTicketListener) {
        // This listener works in strings: an empty ticket fails with a message, and IO failures
        // are passed on through toString.
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            validateTicketListener.onFail("user is not logged");
            return;
        }

        // Only the ticket is sent, and no BaseParam fields are added, unlike the other requests
        // here.
        Map<String, String> param = new HashMap<>();
        param.put("ticket", LoginStore.getInstance().getTicket());

        LoginModel.getNet(context).validateTicket(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse baseResponse) {
                if (validateTicketListener == null) {
                    return;
                }
                if (baseResponse == null) {
                    validateTicketListener.onFail("response is null");
                    return;
                }
                if (baseResponse.errno != 0) {
                    validateTicketListener.onFail(baseResponse.error);
                } else {
                    validateTicketListener.onSuccess();
                }
            }

            @Override
            public void onFailure(IOException e) {
                validateTicketListener.onFail(e.toString());
            }
        });
    }

    @Override
    public void verifyPassword(final Context context, String password, final LoginListeners.PasswordVerifyListener passwordVerifyListener) {
        // Phone and ticket come from LoginStore, and no logged-in check is made before the request
        // is built.
        VerifyPasswordParam verifyPasswordParam = new VerifyPasswordParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum())
                .setPhone(LoginStore.getInstance().getPhone())
                .setTicket(LoginStore.getInstance().getTicket());
        // The request gets the output of RsaEncryptUtil.encrypt, not the raw password, together
        // with encrypt type 1.
        String encryptedPwd = RsaEncryptUtil.encrypt(context, password);
        verifyPasswordParam.setEncryptType(1).setPassword(encryptedPwd);
        LoginModel.getNet(context).verifyPassword(verifyPasswordParam, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse baseResponse) {
                // Failures pass a numeric code: -1 for a null response or a network error,
                // otherwise the server's errno.
                if (baseResponse == null) {
                    if (passwordVerifyListener != null) {
                        passwordVerifyListener.onFail(-1, "response is null");
                    }
                    return;
                }
                if (baseResponse.errno != 0) {
                    if (passwordVerifyListener != null) {
                        passwordVerifyListener.onFail(baseResponse.errno, baseResponse.error);
                    }
                } else {
                    if (passwordVerifyListener != null) {
                        passwordVerifyListener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (passwordVerifyListener != null) {
                    // An IO failure is reported with a localized network error string from
                    // resources instead of the exception text.
                    passwordVerifyListener.onFail(-1, context.getString(R.string.login_unify_net_error));
                }
            }
        });
    }

    @Override
    public void refreshTicketWithInterval(Context context, long timeOut) {
        // This schedules a refresh rather than running one, with timeOut passed on unchanged;
        // nothing happens while logged out.
        if (OneLoginFacade.getStore().isLoginNow()) {
            new RefreshTicketManager().scheduleRefresh(context, timeOut);
        }
    }


}
