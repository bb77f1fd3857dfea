/*
 * Base ViewHolder that inflates the given layout with the parent's context, using attachToRoot
 * false so RecyclerView attaches the item view itself.
 */
package com.didi.bike.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class AutoInflateViewHolder(
    parent: ViewGroup,
    @LayoutRes
    layout: Int
) : RecyclerView.ViewHolder(
    LayoutInflater
        .from(parent.context)
        .inflate(layout, parent, false)
)
