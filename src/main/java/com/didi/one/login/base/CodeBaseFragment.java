/*
 * Drives a code-entry screen: a resend countdown, sending SMS or voice codes, and submitting
 * entered codes for captcha, login or server-code checks, with results passed to subclass hooks
 * such as onVerifySuccess. A subclass calls bindViews on its root view, and the input view's
 * completion listener then routes a finished code into onCodeInputComplete, guarded by the shared
 * submitting flag. The "not received" path fetches a server code, registers an SMS observer and
 * listener, and posts handler messages that only set flags. onResume reads those flags and starts
 * verifyServerCode, which retries through the same handler. The SMS observers are registered in
 * onCreate and removed in onDestroy.
 */
package com.didi.one.login.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.login.CoreController;
import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.globalization.LocCountry;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginCodeGetter;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PhoneUtils;
import com.didi.one.login.util.TimerCount;
import com.didi.one.login.utils.LoginSmsMgr;
import com.didi.one.login.utils.LoginSmsMgrHelper;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Base class for all fragments that contain a CodeInputView so that they have the same logic of
 * interactions.
 */
public class CodeBaseFragment extends Fragment implements TimerCount.TimerListener {

    private static final String TAG = "CodeBaseFragment";

    /**
     * Public message codes for SmsUpwardHandler; only MSG_AUTO_VERIFY and MSG_RETRY_VERIFY have
     * their own cases in handleMessage.
     */
    public static final int MSG_RESERVED = 2012;
    public static final int MSG_AUTO_VERIFY = 2014;
    public static final int MSG_RETRY_VERIFY = 2015;

    /* Enumeration of all possible type of verification. */
    public enum VerificationType {
        /**
         * Each constant carries an int code, which getType returns; the constant itself is what
         * the Bundle arguments hold and what the hooks receive.
         */
        VERIFY_CODE(1),
        VERIFY_SERVER_CODE(2),
        VERIFY_PASSWORD_FOR_DRIVER(3),
        VERITY_IDENTITY_FOR_DRIVER(4);

        private int type;

        VerificationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /* Time total in millis, default is 1 minutes. Subclasses can modify this value. */
    public long totalDuration = 60 * 1000;

    /* Tick interval in millis, default is 1 second. Subclasses can modify this value. */
    public long tickInterval = 1000;

    /**
     * Holds the application context taken in onAttach, not the fragment's activity, so the content
     * observer registrations and toasts made through it do not depend on the activity.
     */
    public Context context;

    public CodeInputView codeInputView;

    public TextView noReceiveView;
    public TextView resendView;

    public TimerCount timerCount;

    /**
     * The code last returned by requestServerCode; lastCode is the last one handed to
     * verifyServerCode by checkCodeChanged, so the same code is not checked twice through that
     * path.
     */
    private String serverCode;
    private String lastCode;

    /* The type of verification will decide the logic of subsequent operations
     * such as returning result. */
    public VerificationType verificationType = VerificationType.VERIFY_CODE;

    // number of retries of the server code verification
    private int retryCount = 0;

    /**
     * Set by the input-complete listener to block repeat submissions; the verify methods clear it
     * on failure, on early exit and on success, and a subclass overriding onCodeInputComplete must
     * clear it on any other path or later input is ignored.
     */
    public boolean submitting = false;

    private LoginSmsMgr.SmsListener smsListener;
    private LoginSmsMgr.SmsObserver smsObserver;
    /**
     * Set by SmsUpwardHandler and read and cleared only in onResume, so a handled SMS or
     * auto-verify message leads to verification only when the fragment next resumes.
     */
    private boolean smsCodeArrived = false;
    private boolean verifyOnResume = false;
    /**
     * True between onResume and onPause; codes found by codeGetter outside that window are
     * dropped.
     */
    private boolean resumed = false;
    private LoginCodeGetter codeGetter;
    public SmsUpwardHandler smsHandler;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The application context outlives the fragment, so the content observers registered with
        // it stay active until onDestroy unregisters them.
        context = ctx.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = this.getArguments();
        if (data != null) {
            // The stored value must be a VerificationType; any other Serializable under this key
            // fails the cast.
            verificationType = (VerificationType) data.getSerializable("key_code_verification_type");
            // fails when the arguments carry no verification type
            verificationType.toString();
            // The voice dialog can be shown here because showVoiceDialog only needs the fragment
            // to be added, which holds during onCreate.
            boolean showVoice = data.getBoolean("key_show_voice", false);
            if (showVoice) {
                showVoiceDialog(data.getString("key_voice_tip"));
            }
        }
        // The listener and handler must exist before registerCodeGetter and before any
        // requestServerCode, since both later use smsHandler, smsObserver and smsListener.
        initSmsListener();
        registerCodeGetter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both SMS registrations are removed again here even if the listener already removed them
        // after its first change.
        LoginSmsMgrHelper.unregisterObserver(context, smsObserver);
        LoginSmsMgrHelper.unregisterListener(smsListener);
        if (codeGetter != null) {
            context.getContentResolver().unregisterContentObserver(codeGetter);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Bundle data = this.getArguments();
        if (data != null) {
            // The key is removed before starting so that a recreated view, which reruns
            // onViewCreated with the same arguments, does not restart the countdown; bindViews
            // must already have run because startCountDown uses noReceiveView.
            boolean needStartCountDown = data.getBoolean("key_code_start_count_down", false);
            if (needStartCountDown) {
                data.remove("key_code_start_count_down");
                startCountDown();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerCount != null) {
            // Stopping the timer here keeps ticks from reaching resendView and noReceiveView after
            // the view is gone.
            timerCount.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        resendView.setEnabled(false);

        // Integer division truncates: 39500 ms left gives duration 39, and with the default 60000
        // ms total the threshold is 60 - 21 = 39, so the entry first appears on that tick.
        int duration = (int) (millisUntilFinished / 1000);

        // In China, show the "not received" entry once 21 seconds of the countdown have passed
        if (duration <= (totalDuration / 1000 - 21) && GlobalizationController.getInstance().getCountryId() == LocCountry.CHINA.getId()) {
            noReceiveView.setVisibility(View.VISIBLE);
        }

        String txtResend = String.format(getResources().getString(R.string.one_login_str_resend_str), duration);
        resendView.setText(txtResend);

        // The resource and style updates are skipped once the fragment is detached, but the text
        // and enabled state above are still set.
        if (isAdded()) {
            resendView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resendView.setTextColor(getResources().getColor(R.color.one_login_color_light_gray));
        }
    }

    @Override
    public void onFinish() {
        // Enabling the resend view is the only way fetchCode can be called again after a
        // countdown.
        resendView.setEnabled(true);
        if (isAdded()) {
            resendView.setText(getString(R.string.one_login_str_click_retry2));
            resendView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.one_login_img_resend, 0);
            resendView.setTextColor(getResources().getColor(R.color.one_login_color_gray));
        }
    }

    /**
     * This method should be called in all subclasses that want to bind views with resource IDs.
     *
     * @param view        root view to find views in
     * @param inputViewId id of CodeInputView
     * @param resendId    id of resend button
     * @param reportId    id of the "not received" button
     */
    public void bindViews(View view, int inputViewId, int resendId, int reportId) {
        // All three views are required: the lookups are not null-checked, and the countdown and
        // tick code later use resendView and noReceiveView directly.
        codeInputView = view.findViewById(inputViewId);
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // Only the first completed input goes through until submitting is cleared, so a
                // second completion during a pending request is ignored.
                if (!submitting) {
                    submitting = true;
                    onCodeInputComplete(code, verificationType);
                }
            }
        });
        resendView = view.findViewById(resendId);
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend can be started only after the countdown ends, because each tick
                // disables resendView.
                fetchCode();
                if (verificationType == VerificationType.VERIFY_PASSWORD_FOR_DRIVER || verificationType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
                    OmegaUtil.trackEvent("tone_d_x_fulltext_resend_ck");
                }
            }
        });
        noReceiveView = view.findViewById(reportId);
        noReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to zero gives each new server-code round its own ten retries in
                // verifyServerCode.
                retryCount = 0; // reset retry count
                requestServerCode(PhoneUtils.getPhone());
                if (verificationType == VerificationType.VERIFY_PASSWORD_FOR_DRIVER || verificationType == VerificationType.VERITY_IDENTITY_FOR_DRIVER) {
                    OmegaUtil.trackEvent("tone_d_x_fulltext_norec_ck");
                }
            }
        });
    }

    /**
     * Hide the "not received" view and start the countdown.
     */
    private void startCountDown() {
        // The "not received" entry is hidden again on every restart and reappears only after 21
        // ticked seconds in China.
        noReceiveView.setVisibility(View.GONE);
        if (timerCount == null) {
            // The timer is created once and reused, so changing totalDuration or tickInterval
            // after the first start does not reach it.
            timerCount = new TimerCount(totalDuration, tickInterval, this);
        }
        // The timer's tick is fed the full duration before start, before any tick the running
        // timer produces.
        timerCount.onTick(totalDuration);
        timerCount.start();
    }

    /**
     * Request a new code from the server and restart the countdown.
     */
    private void fetchCode() {
        // This is only reached from resendView's click listener; a detached fragment has no
        // activity for the progress dialog.
        if (!isAdded()) {
            return;
        }
        LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_code_sending), false);
        // Only the two driver verification types pass false here; every other type passes true.
        boolean countDown = verificationType != VerificationType.VERIFY_PASSWORD_FOR_DRIVER
                && verificationType != VerificationType.VERITY_IDENTITY_FOR_DRIVER;
        CoreController.fetchCode(context, PhoneUtils.getInstance().getRole(),
                GlobalizationController.getInstance().getCountryId(), countDown, new CoreController.FetCodeCallback() {
                    @Override
                    public void onFail() {
                        // On failure only the dialog closes; the countdown is not restarted, so
                        // resendView stays enabled for another try.
                        LoginProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        LoginProgressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // The countdown restarts on every successful response, whatever its errno.
                        startCountDown();
                        // A null errno becomes -101 and falls into the default branch;
                        // Integer.valueOf throws on a non-numeric errno.
                        int errno = responseInfo.getErrno() == null ? -101 : Integer.valueOf(responseInfo.getErrno());
                        switch (errno) {
                            case 0:
                                ToastHelper.showInfo(context, R.string.one_login_str_send_already);
                                break;
                            // 1002 offers a voice call instead: the message, or the default voice
                            // prompt when the message is empty, becomes the dialog text.
                            case 1002:
                                if (TextUtils.isEmpty(responseInfo.getMessage())) {
                                    responseInfo.setMessage(getString(R.string.one_login_str_didi_voice_check));
                                }
                                String voiceTip = TextUtils.isEmpty(responseInfo.getMessage()) ? getString(R.string.one_login_str_didi_voice_check) : responseInfo.getMessage();
                                showVoiceDialog(voiceTip);
                                break;
                            case 1003:
                                // The switch only happens when the host activity implements
                                // FragmentSwitcher; otherwise this case does nothing beyond the
                                // countdown already restarted.
                                if (getActivity() != null && getActivity() instanceof FragmentSwitcher) {
                                    FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) getActivity();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key_next_state", 1);
                                    fragmentSwitcher.switchFragment(1, 5, bundle);
                                }
                                break;
                            default:
                                // Any other errno shows the server message if there is one, else a
                                // generic error string.
                                if (!TextUtils.isEmpty(responseInfo.getMessage())) {
                                    ToastHelper.showErrorMessage(context, responseInfo.getMessage());
                                } else {
                                    ToastHelper.showError(context, R.string.one_login_str_setvice_wander_tip);
                                }
                                break;
                        }
                    }
                });
    }

    private void showVoiceDialog(String tip) {
        if (!(isAdded())) {
            return;
        }
        // Two-button dialog: confirming requests a voice code before the default confirm handling;
        // cancelling only runs the default cancel.
        DialogHelper helper = new DialogHelper(this.getActivity());
        helper.setButtonType(CommonDialog.ButtonType.TWO);
        helper.setSubmitText(R.string.one_login_str_confirm_btn);
        helper.setTitleContent(null, tip);
        helper.setListener(new DialogHelper.DialogHelperListener() {
            @Override
            public void onConfirm() {
                fetchVoiceCode();
                super.onConfirm();
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        });
        helper.show();
    }

    private void fetchVoiceCode() {
        // Without a network the request is not sent; unlike the verify methods this path does not
        // touch submitting.
        if (!Utils.isNetworkAvailable(context)) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            return;
        }
        final String phone = PhoneUtils.getPhone();
        // Uses the same phone, role and country sources as the SMS path, with the fixed arguments
        // 1 and true.
        LoginStore.getInstance().fetchVoiceCode(context, phone, 1, PhoneUtils.getInstance().getRole(), GlobalizationController.getInstance().getCountryId(), true, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo voiceCodeResponse) {
                String log = "fetchVoiceCode onSuccess: " + voiceCodeResponse;
                // An empty message shows the call tip; otherwise the message is shown only when it
                // lower-cases to "ok", and any other text shows nothing.
                if (TextUtils.isEmpty(voiceCodeResponse.getMessage())) {
                    ToastHelper.showTip(context, R.string.one_login_str_didi_call_tip);
                    return;
                }
                if (!"ok".equals(voiceCodeResponse.getMessage().toLowerCase())) {
                    return;
                }
                ToastHelper.showMessage(context, voiceCodeResponse.getMessage());
            }

            @Override
            public void onFail(Throwable reason) {
                String log = "fetchVoiceCode onFail: " + reason;
                // Any failure reason maps to the same "send failed" toast.
                ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
            }

        });
    }

    /**
     * Verification type subclasses can override this method to get some feedback from
     * server when user submits the code.
     *
     * @param code             code entered manually
     * @param verificationType type of verification
     */
    public void onCodeInputComplete(String code, VerificationType verificationType) {

    }

    /**
     * Verification type subclasses can override this method to either start the next fragment
     * or show the result of verifying code.
     *
     * @param responseInfo response from server
     * @param type         type of verification
     */
    public void onVerifySuccess(ResponseInfo responseInfo, VerificationType type) {

    }

    /**
     * Hook for subclasses; does nothing by default.
     *
     * @param verifyCode code to verify
     */
    public void startVerifyCode(String verifyCode) {

    }

    /**
     * Verify the captcha entered by the user. On failure the CodeInputView is cleared so that
     * the user can enter the new input manually.
     */
    public void verifyCaptcha(String captcha, String uuid) {
        // The progress dialog needs an attached activity, so a detached call returns before any
        // request is made.
        if (!isAdded()) {
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            // Clearing submitting lets the user submit again once the network is back.
            submitting = false;
            return;
        }
        LoginProgressDialog.show(getActivity(), getResources().getString(R.string.one_login_str_captcha_verifying), false);
        LoginStore.getInstance().verifyCaptcha(context, PhoneUtils.getPhone(), captcha, uuid, LoginStore.getLat(), LoginStore.getLng(), PhoneUtils.getInstance().getRole(),
                GlobalizationController.getInstance().getCountryId(), new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        // On success the progress dialog stays open while attached;
                        // onVerifySuccess is expected to close it or move on.
                        submitting = false;
                        if (!isAdded()) {
                            LoginProgressDialog.dismiss();
                            return;
                        }
                        // The hook always receives VERITY_IDENTITY_FOR_DRIVER here, whatever the
                        // verificationType field holds.
                        onVerifySuccess(response, VerificationType.VERITY_IDENTITY_FOR_DRIVER);
                    }

                    @Override
                    public void onFail(Throwable reason) {
                        LoginProgressDialog.dismiss();
                        ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
                        // Clearing the input together with submitting lets the user type a fresh
                        // code and trigger completion again.
                        codeInputView.clearCode();
                        submitting = false;
                    }
                });
    }

    /**
     * Log in with the password verified(by identity or fullText).
     * <p>
     * Subclasses can override this method and add subsequent behaviors to #onSuccess(ResponseInfo) {}.
     *
     * @param paramKey key of param
     * @param param    param from last stage
     * @param code     code retrieved from sms
     */
    public void loginWithCode(String paramKey, final String param, String code) {
        if (!isAdded()) {
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            submitting = false;
            return;
        }
        // Without the key and value from the earlier stage there is nothing to log in with, so it
        // returns silently after allowing a new submit.
        if (TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(param)) {
            submitting = false;
            return;
        }
        LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_logining), false);
        LoginStore.getInstance().loginWithCode(context, PhoneUtils.getPhone(), paramKey, param, code, LoginStore.getLat(), LoginStore.getLng(), PhoneUtils.getInstance().getRole(),
                GlobalizationController.getInstance().getCountryId(), new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        submitting = false;
                        if (!isAdded()) {
                            LoginProgressDialog.dismiss();
                            return;
                        }
                        // The hook always receives VERIFY_PASSWORD_FOR_DRIVER here, independent of
                        // verificationType.
                        onVerifySuccess(response, VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
                    }

                    @Override
                    public void onFail(Throwable reason) {
                        LoginProgressDialog.dismiss();
                        ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
                        codeInputView.clearCode();
                        submitting = false;
                    }
                });
    }

    private void registerCodeGetter() {
        // The Handler is created on the thread running onCreate, so the getter's callback uses
        // that thread's looper.
        codeGetter = new LoginCodeGetter(new Handler(), context, new LoginCodeGetter.Callback() {
            @Override
            public void onCodeFetched(String code) {
                // Codes fetched while paused are dropped rather than queued, so a code is filled
                // in only while the user can see the input.
                if (resumed) {
                    codeInputView.setCode(code);
                }
            }
        });
        // With notifyForDescendants set to true, changes anywhere under the SMS provider URI reach
        // the getter, not only the root.
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, codeGetter);
    }

    /**
     * Create the handler, listener and observer used to watch the local SMS.
     */
    private void initSmsListener() {
        // The handler holds only a weak reference to this fragment, so delayed messages such as
        // the 3-second retry do not keep it alive.
        smsHandler = new SmsUpwardHandler(this);
        smsListener = new LoginSmsMgr.SmsListener() {
            @Override
            public void onSmsChanged(Cursor cursor) {
                // The cursor is read and closed here, before the handler is messaged, so nothing
                // keeps it open afterwards.
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.close();
                switch (type) {
                    case 1:
                        // Type 1 and any type other than 1 or 2 both set smsCodeArrived in the
                        // handler; the hasMessages check keeps at most one pending 9001.
                        smsHandler.sendEmptyMessage(9000);
                        break;
                    case 2:
                        // sent messages are ignored by the handler
                        smsHandler.sendEmptyMessage(-9000);
                        break;
                    default:
                        if (!smsHandler.hasMessages(9001)) {
                            smsHandler.sendEmptyMessage(9001);
                        }
                        break;
                }

                // The listener removes itself and the observer after its first change, so only one
                // SMS event is handled per requestServerCode registration.
                LoginSmsMgrHelper.unregisterObserver(context, smsObserver);
                LoginSmsMgrHelper.unregisterListener(smsListener);
            }
        };

        // The observer is only created here; it begins watching when requestServerCode passes it
        // to LoginSmsMgrHelper.register.
        smsObserver = new LoginSmsMgr.SmsObserver(context, new Handler());
    }


    private void requestServerCode(final String phone) {
        if (!isAdded()) {
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            return;
        }

        // The dialog is dismissed on both outcomes of this request; verification itself starts
        // later from onResume, not from this callback.
        LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_getting_code_please_wait), false);
        LoginStore.getInstance().getServerCode(context, phone, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo serverCodeInfo) {
                LoginProgressDialog.dismiss();
                String log = "getServerCode onSuccess: " + serverCodeInfo;
                // A null response or empty code does nothing beyond closing the dialog: no
                // observer is registered and no verify is scheduled.
                if (serverCodeInfo != null
                        && !TextUtils.isEmpty(serverCodeInfo.getCode())) {
                    serverCode = serverCodeInfo.getCode();
                    // The upward number and content from the response go to the helper along with
                    // the observer and listener created in initSmsListener.
                    LoginSmsMgrHelper.register(context, serverCodeInfo.getUpwardNumber(), serverCodeInfo.getUpwardContent(),
                            smsObserver, smsListener);
                    // After 500 ms the handler only sets verifyOnResume, so checkCodeChanged runs
                    // at the next onResume, typically when the user comes back to the app.
                    smsHandler.sendEmptyMessageDelayed(MSG_AUTO_VERIFY, 500);
                }
            }

            @Override
            public void onFail(Throwable reason) {
                LoginProgressDialog.dismiss();
                String log = "getServerCode onFail: " + reason;
                ToastHelper.showFailure(context, R.string.one_login_str_send_faild);
            }
        });
    }

    /*
     * verify code received from server push.
     */
    public void verifyServerCode(final String verifyCode) {
        if (!isAdded()) {
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            return;
        }
        // The dialog stays up across -302 retries, since that branch neither dismisses it nor
        // fails, and each retry shows it again.
        LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_checking_please_wait), false);

        LoginStore.getInstance().verifyServerCode(context, verifyCode, PhoneUtils.getPhone(),
                LoginStore.getLat(), LoginStore.getLng(), 0, PhoneUtils.getInstance().getRole(),
                GlobalizationController.getInstance().getCountryId(), new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo tokenResponse) {
                        // A detached fragment drops the response after closing the dialog, so
                        // retry and success handling never run then.
                        if (!isAdded()) {
                            LoginProgressDialog.dismiss();
                            return;
                        }
                        String log = "fetchTokenV2 onSuccess: " + tokenResponse;
                        // A missing errno becomes -101, which goes to the last branch; parseInt
                        // throws on a non-numeric errno.
                        int code = tokenResponse.getErrno() == null ? -101 : Integer.parseInt(tokenResponse.getErrno());
                        // Errno 0 passes the response to the hook; the dialog is left for the
                        // subclass to close.
                        if (code == 0) {
                            onVerifySuccess(tokenResponse, VerificationType.VERIFY_SERVER_CODE);
                        } else if (code == -302) {
                            // With retryCount starting at 0 this allows ten retries about 3
                            // seconds apart; the eleventh -302 shows the auth-failed error.
                            if (retryCount < 10) {
                                retryCount++;
                                // codes not identical yet: retry after 3 seconds, at most 10 times
                                smsHandler.sendEmptyMessageDelayed(MSG_RETRY_VERIFY, 3000);
                            } else {
                                // Giving up leaves retryCount at 10, so later retries wait for the
                                // "not received" click to reset it.
                                LoginProgressDialog.dismiss();
                                ToastHelper.showError(context, R.string.one_login_str_auth_failed);
                            }
                        } else {
                            LoginProgressDialog.dismiss();
                            ToastHelper.showErrorMessage(context, tokenResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Throwable reason) {
                        String log = "verifyServerCode onFail: " + reason;
                        LoginProgressDialog.dismiss();
                        // A request failure is not retried, unlike an errno of -302.
                        ToastHelper.showFailure(context, R.string.one_login_str_net_work_fail);
                    }
                });
    }

    private void checkCodeChanged() {
        // Example: serverCode "A" with lastCode null verifies "A" and stores it; a later resume
        // with "A" still set skips it, while retries through MSG_RETRY_VERIFY call
        // verifyServerCode directly and bypass this check.
        if (!TextUtils.isEmpty(serverCode)
                && !serverCode.equals(lastCode)) {
            String log = "oldCode: " + lastCode;
            lastCode = serverCode;
            verifyServerCode(lastCode);
        }
    }

    /**
     * Static nested handler, so queued messages reference the fragment only weakly; being nested,
     * it can set the fragment's private flags directly.
     */
    public static class SmsUpwardHandler extends Handler {

        public WeakReference<CodeBaseFragment> fragmentRef;

        public SmsUpwardHandler(CodeBaseFragment fragment) {
            fragmentRef = new WeakReference<CodeBaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CodeBaseFragment fragment = fragmentRef.get();
            // Once the fragment has been collected, queued messages are dropped.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 9001:
                case 9000:
                    // Both SMS signals only set a flag; the verify waits for onResume instead of
                    // running while the fragment may be paused.
                    fragment.smsCodeArrived = true;
                    break;
                case MSG_AUTO_VERIFY:
                    fragment.verifyOnResume = true;
                    break;
                case MSG_RETRY_VERIFY:
                    // Retries reuse the stored serverCode rather than lastCode, though
                    // checkCodeChanged made them equal when verification started.
                    fragment.verifyServerCode(fragment.serverCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Both branches clear both flags before checking, so one resume consumes every pending
        // signal and a later resume does not repeat the check.
        if (smsCodeArrived) {
            smsCodeArrived = false;
            verifyOnResume = false;
            checkCodeChanged();
        } else if (verifyOnResume) {
            smsCodeArrived = false;
            verifyOnResume = false;
            checkCodeChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed stops codeGetter from writing into the input while the fragment is not
        // in the foreground.
        resumed = false;
    }
}
