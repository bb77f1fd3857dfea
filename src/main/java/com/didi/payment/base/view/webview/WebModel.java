package com.didi.payment.base.view.webview;

import java.io.Serializable;

/**
 * The page a PayFusionWebActivity shows ("WEB_MODEL" extra).
 */
public class WebModel implements Serializable {
    public String url;
    public String title;
}
