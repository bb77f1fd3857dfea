/*
 * Extends the base listener with the calls a fragment makes to its host: choosing or clearing a
 * discount, setting or adding to the discount list, setting the no-coupon choice, showing the
 * list, and reporting auth confirmation or flow completion.
 */
package com.garmetro.finance.hebe.fragment;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import java.util.List;

public interface IHebeInteractionListener extends IHebeBaseInteractionListener {

    void selectDiscount(HebeOrderInfo.Discount discount);

    List<HebeOrderInfo.Discount> getDiscounts();

    void onAuthConfirmed();

    void unselectDiscount(HebeOrderInfo.Discount discount);

    void onFlowFinished();

    void setDiscounts(List<HebeOrderInfo.Discount> discounts);

    void addDiscounts(List<HebeOrderInfo.Discount> discounts);

    /** The "no coupon" choice (type 1) offered beside the coupons. */
    void setNoneDiscount(HebeOrderInfo.Discount none);

    void showDiscountList();
}
