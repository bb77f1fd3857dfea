package com.didi.bike.polaris.biz.widgets.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/**
 * Toolbar whose title sits in the middle.
 */
class CenterTitleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle,
) : Toolbar(context, attrs, defStyleAttr) {

    // Null while the Toolbar constructor runs (it may set a title from the attributes).
    private var titleView: TextView? = null

    init {
        val view = TextView(context)
        view.textSize = 17f
        view.setSingleLine()
        view.text = super.getTitle()
        super.setTitle(null)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        titleView = view
    }

    override fun setTitle(title: CharSequence?) {
        val view = titleView
        if (view == null) super.setTitle(title) else view.text = title
    }

    override fun getTitle(): CharSequence? = titleView?.text ?: super.getTitle()
}
