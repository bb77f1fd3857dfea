/*
 * Shows one store service in a list row: bindViews looks up the name TextView, and bindData copies
 * the service's name into it.
 */
package com.didi.bike.polaris.biz.pages.storedetails.viewholder

import android.view.View
import android.widget.TextView

import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.storedetails.StoreService
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

class ServiceViewHolder : AbsViewBinder<StoreService> {

    constructor(view: View) : super(view)

    private lateinit var mTvServiceName: TextView

    override fun bindViews() {
        mTvServiceName = getView(R.id.tv_service_name)
    }

    override fun bindData(data: StoreService?) {
        // A null item leaves whatever text the view already shows.
        if (data != null) {
            mTvServiceName.text = data.name
        }
    }

}
