package com.didi.bike.polaris.biz.common

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.service.LoadingDialogService
import com.didi.bike.polaris.biz.service.ToastService
import java.math.RoundingMode
import java.text.DecimalFormat

fun Fragment.showToast(msg: String?, type: ToastType = ToastType.Msg) {
    ToastService.show(type, msg)
}

fun Fragment.showToast(@StringRes msg: Int, type: ToastType = ToastType.Msg) {
    ToastService.show(type, getString(msg))
}

fun showToast(fragment: Fragment, msg: String?) = fragment.showToast(msg)

fun Fragment.showProgress(msg: String = "正在加载") {
    LoadingDialogService.show(activity, msg)
}

fun Fragment.hideProgress() {
    LoadingDialogService.dismiss(activity)
}

/**
 * The value followed by a smaller unit, e.g. "80" and "%".
 */
fun setTextWithUnit(textView: TextView, value: String?, unit: String) {
    val text = android.text.SpannableString((value ?: "") + unit)
    val start = text.length - unit.length
    text.setSpan(android.text.style.RelativeSizeSpan(0.5f), start, text.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = text
}

/**
 * One decimal: 1.25 -> "1.3".
 */
fun formatDecimal(value: Double): String {
    val format = DecimalFormat("0.0")
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(value)
}
