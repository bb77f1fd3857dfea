/*
 * Hosts a one-car pay page built on HummerExternalPayView. After the base onCreate fills payParam,
 * it inflates the shared pay layout and adds the view to its container. setupPayBiz then creates
 * the HummerPayBizManager and loads the JS bundle. It changes no field of payParam, so type and
 * page name stay as fillPayParams copied them from the caller.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerExternalPayView;
import com.didi.pay.HummerPayBizManager;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerOnecarPayActivity extends HummerPayBaseActivity {

    private HummerExternalPayView externalPayView;
    private ViewGroup rootContainer;

    public static final String TAG = "HummerOnecarPayActivity";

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
        externalPayView = new HummerExternalPayView(this);
        return externalPayView;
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
        // When the pay param or view is reported empty, the error is sent to the tracker and raven
        // and the activity finishes without a manager.
        if (CheckNullUtil.checkArrayEmpty(payParam, externalPayView)) {
            PayLogUtils.debug("HummerPay", TAG, "required params could not be null.");
            //打点监控，参数为空
            PayTracker.getInstance().newErrorEvent("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException())
                    .setTag(TAG)
                    .addParam("params", (payParam != null ? payParam.toString() : null))
                    .setLevel(1)
                    .track();
            //raven打点
            RavenSdk.getInstance().trackError("1190", "HummerOnecarPayActivity_setHummerPayManager", "params", payParam == null?"":payParam.toString());
            finish();
            return;
        }

        // payParam goes to the manager unchanged, keeping the caller's type and pageName.
        payBizManager = new HummerPayBizManager(this, payParam, externalPayView);
        externalPayView.loadJsBundle();
    }

}
