package com.didi.bike.polaris.biz.service

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * One modal loading dialog per activity.
 */
class LoadingDialogService private constructor() {
    private val dialogs = WeakHashMap<Context, WeakReference<ProgressDialog>>()

    fun show(context: Context?, msg: String = "正在加载") {
        if (context !is Activity || context.isFinishing) return
        val dialog = dialogs[context]?.get()
            ?: ProgressDialog(context).apply { setCancelable(false) }.also { dialogs[context] = WeakReference(it) }
        dialog.setMessage(msg)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss(context: Context?) {
        val dialog = dialogs.remove(context ?: return)?.get() ?: return
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        @JvmField
        val instance = LoadingDialogService()

        fun show(context: Context?, msg: String = "正在加载") = instance.show(context, msg)

        fun dismiss(context: Context?) = instance.dismiss(context)
    }
}
