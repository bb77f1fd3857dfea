/*
 * Extension helpers let a fragment show or hide a loading dialog through LoadingDialogService
 * using its context, and show toasts through ToastService.
 */
package androidx.fragment.app

import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.service.LoadingDialogService
import com.didi.bike.polaris.biz.service.ToastService

fun Fragment.showLoading(msg: String = "正在加载") {
  LoadingDialogService.Companion.show(context, msg)
}

fun Fragment.hideLoading() {
  LoadingDialogService.Companion.dismiss(context)
}

fun Fragment.showToast(msg: String?, type: ToastType = ToastType.Msg) {
  ToastService.Companion.show(type, msg)
}

fun Fragment.showToast(msg: Int, type: ToastType = ToastType.Msg) {
  // getString needs the fragment to be attached, so calling this after detach throws.
  ToastService.Companion.show(type, getString(msg))
}
