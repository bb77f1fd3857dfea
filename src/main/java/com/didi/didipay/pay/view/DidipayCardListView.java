package com.didi.didipay.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.listenter.CardListViewCallback;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

/**
 * The page to choose the card to pay with: the cards of the pay info (disabled ones greyed out,
 * unsigned ones to sign) and a row to bind a new card.
 */
public class DidipayCardListView extends LinearLayout implements ICardListView {
    private final LinearLayout listLayout;
    private CardListViewCallback callback;
    private boolean hasCards;

    public DidipayCardListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        DidipayTitleView titleView = new DidipayTitleView(context);
        titleView.setTitle(context.getString(R.string.didipay_card_list_title));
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
        Button bind = new Button(context);
        bind.setText(R.string.didipay_card_list_bind);
        bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBindCard();
                }
            }
        });
        addView(bind);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCardData(Object o) {
        listLayout.removeAllViews();
        hasCards = false;
        if (!(o instanceof DidipayGetPayInfo) || ((DidipayGetPayInfo) o).bank_card_list == null) {
            return;
        }
        for (final DidipayCardInfo card : ((DidipayGetPayInfo) o).bank_card_list) {
            DidipayPayItemView item = new DidipayPayItemView(getContext());
            item.setLeftText(card.dispay_name);
            item.setRightIconChooseAble(card.isSelected());
            // Kept enabled so that unsigned cards still receive clicks; the alpha greys them out.
            item.setEnabled(true);
            item.setAlpha(card.isEnabled() ? 1f : 0.4f);
            hasCards |= card.isEnabled();
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback == null) {
                        return;
                    }
                    if (card.isEnabled()) {
                        callback.onCardSelected(card);
                    } else {
                        callback.onSignCard(card.card_id);
                    }
                }
            });
            listLayout.addView(item);
        }
    }

    @Override
    public void setCardListCallback(CardListViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasCards() {
        return hasCards;
    }
}
