/*
 * Shows an authorization popup: it fetches user info once the view exists, then either skips ahead
 * to the next step or fills the popup's title, buttons, content lines and agreement text from the
 * response. The boolean argument read in onViewCreated splits every path in two. H5-launched
 * instances restyle the popup and report a status string through the callback held by HebeTask,
 * while native instances start face credit or trinity auth through HebeTask. The response's
 * contract flag is stored as a tag on both buttons so the click listener can read it back. The
 * confirm click and the H5 error paths finish the activity directly; the other exits first check
 * that the activity is alive.
 */
package com.garmetro.finance.hebe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.HebeHttpManager;
import com.garmetro.finance.hebe.net.IHebeResponseListener;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.net.response.HebeUserInfo;
import com.garmetro.finance.hebe.util.HebeOmega;
import com.garmetro.finance.hebe.util.HebeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:授权弹窗
 */
public class HebeUserInfoFragment extends HebeBaseFragment {


    /**
     * Argument key for the H5 flag; newInstance writes it and onViewCreated reads it back into
     * isFromH5.
     */
    public static final String KEY_IS_FROM_H5 = "key_is_from_h5";
    /**
     * Inflated on the first onCreateView call only and returned again on later calls.
     */
    private View contentView;
    private TextView titleView;
    // 授权文案
    private TextView subtitleView;
    private LinearLayout infoContainer;
    private TextView protocolView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Outer container of the popup; handleUserInfo sets it visible only on the path where the
     * popup is actually needed.
     */
    private View rootView;
    // 是否从h5过来
    private boolean isFromH5;


    /**
     * Keeps the H5 flag in the arguments bundle rather than a field, so the value is read back
     * from there in onViewCreated.
     */
    public static HebeUserInfoFragment newInstance(boolean isFromH5) {
        HebeUserInfoFragment fragment = new HebeUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FROM_H5, isFromH5);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Shared by both buttons and dispatched on view id; other ids and a null view are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            if (v.getId() == R.id.hebe_cancel) {//取消

                HebeOmega.trackEvent("fin_pay_ddyf_realname_authorization_window_disagree_ck");
                // The tag is the Boolean ifShowContract that handleUserInfo put on the button;
                // finishAuthorization passes it to trinity auth for native callers.
                finishAuthorization((Boolean) v.getTag());

            } else {
                if (v.getId() == R.id.hebe_confirm) {

                    HebeOmega.trackEvent("fin_pay_ddyf_realname_authorization_window_agree_ck");
                    // H5 callers get status "2" through the bridge, while native callers go on to
                    // face credit.
                    if (isFromH5) {
                        invokeCallback("2");
                    } else {
                        HebeTask.getInstance().startFaceCredit(activity);
                    }

                    // The contract save is fired without waiting: all three listener methods are
                    // empty and the activity finishes on the next line, so its outcome never
                    // changes the flow.
                    HebeHttpManager.getInstance().saveContract(new IHebeResponseListener<HebeBaseResponse>() {
                        @Override
                        public void onSuccess(HebeBaseResponse response) {

                        }

                        @Override
                        public void onBizError(HebeBaseResponse response) {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                    activity.finish();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, and rootView is looked up only together with this first
        // inflation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.hebe_fragment_userinfo, null);
            rootView = contentView.findViewById(R.id.hebe_root);
        }
        return contentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.hebe_title);
        subtitleView = view.findViewById(R.id.hebe_subtitle);


        protocolView = view.findViewById(R.id.hebe_protocal);
        cancelButton = view.findViewById(R.id.hebe_cancel);
        confirmButton = view.findViewById(R.id.hebe_confirm);
        infoContainer = view.findViewById(R.id.hebe_info_container);


        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        // isFromH5 must be set before applyFromH5Styles and fetchUserInfo, because both branch on
        // it; the views are bound first because both also write to them.
        Bundle bundle = getArguments();
        isFromH5 = bundle.getBoolean(KEY_IS_FROM_H5);

        applyFromH5Styles();
        fetchUserInfo();
    }


    /**
     * h5唤起改样式
     */
    private void applyFromH5Styles() {
        //h5页面唤起，页面的展示样式变化
        if (isFromH5) {
            //标题
            titleView.setTextSize(20);
            titleView.setTextColor(Color.parseColor("#111A34"));
            // Margins are changed on the existing params objects, so the casts require these views
            // to sit inside LinearLayouts.
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.topMargin = HebeUtils.dpToPixel(getContext(), 26);

            //授权文案
            subtitleView.setTextSize(14);
            subtitleView.setTextColor(Color.parseColor("#666F83"));
            LinearLayout.LayoutParams infoContainerParams = (LinearLayout.LayoutParams) infoContainer.getLayoutParams();
            infoContainerParams.topMargin = HebeUtils.dpToPixel(getContext(), 21);

            //按钮区
            cancelButton.setTextSize(18);
            cancelButton.setTextColor(Color.parseColor("#2F86F6"));
            cancelButton.setBackgroundResource(R.drawable.hebe_cancel_bg);
            // The button row splits the available width (screen width minus the padding dimension)
            // as 240:20:410, which sums to 670; multiplying before dividing keeps integer
            // truncation small. For 1005 px available this gives 360, 30 and 615 px.
            int screenWidth = HebeUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.hebe_userinfo_padding);
            //取消按钮
            cancelButton.setWidth(screenWidth * 240 / 670);
            // The spacer has no field, so it is looked up from the fragment's view here.
            TextView middleView = getView().findViewById(R.id.hebe_middle);
            //中间补空
            middleView.setWidth(screenWidth * 20 / 670);

            //确认按钮
            confirmButton.setTextSize(18);
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setBackgroundResource(R.drawable.hebe_confirm_btn_bg);
            confirmButton.setWidth(screenWidth * 410 / 670);

        }
    }


    /**
     * 请求用户弹框信息
     */
    private void fetchUserInfo() {
        HebeHttpManager.getInstance().getUserInfo(new IHebeResponseListener<HebeUnifyResponse<HebeUserInfo>>() {
            @Override
            public void onSuccess(HebeUnifyResponse<HebeUserInfo> baseResponse) {
                // A null response or null data returns without further action or tracking.
                if (baseResponse == null) {
                    return;
                }
                HebeUserInfo userInfo = baseResponse.data;
                if (userInfo == null) {
                    return;
                }
                // handleUserInfo may already have finished the activity here; the tracking below
                // still runs afterwards.
                handleUserInfo(userInfo.needAuthPop, userInfo);
                String name = userInfo.realName;
                String idno = userInfo.idNo;
                //已经实名
                if (hasValidNameAndId(name, idno)) {
                    Map<String, Object> paramsOmega = new HashMap<>();
                    paramsOmega.put("realname_status", 2);
                    HebeOmega.trackPayEvent("fin_pay_ddyf_cashier_idinput_realname_status_bt", paramsOmega);
                } else {
                    Map<String, Object> paramsOmega = new HashMap<>();
                    paramsOmega.put("realname_status", 0);
                    HebeOmega.trackPayEvent("fin_pay_ddyf_cashier_idinput_realname_status_bt", paramsOmega);
                }
            }


            @Override
            public void onBizError(HebeUnifyResponse<HebeUserInfo> baseResponse) {
                // Business errors and request failures are handled identically: track status 3,
                // then H5 callers get "0" and the activity closes, while native callers pass null
                // to handleUserInfo, which ends in finishAuthorization(false).
                Map<String, Object> paramsOmega = new HashMap<>();
                paramsOmega.put("realname_status", 3);
                HebeOmega.trackPayEvent("fin_pay_ddyf_cashier_idinput_realname_status_bt", paramsOmega);
                //从h5过来的直接回调
                if (isFromH5) {
                    invokeCallback("0");
                    activity.finish();
                    return;
                }
                handleUserInfo(false, null);
            }


            @Override
            public void onError() {
                Map<String, Object> paramsOmega = new HashMap<>();
                paramsOmega.put("realname_status", 3);
                HebeOmega.trackPayEvent("fin_pay_ddyf_cashier_idinput_realname_status_bt", paramsOmega);
                //从h5过来的直接回调
                if (isFromH5) {
                    invokeCallback("0");
                    activity.finish();
                    return;
                }
                handleUserInfo(false, null);
            }
        });
    }


    /**
     * 处理弹框的信息
     */
    private void handleUserInfo(boolean needAuthPop, HebeUserInfo userInfo) {
        // A null user info goes to finishAuthorization(false) whatever needAuthPop says.
        if (userInfo == null) {
            finishAuthorization(false);
            return;
        }
        //不需要弹窗的跳过
        if (!needAuthPop) {
            // Skip path, in order: H5 callers get "0" and close; missing pay params, an empty
            // bizInfo string or a null parse result lead to trinity auth with ifShowContract; an
            // ID-auth flag of 1 or a valid name and ID lead to face credit; anything else leads to
            // trinity auth with ifShowContract.
            if (!isActivityAlive()) {
                return;
            }
            //H5自己处理
            if (isFromH5) {
                invokeCallback("0");
                activity.finish();
                return;
            }
            HebePayParams params = HebeTask.getInstance().getPayParams();
            if (params == null || TextUtils.isEmpty(params.getBizInfo())) {
                finishWithInfo(userInfo);
                return;
            }
            Gson gson = new Gson();
            // The bizInfo string of the pay params is JSON parsed by Gson into BizInfo, whose
            // isIdAuth decides the skip below.
            HebePayParams.BizInfo bizInfo = gson.fromJson(params.getBizInfo(), HebePayParams.BizInfo.class);
            if (bizInfo == null) {
                finishWithInfo(userInfo);
                return;
            }
            if (isRealNameSkippable(bizInfo.isIdAuth, userInfo.realName, userInfo.idNo)) {
                finishWithDefaultFlow();
                return;
            }
            finishShowingContract(userInfo);
            return;


        }

        //需要弹框
        rootView.setVisibility(View.VISIBLE);
        // The tags are set before the authPop null check, so the buttons still carry the contract
        // flag when the popup texts stay at their layout values.
        cancelButton.setTag(userInfo.ifShowContract);
        confirmButton.setTag(userInfo.ifShowContract);
        HebeUserInfo.AuthPopBean authPop = userInfo.authPop;
        if (authPop == null) {
            return;
        }
        // Each text falls back to a built-in default when the server value is null or empty.
        titleView.setText(defaultIfEmpty(authPop.title, "示例月付"));
        subtitleView.setText(defaultIfEmpty(authPop.subTitle, "您同意示例月付获取您在示例平台留存的以下信息开通服务"));
        cancelButton.setText(defaultIfEmpty(authPop.cancelButtonValue, "取消"));
        confirmButton.setText(defaultIfEmpty(authPop.confirmButtonValue, "确认"));

        // Items are appended to infoContainer; nothing here removes earlier children.
        addContentItems(authPop.content);
        updateAgreement(authPop.showAgreement, authPop.agreement);
        HebeOmega.trackEvent("fin_pay_ddyf_realname_authorization_window_sw");
    }


    /**
     * 完成授权流程
     */
    private void finishAuthorization(boolean showContract) {
        // Status "1" goes to H5 callers; native callers start trinity auth with the given contract
        // flag. The activity closes in both cases.
        if (!isActivityAlive()) {
            return;
        }
        if (isFromH5) {
            invokeCallback("1");
        } else {
            HebeTask.getInstance().startTrinityAuth(activity, showContract);
        }

        activity.finish();
    }


    private String defaultIfEmpty(String str, String defaultStr) {
        // Null and "" both yield the default; the literal text "null" is kept as it is.
        if (TextUtils.isEmpty(str)) {
            return defaultStr;
        }
        return str;
    }


    private void addContentItems(List<String> items) {
        // A null or empty list adds nothing; null or empty entries are skipped, and each remaining
        // item becomes one inflated row, in list order.
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            String item = items.get(i);
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            View contentItem = getLayoutInflater().inflate(R.layout.hebe_content_item, null);
            TextView itemView = contentItem.findViewById(R.id.hebe_content_item_tv);
            itemView.setText(item);
            styleContentItem(contentItem);
            infoContainer.addView(contentItem);
        }
    }

    /**
     * Every row gets the same colour and size, whether or not the popup came from H5.
     */
    private void styleContentItem(View contentItem) {
        if (contentItem == null) {
            return;
        }
        TextView itemView = contentItem.findViewById(R.id.hebe_content_item_tv);
        itemView.setTextColor(Color.parseColor("#666F83"));
        itemView.setTextSize(16);
    }


    private void updateAgreement(boolean showAgreement, HebeUserInfo.AgreementBean agreementBean) {
        // The protocol view is hidden when the flag is false or the bean is null, and shown with
        // its text bound otherwise.
        if (!showAgreement || agreementBean == null) {
            protocolView.setVisibility(View.GONE);
            return;
        }
        protocolView.setVisibility(View.VISIBLE);
        bindAgreementText(agreementBean);
    }


    private void bindAgreementText(HebeUserInfo.AgreementBean agreementBean) {
        if (agreementBean == null) {
            return;
        }
        String protocol = agreementBean.sdkAgreementTitle;
        List<HebeUserInfo.AgreementsBean> agreements = agreementBean.agreements;
        // With no agreement entries, only the title is shown, or an empty string when the title is
        // missing.
        if (agreements == null || agreements.isEmpty()) {
            protocolView.setText(defaultIfEmpty(protocol, ""));
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(defaultIfEmpty(protocol, ""));
        int size = agreements.size();
        for (int i = 0; i < size; i++) {
            HebeUserInfo.AgreementsBean agreementsBean = agreements.get(i);
            if (agreementsBean == null) {
                continue;
            }
            // Names are appended directly after the title and each other, with no separator.
            spannableStringBuilder.append(agreementsBean.name);
            // Agreement names get a different colour for H5 and native callers.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(isFromH5 ? "#2F86F6" : "#FF7F41"));
            // The span covers the name just appended at the end of the built text.
            int index = spannableStringBuilder.length() - agreementsBean.name.length();
            // Example: a 6-character title followed by a 4-character name gives length 10, so
            // index is 6 and the span covers [6, 10); INCLUSIVE_EXCLUSIVE extends it to text
            // inserted at its start but not at its end.
            spannableStringBuilder.setSpan(foregroundColorSpan, index, index + (agreementsBean.name.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        protocolView.setText(spannableStringBuilder);
    }


    /**
     * 回调h5
     */
    private void invokeCallback(String status) {
        // Status strings sent by this class: "2" after confirm, "1" from finishAuthorization, and
        // "0" when the popup is skipped or the request fails. Without a registered callback
        // nothing is sent, and a JSONException is only printed.
        CallbackFunction callback = HebeTask.getInstance().getCallbackFunction();
        if (callback == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", status);
            callback.a(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds only the alive check before delegating to finishShowingContract, which repeats it.
     */
    private void finishWithInfo(HebeUserInfo userInfo) {
        if (!isActivityAlive()) {
            return;
        }
        finishShowingContract(userInfo);
    }


    /**
     * 实名认证流程不需要再补全了
     */
    private void finishWithDefaultFlow() {
        if (!isActivityAlive()) {
            return;
        }
        // Same destination as a native confirm click, but no contract save is sent on this path.
        HebeTask.getInstance().startFaceCredit(activity);
        activity.finish();
    }


    /**
     * 按是否展示协议进入下一步
     */
    private void finishShowingContract(HebeUserInfo userInfo) {
        if (!isActivityAlive()) {
            return;
        }
        // A null user info defaults to showing the contract.
        HebeTask.getInstance().startTrinityAuth(activity, userInfo == null ? true : userInfo.ifShowContract);
        activity.finish();
    }

    /**
     * 鉴权标记为1或已有有效的姓名和证件号时，可跳过补全资料
     */
    private boolean isRealNameSkippable(int isAuthFlag, String name, String idno) {
        // Either condition is enough: a flag of 1 skips even without a name, and a valid name and
        // ID skip even when the flag is 0.
        return isIdAuthFlag(isAuthFlag)
                || hasValidNameAndId(name, idno);
    }


    private boolean isIdAuthFlag(int isIdAuth) {
        return isIdAuth == 1;
    }


    private boolean hasValidNameAndId(String realName, String idno) {
        // Both fields must be non-empty and must not be the literal text "null" in any letter
        // case, so "NULL" counts as missing.
        return !TextUtils.isEmpty(realName)
                && !"null".equalsIgnoreCase(realName)
                && !TextUtils.isEmpty(idno)
                && !"null".equalsIgnoreCase(idno);
    }
}
