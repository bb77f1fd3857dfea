/*
 * Drives a prepay screen by linking a view, a business manager built by a factory, an optional
 * interceptor and an optional callback. View events come in through viewListener and become
 * business-manager calls or activity launches, which go through the interceptor. Business results
 * come back through mBusinessResult, which updates the view, picks the next poll, or turns
 * failures into error dialogs whose buttons retry the right step. The constructors must run in a
 * fixed order: set terminalId, build the manager, register the result callback, then init wires
 * the view listener.
 */
package com.didi.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.util.TextUtil;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.manager.UniversalBizManagerFactory;
import com.didi.universal.pay.biz.manager.UniversalPayChannelManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.listener.IUniversalPrepayView;
import com.didi.universal.pay.onecar.view.listener.UniversalPrepayViewListener;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.HashMap;

@Keep
public class UniversalPrePayManager implements IUniversalPayPsngerManager {
    /**
     * Application context only, set in init; used for resource strings and the language parameter,
     * so the manager does not keep the activity or fragment alive.
     */
    private Context mContext;
    private IUniversalPrepayView mView;
    private IUniversalPayBizManager mBusinessManager;
    /**
     * A single callback slot: addCallBack replaces any earlier callback, and every use checks it
     * for null.
     */
    private CallBack mCallBack;
    /**
     * Optional; when null, each activity launch requested by the view or the business manager is
     * silently dropped, and no update or error is intercepted.
     */
    private Interceptor mInterceptor;

    /**
     * The caller's params object is changed in place: terminalId is forced to 1 before the factory
     * reads it.
     */
    public UniversalPrePayManager(Activity activity, UniversalPayParams params, IUniversalPrepayView view) {
        params.terminalId = 1;
        this.mBusinessManager = UniversalBizManagerFactory.get(activity, params, view);
        // mBusinessResult is a field initializer, so it is already set when the constructor body
        // runs and is never null here.
        this.mBusinessManager.addCallBack(this.mBusinessResult);
        init(activity, params, view);
    }

    public UniversalPrePayManager(Fragment fragment, UniversalPayParams params, IUniversalPrepayView view) {
        params.terminalId = 1;
        this.mBusinessManager = UniversalBizManagerFactory.get(fragment, params, view);
        this.mBusinessManager.addCallBack(this.mBusinessResult);
        // The fragment must be attached, because init calls getApplicationContext on the context
        // returned here.
        init(fragment.getContext(), params, view);
    }

    private void init(Context context, UniversalPayParams params, IUniversalPrepayView view) {
        this.mContext = context.getApplicationContext();
        this.mView = view;
        // The listener is set only after mView is assigned, so any callback from the view can
        // safely use mView.
        this.mView.setListener(this.viewListener);
    }

    public Context getApplicationContext() {
        return this.mContext;
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void release() {
        // Passes false here, while a user cancel through onCancel passes true, so the business
        // manager can tell a host release from a user quit.
        this.mBusinessManager.doQuit(false);
    }

    @Override
    public IUniversalPayBizManager getBusinessManager() {
        return this.mBusinessManager;
    }

    /**
     * Request code 3 is the coupon picker launched when onSwitchCoupon gets reqCode 1; every other
     * code, including 4, 7 and 8, goes to the business manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (requestCode != 3) {
            this.mBusinessManager.onActivityResult(requestCode, resultCode, data);
        } else if (bundle != null) {
            String couponID = bundle.getString("para_coupons_select");
            getBusinessManager().setCouponID(couponID);
            // The coupon id must be set before changePayInfo(2) so the new pay info uses the
            // chosen coupon.
            getBusinessManager().changePayInfo(2);
        }
    }

    /**
     * Turns user actions from the view into business-manager calls or activity launches; it is
     * registered on the view in init.
     */
    private UniversalPrepayViewListener viewListener = new UniversalPrepayViewListener() {
        @Override
        public void onSwitchCoupon(int reqCode, int payType, String url) {
            // The click event is logged before any launch, so it is recorded even when no
            // interceptor is set.
            UniversalPrePayManager.this.getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");
            UniversalCouponsIntent couponIntent = new UniversalCouponsIntent();
            couponIntent.setWebUrl(url);
            couponIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // reqCode 1 launches for result 3, which this class handles itself; reqCode 5 or 6
            // launches for result 4, which is passed on to the business manager; any other reqCode
            // opens the page with no result at all.
            if (reqCode == 1) {
                if (UniversalPrePayManager.this.mInterceptor != null) {
                    UniversalPrePayManager.this.mInterceptor.startActivityForResult(couponIntent, 3);
                }
            } else if (reqCode == 5 || reqCode == 6) {
                if (UniversalPrePayManager.this.mInterceptor != null) {
                    UniversalPrePayManager.this.mInterceptor.startActivityForResult(couponIntent, 4);
                }
                // Only reqCode 6 logs an extra event: payType 4 logs one name, payType 1 or 5 logs
                // another, and any other payType logs nothing.
                if (reqCode == 6) {
                    if (payType == 4) {
                        UniversalPrePayManager.this.getBusinessManager().doOmegaEvent("c_reward_pay_zfy_bky_ck");
                    } else if (payType == 1 || payType == 5) {
                        UniversalPrePayManager.this.getBusinessManager().doOmegaEvent("c_reward_pay_zfy_ck");
                    }
                }
            } else if (UniversalPrePayManager.this.mInterceptor != null) {
                UniversalPrePayManager.this.mInterceptor.startActivity(couponIntent);
            }
        }

        @Override
        public void onEnterprisePay(int type, String url) {
            AbsPlatformWebPageProxy webIntent = new UniversalEnterprisePayIntent();
            webIntent.setWebUrl(url);
            // For example type 121 launches with request code 7 and any other type uses 8; both
            // results reach the business manager through onActivityResult.
            int requestCode = type == 121 ? 7 : 8;
            if (UniversalPrePayManager.this.mInterceptor != null) {
                UniversalPrePayManager.this.mInterceptor.startActivityForResult(webIntent, requestCode);
            }
        }

        @Override
        public void onPayMethodChanged(int cid, boolean isEnterprisePay) {
            // The enterprise pay type, 21 or 20 from the flag, is set only for channel 121 and
            // before setPayMethod, so the refresh below already sees it.
            if (cid == 121) {
                UniversalPrePayManager.this.getBusinessManager().setEnterprisePayType(isEnterprisePay ? 21 : 20);
            }
            UniversalPrePayManager.this.getBusinessManager().setPayMethod(cid, "");
            // The refresh mode depends only on the flag, so a channel other than 121 with
            // isEnterprisePay true still asks for mode 3.
            UniversalPrePayManager.this.getBusinessManager().changePayInfo(isEnterprisePay ? 3 : 4);
        }

        @Override
        public void doGetPayInfo() {
            UniversalPrePayManager.this.mBusinessManager.doGetPayInfo();
        }

        @Override
        public void doOmegaEvent(String event) {
            UniversalPrePayManager.this.getBusinessManager().doOmegaEvent(event);
        }

        @Override
        public void onAgreementClick() {
            String url;
            WebActivityIntent intent = new WebActivityIntent();
            // The "lang" parameter picks the agreement page: exactly "zh-CN" gets the first page,
            // and any other value or a missing one gets the second.
            if ("zh-CN".equals(PayBaseParamUtil.getStringParam(UniversalPrePayManager.this.getApplicationContext(), "lang"))) {
                url = "https://static.example/agreement/index_10969.html";
            } else {
                url = "https://static.example/agreement/index_12209.html";
            }
            intent.setWebUrl(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (UniversalPrePayManager.this.mInterceptor != null) {
                UniversalPrePayManager.this.mInterceptor.startActivity(intent);
            }
            // The event is logged even when no interceptor was there to open the page.
            UniversalPrePayManager.this.getBusinessManager().doOmegaEvent("prepayment_agreement_ck");
        }

        @Override
        public void onCancel() {
            // The business manager quits before the host callback hears of the cancel.
            UniversalPrePayManager.this.getBusinessManager().doQuit(true);
            if (UniversalPrePayManager.this.mCallBack != null) {
                UniversalPrePayManager.this.mCallBack.onCancel();
            }
        }

        @Override
        public void onGuarantyChanged(int newGuaranty) {
            UniversalPrePayManager.this.getBusinessManager().changeGuarantyInfo(newGuaranty);
        }

        @Override
        public void onPreGuaranty() {
            UniversalPrePayManager.this.mBusinessManager.preGuaranty();
        }

        @Override
        public void onGuarantyClick() {
            // This calls the listener's own one-argument doOmegaEvent, which forwards to the
            // business manager, not the private two-argument method of the outer class.
            doOmegaEvent("Credit_guarantee_button_ck");
            UniversalPrePayManager.this.getBusinessManager().doGetGuarantyInfo();
        }

        @Override
        public void onPayClick() {
            UniversalPrePayManager.this.getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        }
    };
    /**
     * Receives the business manager's results and decides what comes next: polling, view updates,
     * host callbacks or error dialogs.
     */
    private IUniversalPayBizManager.Result mBusinessResult = new IUniversalPayBizManager.Result() {
        @Override
        public void onPayStatus(int status) {
            // When the interceptor reports it has taken over, no poll is started and the status is
            // dropped.
            if (UniversalPrePayManager.this.mInterceptor == null || !UniversalPrePayManager.this.mInterceptor.isIntercepted()) {
                // Status 0 or a platform channel polls for the pay result; 2004, 2005 and 2006
                // poll guaranty state, so 2005 gives a GUARANTY poll; any other status, for
                // example 1, polls using the GET_PAY_INFO action.
                if (status == 0 || UniversalPayChannelManager.isPlatformPayChannel(status)) {
                    UniversalPrePayManager.this.mBusinessManager.doPoll(IUniversalPayView.Action.CLICK_PAY_BTN);
                } else if (status == 2004 || status == 2005 || status == 2006) {
                    UniversalPrePayManager.this.mBusinessManager.doPoll(IUniversalPayView.Action.GET_GUARANTY_INFO, PollState.GUARANTY);
                } else {
                    UniversalPrePayManager.this.mBusinessManager.doPoll(IUniversalPayView.Action.GET_PAY_INFO);
                }
            }
        }

        @Override
        public void onUpdate(UniversalViewModel viewModel) {
            // The interceptor sees each model before the view shows it, and the view is updated
            // whatever the interceptor does.
            if (UniversalPrePayManager.this.mInterceptor != null) {
                UniversalPrePayManager.this.mInterceptor.interceptUpdate(viewModel);
            }
            UniversalPrePayManager.this.mView.update(viewModel);
        }

        // Status updates are ignored; only onSuccess, onFailure and onPayStatus change the screen.
        @Override
        public void onStatus(IUniversalPayBizManager.Action action, PayStatusModel status) {
        }

        @Override
        public void onSuccess() {
            // The success state is shown before the host callback, so the view is updated even
            // when no callback is set.
            UniversalPrePayManager.this.mView.showSuccess();
            if (UniversalPrePayManager.this.mCallBack != null) {
                UniversalPrePayManager.this.mCallBack.onSuccess();
            }
        }

        @Override
        public void onFailure(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error) {
            // An interceptor that returns true from interceptError takes over the error, and no
            // dialog is shown.
            if (UniversalPrePayManager.this.mInterceptor == null || !UniversalPrePayManager.this.mInterceptor.interceptError(action, error)) {
                if (action == IUniversalPayBizManager.Action.PREPAY) {
                    UniversalPrePayManager.this.doPrepayError(error);
                } else if (action == IUniversalPayBizManager.Action.PAY) {
                    UniversalPrePayManager.this.doPayError(error);
                } else if (action == IUniversalPayBizManager.Action.GET_GUARANTY_INFO || action == IUniversalPayBizManager.Action.PRE_GUARANTY || action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
                    // All three guaranty actions share one dialog builder, which picks its buttons
                    // from the action.
                    UniversalPrePayManager.this.showGuarantyError(error.code, error.msg, action);
                } else if (action == IUniversalPayBizManager.Action.CLOSED) {
                    // The null listener makes the confirm button just return to the content.
                    UniversalPrePayManager.this.showConfirmErrorDialog(error.code, error.msg, null);
                } else {
                    // Any other failed action, such as fetching pay info, gets a dialog whose
                    // button fetches the pay info again.
                    UniversalPrePayManager.this.doGetPayInfoError(error);
                }
            }
        }

        @Override
        public void startActivity(Intent intent) {
            // Launches asked for by the business manager need an interceptor; without one the
            // intent is dropped.
            if (UniversalPrePayManager.this.mInterceptor != null) {
                UniversalPrePayManager.this.mInterceptor.startActivity(intent);
            }
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            if (UniversalPrePayManager.this.mInterceptor != null) {
                UniversalPrePayManager.this.mInterceptor.startActivityForResult(intent, requestCode);
            }
        }
    };

    /**
     * Maps pay error codes to screens: 1 returns to content, 2 and 4 show confirm dialogs with a
     * default text when the message is empty, 3 offers polling again, 5 shows the message as is,
     * and 6 counts as success for the host callback without calling showSuccess.
     */
    private void doPayError(com.didi.universal.pay.sdk.net.model.Error error) {
        int errCode = error.code;
        if (errCode == 1) {
            this.mView.showContent();
        } else if (errCode == 2) {
            if (TextUtil.isEmpty(error.msg)) {
                showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_pay_not_support), null);
            } else {
                showConfirmErrorDialog(error.code, error.msg, null);
            }
        } else if (errCode == 3) {
            showRePollingErrorDialog(errCode, error.msg);
        } else if (errCode == 4) {
            if (TextUtil.isEmpty(error.msg)) {
                showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_select_channel), null);
            } else {
                showConfirmErrorDialog(error.code, error.msg, null);
            }
        } else if (errCode == 5) {
            showConfirmErrorDialog(errCode, error.msg, null);
        } else if (errCode != 6) {
            String msg = error.msg;
            if (TextUtil.isEmpty(msg)) {
                showRepayErrorDialog(error.code, ResourcesHelper.getString(getApplicationContext(), R.string.universal_pay_fail_title), ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry));
            } else {
                showRepayErrorDialog(error.code, msg, ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry));
            }
        } else if (this.mCallBack != null) {
            this.mCallBack.onSuccess();
        }
    }

    /**
     * The "pays" value is "noresult" when the outcome is still unknown, as in the re-poll dialog,
     * and "fail" otherwise.
     */
    private void doOmegaEvent(String omegaName, boolean needCallPay) {
        HashMap<String, Object> omegaParams = new HashMap<>();
        omegaParams.put("pays", needCallPay ? "noresult" : "fail");
        getBusinessManager().doOmegaEvent(omegaName, omegaParams);
    }

    private void doGetPayInfoError(com.didi.universal.pay.sdk.net.model.Error error) {
        showReGetPayInfoErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_retry));
    }

    /**
     * Code 11 just returns to the content; 82153 and 500101 differ from other codes only in the
     * button label, because every dialog here fetches pay info again on click.
     */
    private void doPrepayError(com.didi.universal.pay.sdk.net.model.Error error) {
        int errCode = error.code;
        if (errCode == 11) {
            this.mView.showContent();
        } else if (errCode == 82153 || errCode == 500101) {
            showReGetPayInfoErrorDialog(errCode, error.msg, getApplicationContext().getResources().getString(R.string.universal_iknow));
        } else {
            showReGetPayInfoErrorDialog(errCode, error.msg, getApplicationContext().getResources().getString(R.string.universal_retry));
        }
    }

    /**
     * ErrorButton is an inner class of ErrorMessage, so each button is built from, and bound to,
     * the message it belongs to.
     */
    private void showOneButtonErrorDialog(int errorCode, String content, String button, View.OnClickListener listener) {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = content;
        errorMessage.errorCode = errorCode;
        errorMessage.confirmBtn = errorMessage.new ErrorButton(button, listener);
        this.mView.showError(errorMessage);
    }

    private void showConfirmErrorDialog(int errorCode, String msg, final View.OnClickListener listener) {
        showOneButtonErrorDialog(errorCode, msg, ResourcesHelper.getString(getApplicationContext(), R.string.universal_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means the confirm button only brings the content back.
                if (listener == null) {
                    UniversalPrePayManager.this.mView.showContent();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Both buttons log with needCallPay true because the pay outcome is unknown: cancel returns to
     * content, while retry polls again with the CLICK_ERROR_DIALOG action.
     */
    private void showRePollingErrorDialog(int errCode, String msg) {
        String cancelText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String confirmText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = errCode;
        errorMessage.cancelBtn = errorMessage.new ErrorButton(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniversalPrePayManager.this.mView.showContent();
                UniversalPrePayManager.this.doOmegaEvent("payCard_ab_cancel", true);
            }
        });
        errorMessage.confirmBtn = errorMessage.new ErrorButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniversalPrePayManager.this.mBusinessManager.doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
                UniversalPrePayManager.this.doOmegaEvent("payCard_ab_retry", true);
            }
        });
        this.mView.showError(errorMessage);
    }

    /**
     * Only the POLL_GUARANTY branch sets a cancel label, so only poll failures get two buttons;
     * PRE_GUARANTY gets an acknowledge label and every other action a retry label.
     */
    private void showGuarantyError(int errorCode, String msg, final IUniversalPayBizManager.Action action) {
        String cancelText = null;
        String confirmText = null;
        if (action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
            confirmText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_refresh);
            cancelText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        } else if (action == IUniversalPayBizManager.Action.PRE_GUARANTY) {
            confirmText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_iknow);
        } else if (action == IUniversalPayBizManager.Action.GET_GUARANTY_INFO) {
            confirmText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
        } else {
            confirmText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
        }
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = errorCode;
        if (!TextUtils.isEmpty(cancelText)) {
            // Cancel does not just close the dialog; it fetches the guaranty info again.
            errorMessage.cancelBtn = errorMessage.new ErrorButton(cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UniversalPrePayManager.this.mBusinessManager.doGetGuarantyInfo();
                }
            });
        }
        errorMessage.confirmBtn = errorMessage.new ErrorButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed guaranty poll polls again; every other action, PRE_GUARANTY included
                // despite its acknowledge label, fetches the guaranty info again.
                if (action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
                    UniversalPrePayManager.this.mBusinessManager.doPoll(IUniversalPayView.Action.GET_GUARANTY_INFO, PollState.GUARANTY);
                } else {
                    UniversalPrePayManager.this.mBusinessManager.doGetGuarantyInfo();
                }
            }
        });
        this.mView.showError(errorMessage);
    }

    private void showReGetPayInfoErrorDialog(int errCode, String content, String button) {
        showOneButtonErrorDialog(errCode, content, button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry is logged as "fail" before the pay info is fetched again, whatever
                // button label the caller passed.
                UniversalPrePayManager.this.doOmegaEvent("payCard_ab_retry", false);
                UniversalPrePayManager.this.mBusinessManager.doGetPayInfo();
            }
        });
    }

    private void showRepayErrorDialog(int errCode, String content, String button) {
        showOneButtonErrorDialog(errCode, content, button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniversalPrePayManager.this.doOmegaEvent("payCard_ab_retry", false);
                // Pays again with CLICK_ERROR_DIALOG as the action, so a retry from the dialog is
                // told apart from the first click on the pay button.
                UniversalPrePayManager.this.mBusinessManager.doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
            }
        });
    }
}
