package com.didi.bike.polaris.biz.service

import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.ammox.tech.toast.ToastType

class ToastService private constructor() {

    fun show(type: ToastType, msg: String?) = AmmoxTechService.getToastService().show(type, msg)

    companion object {
        @JvmField
        val instance = ToastService()

        fun show(type: ToastType, msg: String?) = instance.show(type, msg)

        fun showToast(type: ToastType, msg: String?) = instance.show(type, msg)
    }
}
