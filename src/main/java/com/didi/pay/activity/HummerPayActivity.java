/*
 * Hosts the main pay page and registers itself with AppManager between onCreate and onDestroy.
 * createPayView picks which page the HummerPayView loads, based on the product line already copied
 * into payParam. setupPayBiz sets type 1, page name "home" and v6x_version 1, then creates the
 * HummerPayBizManager and calls loadJs on the view.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerPayBizManager;
import com.didi.pay.HummerPayView;
import com.didi.pay.R;
import com.didi.pay.router.AppManager;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.payment.hummer.utils.HummerPayApolloUtils;
import com.didi.raven.RavenSdk;

public class HummerPayActivity extends HummerPayBaseActivity {

    private HummerPayView payView;
    private ViewGroup rootContainer;

    public static final String TAG = "HummerPayActivity";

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
        // Registered after super.onCreate, even if the base finished early; onDestroy removes it,
        // keeping the calls paired.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public ViewGroup createRootView() {
        rootContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return rootContainer;
    }

    @Override
    public UPHMBaseView createPayView() {
        //按产品线选择页面
        if (HummerPayApolloUtils.isTravelProductLineEnabled(payParam.productLine)) {
            // payParam is non-null here, because the base onCreate returns before createPayView
            // when it is null. A product line enabled for travel selects this page name and id
            // pair; any other product line takes the else branch.
            payView = new HummerPayView(this, "unipay_hummer_general_travel", "unipay.hummer.travel");
        } else {
            payView = new HummerPayView(this, "Unipay_NetCar_China", "unipay.netcar.new.cn");
        }
        return payView;
    }

    @Override
    public ViewGroup findContainer() {
        ViewGroup container = rootContainer.findViewById(R.id.hummer_pay_activity_container);
        return container;
    }

    @Override
    public void setupPayBiz() {
        // When the pay param or view is reported empty, the error is reported and the activity
        // finishes without a manager.
        if (CheckNullUtil.checkArrayEmpty(payParam, payView)) {
            PayLogUtils.debug("HummerPay", TAG, "required params could not be null.");
            //打点监控，参数为空
            PayTracker.getInstance().newErrorEvent("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException())
                    .setTag(TAG)
                    .addParam("params", (payParam != null ? payParam.toString() : null))
                    .setLevel(1)
                    .track();
            //raven打点
            RavenSdk.getInstance().trackError("1190", "HummerOneCarExternalActivity_setHummerPayManager", payParam == null?"":payParam.toString());
            finish();
            return;
        }

        // These three values overwrite what fillPayParams copied before the manager is built.
        payParam.type = 1;
        payParam.pageName = "home";
        payParam.v6x_version = 1;

        payBizManager = new HummerPayBizManager(this, payParam, payView);
        payView.loadJs();
    }

}
