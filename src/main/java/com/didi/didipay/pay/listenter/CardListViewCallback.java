package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayCardItem;

/**
 * What the card list view reports: a card chosen, bind or sign a card, close.
 */
public interface CardListViewCallback {
    void onCardSelected(DidipayCardItem item);

    void onBindCard();

    void onSignCard(String cardId);

    void onClose();
}
