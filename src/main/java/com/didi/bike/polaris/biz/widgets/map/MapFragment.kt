/*
 * Shows one map view that lives in the companion object, so every instance of this fragment shares
 * it until destroyMap releases it. onCreateView creates or reuses that view, selects the map
 * vendor and asks for the map asynchronously; the ready callback then stores the map and turns off
 * zoom controls. onStart forwards start and resume together, onStop forwards pause and stop
 * together, and onDestroy clears and destroys both the map and the view.
 */
package com.didi.bike.polaris.biz.widgets.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.common.map.Map
import com.didi.common.map.MapVendor
import com.didi.common.map.MapView
import com.didi.common.map.OnMapReadyCallBack

class MapFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val mapView = createMapView(context)
        if (mapView != null) {
            // Passes no saved state, so the map view restores nothing from an earlier instance.
            mapView.onCreate(null)
            return mapView
        }

        // Reached only when building the MapView threw, which gives the fragment an empty
        // placeholder instead of failing.
        return View(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyMap()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
        mapView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onPause()
        mapView?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Static, so the view and map outlive the fragment's view and are reused on the next
         * onCreateView, until destroyMap releases them.
         */
        private var mapView: MapView? = null
        private var map: Map? = null

        private fun createMapView(context: Context?): MapView? {
            if (mapView == null) {
                try {
                    setMapView(MapView(context))
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }

            // Runs on every call, even when an existing view is reused, so a reused view also gets
            // its vendor set and a fresh map request.
            mapView?.setMapVendor(MapVendor.DIDI)
            mapView?.getMapAsync(mReadyCallback)

            return mapView
        }

        fun destroyMap() {
            map?.clear()
            map?.destroy()

            // Detached from its container before release; the next onCreateView makes a new one.
            val containerView = mapView?.parent
            if (containerView is ViewGroup) {
                containerView.removeView(mapView)
            }
            mapView?.onDestroy()
            mapView = null
            map = null
        }

        private val mReadyCallback = object : OnMapReadyCallBack {
            override fun onMapReady(googleMap: Map) {
                setMap(googleMap)

                // The !! holds because setMap has just stored the map passed in.
                val uiSettings = map!!.getUiSettings()
                uiSettings?.setZoomControlsEnabled(false)
            }
        }

        fun getMap(): Map? {
            return map
        }

        fun getMapView(): MapView? {
            return mapView
        }

        fun setMap(map: Map?) {
            this.map = map
        }

        fun setMapView(mapView: MapView?) {
            Companion.mapView = mapView
        }
    }
}
