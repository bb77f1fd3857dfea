/*
 * Lists the user's purchase history records as cards. setHistoryList replaces the whole backing
 * list and refreshes every row. Each holder fills in the name, validity range, purchase time and
 * price, then styles the card by the record's status, so expired items appear greyed out. Status
 * styling is reapplied on every bind, so a recycled holder takes on the look of its new record.
 */
package com.didi.bike.polaris.biz.pages.pay

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.ItemPurchaseHistoryBinding
import com.didi.bike.polaris.biz.network.bean.ServerPurchaseHistory
import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.context

class PurchaseHistoryAdapter : RecyclerView.Adapter<PurchaseHistoryAdapter.PurchaseHistoryViewHolder>() {

    /**
     * Only setHistoryList changes this list, and it clears and refills it in place, so the
     * reference itself never changes.
     */
    private var mData = ArrayList<ServerPurchaseHistory>()

    override fun onBindViewHolder(holder: PurchaseHistoryViewHolder, position: Int) {
        holder.bindItem(mData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseHistoryViewHolder {
        return PurchaseHistoryViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setHistoryList(serverPurchaseHistoryList: List<ServerPurchaseHistory>) {
        mData.clear()
        mData.addAll(serverPurchaseHistoryList)
        // notifyDataSetChanged rebinds all visible rows, and an empty list leaves zero rows.
        notifyDataSetChanged()
    }

    class PurchaseHistoryViewHolder(parent: ViewGroup) :
        AutoInflateViewHolder(
            parent,
            R.layout.item_purchase_history
        ) {
        /**
         * bind works because itemView is inflated from item_purchase_history, the layout passed to
         * the superclass.
         */
        val viewBinding = ItemPurchaseHistoryBinding.bind(itemView)
        fun bindItem(item: ServerPurchaseHistory) {
            viewBinding.tvName.text = item.name.toString()
            // The text is the validity label, then the start time formatted by formatDotDate, a
            // hyphen, and the end time formatted the same way.
            viewBinding.tvUsefulDate.text =
                "有效期：" + TimeFormatUtil.formatDotDate(item.startTime) + "-" + TimeFormatUtil.formatDotDate(
                    item.endTime
                )
            // The purchase time label uses the order completion time, formatted the same way as
            // the validity dates.
            viewBinding.tvPayDate.text =
                "购买时间：" + TimeFormatUtil.formatDotDate(item.orderComplete)
            viewBinding.tvPrice.text = item.formatPrice()

            // status: 0 = not yet active, 1 = active, 2 = expired
            when (item.status) {
                // Statuses 0 and 1 apply identical styling and differ only in the badge text: a
                // white card, the active badge, a dark name and price, and grey 666666 dates.
                0 -> {
                    viewBinding.clLayout.setBackgroundResource(R.drawable.shape_white_radius_10)
                    viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_car_active_bg)
                    viewBinding.tvName.setTextColor(ContextCompat.getColor(context(), R.color.plr_text_color1))
                    viewBinding.tvUsefulDate.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_666666))
                    viewBinding.tvPayDate.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_666666))
                    viewBinding.tvPrice.setTextColor(ContextCompat.getColor(context(), R.color.plr_text_color1))
                    viewBinding.tvStatus.text = "待生效"
                }
                1 -> {
                    viewBinding.clLayout.setBackgroundResource(R.drawable.shape_white_radius_10)
                    viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_car_active_bg)
                    viewBinding.tvName.setTextColor(ContextCompat.getColor(context(), R.color.plr_text_color1))
                    viewBinding.tvUsefulDate.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_666666))
                    viewBinding.tvPayDate.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_666666))
                    viewBinding.tvPrice.setTextColor(ContextCompat.getColor(context(), R.color.plr_text_color1))
                    viewBinding.tvStatus.text = "生效中"
                }
                // Expired records switch the card and badge to the inactive drawables and colour
                // all four texts 999999. Each branch sets the same six properties, so it fully
                // overrides what a previous record left on a recycled holder.
                2 -> {
                    viewBinding.clLayout.setBackgroundResource(R.drawable.shape_edf2f5_radius_10)
                    viewBinding.tvStatus.setBackgroundResource(R.drawable.shape_car_unactive_bg)
                    viewBinding.tvName.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_999999))
                    viewBinding.tvUsefulDate.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_999999))
                    viewBinding.tvPayDate.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_999999))
                    viewBinding.tvPrice.setTextColor(ContextCompat.getColor(context(), R.color.plr_color_999999))
                    viewBinding.tvStatus.text = "已过期"

                }
            }
        }

    }
}
