/*
 * Presenter for the card list. It shows the pay info's cards and returns a selected card or a
 * cancel to the route callback under request code 4353. It also opens the bind-card and card-sign
 * web pages, and reports their successful results as CODE_CARD_BOUND without closing the list.
 * onDataReceived must run before the bind or sign actions, because both read payInfo.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.view.DidipayCardListView;
import com.didi.didipay.pay.view.ICardListView;

public class CardListPresenter extends BaseCardPresenter {

    public static final int CODE_CANCEL = 0x2001;
    public static final int CODE_SELECT = 0x2002;
    public static final int CODE_CARD_BOUND = 0x2003;
    public static final String KEY_CARD_SELECTED = "key_card_selected";

    public final int REQUEST_BIND_CARD = 0x3001;

    public final int REQUEST_SIGN_CARD = 0x3002;

    private DidipayGetPayInfo payInfo;

    @Override
    public void onDataReceived(Object model) {
        super.onDataReceived(model);
        // Stored for onBindCard and onSignCard; a null model stores null, and in that case super
        // skips the view update.
        this.payInfo = (DidipayGetPayInfo) model;
    }

    @Override
    public ICardListView createCardListView() {
        return new DidipayCardListView(getContext());
    }

    @Override
    public void onBindCard() {
        DidipayExtraInfo extraInfo = this.payInfo.extra_info;
        if (extraInfo != null) {
            if (extraInfo.bindCardInfo != null) {
                DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);

                // The prepay id is appended to the bind URL and is null when the task has no pay
                // params.
                String prepayId = DidipayTask.getInstance().getPayParams() == null ? null : DidipayTask.getInstance().getPayParams().prepay_id;
                openWebPage((Activity) getContext(),
                            DidipayUrlUtils.appendParam(payInfo.extra_info.bindCardInfo.bind_card_url,
                                    "prepay_id",
                                    prepayId),
                            REQUEST_BIND_CARD);
            }
        }
    }

    @Override
    public void onCardSelected(DidipayCardItem item) {
        // Non-selectable items are ignored. A selectable item goes back under KEY_CARD_SELECTED
        // with finish set to true, which asks the callback to remove this presenter.
        if (item.isSelectable()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_CARD_SELECTED, item);
            notifyRouteResult(this, 4353, CODE_SELECT, intent, true);
        }
    }

    @Override
    public void onClose() {
        // 收起卡列表
        notifyRouteResult(this, 4353, CODE_CANCEL, null, true);
    }

    @Override
    public void onSignCard(String cardId) {
        DidipayExtraInfo extraInfo = this.payInfo.extra_info;
        if (extraInfo != null) {
            if (extraInfo.bindCardInfo != null) {
                // The card id is joined with a plain "&", so card_sign_url must already carry a
                // query string.
                openWebPage((Activity) getContext(),
                            payInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + cardId,
                            REQUEST_SIGN_CARD);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 131074 from the bind or sign pages is forwarded, with finish set to
        // false so the list stays open; any other result is dropped.
        if ((requestCode == REQUEST_BIND_CARD || requestCode == REQUEST_SIGN_CARD)
            && resultCode == 131074) {
            notifyRouteResult(this, 4353, CODE_CARD_BOUND, data, false);
        }

    }
}
