/*
 * Supplies the rows shown when the list has no content to show: Loading gets an empty full-size
 * FrameLayout, Error an inflated item with a message and a retry button, and None the empty-store
 * layout. onCreateViewHolder picks the holder by state, and onBindViewHolder fills only the error
 * message. isStateSupported adds None to the states the base StateAdapter accepts, and any other
 * state with no holder here throws.
 */
package com.didi.bike.polaris.biz.pages.store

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

class StoreListPageStateAdapter(
    val retryCallback: () -> Unit
) : StateAdapter() {

    class LoadingStateViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            FrameLayout(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            })

    class ErrorStateViewHolder(
        parent: ViewGroup,
        onRetry: () -> Unit
    ) : AutoInflateViewHolder(parent, R.layout.plr_page_state_error_item) {
        private val retryButton: Button = findView(R.id.btn_retry)

        private val errorText: TextView = findView(R.id.tv_error)

        // Each error row calls the retry callback that was given to the adapter.
        init {
            retryButton.setOnClickListener {
                onRetry()
            }
        }

        // Sets the message only when the extras are ErrorStateExtras; any other extras leave the
        // layout's default text.
        fun bindError(state: State.Error) {
            (state.extras as? PageStateAdapter.ErrorStateExtras)?.also {
                errorText.setText(it.messageRes)
            }
        }
    }

    class EmptyStateViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.nearby_empty_store_state)

    /**
     * Only Error rows need binding here; the cast holds because onCreateViewHolder makes an
     * ErrorStateViewHolder for every Error state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, state: State) {
        super.onBindViewHolder(holder, state)

        when (state) {
            is State.Error -> (holder as ErrorStateViewHolder).bindError(state)
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, state: State): RecyclerView.ViewHolder =
        when (state) {
            is State.Loading -> LoadingStateViewHolder(parent)
            is State.Error -> ErrorStateViewHolder(parent, retryCallback)
            is State.None -> EmptyStateViewHolder(parent)
            else -> throw IllegalStateException("No default implement")
        }

    override fun isStateSupported(state: State): Boolean {
        return (state is State.None) || super.isStateSupported(state)
    }
}
