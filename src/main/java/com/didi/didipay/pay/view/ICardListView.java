/*
 * Contract for a card-list screen: it takes untyped card data and a callback, and reports whether
 * any cards exist.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.CardListViewCallback;

public interface ICardListView extends IPayBaseView {
    void setCardData(Object o);
    void setCardListCallback(CardListViewCallback callback);
    boolean hasCards();
}
