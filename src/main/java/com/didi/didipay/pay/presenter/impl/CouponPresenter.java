/*
 * Presenter for the coupon list. It shows coupon info, requests further pages, and returns a
 * selected discount or a cancel to the route callback under request code 4356. mergeCouponInfo
 * appends a later page onto the info set by onDataReceived, so that call must come first. The
 * rules link opens through the Activity captured in onAttachView.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.listenter.CouponViewCallback;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.DidipayCouponView;
import com.didi.didipay.pay.view.ICouponView;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.ArrayList;

public class CouponPresenter extends IPresenter<ICouponView> implements CouponViewCallback {

    public static final int CANCEL_CODE = 0x3001;
    public static final int SELECT_CODE = 0x3002;

    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";

    private final int REQUEST_COUPON_RULES = 0x2001;

    private ICouponView couponView;

    private Activity activity;

    private String couponSource;

    private DidipayCouponInfo couponInfo;

    /**
     * Sent unchanged with every page request made by onLoadMore.
     */
    public CouponPresenter(String couponSource) {
        this.couponSource = couponSource;
    }

    @Override
    public void onDataReceived(Object model) {
        // A null model clears couponInfo, and the view is still given that null.
        this.couponInfo = model == null ? null : (DidipayCouponInfo) model;
        this.couponView.setCouponInfo(this.couponInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onLoadMore(int page) {
        // Requests the given page tagged with the coupon-view event key; nothing is returned or
        // merged in this method.
        DidipayHttpManager.getInstance()
                .fetchCouponInfo("didipay_event_get_coupon_info_coupon_view", this.couponSource, page);
    }

    /**
     * Appends the page's discounts to the held list, which is created if missing: a list of 10
     * plus a page of 10 gives 20, and an empty page adds nothing. is_last_page takes the new
     * page's value, or "1" when that value is empty, and the view is then refreshed with the
     * merged info.
     */
    public void mergeCouponInfo(DidipayCouponInfo couponInfo) {
        if (this.couponInfo.discount_list == null) {
            this.couponInfo.discount_list = new ArrayList<>();
        }

        if (!CollectionUtil.isEmpty(couponInfo.discount_list)) {
            this.couponInfo.discount_list.addAll(couponInfo.discount_list);
        }

        this.couponInfo.is_last_page = !TextUtils.isEmpty(couponInfo.is_last_page) ? couponInfo.is_last_page : "1";
        this.couponView.setCouponInfo(this.couponInfo);
    }


    @Override
    public void onCouponSelected(DidipayDiscount discount) {
        // 选中了优惠券
        Intent intent = new Intent();
        intent.putExtra(KEY_COUPON_SELECTED, discount);
        notifyRouteResult(this, 4356, SELECT_CODE, intent, true);
    }

    @Override
    public void onShowRules() {
        // 显示优惠规则
        openWebPage(this.activity,
                "https://cashier.example/checkstand/index.html#/couponRules?",
                REQUEST_COUPON_RULES);
    }

    @Override
    public void onClose() {
        // 收起优惠券列表，取消
        notifyRouteResult(this, 4356, CANCEL_CODE, null, true);
    }

    @Override
    public void onAttachView() {
        // With no Context, couponView stays null and no view is set.
        if (getContext() != null) {
            // Kept so that onShowRules can pass an Activity to openWebPage; it is cleared again in
            // onDetachView.
            this.activity = (Activity)getContext();
            couponView = new DidipayCouponView(getContext());
            couponView.setCouponCallback(this);
        }
        setView(couponView);
    }

    @Override
    public void onDetachView() {
        // Only the Activity reference is dropped here; couponView and couponInfo are kept.
        this.activity = null;
    }
}
