/*
 * Hosts the battery page for the bound vehicle. The toolbar's navigation icon finishes the
 * activity, and a child container is filled with one of two battery fragments. That choice is made
 * from the latest dynamic info in the process-wide BoundDeviceViewModel. The file also carries the
 * same fill-on-miss, clear-on-destroy view cache as the other fragments, plus a title constant.
 */
package com.didi.bike.polaris.biz.pages.battery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.ProcessViewModelStoreOwner
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

class BatteryInfoHostFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View?  = inflater.inflate(R.layout.fragment_battery_info_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(requireActivity())
        }
        // The page for the bound vehicle's battery: BMS packs report health, temperature and
        // cycles; legacy packs only level and voltage.
        if (savedInstanceState == null) {
            // This runs only on first creation: on restore, the child fragment manager brings back
            // the earlier page by itself. The view model is shared across the process, so it sees
            // device info that was loaded elsewhere.
            val battery = ProcessViewModelStoreOwner.getProcessViewModel(BoundDeviceViewModel::class.java)
                .getDynamicInfo()?.batteryInfo
            // Type index 0 selects the normal page. Any other index, or no battery info yet,
            // selects the BMS page; for example, null dynamic info gives BatteryInfoBmsFragment.
            val page = if (battery != null && battery.batteryTypeIndex == 0) BatteryInfoNormalFragment() else BatteryInfoBmsFragment()
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commit()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![id] ?: view?.findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }

    companion object {
        const val titleText = "电池信息获取"
    }
}
