/*
 * Tracks login state and the message red-dot flag for the UI. A listener registered on the Ammox
 * user service in init re-reads login from the app's own UserInfoService on every state change and
 * posts it. onCleared unregisters that listener, tying the subscription to this view model's
 * lifetime. The red-dot methods persist the flag to StorageService before posting it.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.user.UserInfoService
import com.didi.bike.polaris.biz.service.StorageService

class UserStateViewModel : ProcessViewModel() {
    /**
     * 登录状态
     */
    val loginStateLiveData: LiveData<Boolean> = MutableLiveData()

    /**
     * 红点显示状态
     */
    val redDotLiveData: LiveData<Boolean> = MutableLiveData()

    /**
     * The callback carries no value, so the login flag is read fresh from the polaris
     * UserInfoService each time.
     */
    private val userStateListener: UserInfoService.UserStateChangedListener = object : UserInfoService.UserStateChangedListener {
        override fun onUserStateChanged() {
            val status = com.didi.bike.polaris.biz.service.UserInfoService.instance.isLogin()
            postLoginState(status)
        }
    }

    init {
        AmmoxBizService.getUserInfoService().addUserStateChangedListener(userStateListener)
    }

    /**
     * 判断用户是否登录
     */
    fun isLoggedIn(): Boolean = com.didi.bike.polaris.biz.service.UserInfoService.instance.isLogin()

    /**
     * 显示红点
     */
    fun showRedDot() {
        StorageService.instance.putBoolean("key_show_message_red_dot", true)
        (redDotLiveData as MutableLiveData<Boolean>).postValue(true)
    }

    /**
     * 隐藏红点
     */
    fun hideRedDot() {
        StorageService.instance.putBoolean("key_show_message_red_dot", false)
        (redDotLiveData as MutableLiveData<Boolean>).postValue(false)
    }

    /**
     * Public so callers can push a login state directly, not only through the listener; postValue
     * lets this run off the main thread.
     */
    fun postLoginState(isLoggedIn: Boolean) {
        (loginStateLiveData as MutableLiveData<Boolean>).postValue(isLoggedIn)
    }

    override fun onCleared() {
        AmmoxBizService.getUserInfoService().removeUserStateChangedListener(userStateListener)
        super.onCleared()
    }
}
