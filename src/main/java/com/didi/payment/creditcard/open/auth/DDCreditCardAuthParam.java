package com.didi.payment.creditcard.open.auth;

import java.io.Serializable;

/**
 * A card 3-D Secure authentication: the page (or its html) and where it returns.
 */
public class DDCreditCardAuthParam implements Serializable {
    public String redirectUrl;
    public String _3DsRedirectHtml;
    public String authenticationId;
}
