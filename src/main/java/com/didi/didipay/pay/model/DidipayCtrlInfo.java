package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * The password state of the user's wallet.
 */
public class DidipayCtrlInfo implements Serializable {
    public boolean has_pay_password;
    public boolean is_pay_password_locked;
    public boolean is_need_refresh_key;
    public String display_message;
    public String set_password_url;
    public String forget_password_url;
}
