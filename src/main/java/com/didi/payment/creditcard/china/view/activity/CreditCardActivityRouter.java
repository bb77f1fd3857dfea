/*
 * Routes callers to the credit card add form or to the bind-success page. The public entry points
 * accept an Activity, a Fragment or a Context. startAddCardWithParam first fetches a sign config
 * for the form. When the caller asks for a result query, it then goes through
 * checkAndStartAddCard, which polls the server and picks the form, the success page or a toast
 * from the returned status. The add form is opened for a result with an AddCardActivityParam in
 * the EXTRA_CARD_PARAM extra.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.constant.Server;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.CreditCardModel;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CreditCardActivityRouter {
    /**
     * Resolves a Context from any Context, including an Activity, or from a Fragment, which gives
     * null when detached; any other object, including null, gives null.
     */
    private static Context toContext(final Object activitySource) {
        Context context = null;
        if (activitySource instanceof Context) {
            context = (Context) activitySource;
        } else if (activitySource instanceof Fragment) {
            context = ((Fragment) activitySource).getContext();
        }
        return context;
    }

    public static void openAddCardForResult(final Object from, int requestCode, final AddCardActivityParam param) {
        startAddActivityForResult(from, requestCode, param);
    }

    public static void openSuccessPage(Context context) {
        startSuccessActivity(context);
    }

    public static void startAddCardWithParam(final Object from, final int requestCode, final DidiAddCardData.Param param) {
        querySignConfigAndStart(from, requestCode, param);
    }

    /**
     * Launches only when from is an Activity or an attached Fragment, so the result returns to
     * that caller's onActivityResult; a plain non-Activity Context or a detached Fragment launches
     * nothing.
     */
    private static void startAddActivityForResult(final Object from, int requestCode, final AddCardActivityParam param) {
        if (from == null) return;
        Intent intent = new Intent();
        intent.putExtra(CreditCardAddActivity.EXTRA_CARD_PARAM, param);
        if (from instanceof Activity) {
            Activity activity = (Activity) from;
            intent.setClass(activity, CreditCardAddActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } else if (from instanceof Fragment) {
            Fragment fragment = (Fragment) from;
            if (fragment.getContext() != null) {
                intent.setClass(fragment.getContext(), CreditCardAddActivity.class);
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * A null context is ignored; otherwise the success page starts as a normal activity with no
     * result expected.
     */
    private static void startSuccessActivity(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, CreditCardAddSuccessActivity.class));
    }

    public static void checkAndStartAddCard(final Context context, final int requestCode, final AddCardActivityParam param) {
        checkPollAndStart(context, requestCode, param);
    }

    /**
     * Asks the server for the current poll result and routes on its status; the callbacks use the
     * captured context and param, so the same AddCardActivityParam reaches the form.
     */
    private static void checkPollAndStart(final Context context, final int requestCode, final AddCardActivityParam param) {
        String url = Server.getServerUrl(context, param.domain);
        // Channel is 192 when vendorType is "master" and 150 otherwise, the same rule
        // CreditCardAddActivity applies to its own channelId.
        int channel = "master".equals(param.vendorType) ? 192 : 150;

        CreditCardModel model = new CreditCardModel(context, url, channel);
        model.queryPollResult(1, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult response) {
                if (response != null) {
                    // Statuses 0 and 2 open the form and 1 and 4 open the success page; any other
                    // value shows the server's hintMsg, for example status 3 shows a toast and
                    // opens nothing.
                    switch (response.status) {
                        case 0:
                        case 2:
                            // The context comes from checkAndStartAddCard, so the form opens only
                            // when that context is an Activity.
                            openAddCardForResult(context,requestCode,param);
                            break;
                        case 1:
                        case 4:
                            openSuccessPage(context);
                            break;
                        default:
                            PayBaseToast.showToast(context, response.hintMsg);
                    }
                }else {
                    PayBaseToast.showToastById(context, R.string.one_payment_creditcard_network_fail);
                }
            }

            @Override
            public void onFailure(IOException e) {
                PayBaseToast.showToastById(context, R.string.one_payment_creditcard_network_fail);
            }
        });
    }

    /**
     * Copies the caller's public Param into the form's parameter, then fills the display and OCR
     * settings from the server's sign config before opening anything.
     */
    private static void querySignConfigAndStart(final Object from, final int requestCode, final DidiAddCardData.Param param) {
        Context context = toContext(from);
        if (context == null || param == null) return;
        final AddCardActivityParam activityParam = new AddCardActivityParam();
        activityParam.isNeedQueryResult = param.isNeedQueryResult;
        activityParam.bindType = param.bindType;
        activityParam.orderId = param.orderId;
        activityParam.productLine = param.productLine;
        activityParam.isSignAfterOrder = param.isSignAfterOrder;
        activityParam.domain = param.domain;
        activityParam.protocolUrl = param.protocolUrl;

        String serverUrl = Server.getServerUrl(context, activityParam.domain);
        // Any server URL containing "global" forces channel 150 on the caller's own Param object
        // before the config request is built.
        if (serverUrl.contains("global")) {
            param.channelId = 150;
        }
        new CreditCardModel(context, serverUrl, param.channelId).querySignConfig(new RpcService.Callback<SignConfig>() {
            @Override
            public void onSuccess(SignConfig config) {
                activityParam.apolloName = config.validator_name;
                activityParam.noticeMsg = config.notice_msg;
                activityParam.isSupportOcr = config.ocr_flag == 1;
                activityParam.isSupportOcrVerify = config.ocr_verify_flag == 1;
                activityParam.safeMsg = config.safe_tips;
                activityParam.vendorType = config.vendor_type;
                activityParam.topTipsMsg = config.top_tips_msg;
                // With isNeedQueryResult the poll check decides between the form and the success
                // page; otherwise the form opens directly.
                if (param.isNeedQueryResult) {
                    checkAndStartAddCard(context, requestCode, activityParam);
                } else {
                    openAddCardForResult(from, requestCode, activityParam);
                }
            }

            @Override
            public void onFailure(IOException e) {
                openAddCardForResult(from, requestCode, activityParam);
            }
        });
    }
    
}
