/*
 * Runs the verification-code step of phone login. It shows the formatted phone number, a resend
 * countdown, a code input and a terms link, and exchanges a code for a token through
 * LoginStore.fetchTokenV2. A login starts in one of two ways: the user types a code
 * (submitCodeOnce, then submitCode), or taps "not received", which fetches a server code, sends an
 * SMS from the device and later logs in with that code from onResume or from a delayed -302 retry.
 * SmsHandler and TimeCount hold the fragment weakly and update shared state: smsReceived,
 * codeReady, serverCode, lastServerCode, retryCount and the retry view. onAttach must set
 * appContext and register the SMS content observer before onActivityCreated builds the SMS
 * observer, builds the listener and starts the countdown; onDestroy unregisters them.
 */
package com.didi.one.login;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginCodeGetter;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.LoginHelper;
import com.didi.one.login.util.LoginSoundEngine;
import com.didi.one.login.util.PhoneUtils;
import com.didi.one.login.utils.LoginSmsMgr;
import com.didi.one.login.utils.LoginSmsMgrHelper;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.one.login.webview.WebViewListener;
import com.didi.one.login.webview.WebViewListenerHolder;
import com.didi.one.login.webview.WebViewModelProxy;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.omega.sdk.Omega;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Must be hosted by LoginActivity, because sendSmsCode, fetchVerifyCode, submitCode and
 * loginWithServerCode cast getActivity() without a type check.
 */
public class CodeFragment extends Fragment {
    private static final String TAG = "CodeFragment";

    private static final String CODE_LOGIN_TYPE = "1";

    /**
     * Public and non-final, so other code can replace it; TipLinkListener reads it at click time.
     */
    public static String serviceItemsUrl = "http://static.service-portal.example/webapp/pages/service-items.html";
    /**
     * 应用Context
     */
    private Context appContext;

    /**
     * One listener object is reused by every voice dialog; confirming the dialog requests an SMS
     * code through sendSmsCode.
     */
    private VoiceListener voiceListener = new VoiceListener();


    /**
     * Created lazily in onActivityCreated or fetchVerifyCode and then reused for every resend; its
     * callbacks check isAdded before touching views.
     */
    private TimeCount timeCount = null;

    /**
     * 验证码输入框
     */
    private CodeInputView codeInputView;
    /**
     * 重发验证码
     */
    private TextView retryView;
    /**
     * 验证码无法接收
     */
    private TextView notReceivedView;
    /**
     * 手机号码文本
     */
    private TextView phoneNumberView;

    /**
     * True from onResume until onStop, not onPause; isResumed reads it to decide whether an
     * auto-read code is written into the input.
     */
    private boolean resumed = false;
    /**
     * Set by SmsHandler on 9000 or 9001; onResume handles it once and clears it together with
     * codeReady before calling checkPhoneAndResend.
     */
    public boolean smsReceived = false;
    /**
     * Set 500 ms after a server code arrives (message 2014). onResume leaves it set, so each later
     * resume calls checkPhoneAndResend again; lastServerCode stops repeat logins with the same
     * code.
     */
    public boolean codeReady=false;//判断验证码是否已经接受到～
    /**
     * Counts delayed re-login attempts after a -302 reply in loginWithServerCode. It is capped at
     * 10 and reset to 0 when "not received" is tapped.
     */
    public int retryCount=0;
    /**
     * checkPhoneAndResend logs in only when this is non-empty and differs from lastServerCode,
     * then copies it across. Each server code therefore starts at most one login from onResume.
     */
    public String serverCode; //给用户发送短信的服务器端验证码
    public String lastServerCode; //上次给用户发送短信的服务器端验证码

    /**
     * 等待提示消息的handler
     */
    public SmsHandler smsHandler = new SmsHandler(this);

    /**
     * 隐私条例
     */
    private TextView lawView;

    /**
     * Created in onActivityCreated and passed to sendSms. It is unregistered after the first SMS
     * change seen by smsListener, and again in onDestroy.
     */
    private LoginSmsMgr.SmsObserver smsObserver;

    /**
     *  登录流程中
     */
    private boolean loginInProgress = false;

    /**
     *  自动获取验证码的短信观察者
     */
    private LoginCodeGetter codeGetter;


    /**
     * 重发验证码的倒计时
     */
    private long countdownMillis = 60000L;


    /**
     * Built by initSmsListener; it removes itself after its first callback.
     */
    private LoginSmsMgr.SmsListener smsListener;

    /**
     *  自动发送短信收到后的handler,通知验证码数据已经准备就绪
     */
    public static class SmsHandler extends Handler {

        /**
         * A weak reference lets the fragment be collected while delayed messages, such as 2015
         * three seconds ahead, are still queued; handleMessage drops messages once the fragment is
         * gone.
         */
        public WeakReference<CodeFragment> fragmentRef;

        public SmsHandler(CodeFragment codeFragment) {
            fragmentRef = new WeakReference<CodeFragment>(codeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CodeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // 9000 and 9001 come from smsListener and mark an SMS as sent. 2015 is the delayed
            // retry after a -302 reply. 2014 follows requestServerCode by 500 ms and marks the
            // code ready for onResume. Any other value is ignored.
            switch (msg.what) {
                case 9000:
                case 9001:
                    fragment.smsReceived = true;
                    break;
                case 2015:
                    //处理验证码短信，启动自动登录
                    CodeFragment.loginWithServerCodeFrom(fragment, fragment.serverCode);
                    break;
                case 2014:
                    fragment.codeReady=true;
                    break;
            }
        }
    }


    /**
     * Opens the service terms page only when a WebViewListener is registered and the fragment has
     * an activity; otherwise the click does nothing.
     */
    public class TipLinkListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            WebViewListener webViewListener = WebViewListenerHolder.getListener();
            if (webViewListener != null && getActivity() != null) {
                WebViewModelProxy webViewModelProxy = new WebViewModelProxy();
                webViewModelProxy.setActivity(getActivity());
                webViewModelProxy.setTitle(appContext.getResources().getString(R.string.one_login_str_law_web_title));
                webViewModelProxy.setUrl(serviceItemsUrl);
                webViewListener.openWebView(webViewModelProxy);
            }
        }
    }


        /**
         * 引导重发短信倒计时
         */
        public static class TimeCount extends CountDownTimer {

            /**
             * Held weakly for the same reason as in SmsHandler: a running timer must not keep a
             * destroyed fragment alive.
             */
            public WeakReference<CodeFragment> fragmentRef;

            public TimeCount(long millisInFuture, long countDownInterval, CodeFragment codeFragment) {
                super(millisInFuture, countDownInterval);
                fragmentRef = new WeakReference<CodeFragment>(codeFragment);
            }

            /**
             * 验证码的倒计时
             */
            @Override
            public void onFinish() {
                // Both checks are needed because ticks can arrive after detach, and getString and
                // getResources need an attached fragment.
                CodeFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                if (fragment.retryView == null || !fragment.isAdded()) {
                    return;
                }
                // When the countdown ends, the resend view is enabled again with its normal text
                // and the dark gray color.
                fragment.retryView.setEnabled(true);
                fragment.retryView.setText(fragment.getString(R.string.one_login_str_send_retry));
                fragment.retryView
                        .setTextColor(fragment.getResources().getColor(R.color.one_login_color_dark_gray));

            }

            /**
             * 验证码的倒计时
             */
            @Override
            public void onTick(long millisUntilFinished) {
                CodeFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                if (fragment.retryView == null || !fragment.isAdded()) {
                    return;
                }
                fragment.retryView.setEnabled(false);
                // Whole seconds left, truncated: 59,400 ms gives 59.
                int currentTime = (int) (millisUntilFinished / 1000);
                // With the default 60000 ms the threshold is 60 - 20 = 40, so "not received"
                // appears once 40 s or fewer remain, about 20 s after start, unless
                // AvailableState.isLimited() is true. Nothing here hides it again.
                if (currentTime <= ((fragment.countdownMillis / 1000) - 20)
                        && !AvailableState.isLimited()) {
                    fragment.notReceivedView.setVisibility(View.VISIBLE);
                }
                // The seconds value fills the resend format string, while the view stays disabled
                // and light gray.
                fragment.retryView.setText(String.format(fragment.getString(R.string.one_login_str_resend_str2), currentTime));
                fragment.retryView.setTextColor(fragment.getResources().getColor(R.color.one_login_color_setting_item_gray));
            }
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_code, container, false);
        phoneNumberView = (TextView) view.findViewById(R.id.login_phone_number);
        // Shows the number stored in PhoneUtils, formatted for display.
        phoneNumberView.setText(PhoneUtils.formatPhone(PhoneUtils.getPhone()));
        retryView = (TextView) view.findViewById(R.id.login_retry);
        retryView.setOnClickListener(new FetchCodeListener());
        notReceivedView = (TextView) view.findViewById(R.id.login_code_not_received);
        notReceivedView.setOnClickListener(new ServerCodeListener());

        codeInputView = (CodeInputView) view.findViewById(R.id.code_input);
        // Completing the input goes through submitCodeOnce, so further completions are dropped
        // while a request is pending.
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                submitCodeFor(CodeFragment.this, code);
            }
        });

        lawView = (TextView) view.findViewById(R.id.login_law);
        lawView.setOnClickListener(new TipLinkListener());
        // User type "1" shows the law link and uses the "code" event names. Other types hide the
        // link with INVISIBLE, which keeps its layout space, and use the "reliefcode" names.
        if ("1".equals(LoginStore.getUserType())) {
            lawView.setVisibility(View.VISIBLE);
        } else {
            lawView.setVisibility(View.INVISIBLE);
        }
        if ("1".equals(LoginStore.getUserType())) {
            Omega.trackEvent("tone_p_x_account_code_sw");
        } else {
            Omega.trackEvent("tone_p_x_account_reliefcode_sw");
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses appContext, so onAttach must already have run.
        smsObserver = new LoginSmsMgr.SmsObserver(appContext,new Handler());

        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).refreshState();
        }

        // Must run before any requestServerCode, because sendSms is handed smsListener.
        initSmsListener();
        //验证码重发需要倒计时
        if (timeCount == null) {
            // An existing timer is reused and started again each time the activity is created.
            timeCount = new CodeFragment.TimeCount(countdownMillis, 1000, this);
        }
        timeCount.start();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // When the arguments ask for a voice dial, the activity tip is cleared first and then
            // the voice dialog shows the given content.
            boolean showVoiceDial = arguments.getBoolean("key_show_voice_dial", false);
            if (showVoiceDial) {
                if (getActivity() != null && getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).setTip(false, "");
                }
                String voiceDialContent = arguments.getString("key_voice_dial_content");
                showVoiceDialog(voiceDialContent);
            }
        }
        // Moves focus into the code input once setup is done.
        codeInputView.setFocus(1);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the application context instead of the activity, so toasts, store calls and
        // observer removal can use it after detach.
        appContext = context.getApplicationContext();
        codeGetter = new LoginCodeGetter(new Handler(), appContext, new LoginCodeGetter.Callback() {
            @Override
            public void onCodeReceived(String code) {
                // Auto-read codes are ignored unless the fragment is resumed, so a code that
                // arrives while the fragment is in the background is not applied.
                if (isResumed(CodeFragment.this)) {
                    getCodeInputView(CodeFragment.this).setCode(code);
                }
            }
        });
        Uri uri = Uri.parse("content://sms/");
        appContext.getContentResolver().registerContentObserver(uri, true, codeGetter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared so a later instance of the flow does not see an old SMS result.
        smsReceived = false;

        // The observers and listener below are removed only when the fragment has been attached.
        if (appContext == null) {
            return;
        }
        // These removals run even if smsListener already removed itself after its first callback.
        LoginSmsMgrHelper.removeListener(smsListener);
        LoginSmsMgrHelper.unregisterObserver(appContext, smsObserver);

        if (codeGetter != null) {
            appContext.getContentResolver().unregisterContentObserver(codeGetter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // smsReceived takes priority: both flags are cleared and one login attempt is made.
        // Otherwise a set codeReady makes an attempt on each resume, and the lastServerCode guard
        // filters out repeats.
        resumed = true;
        if (smsReceived) {
            smsReceived = false;
            codeReady = false;
            checkPhoneAndResend();
            return;
        }
        if(codeReady){
            checkPhoneAndResend();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared in onStop, so codeGetter also ignores codes while the fragment is stopped.
        resumed = false;
    }

    private void initSmsListener() {
        smsListener = new LoginSmsMgr.SmsListener() {
            @Override
            public void onSmsChanged(Cursor cursor) {
                // The caller must have positioned the cursor. It is closed right after the type is
                // read, before any branch runs.
                int messageType = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.close();
                // Type 2 posts -9000, type 1 shows the send-success toast and posts 9000, and any
                // other type posts 9001 only if none is already queued, so bursts of changes
                // collapse into one message.
                switch (messageType) {
                    case 2:
                        smsHandler.sendEmptyMessage(-9000);
                        break;

                    case 1:
                        if (isAdded()) {
                            Toast.makeText(appContext, getString(R.string.one_login_str_send_success), Toast.LENGTH_SHORT).show();
                        }
                        smsHandler.sendEmptyMessage(9000);
                        break;

                    default:
                        if (!smsHandler.hasMessages(9001)) {
                            smsHandler.sendEmptyMessage(9001);
                        }
                        break;
                }
                // Acts once: after the first change the observer is unregistered (only while
                // attached) and the listener removes itself; a later requestServerCode passes both
                // objects to sendSms again.
                if (isAdded()) {
                    LoginSmsMgrHelper.unregisterObserver(appContext, smsObserver);
                }
                LoginSmsMgrHelper.removeListener(smsListener);
            }
        };
    }


    /**
     *  检查电话号码
     */
    private void checkPhoneAndResend() {
        String phone = PhoneUtils.getPhone();
        // The phone check comes before the server-code comparison, so an invalid number shows a
        // toast and no login starts.
        if (TextUtils.isEmpty(phone) || !LoginHelper.isValidPhone(phone)) {
            ToastHelper.showShortWarningRes(appContext, R.string.one_login_str_phone_number_count_error);
            return;
        }

        /**
         * 自动登录
         */
        if (!TextUtils.isEmpty(serverCode) && !serverCode.equals(lastServerCode)) {
            String oldCode = "oldCode: " + lastServerCode;
            lastServerCode = serverCode;
            // Any open progress dialog is dismissed before the "checking" dialog is shown, so only
            // one is visible.
            DialogHelper.dismissProgressDialog();
            if(getActivity()!=null){
                DialogHelper.showProgressDialog(getActivity(), getString(R.string.one_login_str_checking_please_wait), false, null);
            }
            loginWithServerCode(serverCode);
        }

    }

    /**
     * 发送通知中心请求自动登录
     */
    private void loginWithServerCode(String serverCode) {
        if (TextUtils.isEmpty(serverCode)) {
            return;
        }
        final String phoneNumber = PhoneUtils.getPhone();
        String msg = "[getTokenForServerCode]: " + serverCode;
        // Returns without a request when the fragment has no activity.
        LoginActivity loginActivity = getActivity() == null ? null :
                (LoginActivity) getActivity();
        if (loginActivity == null) {
            return;
        }
        // Country id 86 is the default and becomes 1 when LoginActivity.isUsPhone() is true;
        // sendSmsCode, fetchVerifyCode and submitCode use the same rule.
        int countryId = 86;
        if (loginActivity.isUsPhone()) {
            countryId = 1;
        }
        LoginStore.getShared()
                .fetchTokenV2(appContext, serverCode, phoneNumber, LoginStore.getLat(), LoginStore.getLng(), 0, PhoneUtils.getRole().getId(), countryId, new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onFail(Throwable e) {
                        String msg = "fetchToken onFail: " + e;
                        DialogHelper.dismissProgressDialog();
                        ToastHelper.showShortErrorRes(appContext, R.string.one_login_str_net_work_fail);
                        LoginProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String msg = "fetchTokenV2 onSuccess: " + responseInfo;
                        // errnoOf turns a null or non-numeric errno into -101, which takes the
                        // negative branch and only dismisses the dialog.
                        int errno = errnoOf(responseInfo);
                        if (errno < 0) {
                            // Each -302 reply schedules message 2015 three seconds later while
                            // retryCount is below 10. Example: the replies that raise retryCount
                            // from 0 to 10 each schedule a retry, and the next -302 dismisses both
                            // dialogs instead.
                            if (errno == -302) {
                                if (retryCount < 10) {
                                    retryCount++;
                                    smsHandler.sendEmptyMessageDelayed(2015, 3 * 1000);
                                } else {
                                    LoginProgressDialog.dismiss();
                                    DialogHelper.dismissProgressDialog();
                                }
                            } else {
                                DialogHelper.dismissProgressDialog();
                            }
                            // For any negative errno with an activity present, LoginProgressDialog
                            // is dismissed, even after a retry is scheduled; the DialogHelper
                            // "checking" dialog stays open during retries.
                            if (getActivity() != null) {
                                LoginProgressDialog.dismiss();
                            }
                        } else if (errno == 0) {
                            // On errno 0 the phone is saved, lat, lng and the "key_bundle" entry
                            // are read from the login bundle, and the activity completes the
                            // login.
                            PhoneUtils.savePhone(PhoneUtils.getPhone());
                            Bundle bundle = CoreController.getLoginBundle();
                            String lat = "";
                            String lng = "";
                            Bundle dataBundle = null;
                            if (bundle != null) {
                                lat = bundle.getString("key_lat");
                                lng = bundle.getString("key_lng");
                                dataBundle = bundle.getBundle("key_bundle");
                            }
                            if (getActivity() != null) {
                                LoginActivity activity = (LoginActivity) getActivity();
                                activity.refreshState();
                                CoreController.completeLogin(activity, lat, lng, dataBundle);
                            }
                            DialogHelper.dismissProgressDialog();
                        } else {
                            DialogHelper.dismissProgressDialog();
                        }
                    }
                });
    }
    private void sendSmsCode() {
        // Checks for an activity before validating the phone; an invalid number shows the
        // phone-type error toast and sends no request.
        String phoneNumber = PhoneUtils.getPhone();
        LoginActivity loginActivity = (LoginActivity)getActivity();
        if (loginActivity == null) {
            return;
        }
        int countryId = 86;
        if (loginActivity.isUsPhone()) {
            countryId = 1;
        }
        if (LoginHelper.isValidPhone(phoneNumber)) {
            LoginStore.getShared().fetchSmsCode(appContext, phoneNumber, 1, PhoneUtils.getRole().getId(), countryId, true,
                    new ResponseListener<ResponseInfo>() {
                        @Override
                        public void onFail(Throwable e) {
                            String msg = "fetchSMSCode onFail: " + e;
                            DialogHelper.dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(ResponseInfo responseInfo) {
                            String msg = "fetchSMSCode onSuccess: " + responseInfo;
                            DialogHelper.dismissProgressDialog();
                            // An empty errmsg shows the call tip. An errmsg equal to "ok",
                            // ignoring case, is shown as an error toast. Any other non-empty
                            // errmsg ends here silently.
                            if (TextUtils.isEmpty(responseInfo.getErrmsg())) {
                                ToastHelper.showShortInfoRes(appContext, R.string.one_login_str_didi_call_tip);
                            }
                            String responseMsg = responseInfo.getErrmsg();
                            if (!"ok".equalsIgnoreCase(responseMsg)) {
                                return;
                            }
                            ToastHelper.showShortError(appContext, responseInfo.getErrmsg());
                        }
                    });
        } else {
            ToastHelper.showShortErrorRes(appContext, R.string.one_login_str_phone_type_error);
        }
    }

    private void showVoiceDialog(String voiceDialContent) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Two-button dialog with no title and the given content as its body; every confirm or
        // cancel goes to voiceListener.
        DialogHelper h5Dialog = new DialogHelper(getActivity());
        h5Dialog.setButtonType(CommonDialog.ButtonType.TWO);
        h5Dialog.setSubmitText(R.string.one_login_str_confirm_btn);
        h5Dialog.setTitleContent(null, voiceDialContent);
        h5Dialog.setListener(voiceListener);
        h5Dialog.show();
    }
    private void showConfirmDialog(CommonDialog.IconType icon, String title, String subtitle) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        final DialogHelper dialog = new DialogHelper(getActivity());
        dialog.setIconType(icon);
        // subtitle must not be null; "a&b" becomes two lines, "a" and "b".
        String[] subtitles = subtitle.split("&");
        dialog.setTitleContents(title, subtitles);
        dialog.setButtonType(CommonDialog.ButtonType.ONE);
        dialog.setSubmitText(getResources().getString(R.string.one_login_str_confirm));
        dialog.setListener(new DialogHelper.DialogHelperListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // The dialog is final so the confirm callback can dismiss the same instance.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 重发验证码的请求
     */
    private void fetchVerifyCode() {
        /**
         * 验证码重发需要倒计时
         */
        if (timeCount == null) {
            timeCount = new TimeCount(countdownMillis, 1000, this);
        } else {
            //重置倒计时
            timeCount.onTick(countdownMillis);
        }
        timeCount.start();
        LoginActivity loginActivity = (LoginActivity)getActivity();
        if (loginActivity == null) {
            return;
        }
        int countryId = 86;
        if (loginActivity.isUsPhone()) {
            countryId = 1;
        }
        CoreController.fetchCode(appContext, PhoneUtils.getRole(), countryId, true, new CoreController.FetCodeCallback() {
            @Override
            public void onResult(final ResponseInfo re) {
                // A null errno counts as -101 and reaches the default branch's toast.
                int errno = re.getErrno() == null ? -101 : Integer.valueOf(re.getErrno());
                final String errmsg = re.getErrmsg();
                switch (errno) {
                    case 0:
                        break;
                    // 1002 shows the voice dialog, using a built-in message when the server sent
                    // none.
                    case 1002:
                        if (TextUtils.isEmpty(errmsg)) {
                            re.setErrmsg(getString(R.string.one_login_str_didi_voice_check));
                        }
                        showVoiceDialogFromFragment(CodeFragment.this, re.getErrmsg());
                        break;
                    case 1003:
                        // 1003 hands control to the activity through updateStep(1, -1) and
                        // transform(5, -1).
                        if (getActivity() != null && getActivity() instanceof LoginActivity) {
                            LoginActivity loginActivity = (LoginActivity)getActivity();
                            loginActivity.updateStep(1, -1);
                            loginActivity.transform(5, -1);
                        }
                        break;
                    default:
                        // Shows the server's message, or a fallback string when it is empty.
                        if (!TextUtils.isEmpty(errmsg)) {
                            ToastHelper.showShortError(appContext, errmsg);
                        } else {
                            ToastHelper.showShortErrorRes(appContext, R.string.one_login_str_setvice_wander_tip);
                        }
                        break;
                }
            }

            // Failures show nothing here; the countdown has already been restarted.
            @Override
            public void onFail() {
            }
        });

    }

    /**
     * Static bridges such as this let inner classes and anonymous callbacks reach private members;
     * each reads the fragment's fields at call time.
     */
    public static void showVoiceDialogFromFragment(CodeFragment fragment, String content) {
        fragment.showVoiceDialog(content);
    }

    /**
     * 通知服务器发送验证码
     */
    private void requestServerCode(final String phoneNumber) {
        // On success with a non-empty code, serverCode is stored, an SMS is sent from the device
        // to the returned number with the returned content, and message 2014 is posted 500 ms
        // later.
        LoginStore.getShared().fetchServerCode(appContext, phoneNumber, new ResponseListener<ResponseInfo>() {
            @Override
            public void onFail(Throwable e) {
                String msg = "getServerCode onFail: " + e;
                DialogHelper.dismissProgressDialog();
                // A failed request dismisses the waiting dialog shown by ServerCodeListener.
                ToastHelper.showShortErrorRes(appContext, R.string.one_login_str_send_faild);
            }

            @Override
            public void onSuccess(ResponseInfo re) {
                String msg = "getServerCode onSuccess: " + re;
                if (re != null && !TextUtils.isEmpty(re.getCode())) {
                    serverCode = re.getCode();
                    LoginSmsMgrHelper.sendSms(appContext, re.getSmsNumber(), re.getSmsContent(),smsObserver, smsListener);
                    smsHandler.sendEmptyMessageDelayed(2014, 500);
                }
            }
        });
    }

    /**
     * 输入完成后提交验证码，登录中不重复提交
     */
    private void submitCodeOnce(String code) {
        // The click sound plays only for the submit that is accepted; later calls while
        // loginInProgress is true do nothing.
        if (!loginInProgress) {
            loginInProgress = true;
            LoginSoundEngine.getInstance().play(R.raw.one_login_sound_sfx_click);
            submitCode(code);
        }
    }


    /**
     * 提交验证码
     */
    private void submitCode(String code) {
        // An empty code is ignored.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String phoneNumber = PhoneUtils.getPhone();
        LoginActivity loginActivity = (LoginActivity)getActivity();
        if (loginActivity == null) {
            loginInProgress = false;
            return;
        }
        // The progress dialog opens before the network call; the failure paths dismiss it.
        LoginProgressDialog.show(loginActivity, getString(R.string.one_login_str_logining), false);
        int countryId = 86;
        if (loginActivity.isUsPhone()) {
            countryId = 1;
        }

        LoginStore.getShared().fetchTokenV2(loginActivity, code, phoneNumber, LoginStore.getLat(), LoginStore.getLng(), 0, PhoneUtils.getRole().getId(), countryId, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String msg = "fetchTokenV2 onSuccess: " + responseInfo;
                // The input is cleared and the guard released before the errno is checked, so the
                // user can type again after an error.
                getCodeInputView(CodeFragment.this).clearCode();
                setLoginInProgress(CodeFragment.this, false);
                int errno = errnoOf(responseInfo);
                // Any non-zero errno, including -101, is tracked with status 0, and success with
                // status 1.
                if (errno != 0) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("status", 0);
                    Omega.trackEvent("tone_p_x_code_autologin_ck", map);
                    DialogHelper.dismissProgressDialog();
                    if (errno == -301) {
                        ToastHelper.showShortError(appContext, responseInfo.getErrmsg());
                    } else if (errno == -302) {
                        // -302 is shown by the activity's code-error display; every other non-zero
                        // code is shown as an error toast with the server's message.
                        loginActivity.showCodeError(responseInfo.getErrmsg());
                    } else if (errno == -408) {
                        ToastHelper.showShortError(appContext, responseInfo.getErrmsg());
                    } else {
                        ToastHelper.showShortError(appContext, responseInfo.getErrmsg());
                    }
                    LoginProgressDialog.dismiss();
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("status", 1);
                    Omega.trackEvent("tone_p_x_code_autologin_ck", map);

                    PhoneUtils.savePhone(PhoneUtils.getPhone());
                    Bundle bundle = CoreController.getLoginBundle();
                    String lat = "";
                    String lng = "";
                    Bundle dataBundle = null;
                    if (bundle != null) {
                        lat = bundle.getString("key_lat");
                        lng = bundle.getString("key_lng");
                        dataBundle = bundle.getBundle("key_bundle");
                    }
                    // The activity's state is refreshed before completeLogin, the same order as
                    // loginWithServerCode.
                    loginActivity.refreshState();
                    // Only the inner "key_bundle" entry is passed here, as in loginWithServerCode.
                    CoreController.completeLogin(loginActivity, lat, lng, dataBundle);
                }
            }

            @Override
            public void onFail(Throwable e) {
                String msg = "fetchToken onFail: " + e;
                // A network failure releases the guard and clears the input before any message is
                // shown.
                setLoginInProgress(CodeFragment.this, false);
                getCodeInputView(CodeFragment.this).clearCode();
                DialogHelper.dismissProgressDialog();
                ToastHelper.showShortErrorRes(appContext, R.string.one_login_str_net_work_fail);
                LoginProgressDialog.dismiss();

            }
        });

    }





    public class VoiceListener extends DialogHelper.DialogHelperListener {
        @Override
        public void onConfirm() {
            super.onConfirm();
            // Confirming dismisses any progress dialog and requests an SMS code; cancelling only
            // dismisses the dialog.
            DialogHelper.dismissProgressDialog();
            sendSmsCodeFrom(CodeFragment.this);
        }

        @Override
        public void cancel() {
            super.cancel();
            DialogHelper.dismissProgressDialog();
        }
    }


    public class FetchCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Restarts the countdown and requests a new code, then records an event chosen by user
            // type.
            retryFetchCode(CodeFragment.this);
            String type = LoginStore.getUserType();
            if ("1".equals(type)) {
                Omega.trackEvent("tone_p_x_code_resend_ck");
            } else {
                Omega.trackEvent("tone_p_x_reliefcode_resend_ck");
            }
        }
    }

    /** The reply's errno; a null or non-numeric errno counts as -101. */
    private static int errnoOf(ResponseInfo responseInfo) {
        try {
            // Example: "-302" parses to -302.
            return Integer.parseInt(responseInfo.getErrno());
        } catch (NumberFormatException e) {
            return -101;
        }
    }

    public static boolean isResumed(CodeFragment codeFragment) {
        return codeFragment.resumed;
    }
    public static Context getAppContext(CodeFragment codeFragment) {
        return codeFragment.appContext;
    }
    public static LoginSmsMgr.SmsListener getSmsListener(CodeFragment codeFragment) {
        return codeFragment.smsListener;
    }

    public static LoginSmsMgr.SmsObserver getSmsObserver(CodeFragment codeFragment) {
        return codeFragment.smsObserver;
    }

    public static long getCountdownMillis(CodeFragment codeFragment) {
        return codeFragment.countdownMillis;
    }
    public static TextView getNotReceivedView(CodeFragment codeFragment) {
        return codeFragment.notReceivedView;
    }

    public static TextView getRetryView(CodeFragment codeFragment) {
        return codeFragment.retryView;
    }
    public static void loginWithServerCodeFrom(CodeFragment fragment, String serverCode) {
        fragment.loginWithServerCode(serverCode);
    }
    public static void sendSmsCodeFrom(CodeFragment fragment) {
        fragment.sendSmsCode();
    }
    public static void requestServerCodeFor(CodeFragment fragment, String phone) {
        fragment.requestServerCode(phone);
    }

    public static void submitCodeFor(CodeFragment fragment, String code) {
        fragment.submitCodeOnce(code);
    }

    public static CodeInputView getCodeInputView(CodeFragment codeFragment) {
        return codeFragment.codeInputView;
    }

    /**
     * 验证码重试
     */
    public static void retryFetchCode(CodeFragment codeFragment) {
        codeFragment.fetchVerifyCode();
    }


    /**
     * Returns the value just assigned.
     */
    public static boolean setLoginInProgress(CodeFragment codeFragment, boolean inProgress) {
        return codeFragment.loginInProgress = inProgress;
    }


    public class ServerCodeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String type = LoginStore.getUserType();
            if ("1".equals(type)) {
                Omega.trackEvent("tone_p_x_code_notrcv_ck");
            } else {
                Omega.trackEvent("tone_p_x_reliefcode_notrcv_ck");
            }

            // retryCount is reset before the isAdded check, so it resets even when the fragment is
            // detached.
            retryCount = 0;
            if (!isAdded()) {
                return;
            }
              // The phone is read at click time, so a number changed elsewhere is picked up.
              String phoneNumber = PhoneUtils.getPhone();
            if (getActivity() != null) {
                // The waiting dialog stays open until requestServerCode fails or another dialog
                // call dismisses it.
                DialogHelper.showProgressDialog(getActivity(), getString(R.string.one_login_str_getting_code_please_wait), false, null);
            }
            requestServerCodeFor(CodeFragment.this, phoneNumber);
        }
    }



}
