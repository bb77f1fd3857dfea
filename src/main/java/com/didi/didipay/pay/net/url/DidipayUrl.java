/*
 * Holds the relative endpoint paths for the payment network calls: pay query, unified pay,
 * discount lookups, the password key, control and verify calls, agreement signing and
 * authentication. The last three paths start with a slash and the others do not, so callers
 * joining them to a base URL get both forms.
 */
package com.didi.didipay.pay.net.url;

/**
 * 收银台URL列表
 */
public class DidipayUrl {
    public static final String QUERY = "user/query";
    public static final String UNIFIED_PAY = "user/unifiedpay";

    public static final String QUERY_ALL_DISCOUNTS = "user/query_all_discounts";

    public static final String QUERY_OPTIMAL_DISCOUNT = "user/query_optimal_discount";

    public static final String PASSWORD_GET_ENC_KEY = "user/api/pay/password/get_enc_key";

    public static final String PASSWORD_CTRL = "user/api/pay/password/ctrl";

    public static final String PASSWORD_VERIFY = "user/api/pay/password/verify";

    public static final String SIGN_WITH_ASSIGNED_PAY_CHANNEL = "/user/api/agreement/sign_with_assigned_pay_channel";

    public static final String AUTHENTICATE_APPLY = "/user/api/user/authenticate/apply";

    public static final String AUTH_RESULT_NOTIFY = "/user/api/user/auth/result/notify";
}
