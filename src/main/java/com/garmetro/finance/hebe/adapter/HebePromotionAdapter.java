package com.garmetro.finance.hebe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetro.finance.hebe.fragment.IHebeInteractionListener;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import java.util.List;

/**
 * The coupons; a tap selects a coupon (or unselects the selected one) and goes back to the card.
 */
public class HebePromotionAdapter extends BaseAdapter {
    private final Context context;
    private final List<HebeOrderInfo.Discount> discounts;

    public HebePromotionAdapter(Context context, List<HebeOrderInfo.Discount> discounts) {
        this.context = context;
        this.discounts = discounts;
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public HebeOrderInfo.Discount getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final HebeOrderInfo.Discount discount = getItem(position);
        view.setText(discount.getCashierDisplayText());
        view.setTextColor(Color.parseColor(discount.isSelect ? "#FC9153" : "#333333"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IHebeInteractionListener listener = (IHebeInteractionListener) context;
                if (discount.isSelect) {
                    listener.unselectDiscount(discount);
                } else {
                    listener.selectDiscount(discount);
                }
                listener.onFlowFinished();
            }
        });
        return view;
    }
}
