/*
 * Shows the details of one store received as a serialized StoreItem argument: image, name, hours,
 * address, distance from the cached current location, and a three-column grid of its service tags.
 * The back, image, navigate and contact buttons each report a click event with a numeric button
 * code. Navigation opens an external map app, and contact opens a confirmation dialog that dials.
 * An exposure event is traced on every resume. The views are filled in initView once the view
 * exists, and the store-specific part runs only when storeItem is non-null.
 */
package com.didi.bike.polaris.biz.pages.storedetails

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.beatles.container.util.PixUtil
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseFragment
import com.didi.bike.polaris.biz.common.formatDecimal
import com.didi.bike.polaris.biz.common.showToast
import com.didi.bike.polaris.biz.network.bean.StoreListResp
import com.didi.bike.polaris.biz.pages.DialogHelper
import com.didi.bike.polaris.biz.service.ImageService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.util.DistanceUtil
import com.didi.bike.polaris.biz.util.IntentUtil
import com.didi.sdk.util.collection.CollectionUtil

class StoreDetailsFragment : BaseFragment() {

    companion object {
        private const val TAG = "StoreDetailsFragment"
    }

    /**
     * Set in onCreate from the "key_store_info" argument and read by initView.
     */
    private var storeItem: StoreListResp.StoreItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeItem =
            arguments?.getSerializable("key_store_info") as StoreListResp.StoreItem
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.plr_fragment_store_details, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Fires each time the page returns to the foreground, including after coming back from the
        // dialer or the map app.
        BikeTraceUtils.trace("psc_shop_info_sw")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val view = requireView()

        // 返回
        view.findViewById<View>(R.id.btn_back).setOnClickListener {
            reportButtonClick(2)
            // Prefers going up in the navigation graph; only when no NavController is found for
            // the activity is the activity finished instead.
            val navController = NavigationConfig.getNavController(activity)
            navController?.navigateUp() ?: requireActivity().finish()
        }

        // 门店详情
        storeItem?.apply {
            view.findViewById<ImageView>(R.id.img_store).setOnClickListener {
                reportButtonClick(1)
            }
            ImageService.loadImage(shopMajorImg, R.drawable.plr_default_store, view.findViewById(R.id.img_store))
            view.findViewById<TextView>(R.id.tv_store_name).text = shopName
            view.findViewById<TextView>(R.id.tv_business_hours).text = getString(
                R.string.plr_store_details_business_hours_format,
                businessTime
            )
            view.findViewById<TextView>(R.id.tv_store_address).text = locationInfo.poiName
            // Coordinates of zero or below are treated as unknown, so the distance text keeps
            // whatever the layout shows by default.
            if (locationInfo.locationLat > 0 && locationInfo.locationLng > 0) {
                val from = AmmoxBizService.getLocService().cacheLocationInfo
                val distanceKm = DistanceUtil.getDistanceKm(
                    from.latitude, from.longitude,
                    locationInfo.locationLat, locationInfo.locationLng
                )
                view.findViewById<TextView>(R.id.tv_distance).text = getString(
                    R.string.plr_store_details_distance_format,
                    formatDecimal(distanceKm)
                )
            }
            view.findViewById<TextView>(R.id.btn_navigate_to_store).setOnClickListener {
                // startNavigation repeats the positive-coordinate check, so for unknown
                // coordinates the tap does nothing except report button 3.
                startNavigation(locationInfo.locationLat, locationInfo.locationLng)
                reportButtonClick(3)
            }
            view.findViewById<TextView>(R.id.btn_contact_store).setOnClickListener {
                // With an empty phone number the dialog returns early, but the click is still
                // reported as button 4.
                showContactStoreDialog(tel)
                reportButtonClick(4)
            }

            // With no service tags, the RecyclerView gets neither an adapter nor a layout manager.
            if (!CollectionUtil.isEmpty(serviceTags)) {
                val serviceList = arrayListOf<StoreService>()
                // Each tag contributes only its display name, and the list keeps the tag order.
                serviceTags.map {
                    serviceList.add(StoreService(it.serviceTagName))
                }

                val adapter = StoreServiceAdapter(context)
                adapter.setItems(serviceList)
                view.findViewById<RecyclerView>(R.id.rv_store_service).apply {
                    // Three services per row; the decoration adds a 10dp gap, converted to pixels,
                    // below every item to space the rows.
                    layoutManager = GridLayoutManager(this@StoreDetailsFragment.context, 3)
                    addItemDecoration(
                        StoreServiceItemDecoration(
                            PixUtil.dip2px(
                                this@StoreDetailsFragment.context,
                                10f
                            )
                        )
                    )
                    this.adapter = adapter
                }
            }
        }
    }

    private fun startNavigation(latitude: Double, longitude: Double) {
        // Same rule as the distance display: a non-positive coordinate means the store has no
        // usable location.
        if (latitude <= 0 || longitude <= 0) {
            return
        }
        context?.apply {
            val intent = IntentUtil.getNavigationIntent(this, latitude, longitude)
            // A null intent is reported with a toast asking the user to install a navigation app.
            if (intent == null) {
                showToast(this@StoreDetailsFragment, getString(R.string.plr_common_please_install_navigation_app))
            } else {
                startActivity(intent)
            }
        }
    }

    /**
     * 拨打门店电话 push AlertDialog
     */
    private fun showContactStoreDialog(tel: String) {
        // Nothing is shown when the phone number is empty.
        if (TextUtils.isEmpty(tel)) {
            return
        }
        context?.apply {
            // Cancel only closes the dialog; the positive button launches the intent built by
            // getDialIntent for the same number.
            DialogHelper(this)
                .setMessage(tel)
                .setNegativeButton(R.string.plr_common_cancel) {}
                .setPositiveButton(R.string.plr_common_dial) { startActivity(IntentUtil.getDialIntent(tel)) }
                .show()
        }
    }

    /**
     * 上报按钮点击
     * @param button 按钮序号：1门店图片，2返回，3导航，4拨号
     */
    private fun reportButtonClick(button: Int) {
        // The payload has a single "button" entry holding the code, e.g. {button=3} for navigate.
        val params: MutableMap<String, Any> = HashMap()
        params["button"] = button
        BikeTraceUtils.traceWithParams("psc_shop_info_ck", params)
    }
}
