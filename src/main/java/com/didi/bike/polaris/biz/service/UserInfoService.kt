package com.didi.bike.polaris.biz.service

import android.content.Context
import com.didi.bike.ammox.biz.user.UserInfoService.UserStateChangedListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user: ticket, uid, phone and nick as the login hands them on, kept in storage.
 */
class UserInfoService private constructor() : com.didi.bike.ammox.biz.user.UserInfoService {
    private val listeners = CopyOnWriteArrayList<UserStateChangedListener>()

    fun isLogin(): Boolean = !getTicket().isNullOrEmpty()

    fun getTicket(): String = StorageService.getString(KEY_TICKET, "") ?: ""

    fun getUserId(): String = StorageService.getString(KEY_UID, "") ?: ""

    fun getNick(): String = StorageService.getString(KEY_NICK, "") ?: ""

    override fun getUid(): String = getUserId()

    override fun getPhone(): String = StorageService.getString(KEY_PHONE, "") ?: ""

    override fun getToken(): String = getTicket()

    fun hasCar(): Boolean = StorageService.getBoolean(KEY_HAS_CAR, false)

    /**
     * Called when the login finishes: stores the user and tells the listeners.
     */
    fun onLogin(ticket: String, uid: String, phone: String) {
        StorageService.putString(KEY_TICKET, ticket)
        StorageService.putString(KEY_UID, uid)
        StorageService.putString(KEY_PHONE, phone)
        notifyChanged()
    }

    fun login(context: Context) {
        loginLauncher?.invoke(context)
    }

    fun logout(context: Context) {
        logoutLauncher?.invoke(context)
        onLogout()
    }

    /**
     * Called when the user is signed out: forgets the user and tells the listeners.
     */
    fun onLogout() {
        if (!isLogin() && getUserId().isEmpty()) return
        StorageService.instance.remove(KEY_TICKET)
        StorageService.instance.remove(KEY_UID)
        StorageService.instance.remove(KEY_PHONE)
        StorageService.instance.remove(KEY_NICK)
        notifyChanged()
    }

    private fun notifyChanged() {
        for (l in listeners) l.onUserStateChanged()
    }

    override fun addUserStateChangedListener(listener: UserStateChangedListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeUserStateChangedListener(listener: UserStateChangedListener) {
        listeners.remove(listener)
    }

    companion object {
        private const val KEY_TICKET = "key_user_ticket"
        private const val KEY_UID = "key_user_uid"
        private const val KEY_PHONE = "key_user_phone"
        private const val KEY_NICK = "key_user_nick"
        private const val KEY_HAS_CAR = "key_user_has_car"

        @JvmField
        val instance = UserInfoService()

        /**
         * Opens the sign-in screen; set by InitManager.
         */
        @JvmStatic
        var loginLauncher: ((Context) -> Unit)? = null

        /**
         * Signs out of the sign-in SDK; set by InitManager.
         */
        @JvmStatic
        var logoutLauncher: ((Context) -> Unit)? = null

        fun isLogin() = instance.isLogin()
        fun isLoggedIn() = instance.isLogin()
        fun getTicket() = instance.getTicket()
        fun getUId() = instance.getUserId()
        fun getNick() = instance.getNick()
        fun getPhone() = instance.getPhone()
        fun hasCar() = instance.hasCar()
        fun login(context: Context) = instance.login(context)
        fun logout(context: Context) = instance.logout(context)
    }
}
