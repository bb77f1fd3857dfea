/*
 * Shows a toast with an icon and a message, built from a theme-chosen layout. Every public entry
 * point ends in the private showToast. The entry points differ only in which icon drawable they
 * pass, whether the duration is short or long, and whether the message comes from a resource id or
 * a string. Most of the nullable-String entry points show nothing when msg is null. showToast
 * reads the current theme style and inflates the layout asynchronously. It fills in the icon and
 * the message and then shows the toast. When called off the main thread, it posts the whole job to
 * the main dispatcher first.
 */
package com.didi.sdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.didi.sdk.base.privatelib.R
import com.didi.sdk.view.dialog.ProductControllerStyleManager
import com.didi.sdk.view.dialog.ProductThemeStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastHelper {

    private const val DURATION_SHORT = 0
    private const val DURATION_LONG = 1

    @SuppressLint("InflateParams")
    private fun showToast(context: Context, msg: CharSequence, icon: Int, duration: Int) {
        val manager: ProductControllerStyleManager = ProductControllerStyleManager.getInstance()
        // themeStyle can be null; the line below then falls back to R.layout.common_toast, centred
        // with zero offsets.
        val style = manager.themeStyle
        // 没有主题样式时使用默认的居中 Toast 样式
        val toastStyle = style?.toastStyle ?: ProductThemeStyle.ToastStyle(R.layout.common_toast, Gravity.CENTER, 0, 0)

        // The work is wrapped in a Runnable so the same steps can run inline on the main thread or
        // be posted to it from any other thread.
        val task = Runnable {
            // AsyncLayoutInflater inflates in the background and calls the lambda back on the main
            // thread. The toast therefore appears only after showToast has returned, and the Toast
            // is built inside the callback.
            AsyncLayoutInflater(context).inflate(
                    toastStyle.layoutId,
                    null
            ) { view, resid, parent ->
                val imageView = view.findViewById<ImageView>(R.id.icon)
                // A layout with no R.id.icon view simply gets no icon, and the icon argument is
                // ignored.
                imageView?.setImageResource(icon)
                val textView = view.findViewById<TextView>(R.id.message)
                // The layout must contain an R.id.message TextView; without one this assignment
                // throws inside the inflate callback.
                textView.text = msg
                Toast(context).let {
                    // The duration goes straight to Toast. Every caller in this object passes
                    // Toast.LENGTH_SHORT or Toast.LENGTH_LONG, except the public ones that take a
                    // caller-supplied duration.
                    it.duration = duration
                    it.view = view
                    it.setGravity(toastStyle.gravity, toastStyle.xOffset, toastStyle.yOffset)
                    it.show()
                }
            }
        }
        // On the main thread the job runs at once; on any other thread it is queued on
        // Dispatchers.Main, so toasts can be requested from worker threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            //防止有的地方不在主线程, 导致AsyncLayoutInflate产生异常
            GlobalScope.launch(Dispatchers.Main) {
                task.run()
            }
        }
    }

    @JvmStatic
    fun showShortWarningRes(context: Context, msgId: Int) {
        // getString throws Resources.NotFoundException for an unknown msgId, before any toast work
        // starts. The same holds for every Res variant below.
        showWarning(context, context.resources.getString(msgId), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongWarningRes(context: Context, msgId: Int) {
        showWarning(context, context.resources.getString(msgId), Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showShortInfoRes(context: Context, msgId: Int) {
        showInfo(context, context.resources.getString(msgId), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongInfoRes(context: Context, msgId: Int) {
        showInfo(context, context.resources.getString(msgId), Toast.LENGTH_LONG)
    }

    /**
     * 显示带图标的Toast
     */
    @JvmStatic
    fun showToastIconText(context: Context, imgId: Int, msg: String, duration: Int) {
        showToast(context, msg, imgId, duration)
    }

    @JvmStatic
    fun showToastRes(context: Context, imgId: Int, msgId: Int, duration: Int) {
        // getText, unlike the getString calls in the other Res methods, keeps styled spans in the
        // message, because showToast accepts any CharSequence.
        showToast(context, context.resources.getText(msgId), imgId, duration)
    }

    @JvmStatic
    fun showShortLoading(context: Context, msg: String) {
        showLoading(context, msg, Toast.LENGTH_SHORT);
    }

    @JvmStatic
    fun showLongLoading(context: Context, msg: String) {
        showLoading(context, msg, Toast.LENGTH_LONG);
    }

    @JvmStatic
    fun showLoading(context: Context, msg: String, dur: Int) {
        // Uses the loading drawable as the icon; it is an ordinary toast and nothing dismisses it
        // early.
        showToast(context, msg, R.drawable.didi_common_toast_icon_loading, dur);
    }

    /**
     * 显示带包段信息的提示
     *
     * @param context
     * @param msg
     * @param subTitle
     */
    @Deprecated("use showShortInfo instead", ReplaceWith("showShortInfo(context, msg)", "com.didi.sdk.util.ToastHelper.showShortInfo"))
    @JvmStatic
    fun showShortInfoWithSubtitle(context: Context, msg: String, subTitle: String) {
        // subTitle is dropped, so only msg is shown as a short info toast.
        showShortInfo(context, msg)
    }

    @JvmStatic
    fun showShortWarning(context: Context, msg: String?) {
        // A null msg shows nothing and raises no error.
        msg?.let {
            showWarning(context, it, Toast.LENGTH_SHORT);
        }
    }

    @JvmStatic
    fun showLongWarning(context: Context, msg: String?) {
        msg?.let {
            showWarning(context, it, Toast.LENGTH_LONG);
        }
    }

    @JvmStatic
    fun showWarning(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didi_common_toast_icon_waring, dur)
    }

    @JvmStatic
    fun showShortCompleted(context: Context, msg: String?) {
        msg?.let {
            showComplete(context, it, Toast.LENGTH_SHORT);
        }
    }

    @JvmStatic
    fun showLongCompleted(context: Context, msg: String?) {
        msg?.let {
            showComplete(context, it, Toast.LENGTH_LONG);
        }
    }

    @JvmStatic
    fun showShortCompletedRes(context: Context, msgId: Int) {
        showComplete(context, context.resources.getString(msgId), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongCompletedRes(context: Context, msgId: Int) {
        showComplete(context, context.resources.getString(msgId), Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showComplete(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didi_common_toast_icon_complete, dur)
    }

    @JvmStatic
    fun showShortError(context: Context, msg: String?) {
        msg?.let { showError(context, it, Toast.LENGTH_SHORT); }
    }

    @JvmStatic
    fun showLongError(context: Context, msg: String?) {
        msg?.let { showError(context, it, Toast.LENGTH_LONG); }
    }

    @JvmStatic
    fun showShortErrorRes(context: Context, msgId: Int) {
        showError(context, context.resources.getString(msgId), Toast.LENGTH_SHORT);
    }

    @JvmStatic
    fun showLongErrorRes(context: Context, msgId: Int) {
        showError(context, context.resources.getString(msgId), Toast.LENGTH_LONG);
    }

    @JvmStatic
    fun showError(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didi_common_toast_icon_error, dur)
    }

    @JvmStatic
    fun showShortInfo(context: Context, msg: String?) {
        msg?.let {
            showInfo(context, it, Toast.LENGTH_SHORT);
        }
    }

    @JvmStatic
    fun showLongInfo(context: Context, msg: String?) {
        msg?.let {
            showInfo(context, it, Toast.LENGTH_LONG)
        }
    }

    @JvmStatic
    fun showShortInfo2(context: Context, msg: String?) {
        msg?.let { showInfo(context, it, Toast.LENGTH_SHORT) }
    }

    @JvmStatic
    fun showLongInfo2(context: Context, msg: String?) {
        msg?.let { showInfo(context, it, Toast.LENGTH_LONG) }
    }

    @JvmStatic
    fun showInfo(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didi_common_toast_icon_info, dur)
    }

    @JvmStatic
    fun showByIconType(context: Context, icon: IconType, msg: String, duration: Int) {
        // The when covers every IconType constant, so each value maps to exactly one of the four
        // icon methods.
        when (icon) {
            IconType.COMPLETE -> showComplete(context, msg, duration)
            IconType.ERROR -> showError(context, msg, duration)
            IconType.WARING -> showWarning(context, msg, duration)
            IconType.INFO -> showInfo(context, msg, duration)
        }
    }

    @Deprecated("use showToast instead")
    @JvmStatic
    fun showToastIcon(context: Context, msg: String, icon: Int) {
        // Behaves the same as showShortIconToast: a short toast with a caller-chosen icon.
        showToast(context, msg, icon, Toast.LENGTH_SHORT);
    }

    @Deprecated("use showToast instead")
    @JvmStatic
    fun showShortIconToast(context: Context, msg: String, icon: Int) {
        showToast(context, msg, icon, Toast.LENGTH_SHORT);
    }

    @Deprecated("use showToast instead")
    @JvmStatic
    fun showLongIconToast(context: Context, msg: String, icon: Int) {
        showToast(context, msg, icon, Toast.LENGTH_LONG);
    }

    @Deprecated("use showShortInfo instead", ReplaceWith("showShortInfo(context, msg)", "com.didi.sdk.util.ToastHelper.showShortInfo"))
    @JvmStatic
    fun showShortInfoCompat(context: Context, msg: String) {
        showShortInfo(context, msg)
    }

    @Deprecated("use showLongInfo instead", ReplaceWith("showLongInfo(context, msg)", "com.didi.sdk.util.ToastHelper.showLongInfo"))
    @JvmStatic
    fun showLongInfoCompat(context: Context, msg: String) {
        showLongInfo(context, msg)
    }

    @Deprecated("use showLongCompleted instead", ReplaceWith("showLongCompleted(context, msg)", "com.didi.sdk.util.ToastHelper.showLongCompleted"))
    @JvmStatic
    fun showLongCompletedMsgCompat(context: Context, msg: String) {
        showLongCompleted(context, msg)
    }

    @Deprecated("use showLongCompleted instead", ReplaceWith("showLongCompleted(context, context.resources.getString(msgId))", "com.didi.sdk.util.ToastHelper.showLongCompleted"))
    @JvmStatic
    fun showLongCompletedResCompat(context: Context, msgId: Int) {
        // The resource is resolved here, so a bad msgId throws before the null check in
        // showLongCompleted is reached.
        showLongCompleted(context, context.resources.getString(msgId))
    }

    // The two-argument forms below are the names the login pages call: info, error, warning and
    // completion toasts for a string resource or a message.
    @JvmStatic
    fun showInfo(context: Context, msgId: Int) = showShortInfoRes(context, msgId)

    /**
     * Kotlin chooses this overload over the Int one whenever msg is a String or null, and a null
     * msg shows nothing.
     */
    @JvmStatic
    fun showInfo(context: Context, msg: String?) = showShortInfo(context, msg)

    @JvmStatic
    fun showTip(context: Context, msgId: Int) = showShortInfoRes(context, msgId)

    @JvmStatic
    fun showMessage(context: Context, msg: String?) = showShortInfo(context, msg)

    /**
     * Differs from the three-argument showError only in taking a resource id and a fixed short
     * duration.
     */
    @JvmStatic
    fun showError(context: Context, msgId: Int) = showShortErrorRes(context, msgId)

    @JvmStatic
    fun showErrorMessage(context: Context, msg: String?) = showShortError(context, msg)

    @JvmStatic
    fun showFailure(context: Context, msgId: Int) = showShortErrorRes(context, msgId)

    /**
     * Shows a short completed-icon toast from a resource id; the message text comes from the
     * string resource.
     */
    @JvmStatic
    fun showSuccess(context: Context, msgId: Int) = showShortCompletedRes(context, msgId)

    /**
     * Selects the icon for showByIconType; each constant maps to one of the four drawable-specific
     * methods.
     */
    enum class IconType {
        INFO, WARING, COMPLETE, ERROR
    }
}
