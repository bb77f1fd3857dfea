package com.didi.bike.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the page state (loading, error, empty) as one row below the content of a ConcatAdapter.
 * Only the states that [isStateSupported] accepts get a row; the others show nothing.
 */
abstract class StateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open class StateExtras

    sealed class State(val extras: StateExtras?) {
        class Loading(extras: StateExtras? = null) : State(extras)
        class Error(extras: StateExtras? = null) : State(extras)
        /** Nothing to show: an empty result. */
        class None(extras: StateExtras? = null) : State(extras)
        /** Content is shown, no state row. */
        class NotLoading(extras: StateExtras? = null) : State(extras)

        companion object {
            @JvmStatic
            fun loading(): State = Loading()

            @JvmStatic
            @JvmOverloads
            fun error(extras: StateExtras? = null): State = Error(extras)

            @JvmStatic
            fun empty(): State = None()

            @JvmStatic
            fun none(): State = None()

            @JvmStatic
            fun idle(): State = NotLoading()

            @JvmStatic
            fun notLoading(): State = NotLoading()
        }
    }

    private var currentState: State = State.NotLoading()

    fun getState(): State = currentState

    fun updateState(state: State) {
        val wasShown = isStateSupported(currentState)
        val shown = isStateSupported(state)
        currentState = state
        when {
            wasShown && shown -> notifyItemChanged(0)
            wasShown -> notifyItemRemoved(0)
            shown -> notifyItemInserted(0)
        }
    }

    fun setState(state: State) = updateState(state)

    open fun displayStateAsItem(state: State): Boolean = state is State.Loading || state is State.Error

    open fun isStateSupported(state: State): Boolean = displayStateAsItem(state)

    override fun getItemCount(): Int = if (isStateSupported(currentState)) 1 else 0

    override fun getItemViewType(position: Int): Int = when (currentState) {
        is State.Loading -> VIEW_TYPE_LOADING
        is State.Error -> VIEW_TYPE_ERROR
        is State.None -> VIEW_TYPE_NONE
        is State.NotLoading -> VIEW_TYPE_NOT_LOADING
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent, currentState)

    open fun onCreateViewHolder(parent: ViewGroup, state: State): RecyclerView.ViewHolder =
        onCreateStateViewHolder(parent, state)

    open fun onCreateStateViewHolder(parent: ViewGroup, state: State): RecyclerView.ViewHolder =
        throw IllegalStateException("No view holder for $state")

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, currentState)
    }

    open fun onBindViewHolder(holder: RecyclerView.ViewHolder, state: State) {
        bind(holder, state)
    }

    open fun bind(holder: RecyclerView.ViewHolder, state: State) {}

    private companion object {
        const val VIEW_TYPE_LOADING = 0x5701
        const val VIEW_TYPE_ERROR = 0x5702
        const val VIEW_TYPE_NONE = 0x5703
        const val VIEW_TYPE_NOT_LOADING = 0x5704
    }
}
