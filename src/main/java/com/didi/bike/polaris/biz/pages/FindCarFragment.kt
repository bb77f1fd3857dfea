package com.didi.bike.polaris.biz.pages

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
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
import com.didi.bike.polaris.biz.widgets.map.ILocation
import com.didi.bike.polaris.biz.widgets.map.MapFragment
import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng
import com.didi.bike.polaris.biz.widgets.mapimlp.MapUtil
import com.didi.bike.polaris.biz.widgets.mapimlp.navigation.WalkNaviView
import com.didi.bike.polaris.biz.widgets.mapimlp.location.LocationPerformer
import com.didi.common.map.Map
import com.didi.common.map.OnMapReadyCallBack
import com.didi.common.map.model.BitmapDescriptorFactory
import com.didi.common.map.model.CameraUpdateFactory
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.LatLngBounds
import com.didi.common.map.model.Marker
import com.didi.common.map.model.MarkerOptions
import com.didi.common.navigation.DidiNavigation
import com.didi.common.navigation.data.NaviRoute
import com.didi.sdk.map.walknavi.DrawWalkLineCallback
import com.didi.sdk.map.walknavi.WalkNaviLineType
import com.didi.sdk.map.walknavi.WalkParams
import com.didi.sdk.map.walknavi.reversegeotop.ReverseParam
import com.didichuxing.bigdata.dp.locsdk.DIDILocation

/**
 * 寻车: the bound vehicle's last reported position and mine on the map, how far it is from the
 * phone, the walking route from me to it, and the navigation app.
 */
class FindCarFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private var binding: PlrFragmentFindCarBinding? = null
    private var myLocation: DIDILocation? = null
    private var map: Map? = null
    private var carMarker: Marker? = null
    private var myMarker: Marker? = null
    private var cameraPlaced = false
    private var walkNaviView: WalkNaviView? = null
    private var routeFrom: RideLatLng? = null
    private var routeTo: RideLatLng? = null
    private val locationListener = object : ILocation.ILocationChangedListener {
        override fun onLocationChanged(location: DIDILocation?) {
            if (location == null) return
            myLocation = location
            updateCar()
        }
    }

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
            myLocation = lastKnownLocation() ?: myLocation
            updateCar()
            showCarAndMe()
        }
        b.navigationIcon.setOnClickListener { openWalkingRoute() }
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Error && state.data == null) {
                ToastService.show(ToastType.Notice, state.message ?: getString(R.string.plr_find_car_no_location))
            }
            updateCar()
        }
        if (childFragmentManager.findFragmentById(R.id.find_car_map) == null) {
            childFragmentManager.beginTransaction().replace(R.id.find_car_map, MapFragment()).commit()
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
            startLocating()
        }
    }

    override fun onStart() {
        super.onStart()
        MapFragment.getMapView()?.getMapAsync(object : OnMapReadyCallBack {
            override fun onMapReady(readyMap: Map) {
                map = readyMap
                updateCar()
            }
        })
        startLocating()
    }

    override fun onStop() {
        LocationPerformer.getInstance().removeListener(locationListener)
        LocationPerformer.getInstance().stopLocating(requireContext().applicationContext)
        super.onStop()
    }

    private fun startLocating() {
        if (!hasLocationPermission()) return
        val performer = LocationPerformer.getInstance()
        performer.removeListener(locationListener)
        performer.addListener(locationListener)
        performer.startLocating(requireContext().applicationContext, false)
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
            b.homeCarGpsCircles.text = ""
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
        updateMarkers()
    }

    private fun carLatLng(): LatLng? {
        val location = boundDeviceViewModel.getDynamicInfo()?.locationInfo ?: return null
        return if (location.isLocationValid()) LatLng(location.locationLat, location.locationLng) else null
    }

    private fun myLatLng(): LatLng? = myLocation?.let { LatLng(it.latitude, it.longitude) }

    private fun updateMarkers() {
        if (map == null) return
        carMarker = placeMarker(carMarker, carLatLng(), R.drawable.plr_map_location_bike_regular)
        myMarker = placeMarker(myMarker, myLatLng(), R.drawable.plr_map_user_current_loc_icon)
        if (!cameraPlaced && (carMarker?.isVisible == true || myMarker?.isVisible == true)) {
            // placed for good once both are on the map
            cameraPlaced = carMarker?.isVisible == true && myMarker?.isVisible == true
            showCarAndMe()
        }
        updateWalkRoute()
    }

    /** The walking route from me to the vehicle, drawn again when either end moves. */
    private fun updateWalkRoute() {
        val map = map ?: return
        val car = carLatLng()?.let { RideLatLng(it.latitude, it.longitude) }
        val me = myLatLng()?.let { RideLatLng(it.latitude, it.longitude) }
        if (car == null || me == null) {
            walkNaviView?.clear()
            routeFrom = null
            routeTo = null
            return
        }
        if (routeFrom != null && MapUtil.getDistance(routeFrom, me) < ROUTE_MOVE_METRES &&
            MapUtil.getDistance(routeTo, car) < ROUTE_MOVE_METRES
        ) return
        routeFrom = me
        routeTo = car
        val view = walkNaviView ?: WalkNaviView(requireContext(), map).also { walkNaviView = it }
        view.clear()
        val params = WalkParams().apply {
            this.map = map
            context = requireContext()
            reverseParam = ReverseParam().apply {
                reverseLat = car.latitude
                reverseLng = car.longitude
                userLat = me.latitude
                userLng = me.longitude
            }
        }
        val options = DidiNavigation.RouteSearchOptions(LatLng(me.latitude, me.longitude), LatLng(car.latitude, car.longitude))
        view.addWalkNaviEntrance(params, options, object : DrawWalkLineCallback {
            override fun onDrawFailed(reason: Int) {
                ToastService.show(ToastType.Notice, getString(R.string.plr_find_car_no_walk_route))
            }

            // the entrance has drawn the route
            override fun onDrawSuccess(route: NaviRoute?, distance: Int, type: WalkNaviLineType?) {}
        })
    }

    private fun placeMarker(marker: Marker?, position: LatLng?, icon: Int): Marker? {
        val map = map ?: return marker
        if (position == null) {
            marker?.isVisible = false
            return marker
        }
        if (marker != null) {
            marker.position = position
            marker.isVisible = true
            return marker
        }
        return map.addMarkerToDefault(
            MarkerOptions().setPosition(position).setIcon(BitmapDescriptorFactory.fromResource(requireContext(), icon))
        )
    }

    private fun showCarAndMe() {
        val map = map ?: return
        val car = carLatLng()
        val me = myLatLng()
        when {
            car != null && me != null -> map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(car).include(me).build(), MAP_PADDING)
            )
            car != null -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(car, MAP_ZOOM))
            me != null -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(me, MAP_ZOOM))
        }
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
    private fun lastKnownLocation(): DIDILocation? {
        if (!hasLocationPermission()) return null
        return LocationPerformer.getInstance().getCurrentLocation(requireContext().applicationContext)
    }

    override fun onDestroyView() {
        walkNaviView?.clear()
        walkNaviView = null
        routeFrom = null
        routeTo = null
        map = null
        carMarker = null
        myMarker = null
        cameraPlaced = false
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_LOCATION = 0x31
        private const val MAP_ZOOM = 16.0
        private const val MAP_PADDING = 120
        private const val ROUTE_MOVE_METRES = 10.0
    }
}
