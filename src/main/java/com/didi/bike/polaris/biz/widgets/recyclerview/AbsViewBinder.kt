package com.didi.bike.polaris.biz.widgets.recyclerview

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that looks its views up once (initView / bindViews) and then binds items.
 */
abstract class AbsViewBinder<T>(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    protected val mView: View = view

    init {
        initView()
        bindViews()
    }

    protected open fun initView() {}

    protected open fun bindViews() {}

    open fun bind(data: T?) {
        bindData(data)
    }

    protected open fun bindData(data: T?) {}

    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> getView(@IdRes id: Int): V = mView.findViewById<View>(id) as V
}
