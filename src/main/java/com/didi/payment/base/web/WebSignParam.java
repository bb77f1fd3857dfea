package com.didi.payment.base.web;

import android.content.Context;

/**
 * A card-signing page: the bound card (token, last4, card type) and the page title.
 */
public class WebSignParam {
    public Context context;
    public String title;
    public String token;
    public String last4;
    public String cardType;
    public int type;
}
