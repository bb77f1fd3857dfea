package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

/**
 * A third-party way to sign in (an app, a carrier): it authorises and hands back a token the
 * passport server exchanges for a ticket.
 */
public abstract class AbsThirdPartyLoginBase {
    private final String name;

    public AbsThirdPartyLoginBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return name;
    }

    public boolean isOneKey() {
        return false;
    }

    public boolean isOneKeyLogin() {
        return isOneKey();
    }

    public boolean hasToken() {
        return false;
    }

    public boolean shouldHide() {
        return false;
    }

    public abstract void login(Activity activity, ThirdPartyLoginListener listener);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void startAuth(Activity activity, ThirdPartyLoginListener listener) {
        login(activity, listener);
    }

    public void startLogin(Activity activity, ThirdPartyLoginListener listener) {
        login(activity, listener);
    }
}
