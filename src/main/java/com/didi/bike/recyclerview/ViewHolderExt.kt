package com.didi.bike.recyclerview

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

fun <T : View> RecyclerView.ViewHolder.findView(@IdRes id: Int): T = itemView.findViewById(id)

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

fun RecyclerView.ViewHolder.context(): Context = itemView.context

fun RecyclerView.ViewHolder.requireContext(): Context = itemView.context

val RecyclerView.ViewHolder.resources: Resources
    get() = itemView.resources

fun RecyclerView.ViewHolder.resources(): Resources = itemView.resources

/**
 * The activity the item is shown in.
 */
val RecyclerView.ViewHolder.activity: FragmentActivity
    get() {
        var ctx: Context? = itemView.context
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) return ctx
            ctx = ctx.baseContext
        }
        throw IllegalStateException("item view is not in a FragmentActivity")
    }

/**
 * The fragment whose view holds the item, or null when it sits right in the activity.
 */
fun RecyclerView.ViewHolder.hostFragment(): Fragment? = try {
    FragmentManager.findFragment<Fragment>(itemView)
} catch (e: IllegalStateException) {
    null
}

/**
 * The host fragment, else the activity.
 */
val RecyclerView.ViewHolder.viewModelStoreOwner: ViewModelStoreOwner
    get() = hostFragment() ?: activity

/**
 * The activity, whose view models the pages and their dialogs share.
 */
fun RecyclerView.ViewHolder.viewModelOwner(): ViewModelStoreOwner = activity

fun holderContext(holder: RecyclerView.ViewHolder): Context = holder.itemView.context

fun holderHost(holder: RecyclerView.ViewHolder): FragmentActivity = holder.activity
