/*
 * Binds a VehicleMessage to a date header row by showing its content string in the date text view,
 * which initView must look up before bind runs.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder

import android.view.View
import android.widget.TextView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleMessage
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

class DateViewHolder(view: View) : AbsViewBinder<VehicleMessage>(view){
    private lateinit var tvDate : TextView

    override fun initView() {
        tvDate = getView(R.id.tv_date) as TextView
    }

    override fun bind(data: VehicleMessage?) {
        // Null data leaves the text from any earlier binding unchanged.
        data?.let {
            tvDate.text = data.content
        }
    }
}
