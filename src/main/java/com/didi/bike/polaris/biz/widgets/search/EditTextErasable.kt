package com.didi.bike.polaris.biz.widgets.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An input that shows a clear icon at its end while it holds text; a tap on the icon empties it
 * and tells the [ClearListener].
 */
class EditTextErasable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface ClearListener {
        fun onClear()
    }

    private var clearListener: ClearListener? = null
    private val clearDrawable: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            val size = (textSize * 1.2f).toInt()
            setBounds(0, 0, size, size)
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
        updateClearIcon()
    }

    fun setClearListener(listener: ClearListener?) {
        clearListener = listener
    }

    private fun updateClearIcon() {
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelative(d[0], d[1], if (text.isNullOrEmpty()) null else clearDrawable, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.bounds.width()
        ) {
            setText("")
            clearListener?.onClear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
