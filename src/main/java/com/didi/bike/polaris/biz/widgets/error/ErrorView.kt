package com.didi.bike.polaris.biz.widgets.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.didi.bike.polaris.biz.databinding.PlrErrorViewBinding

/**
 * An empty or error state: icon, message and an optional action button.
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = PlrErrorViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.button.visibility = View.GONE
    }

    fun setMessage(message: CharSequence?) {
        binding.text.text = message
    }
}
