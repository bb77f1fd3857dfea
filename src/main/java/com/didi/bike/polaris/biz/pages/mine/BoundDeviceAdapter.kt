/*
 * Lists the bound devices as cards showing brand, model, id label, a remotely loaded image and a
 * service expiry date. setDevices copies the given list and redraws every row. Each holder binds
 * one DeviceInfo, and tapping any card opens the my-car page.
 */
package com.didi.bike.polaris.biz.pages.mine

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.ammox.tech.imageloader.FinishDrawableListener
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrMyCarItemViewBinding
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.didi.bike.polaris.biz.viewmodel.AutoServerViewModel
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.activity

class BoundDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val devices = mutableListOf<DeviceInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DeviceViewHolder) {
            holder.bindDevice(devices[position])
        }
    }

    fun setDevices(devices: List<DeviceInfo>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    class DeviceViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.plr_my_car_item_view) {
        val viewBinding = PlrMyCarItemViewBinding.bind(itemView)

        /**
         * ViewModelProvider with the activity returns the activity's shared AutoServerViewModel,
         * so the expiry date reflects that instance's state. It is created on the first bind.
         */
        private val autoServerViewModelLazy = lazy { ViewModelProvider(activity).get(AutoServerViewModel::class.java) }

        /**
         * Remembers which device this recycled holder currently shows, for the image callback
         * below.
         */
        private var boundDevice: DeviceInfo? = null

        init {
            viewBinding.root.setOnClickListener {
                // Navigation does not depend on which device was tapped; every card opens the same
                // destination.
                itemView.findNavController().navigate(R.id.fragmentMyCar)
                MineFragmentTrace.showMyCarPage(2, 1)
            }
        }

        fun bindDevice(device: DeviceInfo) {
            viewBinding.carBrandText.text = device.deviceBrand
            viewBinding.carModelText.text = device.deviceModel
            viewBinding.carIdText.text = device.deviceIdLabel
            boundDevice = device
            // Clears the previous image first, so a recycled card does not show another device's
            // picture while the new one loads.
            viewBinding.carIcon.setImageDrawable(null)
            AmmoxTechService
                .getImageLoader()
                .loadDrawable(device.faceImage, object : FinishDrawableListener {
                    override fun onDrawableFinished(drawable: Drawable?) {
                        // This is a reference check: if the holder was rebound to another device
                        // before the load finished, the late drawable is dropped.
                        if (boundDevice === device) {
                            viewBinding.carIcon.setImageDrawable(drawable)
                        }
                    }
                })
            // Reads the current value once at bind time instead of observing it. When the value is
            // null, the date text is left unchanged.
            val value = getAutoServerViewModel().userServerStatusLiveData.value
            value?.let {
                viewBinding.dateText.text = "至" + TimeFormatUtil.formatDate(it.expiration)
            }
        }

        fun getAutoServerViewModel(): AutoServerViewModel {
            return autoServerViewModelLazy.value
        }
    }

}
