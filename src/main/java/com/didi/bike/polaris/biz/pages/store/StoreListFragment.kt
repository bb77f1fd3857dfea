/*
 * Shows nearby stores in one RecyclerView, built from a ConcatAdapter of a banner, the store rows
 * and a page-state row, and driven by LiveData from an activity-scoped NearbyStoreViewModel.
 * onViewCreated ties the observers to the view lifecycle. The config result installs the area and
 * service filter click handlers and the location title, and the selected district and tag values
 * update the two filter labels. Each store-list state picks the page state, fills the rows and
 * loads the banner. Pull-to-refresh and the retry row both call requestStoreList, and its new
 * states flow back through the store-list observer.
 */
package com.didi.bike.polaris.biz.pages.store

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveDataUnStickyWrapper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.cms.ILegoActionListener
import com.didi.bike.cms.ILegoRenderListener
import com.didi.bike.cms.ILegoWidget
import com.didi.bike.cms.IObserveNativeView
import com.didi.bike.cms.LegoInstance
import com.didi.bike.cms.LegoRenderRequest
import com.didi.bike.cms.SourceObj
import com.didi.bike.cms.ui.banner.LegoBanner
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentStoreListBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.StoreConfigResp
import com.didi.bike.polaris.biz.network.bean.StoreListResp
import com.didi.bike.polaris.biz.pages.store.filters.AreaFilterDialogFragment
import com.didi.bike.polaris.biz.pages.store.filters.ServiceFilterDialogFragment
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.bike.recyclerview.StateAdapter
import com.didi.sdk.util.TextUtil
import com.didichuxing.dfbasesdk.utils.ResUtils

class StoreListFragment : Fragment(R.layout.fragment_store_list) {
    companion object {
        /**
         * Brand color marks an active filter label, while grayTextColor marks the service label
         * when no tag is chosen.
         */
        private val brandColor = Color.parseColor("#ff11b199")

        private val grayTextColor = Color.parseColor("#ff666666")

        /**
         * Reports every click on this page under one event with a button index: 1 is the search
         * box, 2 the area filter, 3 the service filter and 4 the banner.
         */
        private fun trackButtonClick(btnIndex: Int) {
            val params = HashMap<String, Any>()
            params["button"] = btnIndex
            BikeTraceUtils.trackEvent("psc_shop_page_ck", params)
        }
    }

    private var binding: FragmentStoreListBinding? = null

    /**
     * Holds the filter dialog last shown, so opening either filter first dismisses the one still
     * open and only one is visible at a time.
     */
    private var filterDialog: DialogFragment? = null

    /**
     * Scoped to the activity rather than this fragment, so its LiveData and selections outlive
     * this view and are shared with anything else in the activity that asks for the same class.
     */
    private val viewModel: NearbyStoreViewModel by lazy {
        ViewModelProvider(requireActivity())[NearbyStoreViewModel::class.java]
    }

    /**
     * Loading and Error are ignored; on Success the filter entries are bound only when data is
     * non-null, but the location title is refreshed either way.
     */
    private val storeConfigObserver = Observer<ResourceState<StoreConfigResp>> { state ->
        when (state) {
            is ResourceState.Loading -> {
            }

            is ResourceState.Success -> {
                state.data?.also { resp ->
                    bindFilterEntries(resp)
                }
                updateLocationText()
            }

            is ResourceState.Error -> {

            }
        }
    }

    /**
     * Shows the display name of the chosen district; if getDistrictInfo gives null for the index,
     * the label text is set to null.
     */
    private val districtIndexObserver = Observer<Int> { index ->
        val vo = viewModel.getDistrictInfo(index)
        binding?.storeAreaPrimary?.text = vo?.getDisplayName()
    }

    /**
     * Turns the count of selected service tags into the second filter label: 2 tags give the
     * formatted filter text with 2 in brand color, while 0 tags restore the default text in gray.
     */
    private val serviceTagsObserver = Observer<List<String>> { list ->
        val num = list.size
        if (num > 0) {
            binding?.storeAreaSecondary?.text =
                getString(R.string.plr_fragment_store_filter_text, num)
            binding?.storeAreaSecondary?.setTextColor(brandColor)
        } else {
            binding?.storeAreaSecondary?.text = getString(R.string.plr_fragment_store_filter_default_text)
            binding?.storeAreaSecondary?.setTextColor(grayTextColor)
        }
    }

    /**
     * Maps each store-list state to a page-state row and the refresh spinner; rows are replaced
     * only on Success, so a failed or repeated load keeps any stores already shown.
     */
    private val storeListObserver = Observer<ResourceState<StoreListResp>> { state ->

        val data = state.data
        val stores = data?.shopInfoList ?: emptyList()
        val loadingState = state is ResourceState.Loading
        when (state) {
            is ResourceState.Loading -> {
                // A first load with no data shows the loading row, while a reload that already
                // carries data keeps the list visible without it.
                if (data == null) {
                    pageStateAdapter.updateState(StateAdapter.State.loading())
                } else {
                    pageStateAdapter.updateState(StateAdapter.State.notLoading())
                }
            }

            is ResourceState.Success -> {
                // An empty result shows the None row that the page-state adapter adds support for;
                // a non-empty one also requests the banner, so each non-empty success renders it
                // again.
                if (stores.isEmpty()) {
                    pageStateAdapter.updateState(StateAdapter.State.none())
                } else {
                    pageStateAdapter.updateState(StateAdapter.State.notLoading())
                    loadBanner()
                }
                storesAdapter.setItems(stores)
            }

            is ResourceState.Error -> {
                // The error row appears only when there is nothing to show; otherwise the earlier
                // stores stay on screen.
                if (stores.isEmpty()) {
                    pageStateAdapter.updateState(StateAdapter.State.error())
                } else {
                    pageStateAdapter.updateState(StateAdapter.State.notLoading())
                }
            }
        }

        // The spinner runs only while the state is Loading and stops on Success or Error.
        binding?.refreshLayout?.isRefreshing = loadingState

        binding?.storeSearchBoxContainer?.setOnClickListener {

            // Uses the cached POI from the location service, so the search page starts from the
            // last known position and city rather than a fresh fix.
            val locationInfo = AmmoxBizService.getLocService().cachePOIInfo

            val bundle = Bundle()
            bundle.putDouble("lat", locationInfo.latLng.latitude)
            bundle.putDouble("lng", locationInfo.latLng.longitude)
            bundle.putInt("cityId", locationInfo.cityId)
            NavigationConfig.getNavController(activity)
                ?.navigate(R.id.fragmentSearchStore, bundle)
            trackButtonClick(1)
        }
    }

    private fun bindFilterEntries(config: StoreConfigResp) {
        val districts = config.districtInfos

        // The area label turns brand-colored when tapped; the dialog gets the districts from this
        // config and the current selection, or -1 when nothing has been chosen yet.
        binding?.storeAreaPrimary?.setOnClickListener { view ->
            (view as TextView).setTextColor(brandColor)
            filterDialog?.dismissAllowingStateLoss()
            filterDialog = AreaFilterDialogFragment.Builder(binding?.storeAreaContainer)
                .withDistricts(districts)
                .withSelectedIndex(viewModel.selectedIndexLiveData.value ?: -1)
                .build()
            filterDialog?.show(childFragmentManager, null)
            trackButtonClick(2)
        }

        val supportedServices = config.serviceTagNames
        // The service dialog receives the tags already chosen, or an empty list, along with the
        // full set of supported tag names from this config.
        binding?.storeAreaSecondary?.setOnClickListener {
            filterDialog?.dismissAllowingStateLoss()
            filterDialog =
                ServiceFilterDialogFragment.Builder(binding?.storeAreaContainer)
                    .setSelectedServices(viewModel.selectedTagsLiveData.value ?: emptyList())
                    .setSupportedServices(supportedServices)
                    .build()
            filterDialog?.show(childFragmentManager, null)
            trackButtonClick(3)
        }
    }


    private fun reloadStores() {
        viewModel.requestStoreList()
    }

    private val bannerAdapter = StoreBannerViewAdapter()

    private val storesAdapter = StoresAdapter()

    /**
     * The retry button on the error row reloads through the same path as pull-to-refresh.
     */
    private val pageStateAdapter = StoreListPageStateAdapter {
        reloadStores()
    }

    /**
     * The order sets the list layout: the banner comes first, then the store rows, then the
     * page-state row at the end.
     */
    private val concatAdapter = ConcatAdapter(bannerAdapter, storesAdapter, pageStateAdapter)

    /**
     * Created on the first banner load, using id 112 and the fragment's context at that moment.
     */
    private val legoInstance by lazy {
        LegoInstance(context, "112")
    }

    /**
     * Renders the banner resource through the CMS and hands the rendered view to bannerAdapter; a
     * 10 dp corner radius, converted to pixels, is applied only when the view is a LegoBanner.
     */
    private fun loadBanner() {
        legoInstance.render(
            LegoRenderRequest("polaris-client-store-banner"),
            object : ILegoRenderListener {
                override fun onRender(widget: ILegoWidget) {
                    val legoView = widget.view?.getDisplayView()
                    println("store banner view===$legoView")
                    if (legoView != null) {
                        if (legoView is LegoBanner) {
                            legoView.setBannerRound2(ResUtils.dp2px(10f))
                        }
                        bannerAdapter.setLegoView(legoView)
                        if (legoView is IObserveNativeView) {
                            // Tied to the fragment's own lifecycle rather than to
                            // viewLifecycleOwner.
                            legoView.bindLifecycle(this@StoreListFragment)
                        }
                    }
                }
            },
            object : ILegoActionListener {
                override fun onShow(sourceObj: SourceObj?) {
                    println("store banner show, spotId===${sourceObj?.sceneId}")
                }

                override fun onClick(sourceObj: SourceObj?) {
                    trackButtonClick(4)
                    // A click without a jump URL still opens the web view page, with an empty URL.
                    val url = sourceObj?.jumpUrl ?: ""
                    println("store banner clicked, url===$url")

                    NavigationConfig.getNavController(activity)?.navigate(
                        R.id.fragmentWebView,
                        WebViewFragment.createUrlArgs(url)
                    )
                }
            }
        )
    }

    /**
     * Leaves the existing city text untouched when the view model has no POI name.
     */
    private fun updateLocationText() {

        val name = viewModel.currentPoiName
        if (TextUtil.isEmpty(name)) return
        binding?.storeCityName?.text = name
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentStoreListBinding.bind(view).also {
            it.refreshLayout.setColorSchemeResources(R.color.plr_brand_color)
        }

        viewModel.storeConfigLiveData.observe(viewLifecycleOwner, storeConfigObserver)

        binding?.refreshLayout?.setOnRefreshListener { reloadStores() }

        LiveDataUnStickyWrapper(viewModel.selectedIndexLiveData)
            .observeUnSticky(viewLifecycleOwner, districtIndexObserver)

        LiveDataUnStickyWrapper(viewModel.selectedTagsLiveData)
            .observeUnSticky(viewLifecycleOwner, serviceTagsObserver)

        viewModel.storeListLiveData.observe(viewLifecycleOwner, storeListObserver)

        concatAdapter.addAdapter(pageStateAdapter)
        pageStateAdapter.updateState(StateAdapter.State.loading())

        binding?.storeList?.adapter = concatAdapter
    }

    /**
     * Detaches the adapters before dropping the binding, because the adapters are fragment fields
     * that outlive the view and would otherwise stay attached to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        binding?.storeList?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
