/*
 * Shows the list of discounts that the host offers, with a back button and a rule link in the
 * title bar. The host is reached through IHebeInteractionListener, taken from the base fragment in
 * onCreate. initViews then fills the list from that listener in onViewCreated, so onCreate must
 * run first. Back gives control back to the host through onFlowFinished, and the right title
 * button opens the coupon rules in a web activity.
 */
package com.garmetro.finance.hebe.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.util.Util;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.adapter.HebePromotionAdapter;
import com.garmetro.finance.hebe.util.HebeOmega;
import com.garmetro.finance.hebe.util.HebeUtils;

public class HebePromotionFragment extends HebeBaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate by casting the base class's interactionListener, so the host must implement
     * IHebeInteractionListener or the cast throws ClassCastException.
     */
    private IHebeInteractionListener listener;

    /**
     * Restyles the shared title bar for this screen: a back icon on the left, the logo hidden, the
     * title at 18sp, and the right button shown.
     */
    private void initViews(View view) {

        ImageView imageBtn = view.findViewById(R.id.left_imageView);
        imageBtn.setImageResource(R.drawable.hebe_back);
        imageBtn.setOnClickListener(this);
        view.findViewById(R.id.logo_imageView).setVisibility(View.GONE);
        TextView titleTextView = view.findViewById(R.id.title_textView);
        titleTextView.setText(R.string.hebe_select_promotion);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        View rightBtn = view.findViewById(R.id.title_right);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        ListView listView = view.findViewById(R.id.hebe_promotion_listView);
        // The adapter and the selection both read getDiscounts() from the listener, which assumes
        // the listener is non-null here.
        HebePromotionAdapter promotionAdapter = new HebePromotionAdapter(activity, listener.getDiscounts());
        listView.setAdapter(promotionAdapter);
        // Scrolls to the discount currently chosen. indexOf finds it by equals and gives -1 when
        // it is not in the list.
        listView.setSelection(listener.getDiscounts().indexOf(listener.getDiscount()));
    }

    public HebePromotionFragment() {

    }

    public static HebePromotionFragment newInstance() {
        HebePromotionFragment fragment = new HebePromotionFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks after the host activity has started finishing are ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (viewId == R.id.left_imageView) {
            if (listener == null) {
                return;
            }
            listener.onFlowFinished();
        } else if (viewId == R.id.title_right) {
            Intent intent = new Intent(activity, FusionWebActivity.class);
            // Util.k(activity) chooses between the two base addresses, and the channel id is
            // appended to whichever is used.
            intent.putExtra("url", Util.k(activity) ? HebeUtils.appendChannelId("http://hebe-web.example:9118" + "/hebe"
                    + "?hebe_goto=coupon_rule") : HebeUtils.appendChannelId("https://hebe-web.example/hebe" + "?hebe_goto=coupon_rule"));
            activity.startActivity(intent);
            // Both the click event and the shown event for the rules page are tracked together
            // when the click happens.
            HebeOmega.trackPayEvent("fin_pay_ddyf_yfpaycard_coupon_info_ck");
            HebeOmega.trackPayEvent("fin_pay_ddyf_yfpaycard_coupon_info_sw");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (IHebeInteractionListener) this.interactionListener;
        // The shown event for the coupon list is logged once per fragment creation, not each time
        // the view is rebuilt.
        HebeOmega.trackPayEvent("fin_pay_ddyf_yfpaycard_coupon_choose_sw");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.hebe_fragment_promotion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
