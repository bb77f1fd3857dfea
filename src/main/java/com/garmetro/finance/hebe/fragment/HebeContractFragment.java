/*
 * Shows a bottom-sheet agreement screen for turning on automatic payment, and turns the user's
 * choice into calls on the sign callback held by the HebeTask singleton. onCreateView reads the
 * pay and sign params from HebeTask into three tracking fields and logs a shown event before
 * inflating the layout. onViewCreated then wires the buttons and colours part of the tip text.
 * onClick finishes the activity with a slide-out animation for close, skip and agree, and opens a
 * web page for the agreement text. Agree either reports success at once or waits for a contract
 * request, depending on the sign params' auto-pay path.
 */
package com.garmetro.finance.hebe.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.util.Util;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebeConstants;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.HebeHttpManager;
import com.garmetro.finance.hebe.net.IHebeResponseListener;
import com.garmetro.finance.hebe.util.HebeClickFilter;
import com.garmetro.finance.hebe.util.HebeOmega;
import com.garmetro.finance.hebe.util.HebeUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Every click is routed through the single onClick, which switches on the view id.
 */
public class HebeContractFragment extends HebeBaseFragment implements View.OnClickListener {

    private TextView mAgreementTextView;

    /**
     * Colours only the agreement phrase inside the longer tip string. For example, with tip "Read
     * the Agreement" and phrase "Agreement", index is 9 and the span covers 9 to 18. The tip
     * string must contain the phrase, because the start index comes from indexOf.
     */
    private void highlightAgreement() {
        String agreementContent = activity.getResources().getString(R.string.hebe_agreement);
        String totalContent = activity.getResources().getString(R.string.hebe_agreement_tip);
        int index = totalContent.indexOf(agreementContent);
        SpannableString string = new SpannableString(totalContent);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#5878B4")), index, index + agreementContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementTextView.setText(string);
    }

    /**
     * All four views share this fragment as their listener, so onClick must handle each of these
     * ids. The skip button is hidden only when sign params exist and their auto-pay path is "4".
     */
    private void initViews(View root) {
        root.findViewById(R.id.hebe_agree_close).setOnClickListener(this);
        root.findViewById(R.id.hebe_jump_btn).setOnClickListener(this);
        root.findViewById(R.id.hebe_agree_btn).setOnClickListener(this);
        root.findViewById(R.id.hebe_agreement_tv).setOnClickListener(this);
        mAgreementTextView = root.findViewById(R.id.hebe_agreement_tv);
        if (HebeTask.getInstance().getSignParams() == null) {
            return;
        }
        if (TextUtils.equals("4", HebeTask.getInstance().getSignParams().getAutoPayPath())) {
            root.findViewById(R.id.hebe_jump_btn).setVisibility(View.GONE);
        }
    }

    public HebeContractFragment() {

    }

    public static HebeContractFragment newInstance() {
        HebeContractFragment fragment = new HebeContractFragment();
        return fragment;
    }

    /**
     * Filled in onCreateView and read in onClick, so every event tracked by this screen carries
     * the same scene, path and status values.
     */
    private String payScene, autoPayPath, statusFlag;

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the host activity is going away are dropped before any callback
        // fires.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Without both sign callback and sign params every click is ignored, close included,
        // because each branch below calls the callback or reads the params.
        if (HebeTask.getInstance().getSignCallBack() == null || HebeTask.getInstance().getSignParams() == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.hebe_agree_close) {
            //close
            activity.finish();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            Map map = new HashMap();
            map.put("payscene", payScene);
            map.put("yfautopay_set_path", autoPayPath);
            map.put("status", statusFlag);
            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_close_ck", map);

            HebeTask.getInstance().getSignCallBack().onCancel();
        } else if (viewId == R.id.hebe_jump_btn) {
            //jump
            activity.finish();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            HebeTask.getInstance().getSignCallBack().onSkip();
        } else if (viewId == R.id.hebe_agree_btn) {
            //agree
            if (HebeClickFilter.isFastClick(activity)) {
                return;
            }
            // Path "1" reports success at once without a network call. Every other path waits for
            // createContract and reports "1" or "2" from its listener.
            if ("1".equals(HebeTask.getInstance().getSignParams().getAutoPayPath())) {
                if (HebeConstants.ENABLE_LOG) {
                    HebeHttpManager.getInstance().setPendingContract(true);
                }
                activity.finish();
                HebeTask.getInstance().getSignCallBack().onSignResult("1");
                activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            } else {
                HebeHttpManager.getInstance().setPendingContract(false);
                HebeHttpManager.getInstance().createContract(new IHebeResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response may arrive after the user has left, so the
                        // finished-activity check is repeated inside each callback.
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            HebeTask.getInstance().getSignCallBack().onSignResult("1");
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                            Map map = new HashMap();
                            map.put("payscene", payScene);
                            map.put("yfautopay_set_path", autoPayPath);
                            map.put("status", statusFlag);
                            map.put("yfautopay_set_result", 1);
                            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_result_bt", map);

                        }
                    }

                    @Override
                    public void onError() {
                        // onError and onBizError are handled the same way: result "2" is reported,
                        // and the event is tracked with result 2.
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            HebeTask.getInstance().getSignCallBack().onSignResult("2");
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                            Map map = new HashMap();
                            map.put("payscene", payScene);
                            map.put("yfautopay_set_path", autoPayPath);
                            map.put("status", statusFlag);
                            map.put("yfautopay_set_result", 2);
                            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_result_bt", map);

                        }
                    }

                    @Override
                    public void onBizError(Object errorResponse) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            HebeTask.getInstance().getSignCallBack().onSignResult("2");
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                            Map map = new HashMap();
                            map.put("payscene", payScene);
                            map.put("yfautopay_set_path", autoPayPath);
                            map.put("status", statusFlag);
                            map.put("yfautopay_set_result", 2);
                            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_result_bt", map);

                        }
                    }
                });
            }
            // Runs right after either branch starts, so the open-click event is logged before any
            // result event from the asynchronous request.
            Map map = new HashMap();
            map.put("payscene", payScene);
            map.put("yfautopay_set_path", autoPayPath);
            map.put("status", statusFlag);
            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_open_ck", map);

        } else if (viewId == R.id.hebe_agreement_tv) {
            Intent intent = new Intent(activity, FusionWebActivity.class);
            // Util.k(activity) picks which of the two base addresses is used. Both are passed
            // through HebeUtils.appendChannelId before the web activity is launched.
            intent.putExtra("url", Util.k(activity) ? HebeUtils.appendChannelId("http://hebe-web.example:9118" + "/hebe"
                    + "?hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF") : HebeUtils.appendChannelId("https://hebe-web.example/hebe" + "?hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF"));
            startActivity(intent);
            Map map = new HashMap();
            map.put("payscene", payScene);
            map.put("yfautopay_set_path", autoPayPath);
            map.put("status", statusFlag);
            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_contract_ck", map);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The tracking fields are resolved here, before inflation, so they are ready before any click
     * can reach onClick.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (HebeTask.getInstance().getPayParams() != null && !TextUtils.isEmpty(HebeTask.getInstance().getPayParams().getSourceScene())) {
            payScene = HebeTask.getInstance().getPayParams().getSourceScene();
        } else {
            payScene = "3";
        }

        if (HebeTask.getInstance().getSignParams() != null) {
            autoPayPath = HebeTask.getInstance().getSignParams().getAutoPayPath();
        } else {
            autoPayPath = "";
        }

        // bizInfo is parsed by Gson twice, once to check that parsing gives a non-null object and
        // again to read createGuideFlag. A missing or empty bizInfo gives status "0".
        if (HebeTask.getInstance().getPayParams() != null && !TextUtils.isEmpty(HebeTask.getInstance().getPayParams().getBizInfo()) && new Gson().fromJson(HebeTask.getInstance().getPayParams().getBizInfo(), HebePayParams.BizInfo.class) != null) {
            statusFlag = new Gson().fromJson(HebeTask.getInstance().getPayParams().getBizInfo(), HebePayParams.BizInfo.class).createGuideFlag;
        } else {
            statusFlag = "0";
        }
        Map map = new HashMap();
        map.put("yfautopay_set_path", autoPayPath);
        map.put("payscene", payScene);
        map.put("status", statusFlag);
        // The shown event fires each time the view is created, not only once per fragment.
        HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_sw", map);

        return inflater.inflate(R.layout.hebe_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are wired first because highlightAgreement writes to mAgreementTextView, which
        // initViews assigns.
        initViews(view);
        highlightAgreement();
    }
}
