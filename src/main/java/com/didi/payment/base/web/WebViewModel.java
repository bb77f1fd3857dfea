package com.didi.payment.base.web;

import java.io.Serializable;

/**
 * A page the host's web view opens for payment.
 */
public class WebViewModel implements Serializable {
    public String url;
    public String title;
}
