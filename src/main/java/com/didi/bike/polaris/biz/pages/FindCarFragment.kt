package com.didi.bike.polaris.biz.pages

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.formatKm
import com.didi.bike.polaris.biz.databinding.PlrFragmentFindCarBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * 寻车: where the bound vehicle was last reported, how far it is from the phone, and a walking
 * route in the navigation app.
 */
class FindCarFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private var binding: PlrFragmentFindCarBinding? = null
    private var myLocation: Location? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrFragmentFindCarBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_find_car_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        b.refreshButton.setOnClickListener { boundDeviceViewModel.refreshDynamicInfo(true) }
        b.resetButton.setOnClickListener {
            myLocation = lastKnownLocation()
            updateCar()
        }
        b.navigationIcon.setOnClickListener { openWalkingRoute() }
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Error && state.data == null) {
                ToastService.show(ToastType.Notice, state.message ?: getString(R.string.plr_find_car_no_location))
            }
            updateCar()
        }
        myLocation = lastKnownLocation()
        updateCar()
        if (!hasLocationPermission()) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION) {
            myLocation = lastKnownLocation()
            updateCar()
        }
    }

    private fun updateCar() {
        val b = binding ?: return
        val deviceInfo = boundDeviceViewModel.getDeviceInfo()
        val dynamicInfo = boundDeviceViewModel.getDynamicInfo()
        b.carBrandText.text = deviceInfo?.deviceBrand ?: ""
        b.carModelText.text = deviceInfo?.deviceModel ?: ""
        val location = dynamicInfo?.locationInfo
        if (location == null || !location.isLocationValid()) {
            b.locationText.text = getString(R.string.plr_find_car_no_location)
            b.timeText.text = ""
            b.distanceText.text = ""
            b.homeCarGps.text = ""
        } else {
            b.locationText.text = location.poiName
            b.timeText.text = location.getFormattedReportTime()
            b.homeCarGps.text = getString(R.string.plr_find_car_gps)
            b.homeCarGpsCircles.text = location.getSignalBars()
            val me = myLocation
            b.distanceText.text = if (me == null) {
                getString(R.string.plr_find_car_no_my_location)
            } else {
                val result = FloatArray(1)
                Location.distanceBetween(me.latitude, me.longitude, location.locationLat, location.locationLng, result)
                getString(R.string.plr_find_car_distance_format, (result[0] / 1000.0).formatKm())
            }
        }
        val locationOn = dynamicInfo?.deviceStatusInfo?.isLocationStatusOk() ?: true
        b.locationDisabledText.visibility = if (locationOn) View.GONE else View.VISIBLE
    }

    private fun openWalkingRoute() {
        val location = boundDeviceViewModel.getDynamicInfo()?.locationInfo
        if (location == null || !location.isLocationValid()) {
            ToastService.show(ToastType.Notice, getString(R.string.plr_find_car_no_location))
            return
        }
        val lat = location.locationLat
        val lng = location.locationLng
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng(${Uri.encode(location.poiName)})"))
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastService.show(ToastType.Notice, getString(R.string.plr_common_please_install_navigation_app))
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        if (!hasLocationPermission()) return null
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_LOCATION = 0x31
    }
}
