package com.didi.one.login.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKDTokenParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCodeParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.LoadUserInfoParam;
import com.didi.one.login.model.LoginParam;
import com.didi.one.login.model.Password4DriverParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PostKDTokenParam;
import com.didi.one.login.model.PostLoginKDParam;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.model.TicketExchangeParam;
import com.didi.one.login.model.TicketRefreshParam;
import com.didi.sdk.util.SystemUtil;

import java.util.Map;

/**
 * Builds the login store's requests: each carries the phone, role and the device fields.
 */
public class ParamMaker {

    private static double toDouble(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putDevice(Context context, Map<String, String> map) {
        map.put("appversion", SystemUtil.getVersionName());
        map.put("os", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("suuid", SystemUtil.getUtDid(context));
        map.put("lat", LoginStore.getLat());
        map.put("lng", LoginStore.getLng());
    }

    public static LoadUserInfoParam makeLoadUserInfoParam(Context context) {
        LoadUserInfoParam param = new LoadUserInfoParam();
        putDevice(context, param);
        param.put("token", LoginStore.getToken());
        return param;
    }

    public static PasswordParam makePasswordParam(Context context, String phone, String password, String pubkey,
                                                  String rsakey, String googleToken, int appid, String countryId, int role) {
        PasswordParam param = new PasswordParam().setPassword(password).setPubkey(pubkey).setRsakey(rsakey)
                .setGoogleToken(googleToken).setAppid(appid).setCountryId(countryId);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context))
                .setLat(toDouble(LoginStore.getLat())).setLng(toDouble(LoginStore.getLng()));
        return param;
    }

    public static GetKeeperParam makeGetKeeperParam(Context context, String phone, String googleToken, String password,
                                                    int appid, String countryId, int role) {
        GetKeeperParam param = new GetKeeperParam().setGoogleToken(googleToken).setPassword(password)
                .setAppid(appid).setCountryId(countryId);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static Password4DriverParam makePassword4DriverParam(Context context, String phone, String password, String pubkey,
                                                                String rsakey, String googleToken, String gw, String countryId, int role) {
        Password4DriverParam param = new Password4DriverParam().setPassword(password).setPubkey(pubkey).setRsakey(rsakey)
                .setGoogleToken(googleToken).setGw(gw).setCountryId(countryId);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static IdentityAuthParam makeIdentityAuthParam(Context context, String phone, String password, String pubkey,
                                                          String rsakey, String googleToken, String countryId, int role) {
        IdentityAuthParam param = new IdentityAuthParam().setPassword(password).setPubkey(pubkey).setRsakey(rsakey)
                .setGoogleToken(googleToken).setCountryId(countryId);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static SetPasswordParam makeSetPasswordParam(Context context, String phone, String password, String pubkey,
                                                        String rsakey, String googleToken, int appid, String countryId, int role) {
        SetPasswordParam param = new SetPasswordParam().setPassword(password).setPubkey(pubkey).setRsakey(rsakey)
                .setGoogleToken(googleToken).setAppid(appid).setCountryId(countryId);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static TicketExchangeParam makeTicketExchangeParam(Context context, String phone, String gw, int appid) {
        TicketExchangeParam param = new TicketExchangeParam().setGw(gw).setAppid(appid).setTicket(LoginStore.getToken());
        param.setCell(phone).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static GetPublicKeyParam makeGetPublicKeyParam(Context context, String cell, String cc, String password,
                                                          int appid, String gw, int role) {
        GetPublicKeyParam param = new GetPublicKeyParam().setCc(cc).setPassword(password).setAppid(appid).setGw(gw);
        param.setCell(cell).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static GetCodeParam makeGetCodeParam(Context context, String cell, int sendType, String googleToken, int role) {
        GetCodeParam param = new GetCodeParam().setSendType(sendType).setGoogleToken(googleToken);
        param.setCell(cell).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static GetServerCodeParam makeGetServerCodeParam(Context context, String cell) {
        GetServerCodeParam param = new GetServerCodeParam();
        putDevice(context, param);
        param.put("cell", cell);
        return param;
    }

    public static LoginParam makeLoginParam(Context context, String phone, String serverCode, LoginStore store, String ttoken) {
        LoginParam param = new LoginParam();
        putDevice(context, param);
        param.put("cell", phone);
        param.put("code", serverCode);
        param.put("ttoken", ttoken);
        param.put("source", store.getSource());
        param.put("loginMode", String.valueOf(store.getLoginMode()));
        return param;
    }

    public static CaptchaVerifyParam makeCaptchaVerifyParam(Context context, String password, String phone, boolean smsVoice,
                                                            String googleToken, String sign, String countryId, int appid, int role) {
        CaptchaVerifyParam param = new CaptchaVerifyParam().setPassword(password).setSmsVoice(smsVoice)
                .setGoogleToken(googleToken).setSign(sign).setCountryId(countryId).setAppid(appid);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }

    public static CaptchaGetParam makeCaptchaGetParam(Context context, String phone, String countryId, String googleToken, String sign) {
        CaptchaGetParam param = new CaptchaGetParam();
        putDevice(context, param);
        param.put("cell", phone);
        param.put("country_id", countryId);
        param.put("google_token", googleToken);
        param.put("sign", sign);
        return param;
    }

    public static GetTokenParamV2 makeGetTokenParamV2(Context context, String smsCode, String phone, String sign,
                                                      String googleToken, int type, String countryId, int role) {
        GetTokenParamV2 param = new GetTokenParamV2().setCode(smsCode).setSign(sign).setGoogleToken(googleToken)
                .setType(type).setCountryId(countryId);
        param.setCell(phone).setRole(role).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context))
                .setLat(toDouble(LoginStore.getLat())).setLng(toDouble(LoginStore.getLng()));
        return param;
    }

    public static Pair<GetKDTokenParam, PostLoginKDParam> makeLoginKDParams(Context context, String phone, String googleToken) {
        GetKDTokenParam query = new GetKDTokenParam();
        putDevice(context, query);
        PostLoginKDParam body = new PostLoginKDParam();
        body.put("phone", phone);
        body.put("google_token", googleToken);
        return new Pair<>(query, body);
    }

    public static Pair<GetKDTokenParam, PostKDTokenParam> makeKDTokenParams(Context context, String cell, String phone) {
        GetKDTokenParam query = new GetKDTokenParam();
        putDevice(context, query);
        PostKDTokenParam body = new PostKDTokenParam();
        body.put("cell", cell);
        body.put("phone", phone);
        body.put("ticket", LoginStore.getToken());
        return new Pair<>(query, body);
    }

    public static TicketRefreshParam makeTicketRefreshParam(Context context, String cell) {
        TicketRefreshParam param = new TicketRefreshParam().setTicket(LoginStore.getToken());
        param.setCell(cell).setAppversion(SystemUtil.getVersionName()).setOs(Build.VERSION.RELEASE)
                .setModel(Build.MODEL).setSuuid(SystemUtil.getUtDid(context));
        return param;
    }
}
