package com.didi.bike.polaris.biz.service

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import java.util.WeakHashMap

/**
 * One modal loading dialog per activity.
 */
class LoadingDialogService private constructor() {
    private val dialogs = WeakHashMap<Context, ProgressDialog>()

    fun show(context: Context?, msg: String = "正在加载") {
        if (context !is Activity || context.isFinishing) return
        val dialog = dialogs.getOrPut(context) {
            ProgressDialog(context).apply { setCancelable(false) }
        }
        dialog.setMessage(msg)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss(context: Context?) {
        val dialog = dialogs.remove(context ?: return) ?: return
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        @JvmField
        val instance = LoadingDialogService()

        fun show(context: Context?, msg: String = "正在加载") = instance.show(context, msg)

        fun dismiss(context: Context?) = instance.dismiss(context)
    }
}
