package com.didi.bike.polaris.biz.pages

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.didi.bike.polaris.biz.R

/**
 * Builds the app's alert dialog: title, message, a left (negative) and a right (positive) button.
 */
class DialogHelper(private val context: Context) {
    private val builder = AlertDialog.Builder(context, R.style.Theme_Polaris_AlertDialog)

    fun setTitle(title: CharSequence?): DialogHelper = apply { builder.setTitle(title) }

    fun setMessage(message: CharSequence?): DialogHelper = apply { builder.setMessage(message) }

    fun setMessage(@StringRes message: Int): DialogHelper = apply { builder.setMessage(message) }

    fun setNegativeButton(@StringRes text: Int, onClick: (() -> Unit)?): DialogHelper = apply {
        builder.setNegativeButton(text) { _, _ -> onClick?.invoke() }
    }

    fun setPositiveButton(@StringRes text: Int, onClick: (() -> Unit)?): DialogHelper = apply {
        builder.setPositiveButton(text) { _, _ -> onClick?.invoke() }
    }

    fun setLeftButton(@StringRes text: Int, onClick: (() -> Unit)?): DialogHelper = setNegativeButton(text, onClick)

    fun setRightButton(@StringRes text: Int, onClick: (() -> Unit)?): DialogHelper = setPositiveButton(text, onClick)

    fun show(): AlertDialog = builder.show()
}
