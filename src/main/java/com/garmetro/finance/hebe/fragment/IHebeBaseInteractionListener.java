/*
 * Gives fragments read access to the host's selected pay type, as a byte, and current discount.
 */
package com.garmetro.finance.hebe.fragment;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

public interface IHebeBaseInteractionListener {


    byte getPayType();

    HebeOrderInfo.Discount getDiscount();

}
