package com.didi.bike.polaris.biz.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelGenerator {
    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T =
        ViewModelProvider(owner).get(cls)
}
