package com.didi.didipay.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.listenter.CouponViewCallback;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

/**
 * The page to choose a discount: the discounts loaded so far, a row to load more (until the last
 * page) and the rules.
 */
public class DidipayCouponView extends LinearLayout implements ICouponView {
    private final LinearLayout listLayout;
    private final Button moreButton;
    private CouponViewCallback callback;
    private int page = 1;

    public DidipayCouponView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        DidipayTitleView titleView = new DidipayTitleView(context);
        titleView.setTitle(context.getString(R.string.didipay_coupon_title));
        titleView.setLeftIcon(R.drawable.didipay_title_back);
        titleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        addView(titleView);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        addView(listLayout);
        moreButton = new Button(context);
        moreButton.setText(R.string.didipay_coupon_more);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onLoadMore(++page);
                }
            }
        });
        addView(moreButton);
        Button rules = new Button(context);
        rules.setText(R.string.didipay_coupon_rules);
        rules.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onShowRules();
                }
            }
        });
        addView(rules);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCouponInfo(DidipayCouponInfo info) {
        listLayout.removeAllViews();
        if (info == null) {
            return;
        }
        if (info.discount_list != null) {
            for (final DidipayDiscount discount : info.discount_list) {
                DidipayPayItemView item = new DidipayPayItemView(getContext());
                item.setLeftText(discount.title);
                item.setRightText(discount.info);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCouponSelected(discount);
                        }
                    }
                });
                listLayout.addView(item);
            }
        }
        moreButton.setVisibility("1".equals(info.is_last_page) ? GONE : VISIBLE);
    }

    @Override
    public void setCouponCallback(CouponViewCallback callback) {
        this.callback = callback;
    }
}
