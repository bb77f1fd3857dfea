/*
 * androidx.startup initializer that creates the PaymentEntrance from the supplied Context. It
 * lists no dependencies, so no other component is initialized first.
 */
package com.didi.bike.polaris.biz.payment.initializer

import android.content.Context
import androidx.startup.Initializer
import com.didi.bike.polaris.biz.payment.PaymentEntrance

class PaymentInitializer : Initializer<PaymentEntrance> {

    override fun create(context: Context): PaymentEntrance {
        return PaymentEntrance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
