package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.didi.bike.recyclerview.LifecycleAwareViewHolder

/**
 * Row of the Bluetooth-key pages; it observes data for as long as it is attached.
 */
abstract class BluetoothUiViewHolder(parent: ViewGroup, @LayoutRes layout: Int) :
    LifecycleAwareViewHolder(parent, layout)
