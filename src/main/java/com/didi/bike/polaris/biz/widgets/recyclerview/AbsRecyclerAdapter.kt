package com.didi.bike.polaris.biz.widgets.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over items of type T whose holders are [AbsViewBinder]s.
 */
abstract class AbsRecyclerAdapter<VH : AbsViewBinder<T>, T>(context: Context?) : RecyclerView.Adapter<VH>() {
    protected val context: Context? = context
    @JvmField
    protected val items: MutableList<T> = ArrayList()

    fun getItems(): MutableList<T> = items

    fun setItems(list: List<T>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    protected open fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View =
        createItemView(inflater, parent, viewType)

    protected open fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View =
        throw IllegalStateException("no item view for type $viewType")

    protected open fun onCreateViewHolder(view: View, viewType: Int): VH = createViewHolder(view, viewType)

    protected open fun createViewHolder(itemView: View, viewType: Int): VH =
        throw IllegalStateException("no view holder for type $viewType")

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(onCreateView(LayoutInflater.from(parent.context), parent, viewType), viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
