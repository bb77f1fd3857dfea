package com.garmetro.finance.hebe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.garmetro.finance.hebe.HebeConstants;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.fragment.HebePromotionFragment;
import com.garmetro.finance.hebe.fragment.IHebeInteractionListener;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The credit pay card (HebePayInfoFragment) and its coupon list (HebePromotionFragment); holds the
 * pay type (extra hebe_pay_type: 32 after face credit, 33 with the password) and the coupons.
 */
public class HebePayInfoActivity extends FragmentActivity implements IHebeInteractionListener {
    private final List<HebeOrderInfo.Discount> discounts = new ArrayList<>();
    private HebeOrderInfo.Discount selected;
    private HebeOrderInfo.Discount none;
    private byte payType;
    private int containerId;
    private HebePayInfoFragment payInfoFragment;
    private static final String KEY_CONTAINER_ID = "hebe_container_id";
    private static final String TAG_PAY_INFO = "hebe_pay_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payType = getIntent().getByteExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.TYPE_VERIFY);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            payInfoFragment = HebePayInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(containerId, payInfoFragment, TAG_PAY_INFO).commit();
        } else {
            payInfoFragment = (HebePayInfoFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAY_INFO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public byte getPayType() {
        return payType;
    }

    @Override
    public HebeOrderInfo.Discount getDiscount() {
        return selected;
    }

    @Override
    public void selectDiscount(HebeOrderInfo.Discount discount) {
        if (selected != null) {
            selected.isSelect = false;
        }
        selected = discount;
        if (discount != null) {
            discount.isSelect = true;
        }
    }

    @Override
    public void unselectDiscount(HebeOrderInfo.Discount discount) {
        if (selected == discount) {
            selectDiscount(none);
        }
    }

    @Override
    public List<HebeOrderInfo.Discount> getDiscounts() {
        return discounts;
    }

    @Override
    public void setDiscounts(List<HebeOrderInfo.Discount> discounts) {
        this.discounts.clear();
        addDiscounts(discounts);
    }

    @Override
    public void addDiscounts(List<HebeOrderInfo.Discount> discounts) {
        if (discounts != null) {
            this.discounts.addAll(discounts);
        }
    }

    @Override
    public void setNoneDiscount(HebeOrderInfo.Discount none) {
        this.none = none;
    }

    @Override
    public void showDiscountList() {
        getSupportFragmentManager().beginTransaction().replace(containerId, HebePromotionFragment.newInstance())
                .addToBackStack(null).commit();
    }

    @Override
    public void onFlowFinished() {
        getSupportFragmentManager().popBackStackImmediate();
        onAuthConfirmed();
    }

    @Override
    public void onAuthConfirmed() {
        if (selected == null) {
            selected = none;
        }
        if (selected != null) {
            payInfoFragment.onAuthConfirmed();
        }
    }
}
