/*
 * Hosts a prepay page. After the base onCreate fills payParam, it inflates the shared pay layout
 * and adds a HummerPrePayView to its container. setupPayBiz then sets type 3, creates the
 * HummerPayBizManager with that view and calls loadJs.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerPayBizManager;
import com.didi.pay.HummerPrePayView;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerPrepayActivity extends HummerPayBaseActivity {

    private HummerPrePayView prePayView;
    public static final String TAG = "HummerOnecarPayActivity";
    private ViewGroup rootContainer;

    private void exitWithCancel() {
        super.finishWithCancel();
    }

    private void exitWithSuccess() {
        super.finishWithSuccess();
    }

    /**
     * Back does not call super; it closes through the base exit animation, with result code 1
     * after a reported success and code 2 otherwise.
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
        prePayView = new HummerPrePayView(this);
        return prePayView;
    }

    /**
     * Depends on createRootView having set rootContainer, which the base onCreate calls first.
     */
    @Override
    public ViewGroup findContainer() {
        ViewGroup container = rootContainer.findViewById(R.id.hummer_pay_activity_container);
        return container;
    }

    @Override
    public void setupPayBiz() {
        // When the pay param or view is reported empty, the error goes to the tracker and raven
        // and the activity finishes without a manager.
        if (CheckNullUtil.checkArrayEmpty(payParam, prePayView)) {
            PayLogUtils.debug("HummerPay", TAG, "required params could not be null.");
            //打点监控，参数为空
            PayTracker.getInstance().newErrorEvent("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException())
                    .setTag(TAG)
                    .addParam("params", (payParam != null ? payParam.toString() : null))
                    .setLevel(1)
                    .track();
            //raven打点
            RavenSdk.getInstance().trackError("1190", "HummerPrepayActivity_setHummerPayManager", "params", payParam == null?"":payParam.toString());
            finish();
            return;
        }
        // Replaces the type copied by fillPayParams, so the manager built next receives 3.
        payParam.type = 3;

        payBizManager = new HummerPayBizManager(this, payParam, prePayView);
        prePayView.loadJs();
    }

}
