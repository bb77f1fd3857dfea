/*
 * Holds the title and subtitle views of the bluetooth_key_content_header layout. The subtitle
 * becomes visible only if showSubTitle was true at construction, and only once
 * updateSubTitleVisibility is called.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.bike.polaris.biz.R
import com.didi.bike.recyclerview.findView

internal class HeaderViewHolder(parent: ViewGroup, val showSubTitle: Boolean = false) :
    BluetoothUiViewHolder(parent, R.layout.bluetooth_key_content_header) {
    val titleView = findView<TextView>(R.id.tv_title)
    val subTitleView = findView<TextView>(R.id.tv_sub_title)

    fun updateSubTitleVisibility() {
        subTitleView.visibility = if (showSubTitle) View.VISIBLE else View.GONE
    }
}
