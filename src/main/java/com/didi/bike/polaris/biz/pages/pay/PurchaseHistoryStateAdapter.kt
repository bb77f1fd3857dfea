/*
 * Supplies the state row for the purchase history list by mapping each StateAdapter state to its
 * own view holder. Loading gets a blank frame, and Error gets an error layout whose retry button
 * runs the action passed in by the owner. None gets a fixed no-content message. Only the error row
 * is filled per bind, from the extras of its state.
 */
package com.didi.bike.polaris.biz.pages.pay

import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.PageStateAdapter
import com.didi.bike.recyclerview.StateAdapter
import com.didi.bike.recyclerview.findView

class PurchaseHistoryStateAdapter(private val retryAction: () -> Unit) : StateAdapter() {

    override fun bind(holder: RecyclerView.ViewHolder, state: State) {
        super.bind(holder, state)
        // Only Error needs data at bind time. The cast holds because onCreateViewHolder builds an
        // ErrorStateViewHolder for every Error state.
        if (state is State.Error) {
            (holder as ErrorStateViewHolder).bindError(state)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, state: State): RecyclerView.ViewHolder {
        return when (state) {
            is State.Loading -> {
                LoadingStateViewHolder(parent)
            }
            is State.Error -> {
                ErrorStateViewHolder(parent, retryAction)
            }
            is State.None -> {
                EmptyStateViewHolder(parent)
            }
            else -> {
                // Any state other than Loading, Error and None has no holder here and throws if it
                // is ever shown as an item.
                throw IllegalStateException("No default implement")
            }
        }
    }

    // The empty state is shown as an item as well
    override fun displayStateAsItem(state: State): Boolean {
        return state is State.None || super.displayStateAsItem(state)
    }

    class LoadingStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        FrameLayout(parent.context).also {
            /**
             * The loading item is an empty frame that fills the parent.
             */
            it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    )

    class ErrorStateViewHolder(parent: ViewGroup, onRetry: () -> Unit) :
        AutoInflateViewHolder(parent, R.layout.plr_page_state_error_item) {
        // Both views are looked up once, at construction, and cast to the widget types the layout
        // is expected to contain.
        private val retryButton = findView(R.id.btn_retry) as Button
        private val errorText = findView(R.id.tv_error) as TextView

        init {
            // The listener is set once per holder, so a reused holder keeps calling the same retry
            // action.
            retryButton.setOnClickListener {
                onRetry()
            }
        }

        fun bindError(state: State.Error) {
            val extras = state.extras
            // Other extras leave the text unchanged, which on a reused holder may be an earlier
            // message.
            if (extras is PageStateAdapter.ErrorStateExtras) {
                errorText.setText(extras.messageRes)
            }
        }
    }

    class EmptyStateViewHolder(parent: ViewGroup) :
        AutoInflateViewHolder(parent, R.layout.nearby_empty_store_state) {
        init {
            (findView(R.id.tv_content) as TextView).apply {
                text = "暂无内容"
            }
        }
    }
}
