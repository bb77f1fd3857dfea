/*
 * A FrameLayout that inflates its loading layout into itself from whichever constructor runs and
 * keeps the message TextView. setMessage replaces that text only when the input is non-empty, so a
 * null or empty message leaves the current text shown.
 */
package com.didi.bike.polaris.biz.widgets.loading

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.bike.polaris.biz.R

class LoadingView : FrameLayout {


    private var messageView: TextView? = null

    /**
     * A null context fails here with a NullPointerException from the !! before any view is
     * inflated.
     */
    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.plr_loading_view, this)
        messageView = findViewById(R.id.tv_msg)
    }

    fun setMessage(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        messageView!!.text = msg
    }
}
