/*
 * Base fragment that shows empty, loading or error placeholders through a PageStateAdapter, which
 * is attached to the RecyclerView on each resume. Subclasses override getRecyclerView and onRetry,
 * and call the show methods to switch state.
 */
package com.didi.bike.polaris.biz.pages.common

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.recyclerview.PageStateAdapter
import com.didi.bike.recyclerview.StateAdapter

abstract class LoadingPageFragment(@LayoutRes layoutId: Int = R.layout.fragment_loading_placeholder) :
    Fragment(layoutId) {
    private val stateAdapter = PageStateAdapter { onRetry() }

    /**
     * Starts in the empty state, so the adapter has a state before any show call.
     */
    init {
        stateAdapter.updateState(StateAdapter.State.empty())
    }

    open fun getRecyclerView(): RecyclerView? = view as? RecyclerView

    open fun onRetry() {}

    fun onLoadFailed(extras: PageStateAdapter.ErrorStateExtras? = null) {
        stateAdapter.updateState(StateAdapter.State.error(extras))
    }

    fun showLoadFailed() = onLoadFailed()

    fun showLoading() {
        stateAdapter.updateState(StateAdapter.State.loading())
    }

    fun showEmpty() {
        stateAdapter.updateState(StateAdapter.State.empty())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and replaces any other adapter on the list. It does nothing if
        // getRecyclerView returns null.
        getRecyclerView()?.adapter = stateAdapter
    }

}
