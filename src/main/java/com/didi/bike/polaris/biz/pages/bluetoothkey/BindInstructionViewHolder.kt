/*
 * Displays the bind instruction row and replaces its image with one named in remote config. When
 * constructed, the holder gets the activity-scoped ApolloConfigViewModel. bind then observes one
 * config entry with the holder as lifecycle owner, and each change loads the configured image URL
 * into instructionImage with Glide.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.util.AppLog
import com.didi.bike.polaris.biz.viewmodel.ApolloConfigViewModel
import com.didi.bike.recyclerview.activity
import com.didi.bike.recyclerview.findView

class BindInstructionViewHolder(parent: ViewGroup)
    : BluetoothUiViewHolder(parent, R.layout.bluetooth_key_bind_instruction_item) {

    val instructionText = findView<TextView>(R.id.tv_instruction)
    val instructionImage = findView<ImageView>(R.id.iv_instruction)

    private val configObserver = object: Observer<ApolloBluetoothKeyConfig?> {
        override fun onChanged(t: ApolloBluetoothKeyConfig?) {
            val url = t?.instructionImageUrl

            // A null config or an empty URL leaves whatever image the layout already shows.
            if (!TextUtils.isEmpty(url)) {
                AppLog.info("BluetoothKey", "Instruction image use apollo config")
                Glide.with(this@BindInstructionViewHolder.activity).load(url).into(instructionImage)
            }
        }
    }

    private val configViewModel = ViewModelProvider(this.activity).get(ApolloConfigViewModel::class.java)

    /**
     * The index is not used; the call only starts the observation.
     */
    fun bind(index: Int) {
        configViewModel.getConfigLiveData("app_ps_client_pairing_phone_key", ApolloBluetoothKeyConfig::class.java)
                .observe(this, configObserver)
    }
}
