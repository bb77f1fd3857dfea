package com.didi.didipay.pay.presenter.impl;

import com.didi.didipay.pay.listenter.CardListViewCallback;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.ICardListView;

public abstract class BaseCardPresenter extends IPresenter<ICardListView>
    implements CardListViewCallback {

    public ICardListView cardListView;

    /**
     * 定义公共行为
     */
    @Override
    public void onDataReceived(Object model) {
        // view is only set by onAttachView, so data has to arrive after attach. A null model is
        // ignored.
        if (model != null) {
            this.view.setCardData(model);
        }
    }

    public abstract ICardListView createCardListView();

    @Override
    public void onAttachView() {
        // The list view is only created when there is a Context; without one no view is set.
        if (getContext() != null) {
            cardListView = createCardListView();
            cardListView.setCardListCallback(this);
        }

        setView(cardListView);
    }

    @Override
    public void onDetachView() {

    }


}
