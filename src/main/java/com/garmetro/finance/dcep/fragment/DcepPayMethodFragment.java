package com.garmetro.finance.dcep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.adapter.DcepBanksAdapter;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

import java.util.ArrayList;

/**
 * The wallet list: the order's wallets (DcepPayMethodHolder) with the current one checked; the
 * one tapped becomes the pay method and the page goes back.
 */
public class DcepPayMethodFragment extends DcepBaseFragment {
    private static final String KEY_SELECTED = "selected_wallet_id";

    public static DcepPayMethodFragment newInstance(String selectedWalletId) {
        DcepPayMethodFragment fragment = new DcepPayMethodFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED, selectedWalletId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.dcep_pay_method_title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationListener != null) {
                    navigationListener.navigateBack();
                }
            }
        });
        root.addView(title);
        ListView list = new ListView(inflater.getContext());
        String selected = getArguments() == null ? null : getArguments().getString(KEY_SELECTED);
        DcepBanksAdapter adapter = new DcepBanksAdapter(DcepPayMethodHolder.payMethods == null
                ? new ArrayList<DcepOrderInfo.PayMethod>() : DcepPayMethodHolder.payMethods, inflater.getContext(), selected);
        adapter.setListener(new DcepBanksAdapter.ISelectBankListener() {
            @Override
            public void onBankSelected(DcepOrderInfo.PayMethod method) {
                if (navigationListener != null) {
                    navigationListener.selectPayMethod(method);
                    navigationListener.navigateBack();
                }
            }
        });
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
