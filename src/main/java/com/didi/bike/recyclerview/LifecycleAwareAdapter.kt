/*
 * Forwards RecyclerView attach and detach callbacks to lifecycle hooks. Each holder's window
 * attach and detach events go to the holder's own onViewAttached and onViewDetached. When the
 * adapter is attached to or detached from a RecyclerView, it searches that view and its ancestors
 * for a Fragment stored under the fragment container tag. If one is found, it passes that Fragment
 * to overridable hooks, which do nothing by default.
 */
package com.didi.bike.recyclerview

import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.R
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleAwareAdapter<T : LifecycleAwareViewHolder> : RecyclerView.Adapter<T>() {

    private fun <F : Fragment> requireFragment(view: View): F {
        return findFragmentForView(view) as F?
            ?: throw IllegalStateException("View $view does not have a Fragment set")
    }

    // Walks up the view hierarchy until a view tagged with its owning Fragment is found.
    private fun findFragmentForView(from: View?): Fragment? {
        var view: View? = from
        while (view != null) {
            val fragment = findTaggedFragment(view)
            if (fragment != null) {
                return fragment
            }
            val parent = view.parent
            // A parent that is not a View ends the walk, so null is returned.
            view = if (parent is View) parent else null
        }

        return null
    }

    private fun findTaggedFragment(view: View): Fragment? {
        // The as? cast yields null when the tag is unset or holds something other than a Fragment.
        return view.getTag(R.id.fragment_container_view_tag) as? Fragment
    }

    /**
     * Overrides must call super, or holders stop receiving onViewAttached.
     */
    @CallSuper
    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    @CallSuper
    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no tagged ancestor, onFragmentAttached is simply not called.
        val fragment = findFragmentForView(recyclerView)
        if (fragment != null) {
            onFragmentAttached(fragment)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The same upward search runs at detach time, so the hook fires only if the tag is still
        // reachable then.
        val fragment = findFragmentForView(recyclerView)
        if (fragment != null) {
            onFragmentDetached(fragment)
        }
    }

    /**
     * Does nothing by default; override to react when the adapter joins a RecyclerView inside a
     * Fragment.
     */
    open fun onFragmentAttached(fragment: Fragment) {

    }

    open fun onFragmentDetached(fragment: Fragment) {

    }
}
