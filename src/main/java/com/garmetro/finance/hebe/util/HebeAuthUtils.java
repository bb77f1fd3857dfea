package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.activity.HebeContractActivity;
import com.garmetro.finance.hebe.fragment.HebeUserInfoFragment;

/**
 * Opens the Hebe web pages (credit, set password, free password, trinity auth) and the
 * authorization page; a web page's result comes back through HebeBridgeModule to onWebResult,
 * which answers the callback of the page opened last of its kind.
 */
public class HebeAuthUtils {
    public static final String TYPE_CREDIT = "credit";
    public static final String TYPE_SET_PWD = "setPwd";
    public static final String TYPE_FREE_PWD = "freePwd";
    public static final String TYPE_TRINITY = "trinity";

    public interface ICreditCallback {
        void onCreditSuccess(String sessionId);

        void onCreditFailed();
    }

    public interface ISetPwdCallback {
        void onSetPwdSuccess(String sessionId);

        void onSetPwdFailure();
    }

    public interface IFreePwdCallback {
        void onSuccess();

        void onFailure();
    }

    private static ICreditCallback creditCallback;
    private static ISetPwdCallback setPwdCallback;
    private static IFreePwdCallback freePwdCallback;

    public static void openCreditWeb(Activity activity, String url, ICreditCallback callback) {
        creditCallback = callback;
        openWeb(activity, url);
    }

    public static void openSetPwdWeb(Activity activity, String url, ISetPwdCallback callback) {
        setPwdCallback = callback;
        openWeb(activity, url);
    }

    public static void startSetPassword(Activity activity, String url, ISetPwdCallback callback) {
        openSetPwdWeb(activity, url, callback);
    }

    public static void openFreePwdWeb(Activity activity, String url, IFreePwdCallback callback) {
        freePwdCallback = callback;
        openWeb(activity, url);
    }

    /** The real-name authorization page; from a web page its answer goes back to the page. */
    public static void launchCreditPage(Activity activity, boolean isFromH5) {
        if (!HebeUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, HebeContractActivity.class);
        intent.putExtra(HebeUserInfoFragment.KEY_IS_FROM_H5, isFromH5);
        activity.startActivity(intent);
    }

    /** Trinity auth on its web page; nopwd asks for it without a password step. */
    public static void startTrinity(Activity activity, boolean nopwd, String bizInfo, IHebeCallBack.ITrinityCallback callback) {
        HebeTask.getInstance().setTrinityCallback(callback);
        openWeb(activity, HebeUtils.appendChannelId("https://hebe.example/hebe?hebe_from=hebepaysdk&hebe_goto=trinity")
                + "&nopwd=" + (nopwd ? 1 : 0)
                + (bizInfo == null ? "" : "&bizInfo=" + Uri.encode(bizInfo)));
    }

    /** A Hebe web page's result: type is one of the TYPE_ values. */
    public static void onWebResult(String type, boolean success, String sessionId) {
        if (TYPE_CREDIT.equals(type) && creditCallback != null) {
            ICreditCallback callback = creditCallback;
            creditCallback = null;
            if (success) {
                callback.onCreditSuccess(sessionId);
            } else {
                callback.onCreditFailed();
            }
        } else if (TYPE_SET_PWD.equals(type) && setPwdCallback != null) {
            ISetPwdCallback callback = setPwdCallback;
            setPwdCallback = null;
            if (success) {
                callback.onSetPwdSuccess(sessionId);
            } else {
                callback.onSetPwdFailure();
            }
        } else if (TYPE_FREE_PWD.equals(type) && freePwdCallback != null) {
            IFreePwdCallback callback = freePwdCallback;
            freePwdCallback = null;
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } else if (TYPE_TRINITY.equals(type) && HebeTask.getInstance().getTrinityCallback() != null) {
            IHebeCallBack.ITrinityCallback callback = HebeTask.getInstance().getTrinityCallback();
            HebeTask.getInstance().setTrinityCallback(null);
            if (success) {
                callback.onAuthSuccess();
            } else {
                callback.onCancel();
            }
        }
    }

    private static void openWeb(Activity activity, String url) {
        if (!HebeUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, FusionWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
