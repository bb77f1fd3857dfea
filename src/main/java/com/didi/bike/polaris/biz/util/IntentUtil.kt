package com.didi.bike.polaris.biz.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtil {
    @JvmStatic
    fun getDialIntent(tel: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))

    @JvmStatic
    fun makeCallIntent(tel: String): Intent = getDialIntent(tel)

    /**
     * A geo intent for the point, or null when no app on the device can navigate there.
     */
    @JvmStatic
    fun getNavigationIntent(context: Context, latitude: Double, longitude: Double): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
