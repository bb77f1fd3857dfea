/*
 * Hosts a general pay page. The base onCreate first fills payParam, then calls createRootView,
 * findContainer and createPayView in that order, and finally setupPayBiz. setupPayBiz sets type 2
 * on the parameters, creates the HummerPayBizManager with the general pay view and starts loading
 * its JS bundle. Back presses and results go through the base class's exit animation.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerGeneralPayView;
import com.didi.pay.HummerPayBizManager;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerGeneralPayActivity extends HummerPayBaseActivity {

    private ViewGroup rootContainer;
    private HummerGeneralPayView generalPayView;

    public static final String TAG = "HummerOnecarPayActivity";

    private void exitWithCancel() {
        super.finishWithCancel();
    }

    private void exitWithSuccess() {
        super.finishWithSuccess();
    }

    /**
     * Back does not call super, so the activity does not close at once. It closes through the base
     * exit animation, with result code 1 if the pay callback already reported success and code 2
     * otherwise.
     */
    @Override
    public void onBackPressed() {
        if (paySucceeded) {
            exitWithSuccess();
        } else {
            exitWithCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewGroup createRootView() {
        rootContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return rootContainer;
    }

    @Override
    public UPHMBaseView createPayView() {
        generalPayView = new HummerGeneralPayView(this);
        return generalPayView;
    }

    /**
     * Searches the view kept by createRootView, so it must run after that method; the base
     * onCreate keeps this order.
     */
    @Override
    public ViewGroup findContainer() {
        ViewGroup container = rootContainer.findViewById(R.id.hummer_pay_activity_container);
        return container;
    }

    @Override
    public void setupPayBiz() {
        // Runs when CheckNullUtil reports the pay param or the view as empty. It logs, sends a
        // PARAMS_ERROR event and a raven error, then finishes without creating a manager.
        if (CheckNullUtil.checkArrayEmpty(payParam, generalPayView)) {
            PayLogUtils.debug("HummerPay", TAG, "required params could not be null.");
            //打点监控，参数为空
            PayTracker.getInstance().newErrorEvent("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException())
                    .setTag(TAG)
                    .addParam("params", (payParam != null ? payParam.toString() : null))
                    .setLevel(1)
                    .track();
            //raven打点
            RavenSdk.getInstance().trackError("1190", "HummerGeneralPayActivity_setHummerPayManager", "params", payParam == null?"":payParam.toString());
            finish();
            return;
        }

        // Replaces the type that fillPayParams copied from the caller with 2 before the manager
        // reads it.
        payParam.type = 2;
        payBizManager = new HummerPayBizManager(this, payParam, generalPayView);
        generalPayView.loadJsBundle();
    }
}
