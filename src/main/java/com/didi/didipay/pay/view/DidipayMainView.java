/*
 * A payment sheet that switches between content, loading and error panels and fills the content
 * panel from a DidipayGetPayInfo. setPayInfo drives the fill: it stores a height mode, resets the
 * height, shows content, then updates the price, discount and balance rows, the default card row
 * and the agreement switch, in that order. Balance and agreement choices are written to
 * DidipayCache as "0", "1" or "2" codes. Clicks routed through onClick go to the MainViewCallback
 * given to setCallback, and analytics events carry the display_minus flag from the last
 * setPayInfo.
 */
package com.didi.didipay.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.didipay.R;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.PayLoadState;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.ContractUtil;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayMoneyTextUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.password.PsdUtil;
import com.didi.didipay.pay.view.widget.DidiPayContractItemView;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;
import com.didi.didipay.pay.view.widget.DidipayShowResultView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.HashMap;

/**
 * 主页的View
 */

public class DidipayMainView extends LinearLayout implements IPayMainView, IResetHeight, View.OnClickListener {

    /*
     *  UI元素
     */
    private LinearLayout contentContainer;
    /**
     * Content, loading and error panels; showMainContent, showContent, showLoading and showError
     * each leave exactly one of them visible, while showResult hides all three.
     */
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private RelativeLayout priceLayout;

    private DidipayErrorStateView errorStateView;
    private DidipayLoadingStateView loadingStateView;

    private DidipayTitleView titleView;
    private TextView amountText;
    private DidipayPayItemView orderItemView;
    private DidipayPayItemView discountItemView;
    private DidipayPayItemView payMethodItemView;
    private DidipayPayItemView changeItemView;
    private DidipayShowResultView resultView;

    private TextView payButton;
    private TextView discountTipText;
    private ImageView payLoadingImage;
    private DidiPayContractItemView contractItemView;

    /*
     * 逻辑元素
     */
    private boolean isFirstShow = true;

    /**
     * Set by updateCardInfo to the first enabled default card, which may be a combine-pay card.
     */
    private DidipayCardInfo selectedCard;
    private MainViewCallback callback;

    /**
     * Whether the last payInfo carried a discount with hasDiscount(); false until the first
     * setPayInfo, and read by trackOmegaEvent.
     */
    private boolean displayMinus = false;

    public DidipayMainView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public View getView() {
        return this;
    }

    public DidipayMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Every field is a view looked up here, so this must run in both constructors before any other
     * method. The pay button gets its click listener later, in updateContractInfo, not here.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_main, this);

        contentLayout   = findViewById(R.id.didipay_main_contentlayout);
        contentContainer = findViewById(R.id.didipay_main_content_container);
        loadingLayout   = findViewById(R.id.didipay_main_loadinglayout);
        loadingStateView = findViewById(R.id.didipay_main_loadinglayout_view);
        errorLayout     = findViewById(R.id.didipay_main_errlayout);
        errorStateView = findViewById(R.id.didipay_main_errlayout_view);

        titleView      = findViewById(R.id.didipay_main_title);
        amountText     = findViewById(R.id.didipay_main_amount);
        orderItemView  = findViewById(R.id.didipay_main_order);
        payMethodItemView  = findViewById(R.id.didipay_main_pay_method);
        changeItemView = findViewById(R.id.didipay_main_change);
        payMethodItemView.setOnClickListener(this);
        discountItemView = findViewById(R.id.didipay_main_discount);
        discountItemView.setOnClickListener(this);
        contractItemView = findViewById(R.id.didipay_main_contract);

        discountTipText = findViewById(R.id.didipay_main_discount_tip);
        // setFlags replaces all paint flags with strike-through alone, clearing anti-aliasing, so
        // the next line has to turn it back on.
        discountTipText.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        discountTipText.getPaint().setAntiAlias(true);//抗锯齿
        payButton      = findViewById(R.id.didipay_main_paybtn);
        payLoadingImage = findViewById(R.id.didipay_pay_loading);
        resultView     = findViewById(R.id.didipay_main_show_result);
        priceLayout    = findViewById(R.id.didipay_price_layout);
        initTitle();
    }

    @Override
    public void showMainContent() {
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);

        setPayLoadState(PayLoadState.LOADING);
    }

    @Override
    public void clearData() {
        showContent();
    }

    @Override
    public void showLoading() {
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);

        loadingStateView.setState(DidipayLoadingStateView.State.LOADING_STATE);
        loadingStateView.setText(this.getResources().getString(R.string.didipay_loding_main_text)); //主页loading用主页文案
    }

    @Override
    public void hideLoading(boolean isShowError) {
        if(isShowError){
            contentLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
        }else{
            contentLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
        }
        loadingLayout.setVisibility(GONE);
        loadingStateView.setState(DidipayLoadingStateView.State.HIDE_LOADING);
    }

    @Override
    public void resetHeight() {
        ViewUtil.resetHeight(contentContainer);
    }

    @Override
    public void setCallback(MainViewCallback callback) {
        this.callback = callback;
    }

    private void initTitle() {
        titleView.setLeftIcon(R.drawable.didipay_title_close);
        titleView.setLeftClickListener(this);
        titleView.setDrawable(this.getResources().getDrawable(R.drawable.didipay_pay_icon));
    }

    @Override
    public void onClick(View view) {

        if (callback == null) {
            return;
        }

        if (view.getId() ==R.id.didipay_title_left_layout) {
            callback.onClose();

        } else if (view.getId() == R.id.didipay_main_pay_method) {
            trackOmegaEvent("fin_pay_detail_card_ck");
            callback.onCardListClick();

        } else if (view.getId() == R.id.didipay_main_discount) {
            trackOmegaEvent("fin_pay_detail_minus_ck");
            callback.onCouponRequest();

        } else if (view.getId() == R.id.didipay_main_paybtn) {
            trackOmegaEvent("fin_pay_detail_pay_ck");
            callback.onPayClick();
        }

    }

    @Override
    public void setPayInfo(final DidipayGetPayInfo payInfo, boolean displayDiscount) {
        if (payInfo == null) {
            return;
        }

        int type = getPayType(payInfo);
        PreferencesUtil.getInstance(getContext()).setHeightMode(type);

        resetHeight(); //获取赋值前，重置一下高度
        showContent();

        updatePriceInfo(payInfo, displayDiscount); //金额、订单、折扣
        updateCardInfo(payInfo); //卡信息
        DidipayExtraInfo extraInfo = payInfo.extra_info;
        // Without extra_info both button texts fall back to empty, but updateContractInfo then
        // returns early, so the pay button keeps its old text and listener.
        String payDesc = extraInfo == null ?"" : extraInfo.agreement_pay_btn_desc;
        String payBtnDesc = extraInfo == null ?"" : extraInfo.pay_btn_desc;
        updateContractInfo(payInfo, payDesc, payBtnDesc); //付款协议

        DidipayDiscount discount = payInfo.discount;
        displayMinus = discount != null && discount.hasDiscount();

        if (isFirstShow) {
            isFirstShow = false;
            trackOmegaEvent("fin_pay_detail_sw");
        }

    }

    /**
     * Returns 2 when the agreement row is to be shown and 1 otherwise; setPayInfo stores this as
     * the height mode.
     */
    private int getPayType(DidipayGetPayInfo payInfo) {
        int type = 1;
        if (isAgreementEnabled(payInfo)) { //签约
            type = 2;
        } else { //非签约
            type = 1;
        }
        return type;
    }

    private boolean isAgreementEnabled(DidipayGetPayInfo payInfo) {
        return payInfo != null
                && payInfo.extra_info != null
                && payInfo.extra_info.isShowAgreement();
    }

    /**
     * Expects a non-null bank_card_list, which hasNoUsableCard iterates. If no enabled default
     * card exists, the card row is left exactly as it was, including its height.
     */
    private void updateCardInfo(DidipayGetPayInfo payInfo) {

        if (hasNoUsableCard(payInfo)) { //没有可用的卡，界面不更新
            return;
        }

        DidipayCardInfo defaultSelectedCard = null;

        // Takes the first card that is both enabled and default, the same test hasNoUsableCard
        // used, so a match is always found. A combine-pay match becomes selectedCard but does not
        // replace the row's right text. For example, with a list holding only such a card, the
        // previous display name stays.
        for (DidipayCardInfo card : payInfo.bank_card_list) {
            if (card.isEnabled() && card.isDefault()) { //是默认支付方式
                if(!card.isCombinePay()){
                    defaultSelectedCard = card;
                }

                selectedCard = card;
                break;
            }
        }

        if (defaultSelectedCard != null) {
            payMethodItemView.setRightText(defaultSelectedCard.dispay_name);
        }

        DidipayExtraInfo extraInfo = payInfo.extra_info;
        String combinePayDes = extraInfo != null ? extraInfo.combine_pay_desc : null;
        payMethodItemView.setBottomText(combinePayDes, R.color.color_999999);
        // Row height is 39dp, or 45dp when a combine-pay description is shown under it.
        int marginTop = PsdUtil.dp2px(getContext(),39);
        if (!TextUtils.isEmpty(combinePayDes)) {   //有合并付款内容，就增加间距
            marginTop = PsdUtil.dp2px(getContext(),45);
        }
        // New params replace those from the layout, so margins and weight set in XML for this row
        // are dropped.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,marginTop);
        payMethodItemView.setLayoutParams(lp);
    }

    private boolean isValidText(String text) {
        // False for null, empty, or the literal text "null" in any letter case.
        return text != null && !text.toLowerCase().equals("null") && !TextUtils.isEmpty(text);
    }

    private boolean hasNoUsableCard(DidipayGetPayInfo payInfo) {

        if (payInfo == null) {
            return true;
        }

        for (DidipayCardInfo card : payInfo.bank_card_list) {
            if (card.isDefault() && card.isEnabled()) {
                return false;
            }
        }

        return true;
    }

    /**
     * agreedBtnText labels the pay button while the agreement switch is on, and defaultPayBtn
     * labels it while it is off or the row is hidden.
     */
    private void updateContractInfo(DidipayGetPayInfo payInfo, String agreedBtnText, String defaultPayBtn) {
        if (payInfo == null
                || payInfo.extra_info == null) {
            return;
        }

        boolean showAgreement = payInfo.extra_info.isShowAgreement();
        boolean checked = payInfo.extra_info.isAgreementChecked();

        payButton.setOnClickListener(this);
        if (!showAgreement) {
            payButton.setText(defaultPayBtn);
            saveAgreementState(false, false);

        } else {
            // 需要根据字段 显示协议选择框
            if (contractItemView.getVisibility() != View.VISIBLE) {
                contractItemView.setVisibility(View.VISIBLE);
                contractItemView.setSwitchChecked(checked);
                payButton.setText(checked?agreedBtnText:defaultPayBtn);
                saveAgreementState(isAgreementEnabled(payInfo), checked);
                contractItemView.setTag(checked);
            }

            final AgreementDiscountInfo discountInfo = payInfo.extra_info.getAgreementDiscountInfo();
            // Discount text is shown only if the switch is on at the time of this call; later
            // toggles are handled by the listener below.
            if (discountInfo != null
                    && discountInfo.isShowDiscount()
                    && !TextUtils.isEmpty(discountInfo.discount_info)
                    && contractItemView.isSwitchChecked()) {
                contractItemView.setDiscountInfo(discountInfo.discount_info);
                contractItemView.setDiscountInfoVisibility(true);
            } else {
                contractItemView.setDiscountInfoVisibility(false);
            }

            if (contractItemView.getTag() != null
                    && contractItemView.getTag() instanceof Boolean) {
                boolean isSwitchOn = (Boolean) contractItemView.getTag();
                contractItemView.setSwitchChecked(isSwitchOn);
                payButton.setText(isSwitchOn?agreedBtnText:defaultPayBtn);
            }

            // A new listener replaces the old one on each call and keeps this call's discountInfo
            // and button texts. Every toggle rewrites the agreement code in DidipayCache to 1 or
            // 2.
            contractItemView.setSwitchClickListener(new DidiPayContractItemView.ISwitchClickListener() {
                @Override
                public void onSwitchClick(boolean isChecked) {
                    payButton.setText(isChecked?agreedBtnText:defaultPayBtn);
                    saveAgreementState(true, isChecked);
                    contractItemView.setTag(isChecked);
                    contractItemView.setDiscountInfoVisibility(discountInfo != null && discountInfo.isShowDiscount() && isChecked);
                }
            });

            contractItemView.setContractText(ContractUtil.createAgreementSpan(getContext()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement link URL is read from the payInfo of the call that set this
                    // listener.
                    callback.onLinkClick(payInfo.extra_info.agreement_info_url);
                }
            });
        }
    }

    @SuppressLint("ResourceAsColor")
    private void updatePriceInfo(DidipayGetPayInfo payInfo, boolean showDiscount) {
        if (payInfo == null
                || payInfo.order_info == null
                || payInfo.extra_info == null) {
            return;
        }

        if (!TextUtils.isEmpty(payInfo.extra_info.pay_info)) {
            // The font file is loaded from the app's assets on every call that has amount text.
            Typeface dinTypeFace = Typeface.createFromAsset(getContext().getAssets(),"DIN-Alternate-Bold.ttf");
            amountText.setText(DidipayMoneyTextUtil.formatLarge(payInfo.extra_info.pay_info));
            amountText.setTypeface(dinTypeFace);

        }
        if (!TextUtils.isEmpty(payInfo.order_info.body)) {
            orderItemView.setRightText(payInfo.order_info.body);
        }
        boolean isShowCut = payInfo.extra_info != null && !TextUtils.isEmpty(payInfo.extra_info.origin_info);
        // INVISIBLE rather than GONE keeps the space for the struck-through original price even
        // when there is none.
        discountTipText.setVisibility(isShowCut ? VISIBLE : INVISIBLE);
        if (isShowCut) {
            discountTipText.setText(payInfo.extra_info.origin_info);
        }

        // A null discount, or display_type "0", resets the discount row; the "no usable coupon"
        // text is then shown only when showDiscount is true.
        if (payInfo.discount != null && !"0".equals(payInfo.discount.display_type)) {
            // The balance row is shown when the balance is selectable or its display_type is "2";
            // display_type "1" darkens its text from 999999 to 333333.
            boolean isShowBalance = payInfo.balance_info != null
                            && (payInfo.balance_info.isSelectable() || "2".equals(payInfo.balance_info.display_type)) ? true : false;
            changeItemView.setVisibility(isShowBalance ? VISIBLE : GONE);
            if (isShowBalance) {
                int changeDetailTextColor = R.color.color_999999;
                if ("1".equals(payInfo.balance_info.display_type)) {
                    changeDetailTextColor = R.color.color_333333;
                }

                // balance_info.selected of "1" stores code "2", any other value stores "1", and a
                // hidden row stores "0".
                boolean isBuyMore = "1".equals(payInfo.balance_info.selected);
                saveBalanceState(true, isBuyMore);
                changeItemView.setRightIconChooseAble(isBuyMore);
                changeItemView.setLeftTextWithColor(payInfo.balance_info.detail_name, changeDetailTextColor);
                changeItemView.setRightTextWithColor(payInfo.balance_info.balance_name, changeDetailTextColor);
                changeItemView.setTextSize(13);  //设置字号
                if (payInfo.balance_info.isSelectable()) {
                    // Toggles are reported only for a selectable balance, as "1" when chosen and
                    // "0" otherwise, after the cache code is updated.
                    changeItemView.setSelectStateCallback(new DidipayPayItemView.SelectStateCallback() {
                        @Override
                        public void onSelectStateChanged(boolean isChoosed) {
                            saveBalanceState(true, isChoosed);
                            callback.onBalanceSelected(isChoosed?"1":"0");
                        }
                    });
                }
            }else {
                saveBalanceState(false, false);
            }
            // setPayInfo calls this method before updateContractInfo. On the first payInfo that
            // shows the agreement, the contract row is therefore still hidden and the bottom
            // padding is 5dp; it becomes 20dp on a later call.
            updatePriceLayoutPadding(); //根据协议栏状态更新距离
            // Right-hand discount text is orange for display_type "1", 333333 when showDiscount is
            // set, and 999999 otherwise. The title is always orange, and the right icon appears
            // only for "1".
            int textColor = R.color.color_999999;
            if ("1".equals(payInfo.discount.display_type)) {
                textColor = R.color.color_FC9153;
            } else if (showDiscount) {
                textColor = R.color.color_333333;
            }
            discountItemView.setLeftTextWithColor(payInfo.discount.title, R.color.color_FC9153);
            discountItemView.setRightTextWithColor(payInfo.discount.info, textColor);
            discountItemView.setBottomText(payInfo.discount.desc, textColor);
            discountItemView.setRightIcon("1".equals(payInfo.discount.display_type));
        } else {
            discountItemView.resetView();
            if (showDiscount) {
                discountItemView.setRightTextWithColor(this.getResources().getString(R.string.didipay_coupon_no_use),R.color.color_666666);//展示无可用优惠券
            }
        }
    }

    /**
     * Top padding is always 20dp, and bottom padding is 20dp or 5dp depending on whether the
     * contract row is visible.
     */
    private void updatePriceLayoutPadding() {
        if (this.contractItemView.getVisibility() == VISIBLE) {
            priceLayout.setPadding(0,PsdUtil.dp2px(getContext(),20),0,PsdUtil.dp2px(getContext(),20));
        } else {
            priceLayout.setPadding(0,PsdUtil.dp2px(getContext(),20),0,PsdUtil.dp2px(getContext(),5));
        }
    }

    /**
     * Stores the balance code through setOrderId: "0" when the balance row is hidden, "1" when
     * shown and not chosen, "2" when chosen.
     */
    private void saveBalanceState(boolean isOpen, boolean isBuyMore) {
        if (!isOpen) {
            DidipayCache.getInstance().setOrderId("0");
        } else {
            DidipayCache.getInstance().setOrderId(isBuyMore ? "2" : "1");
        }
    }

    /**
     * Stores the agreement code through setExtraInfo: 0 when the agreement is hidden, 1 when shown
     * with the switch off, 2 when on. The second parameter is the switch state.
     */
    private void saveAgreementState(boolean isOpen, boolean isBuyMore) {
        if (!isOpen) {
            DidipayCache.getInstance().setExtraInfo(String.valueOf(0));
        } else {
            DidipayCache.getInstance().setExtraInfo(String.valueOf(isBuyMore ? 2 : 1));
        }
    }

    @Override
    public void showError(DidipayErrorStateView.Config errorConfig, DidipayErrorStateView.ClickListener clickListener) {
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);

        errorStateView.setupView(errorConfig);
        errorStateView.setFailViewClickListener(clickListener);
    }

    @Override
    public void showResult(DidipayResultInfoResponse payResultInfo) {
        resultView.setVisibility(VISIBLE);
        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getInstance().post("didipay_event_pay_completion");
            }
        });

        titleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DidipayEventBus.getInstance().post("didipay_event_pay_completion");
            }
        });

        resultView.setResultInfo(payResultInfo.getResultInfo());
        resultView.showResult();

        contentLayout  .setVisibility(GONE);
        errorLayout    .setVisibility(GONE);
        loadingLayout  .setVisibility(GONE);
    }

    private void showContent() {
        contentLayout  .setVisibility(VISIBLE);
        loadingLayout  .setVisibility(GONE);
        errorLayout    .setVisibility(GONE);

        setPayLoadState(PayLoadState.NORMAL);
    }

    /**
     * LOADING requires the loading image's drawable to be an AnimationDrawable, or the cast
     * throws. NORMAL hides the image without stopping the animation.
     */
    private void setPayLoadState(PayLoadState state) {
        if (state == PayLoadState.LOADING) {
            payButton.setVisibility(GONE);
            payLoadingImage.setVisibility(VISIBLE);

            AnimationDrawable rocketAnimation = (AnimationDrawable)payLoadingImage.getDrawable();
            rocketAnimation.start();
        } else if(state == PayLoadState.NORMAL){
            payButton.setVisibility(VISIBLE);
            payLoadingImage.setVisibility(GONE);

        }
    }

    /**
     * Adds display_minus as the string "true" or "false" to the shared attributes before sending
     * the event.
     */
    private void trackOmegaEvent(String eventId){
        HashMap<String, Object> attrs = OmegaUtils.getOmegaAttrs();
        //添加是否展示立减
        if(displayMinus) {
            attrs.put("display_minus","true");
        }else{
            attrs.put("display_minus","false");
        }

        OmegaUtils.trackEvent(eventId, attrs);
    }

}
