/*
 * Supplies views for a StateAdapter's loading and error states. onCreateStateViewHolder picks a
 * holder by state type. onBindViewHolder fills the error holder's message from ErrorStateExtras.
 * The error holder's retry button calls the adapter's optional retryCallback.
 */
package com.didi.bike.recyclerview

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R

class PageStateAdapter(val retryCallback: (() -> Unit)? = null) : StateAdapter() {

    data class ErrorStateExtras(
        @DrawableRes
        val icon: Int,
        @StringRes
        val messageRes: Int
    ) : StateExtras()

    class LoadingStateViewHolder(parent: ViewGroup) : AutoInflateViewHolder(
        parent,
        R.layout.plr_page_state_loading_item,
    )

    class ErrorStateViewHolder(
        parent: ViewGroup,
        onRetry: () -> Unit,
    ) : AutoInflateViewHolder(
        parent,
        R.layout.plr_page_state_error_item,
    ) {

        private val retryButton: Button = findView(R.id.btn_retry)
        private val errorText: TextView = findView(R.id.tv_error)

        init {
            retryButton
                .setOnClickListener {
                    onRetry.invoke()
                }
        }

        fun bindState(state: State.Error) {
            // as? yields null when extras are missing or of another type, and the text view then
            // keeps what the layout gives it.
            val extras = state.extras as? ErrorStateExtras

            extras?.run {
                errorText.setText(messageRes)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, state: State) {
        super.onBindViewHolder(holder, state)

        if (holder is ErrorStateViewHolder) {
            // The cast relies on onCreateStateViewHolder creating ErrorStateViewHolder only for
            // State.Error.
            holder.bindState(state = state as State.Error)
        }
    }

    override fun onCreateStateViewHolder(parent: ViewGroup, state: State): RecyclerView.ViewHolder {
        return when (state) {
            is State.Loading ->
                LoadingStateViewHolder(parent)
            is State.Error ->
                ErrorStateViewHolder(parent) {
                    // Routed through invokeRetryCallback, so with a null retryCallback the button
                    // does nothing.
                    invokeRetryCallback()
                }
            else ->
                throw IllegalStateException("No default implement")
        }
    }

    private fun invokeRetryCallback() {
        retryCallback?.invoke()
    }
}
