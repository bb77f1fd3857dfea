/*
 * Stores one persistent boolean flag, meaning insurance authorization was granted, in
 * StorageService. It reads as false until markAuthorized sets it to true. resetAuthorized clears
 * it for tests.
 */
package com.didi.bike.polaris.biz.pages.insurance

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.didi.bike.polaris.biz.service.StorageService

class InsAuthViewModel: ViewModel() {

    fun hasAuthorized(): Boolean {
        return StorageService.getBooleanValue(insHasAuthKey, false)
    }

    fun markAuthorized() {
        StorageService.setBooleanValue(insHasAuthKey, true)
    }

    @VisibleForTesting
    fun resetAuthorized() {
        StorageService.setBooleanValue(insHasAuthKey, false)
    }

    companion object {
        private const val insHasAuthKey = "com.didi.bike.polaris:ins_has_auth"
    }

}
