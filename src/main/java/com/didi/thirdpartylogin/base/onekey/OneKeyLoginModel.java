/*
 * Process-wide holder, reached through getInstance(), for one-key login state: operator name,
 * protocol name, the login view and its view config. Callers store values with the setters and
 * read them back later. reset() clears only the view and the config, so the operator and protocol
 * names survive it.
 */
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyLoginModel {
    /**
     * Marked volatile so that the double-checked creation below never hands another thread a
     * partly built instance.
     */
    public static volatile OneKeyLoginModel instance;

    public static OneKeyLoginModel getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginModel.class) {
                if (instance == null) {
                    instance = new OneKeyLoginModel();
                }
            }
        }
        return instance;
    }

    public String operatorName;
    public OneKeyLoginViewBase loginView;
    public OneKeyViewConfig viewConfig;
    public String protocolName;

    public String getProtocolName() {
        return protocolName;
    }

    public OneKeyLoginViewBase getLoginView() {
        return loginView;
    }

    public OneKeyViewConfig getViewConfig() {
        return viewConfig;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void reset() {
        this.loginView = null;
        this.viewConfig = null;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setLoginView(OneKeyLoginViewBase loginView) {
        this.loginView = loginView;
    }

    public void setViewConfig(OneKeyViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }
}
