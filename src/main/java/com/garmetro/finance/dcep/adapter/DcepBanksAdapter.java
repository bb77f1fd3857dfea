/*
 * Backs a list of payment wallets, drawing each row with an icon, a wallet name and a selected or
 * normal marker, and tracks one selected pay method. The constructor takes the first method
 * flagged defaultSelected == 1 as the starting selection. A tap sets the tapped method's flag,
 * clears the flag of the previous selection, refreshes the list and reports the choice to the
 * listener. When a non-empty wallet id is passed in, the marker follows the method whose
 * bindedWalletId equals it instead of the flags. Rows are reused through a ViewHolder, and each
 * row carries its method as a keyed tag so the shared click listener can find it.
 */
package com.garmetro.finance.dcep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.util.GlideUtil;

import java.util.Iterator;
import java.util.List;

/**
 *
 * 选择数字货币wallet
 *
 */
public class DcepBanksAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DcepOrderInfo.PayMethod> payMethods;
    /**
     * Starts as the first method flagged defaultSelected == 1, or null when none is flagged.
     */
    private DcepOrderInfo.PayMethod selectedMethod;
    /**
     * When non-empty, this id alone decides which row shows the selected marker in getView,
     * whatever the defaultSelected flags say.
     */
    private String selectedWalletId;

    public static class ViewHolder {
        public ImageView icon;
        public TextView bankName;
        public ImageView selectIcon;
    }

    private Context context;

    private ISelectBankListener listener;

    public void setListener(ISelectBankListener listener) {
        this.listener = listener;
    }

    /**
     * One listener is shared by every row; it reads the row's method from the R.id.dcep_bank tag
     * written in getView.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no listener set, a tap is ignored entirely: no flag, selection or refresh
            // changes.
            if (listener == null) {
                return;
            }

            DcepOrderInfo.PayMethod method = (DcepOrderInfo.PayMethod) view.getTag(R.id.dcep_bank);
            if (method.defaultSelected == 0) {
                method.defaultSelected = 1;
            }
            if (selectedMethod == null) {
                selectedMethod = method;
                DcepBanksAdapter.this.notifyDataSetChanged();
            } else {
                // Tapping the method that is already selected skips the refresh, but the listener
                // is still notified.
                if (selectedMethod != method) {
                    // Clearing the old flag makes its row draw the normal marker on the refresh
                    // that follows.
                    selectedMethod.defaultSelected = 0;
                    selectedMethod = method;
                    DcepBanksAdapter.this.notifyDataSetChanged();
                }
            }
            listener.onBankSelected(method);
        }
    };

    public DcepBanksAdapter(List<DcepOrderInfo.PayMethod> payMethods, Context context, String selectedWalletId) {
        this.selectedWalletId = selectedWalletId;
        this.payMethods = payMethods;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The loop stops at the first match, so if several methods start flagged, the earliest in
        // list order becomes selectedMethod.
        Iterator<DcepOrderInfo.PayMethod> iterator = payMethods.iterator();
        while (iterator.hasNext()) {
            DcepOrderInfo.PayMethod method = iterator.next();
            if (method.defaultSelected == 1) {
                selectedMethod = method;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return payMethods.size();
    }

    @Override
    public Object getItem(int i) {
        return payMethods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DcepOrderInfo.PayMethod method = payMethods.get(i);

        ViewHolder holder = null;
        // Only a newly inflated view gets a holder and the click listener; a recycled view already
        // carries both.
        if (view == null) {
            view = inflater.inflate(R.layout.dcep_pay_method_item, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon_imageView);
            holder.bankName = (TextView) view.findViewById(R.id.bank_textView);
            holder.selectIcon = (ImageView) view.findViewById(R.id.select_iamgeView);
            view.setTag(holder);
            view.setOnClickListener(itemClickListener);
        } else{
            holder = (ViewHolder) view.getTag();
        }

        // 渲染数字货币wallet
        GlideUtil.loadImage(context, method.icon, holder.icon, R.mipmap.dcep_pay_icon);
        holder.bankName.setText(method.walletName);
        // With an empty id, a method with defaultSelected 1 gets the selected icon; with id "w1",
        // only a method whose bindedWalletId is "w1" does.
        if (TextUtils.isEmpty(selectedWalletId)) {
            holder.selectIcon.setImageResource(method.defaultSelected == 1 ? R.mipmap.dcep_bank_selected_icon : R.mipmap.dcep_bank_normal_icon);
        } else {
            holder.selectIcon.setImageResource(selectedWalletId.equals(method.bindedWalletId) ? R.mipmap.dcep_bank_selected_icon : R.mipmap.dcep_bank_normal_icon);
        }
        // Rewritten on every bind because recycled views move between positions; otherwise a tap
        // would report the method the view showed before.
        view.setTag(R.id.dcep_bank, method);

        return view;
    }

    public interface ISelectBankListener {
        void onBankSelected(DcepOrderInfo.PayMethod method);
    }
}
