/*
 * Drives binding a credit card: it picks a path by brand, requests a sign, and then polls for the
 * final bind result. Master cards need an MPGS session from retryPolling; the card details go to
 * the gateway and the sign request carries the session ID. Other brands need the key that release
 * stores in cardNumber, and they send the card number encrypted with it. requestSign stores the
 * SignResult, and start then uses its pollingTimes and pollingFrequency to run a CountDownTimer.
 * That timer calls pollSignResult on each tick until a success or failure status cancels it. Every
 * call is asynchronous, so retryPolling or release must finish before submitCard can bind.
 */
package com.didi.payment.creditcard.china.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.contract.CreditCardContract;
import com.didi.payment.creditcard.china.model.AddCardQueryParam;
import com.didi.payment.creditcard.china.model.CreditCardModel;
import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.china.omega.OmegaConstant;
import com.didi.payment.creditcard.china.omega.OmegaUtils;
import com.didi.payment.creditcard.china.utils.MpgsManager;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CreditCardPresenter implements CreditCardContract.Presenter {
    private CreditCardContract.View view;
    private CreditCardModel model;

    /**
     * Set only by a successful session reply in retryPolling; its sessionId is used by the gateway
     * update, the sign request and every poll.
     */
    private MpgsSessionResp mpgsSession;
    /**
     * Latest sign reply; start reads its polling settings from it, so start does nothing until a
     * sign reply has arrived.
     */
    private SignResult signResult;
    /**
     * Holds the public key stored by release, which encryptCardData receives here; it is not a
     * card number.
     */
    private String cardNumber;
    private String cardBrand;
    /**
     * Only one poll timer is active: start cancels the old one before replacing it, and every
     * final poll outcome cancels it.
     */
    private CountDownTimer pollTimer;

    /**
     * Last errMsg from a session reply, shown when a master bind starts without a session.
     */
    private String errorMessage;

    public CreditCardPresenter(CreditCardContract.View view, String pid, String cardBrand) {
        this.view = view;
        this.cardBrand = cardBrand;
        // Only the exact string "master" gives channel 192; any other value, including null, gives
        // 150.
        int channelId = "master".equals(cardBrand) ? 192 : 150;
        this.model = new CreditCardModel(view.getContext(), pid, channelId);
    }

    private void bindCardNonMaster(AddCardQueryParam param) {
        if (TextUtil.isEmpty(cardNumber)) {
            //密钥获取异常 重新获取
            release();

            return;
        }
        if (param == null) {
            return;
        }

        String riskInfo = param.buildRiskInfo(view.getContext());
        String extendInfo = param.encryptCardInfo();
        String encryptCardNo = param.encryptCardData(cardNumber);

        // The non-master path sends the encrypted number and an empty order ID.
        requestSign(param.bindType, encryptCardNo, riskInfo, extendInfo, "", param.domain, param.bankcardType);
    }

    private void bindCardMaster(final AddCardQueryParam param) {
        if (mpgsSession == null) {
            //session获取异常 重新获取
            view.showError(errorMessage);
            // The session is fetched asynchronously, so this submit ends here and only a later
            // submit can use the new session.
            retryPolling();
            return;
        }
        if (param == null) {
            return;
        }

        final String riskInfo = param.buildRiskInfo(view.getContext());
        final String extendInfo = param.encryptCardInfo();

        MpgsManager.MpgsUpdateParam updateParam = new MpgsManager.MpgsUpdateParam();
        updateParam.orderId = mpgsSession.sessionId;
        updateParam.merchantId = mpgsSession.apiVersion;
        updateParam.cardNumber = param.cardNumber;
        updateParam.expiryDate = param.expiryDate;
        updateParam.cardSecurityCode = param.cvv;

        view.showToast(view.getContext().getString(R.string.one_payment_creditcard_loading));
        MpgsManager.getInstance().submitCardUpdate(updateParam, new MpgsManager.MpgsUpdateCallback() {
            @Override
            public void onSuccess() {
                // After gateway success the sign request carries an empty card number and uses the
                // session ID as the order ID.
                requestSign(param.bindType, "", riskInfo, extendInfo, mpgsSession.sessionId, param.domain, param.bankcardType);
            }

            @Override
            public void onFailure(String errorMsg) {
                view.showLoading();
                String err = view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed);
                if (!TextUtils.isEmpty(errorMsg)) {
                    err = errorMsg;
                }
                view.showError(err);
            }
        });
    }

    private void pollSignResult(int times) {
        // With no session, a null session ID is sent to the poll query.
        String sessionId = null;
        if (mpgsSession != null) {
            sessionId = mpgsSession.sessionId;
        }
        model.queryPollResultBySession(sessionId, times, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult pollResult) {
                // A missing reply or a nonzero errNo ends polling as a failed bind.
                if (pollResult == null || pollResult.errNo != 0) {
                    view.showLoading();
                    pollTimer.cancel();
                    String err = view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed);
                    view.showError(err);

                    return;
                }

                // Status 1 ends polling as a success and status 2 as a failure with the server
                // hint. Any other status leaves the timer running for the next tick.
                switch (pollResult.status) {
                    case 1:
                        //绑卡成功
                        view.showLoading();
                        pollTimer.cancel();
                        String errorMsg = pollResult.hintMsg;

                        PayBaseToast.showAltToast(view.getContext(),
                                errorMsg);

                        view.hideLoading();

                        // omega 事件
                        OmegaUtils.trackSimpleEvent(OmegaConstant.EventId.wpaySuccessClick);
                        break;
                    case 2:
                        //绑卡失败
                        view.showLoading();
                        pollTimer.cancel();
                        String failMsg = pollResult.hintMsg;
                        view.showError(failMsg);

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(IOException e) {
                view.showLoading();
                pollTimer.cancel();
                String err = view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed);
                view.showError(err);
            }
        });
    }

    private void requestSign(int bindType, String cardNumber, String riskInfo,
                             String extendInfo, String orderId, int domain, int bankcardType) {
        view.showToast(view.getContext().getString(R.string.one_payment_creditcard_loading));
        model.sign(bindType, cardNumber, riskInfo, extendInfo, orderId, domain, bankcardType, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult signResult) {
                view.showLoading();
                if (signResult == null) {
                    return;
                }
                CreditCardPresenter.this.signResult = signResult;

                if (signResult.errNo == 0) {
                    // With a sign URL, the view gets the URL, parameters and back URL, and polling
                    // does not start here.
                    if (!TextUtil.isEmpty(signResult.signUrl)) {
                        view.showCardInfo(signResult.signUrl, signResult.signParam, signResult.backUrl);
                    } else {
                        start();
                    }
                } else if (signResult.errNo == 10608) {
                    start();
                } else if (signResult.errNo == 10416) {
                    if (!TextUtils.isEmpty(signResult.check3DHtml)) {
                        view.showTips(signResult.check3DHtml);
                    }
                } else {
                    view.showError(signResult.errMsg);
                    Map<String, Object> param = new HashMap<>();
                    param.put("errMsg", signResult.errMsg);
                    OmegaUtils.trackSimpleEvent(OmegaConstant.EventId.bindErrorEvent);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.showLoading();
                view.showError(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                Map<String, Object> param = new HashMap<>();
                param.put("errMsg", e.toString());
                OmegaUtils.trackSimpleEvent(OmegaConstant.EventId.bindErrorEvent);
            }
        });


    }

    @Override
    public void start() {
        if (signResult == null) {
            return;
        }

        final int pollingTimes = signResult.pollingTimes;
        final int pollingFrequency = signResult.pollingFrequency;

        // A zero or negative count or frequency means no polling at all.
        if (pollingTimes <= 0 || pollingFrequency <= 0) {
            return;
        }

        // Converts seconds to milliseconds, so a frequency of 3 gives a 3000 ms interval.
        final int interval = pollingFrequency * 1000;

        view.showToast(view.getContext().getString(R.string.one_payment_creditcard_querying_result));

        if (pollTimer != null) {
            pollTimer.cancel();
        }

        // The total run is times multiplied by interval; for example, 5 polls at 3000 ms run for
        // 15000 ms.
        pollTimer = new CountDownTimer(pollingTimes * interval, interval) {
            @Override
            public void onTick(long l) {
                // Turns the time left into a rising poll index: with 5 polls of 3000 ms, 14990 ms
                // left gives 5 - 4 = 1 and 8990 ms left gives 5 - 2 = 3.
                pollSignResult(pollingTimes - (int) (l / interval));
            }

            @Override
            public void onFinish() {
                // The last poll always sends the full count.
                pollSignResult(pollingTimes);
            }
        };
        pollTimer.start();
    }

    @Override
    public void submitCard(AddCardQueryParam param) {
        if ("master".equals(cardBrand)) {
            // 万事达卡  mpgs
            bindCardMaster(param);
        } else {
            bindCardNonMaster(param);
        }
    }

    @Override
    public void retryPolling() {
        // A failed request leaves mpgsSession unchanged and shows nothing to the user.
        model.createMpgsSession(new RpcService.Callback<MpgsSessionResp>() {
            @Override
            public void onSuccess(MpgsSessionResp sessionResp) {
                if (sessionResp != null) {
                    // Updated even when the reply's errNo is nonzero, so the next missing-session
                    // error shows the server's message.
                    errorMessage = sessionResp.errMsg;
                }

                if (sessionResp == null || sessionResp.errNo != 0) {
                    return;
                }
                mpgsSession = sessionResp;
                // The gateway is set up with the session's merchantId before any card update is
                // submitted.
                MpgsManager.getInstance().initGateway(mpgsSession.merchantId);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    @Override
    public void release() {
        model.queryPublicKey(new RpcService.Callback<PublicKeyInfo>() {
            @Override
            public void onSuccess(PublicKeyInfo publicKeyInfo) {
                // Only a reply with errNo 0 overwrites the stored key; any failure keeps the
                // previous value.
                if (publicKeyInfo == null || publicKeyInfo.errNo != 0) {
                    return;
                }
                cardNumber = publicKeyInfo.publicKey;
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }
}
