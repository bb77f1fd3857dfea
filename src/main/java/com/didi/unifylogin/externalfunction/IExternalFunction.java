/*
 * Declares the login operations offered to outside callers, each taking an Android Context, with
 * any result returned asynchronously through the LoginListeners callback passed in.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

public interface IExternalFunction {


    void requestWander(Context context, LoginListeners.WanderListener wanderListener);


    /**
     * In ExternalFunction this does nothing while no user is logged in.
     */
    void refreshTicket(Context context);

    void fetchOttTicket(Context context, final LoginListeners.OttListener<String> ottListener);


    /**
     * The map carries extra request fields, and ExternalFunction adds the base parameters and the
     * ticket to it before sending.
     */
    void sendPassportRequest(Context context, Map<String, Object> map, final LoginListeners.PassportServerCallback passportCallback);

    /**
     * 请求各个业务方登录状态
     */
    void requestBizStatus(Context context);

    /**
     * 验证ticket是否有效
     *
     */
    void validateTicket(Context context, final LoginListeners.ValidateTicketListener validateTicketListener);

    /**
     * 校验密码
     *
     * @param password 校验密码
     */
    void verifyPassword(final Context context, String password, final LoginListeners.PasswordVerifyListener passwordVerifyListener);

    /**
     * 间隔时间刷新ticket
     */
    void refreshTicketWithInterval(Context context, long timeOut);


}
