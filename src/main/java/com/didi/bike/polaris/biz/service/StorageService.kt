package com.didi.bike.polaris.biz.service

import com.didi.bike.ammox.tech.AmmoxTechService

/**
 * App key-value storage, over the ammox storage.
 */
class StorageService private constructor() {

    fun putBoolean(key: String, value: Boolean) = AmmoxTechService.getStorage().putBoolean(key, value)

    fun getBoolean(key: String, def: Boolean = false): Boolean = AmmoxTechService.getStorage().getBoolean(key, def)

    fun setBooleanValue(key: String, value: Boolean) = putBoolean(key, value)

    fun getBooleanValue(key: String, def: Boolean = false): Boolean = getBoolean(key, def)

    fun putInt(key: String, value: Int) = AmmoxTechService.getStorage().putInt(key, value)

    fun getInt(key: String, def: Int = 0): Int = AmmoxTechService.getStorage().getInt(key, def)

    fun putString(key: String, value: String?) = AmmoxTechService.getStorage().putString(key, value)

    fun getString(key: String, def: String? = null): String? = AmmoxTechService.getStorage().getString(key, def)

    fun remove(key: String) = AmmoxTechService.getStorage().remove(key)

    companion object {
        @JvmField
        val instance = StorageService()

        fun putBoolean(key: String, value: Boolean) = instance.putBoolean(key, value)
        fun getBoolean(key: String, def: Boolean = false) = instance.getBoolean(key, def)
        fun setBooleanValue(key: String, value: Boolean) = instance.putBoolean(key, value)
        fun getBooleanValue(key: String, def: Boolean = false) = instance.getBoolean(key, def)
        fun putInt(key: String, value: Int) = instance.putInt(key, value)
        fun getInt(key: String, def: Int = 0) = instance.getInt(key, def)
        fun putString(key: String, value: String?) = instance.putString(key, value)
        fun getString(key: String, def: String? = null) = instance.getString(key, def)
    }
}
