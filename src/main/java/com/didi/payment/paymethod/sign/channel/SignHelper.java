/*
 * Runs the server side of signing: an initial sign request, unsigning, and timed polling of the
 * sign status, all through one ISignModel. Each server result is turned into a local result code
 * and a user-facing message, and handed to SignResultCallback or Callback. The sign response is
 * kept so that a later startPolling can use the polling count and interval that the server
 * returned. A single CountDownTimer drives polling, and a new polling run cancels the one before
 * it. After release(), every pending response is dropped without calling back.
 */
package com.didi.payment.paymethod.sign.channel;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.server.ISignModel;
import com.didi.payment.paymethod.server.SignModel;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 签约查询
 *
 */

public class SignHelper {
    /**
     * All server requests go through this model, which is built from the same Context that
     * supplies the message strings.
     */
    private ISignModel signModel;
    private Context context;
    //轮询timer
    private CountDownTimer pollingTimer;

    /**
     * Holds the newest sign response whatever its errNo, so polling can use the server's
     * pollingTimes and pollingFrequency; it stays null until a querySignWithParams response
     * arrives.
     */
    private SignResult lastResult;

    /**
     * Set only by release() and never cleared, so once released this helper silently ignores every
     * later response and can't be reused.
     */
    private boolean released;

    public SignHelper(Context context) {
        this.context = context;
        this.signModel = new SignModel(context);
    }

    /**
     * 签约查询类
     *
     * @param cardThird
     * @param cardType
     * @param callback
     */
    public void querySign(int cardThird, int cardType, SignResultCallback callback) {
        // A plain sign query has no fee info, token or order id, so all three are passed as null.
        querySignWithParams(cardThird, cardType, null, null, null, callback);
    }

    public void querySignWithParams(int cardThird, int cardType, String feeInfo, String token, String orderId, SignResultCallback callback) {
        signModel.sign(cardThird, cardType, feeInfo, token, orderId, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult signResult) {
                // A response can arrive after release(); returning here keeps callbacks from
                // reaching a screen that is already gone.
                if (released) {
                    return;
                }
                // Saved before errNo is checked, so even a failed sign response supplies the
                // polling settings.
                lastResult = signResult;

                switch (signResult.errNo) {
                    case 0:
                        if (callback != null) {
                            callback.onSuccess2(signResult);
                        }
                        break;
                    // Server errNo values become local codes: 101 gives -4, 10006 gives -2 with
                    // the server's message, 10608 gives 1, and any other value gives -2 with a
                    // local failure string.
                    case 101:
                        if (callback != null) {
                            callback.onError(-4, signResult.errMsg);
                        }
                        break;
                    case 10006:
                        if (callback != null) {
                            callback.onError(-2, signResult.errMsg);
                        }
                        break;
                    //code 为 10608 时，不判定为签约失败，按签约成功处理。
                    case 10608:
                        if (callback != null) {
                            String hintMsg = context.getString(R.string.paymethod_dialog_has_signed);
                            callback.onError(1, hintMsg);
                        }
                        break;

                    default:
                        if (callback != null) {
                            String hintMsg = context.getString(R.string.paymethod_dialog_sign_failed);
                            callback.onError(-2, hintMsg);
                        }
                        break;
                }
            }

            // A transport failure gives code -5 with a network-failure string, and the exception
            // itself is not passed on.
            @Override
            public void onFailure(IOException e) {
                if (released) {
                    return;
                }
                if (callback != null) {
                    String hintMsg = context.getString(R.string.paymethod_toast_network_failed);
                    callback.onError(-5, hintMsg);
                }
            }
        });
    }

    /**
     * 解约操作
     */
    public void cancelSignByType(int cardType, Callback callback) {
        // The card type goes in as the first argument, with 0 and an empty stat string for the
        // other two.
        cancelSign(cardType, 0, "", callback);
    }

    /**
     * The release check is done only in the response handlers, so a request already sent still
     * reaches the server after release().
     */
    public void cancelSign(int cardThird, int cardType, String statIsChannelType, Callback callback) {
        signModel.cancelSign(cardThird, cardType, statIsChannelType, new RpcService.Callback<SignCancelResult>() {
            @Override
            public void onSuccess(SignCancelResult signCancelResult) {
                if (released) {
                    return;
                }
                switch (signCancelResult.errNo) {
                    case 0:
                        if (callback != null) {
                            // Only the success case passes the whole result, serialised to JSON,
                            // as the third argument; every other case passes null.
                            callback.onResult(0, signCancelResult.hintMsg, GsonUtils.toJson(signCancelResult));
                        }
                        break;
                    case 101:
                        if (callback != null) {
                            callback.onResult(-4, signCancelResult.errMsg, null);
                        }
                        break;
                    // Codes 10601, 1020 and 10403 share the -2 result with the default branch,
                    // while 10602 and 10603 get their own codes, -10 and -11.
                    case 10601:
                    case 1020:
                    case 10403:
                        if (callback != null) {
                            callback.onResult(-2, signCancelResult.errMsg, null);
                        }
                        break;
                    case 10602:
                        if (callback != null) {
                            callback.onResult(-10, signCancelResult.errMsg, null);
                        }
                        break;
                    case 10603:
                        if (callback != null) {
                            callback.onResult(-11, signCancelResult.errMsg, null);
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onResult(-2, signCancelResult.errMsg, null);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (released) {
                    return;
                }
                if (callback != null) {
                    String hintMsg = context.getString(R.string.paymethod_toast_network_failed);
                    callback.onResult(-5, hintMsg, null);
                }
            }
        });
    }

    public void startPollingByType(int cardType, Callback callback) {
        // Polling by type alone fixes the second argument to 0.
        startPollingDefault(cardType, 0, callback);
    }

    public void startPollingDefault(int cardType, int cardId, Callback callback) {
        // The stat channel type defaults to an empty string.
        startPolling(cardType, cardId, "", callback);
    }

    /**
     * 轮询签约状态
     *
     * @param cardThird
     * @param cardType
     * @param statIsChannelType 默认传 ""
     * @param callback
     */
    public void startPolling(int cardThird, int cardType, String statIsChannelType, Callback callback) {
        // Server-given polling settings from the last sign response take priority;
        // startPollingTimer still raises them to at least 2 polls at 5 s each.
        if (lastResult != null) {
            startPollingTimer(cardThird, cardType, statIsChannelType, lastResult.pollingTimes, lastResult.pollingFrequency, callback);
            return;
        }
        // Without a prior sign response, polling defaults to 4 polls at 5 s each.
        int pollingTime = 4;
        int pollinfFreq = 5;
        startPollingTimer(cardThird, cardType, statIsChannelType, pollingTime, pollinfFreq, callback);
    }

    /**
     * @param cardThird
     * @param cardType
     * @param statIsChannelType 默认传 ""
     * @param pollingTimes,     轮询次数
     * @param pollingFrequency, 轮询频率 单位s
     * @param callback
     */
    private void startPollingTimer(final int cardThird, final int cardType, final String statIsChannelType, int pollingTimes, int pollingFrequency, final Callback callback) {
        // Only one polling run may be active, so a previous timer is stopped before the new one
        // replaces it.
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }

        final int minPollingFrequency = 5;
        final int minPollingTime = 2;

        // Values below the minimum are raised, e.g. a frequency of 3 becomes 5 and a count of 1
        // becomes 2.
        final int mPollingFrequency = Math.max(minPollingFrequency, pollingFrequency);
        final int mPollingTimes = Math.max(minPollingTime, pollingTimes);


        // Total time is frequency × count plus one second, and the tick interval is the frequency:
        // for 5 s × 4 polls that is 21000 ms with a tick every 5000 ms. The extra second makes the
        // countdown last longer than count intervals.
        pollingTimer = new CountDownTimer((mPollingFrequency * mPollingTimes + 1) * 1000L, (mPollingFrequency * 1000)) {
            // Counts ticks for this timer only; each tick sends this poll number to the server and
            // compares it with the count to spot the last poll.
            int count = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                requestSignStatus(cardThird, cardType, statIsChannelType, ++count, mPollingTimes, callback);
            }

            // Nothing happens when the countdown ends; every outcome, including giving up, is
            // reported from a poll response.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 请求轮询结果
     *
     * @param cur
     * @param max
     * @param callback
     */
    private void requestSignStatus(int cardThird, int cardType, String statIsChannelType, final int cur, final int max, final Callback callback) {
        // Each tick sends its own request, and the responses decide whether the timer is
        // cancelled.
        signModel.queryPollingStatus(cardThird, cur, cardType, statIsChannelType, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus signStatus) {
                if (released) {
                    return;
                }
                if (signStatus.errNo == 0) {
                    // Status 0 means the sign is still pending; it fails with -3 only when this
                    // response belongs to the last poll (cur == max). Earlier pending responses do
                    // nothing and wait for the next tick.
                    if (signStatus.status == 0) {//继续轮询
                        if (cur == max) {
                            if (pollingTimer != null) {
                                pollingTimer.cancel();
                            }
                            if (callback != null) {
                                String errMsg = context.getString(R.string.paymethod_dialog_sign_failed);
                                // A non-empty layerTitle from the server replaces the local
                                // failure string.
                                errMsg = !TextUtils.isEmpty(signStatus.layerTitle) ? signStatus.layerTitle : errMsg;
                                callback.onResult(-3, errMsg, null);
                            }
                        }
                    } else {
                        // Any status other than 0 ends polling, even an unknown status that the
                        // default branch then drops without a callback.
                        if (pollingTimer != null) {
                            pollingTimer.cancel();
                        }
                        switch (signStatus.status) {
                            // Status 1 falls through to status 4, so both report success (0). The
                            // message is layerTitle, then hintMsg, then a local "already signed"
                            // string.
                            case 1:

                            case 4:
                                if (callback != null) {
                                    String errMsg = signStatus.layerTitle;
                                    if (TextUtils.isEmpty(errMsg)) {
                                        errMsg = signStatus.hintMsg;
                                    }
                                    if (TextUtils.isEmpty(errMsg)) {
                                        errMsg = context.getString(R.string.paymethod_dialog_has_signed);
                                    }
                                    callback.onResult(0, errMsg, null);
                                }
                                break;
                            case 2:
                                if (callback != null) {
                                    // Status 2 fails with -3. With no dialog text it gives only a
                                    // message; otherwise the third argument is JSON with "title"
                                    // and "content" from dialogTitle and dialogMsg.
                                    if (TextUtils.isEmpty(signStatus.dialogTitle) && TextUtils.isEmpty(signStatus.dialogMsg)) {
                                        String errMsg = context.getString(R.string.paymethod_dialog_sign_failed);
                                        errMsg = !TextUtils.isEmpty(signStatus.layerTitle) ? signStatus.layerTitle : errMsg;

                                        callback.onResult(-3, errMsg, null);
                                    } else {
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("title", signStatus.dialogTitle);
                                            json.put("content", signStatus.dialogMsg);
                                            callback.onResult(-3, signStatus.dialogTitle, json.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            String errMsg = context.getString(R.string.paymethod_dialog_sign_failed);
                                            callback.onResult(-3, errMsg, null);
                                        }
                                    }

                                }
                                break;

                            default:
                                break;
                        }

                    }
                } else {
                    // Any nonzero errNo stops polling: 101 gives -4 with the server's message, and
                    // every other value gives -3 with the local failure string.
                    if (pollingTimer != null) {
                        pollingTimer.cancel();
                    }
                    if (signStatus.errNo == 101) {
                        if (callback != null) {
                            callback.onResult(-4, signStatus.errMsg, null);
                        }
                    } else {
                        if (callback != null) {
                            String errMsg = context.getString(R.string.paymethod_dialog_sign_failed);
                            callback.onResult(-3, errMsg, null);
                        }
                    }

                }
            }

            @Override
            public void onFailure(IOException e) {
                if (released) {
                    return;
                }
                // One failed poll request stops the whole run instead of waiting for the next
                // tick, and reports -5.
                if (pollingTimer != null) {
                    pollingTimer.cancel();
                }
                if (callback != null) {
                    String hintMsg = context.getString(R.string.paymethod_toast_network_failed);
                    callback.onResult(-5, hintMsg, null);
                }
            }
        });
    }

    /**
     * The flag is set before the timer is cancelled, so responses already in flight are dropped as
     * well; the timer is set to null so no later cancel is tried.
     */
    public void release() {
        this.released = true;
        if (pollingTimer != null) {
            pollingTimer.cancel();
            pollingTimer = null;
        }
    }


    /**
     * Only querySign and querySignWithParams use this interface: onSuccess2 is called for errNo 0
     * and onError for everything else, including the code 1 "already signed" case.
     */
    public interface SignResultCallback {

        public void onSuccess2(SignResult result);

        public void onError(int code, @Nullable String errormsg);
    }
}
