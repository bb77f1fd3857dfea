/*
 * Gives each RecyclerView item holder its own Lifecycle that follows window attachment: attaching
 * drives a LifecycleRegistry up to RESUMED, and detaching drives it down to DESTROYED. Once a
 * registry reaches DESTROYED it is replaced rather than reused. ensureValidLifecycle builds that
 * new registry the next time one is needed, unless destroying is set, so observers watch the
 * teardown on the same registry. getLifecycle, resumeLifecycle and destroyLifecycle all go through
 * that check.
 */
package com.didi.bike.recyclerview

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class LifecycleAwareViewHolder(
    parent: ViewGroup,
    layout: Int
) : AutoInflateViewHolder(
    parent,
    layout,
), LifecycleOwner {
    companion object {
        private val tag = LifecycleAwareViewHolder::class.java.simpleName
    }

    /**
     * Null until the first lifecycle request; ensureValidLifecycle creates it lazily.
     */
    private var registry: LifecycleRegistry? = null

    /**
     * While the registry is being destroyed it stays the lifecycle, so the observers on it see
     * DESTROYED and leave (LiveData then takes the same observer again on the next registry).
     */
    private var destroying = false

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Attach and detach, not binding, drive the lifecycle, so a recycled holder that is
            // reattached later gets a fresh registry.
            override fun onViewAttachedToWindow(view: View?) {
                Log.d(tag, StringBuilder().apply {
                    append("onViewAttachedToWindow(view: ${view?.hashCode() ?: 0}),")
                    append(" binding adapter position: $bindingAdapterPosition")
                }.toString())
                resumeLifecycle()
            }

            override fun onViewDetachedFromWindow(view: View?) {
                destroyLifecycle()
                Log.d(tag, StringBuilder().apply {
                    append("onViewDetachedFromWindow(view: ${view?.hashCode() ?: 0}),")
                    append(" binding adapter position: $bindingAdapterPosition")
                }.toString())
            }
        })
    }

    private fun ensureValidLifecycle(): Lifecycle {
        // Rebuild when there is no registry yet, or when the old one is DESTROYED and no teardown
        // is running; during destroyLifecycle the dying registry is kept, so getLifecycle still
        // returns it.
        if (null == registry || (!destroying && registry?.currentState == Lifecycle.State.DESTROYED)) {
            registry =
                LifecycleRegistry(this)
                    .also {
                        // Debug observer that logs each state the new registry passes through.
                        it.addObserver(LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
                            Log.d(
                                tag,
                                "onStateChanged(state: ${source.lifecycle.currentState})"
                            )
                        })
                    }
        }

        return registry!!
    }

    private fun resumeLifecycle() {
        ensureValidLifecycle()
        // Each assignment dispatches the matching events to observers, stepping up one state at a
        // time.
        registry?.currentState = Lifecycle.State.CREATED
        registry?.currentState = Lifecycle.State.STARTED
        registry?.currentState = Lifecycle.State.RESUMED
    }

    private fun destroyLifecycle() {
        ensureValidLifecycle()
        // Stays true across the three steps, so getLifecycle calls made by observers during
        // teardown return this registry, not a new one.
        destroying = true
        registry?.currentState = Lifecycle.State.STARTED
        registry?.currentState = Lifecycle.State.CREATED
        registry?.currentState = Lifecycle.State.DESTROYED
        // Cleared afterwards, so the next ensureValidLifecycle call sees DESTROYED and builds a
        // new registry.
        destroying = false
    }

    override fun getLifecycle(): Lifecycle {
        return ensureValidLifecycle()
    }

    /**
     * Called by LifecycleAwareAdapter when the item view is attached to the window.
     */
    open fun onViewAttached() {}

    /**
     * Called by LifecycleAwareAdapter when the item view is detached from the window.
     */
    open fun onViewDetached() {}
}
