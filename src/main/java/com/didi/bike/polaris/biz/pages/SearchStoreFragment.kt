package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrFragmentSearchBinding
import com.didi.bike.polaris.biz.network.bean.StoreListResp
import com.didi.bike.polaris.biz.network.request.StoreListReq
import com.didi.bike.polaris.biz.pages.store.StoresVH
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.widgets.search.ISearchViewInterface

/**
 * Searches the stores of the city (args "lat", "lng", "cityId") by name or address; a result opens
 * the store details.
 */
class SearchStoreFragment : Fragment(R.layout.plr_fragment_search) {
    private var binding: PlrFragmentSearchBinding? = null
    private var stores: List<StoreListResp.StoreItem>? = null
    private var pendingKeyword: String? = null
    private val results = ArrayList<StoreListResp.StoreItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PlrFragmentSearchBinding.bind(view)
        this.binding = binding
        binding.searchView.emptyView.setMessage("没有找到相关门店")
        binding.searchView.setup("搜索门店名称或地址", null, object : ISearchViewInterface {
            override fun onSearch(text: String, fromAction: Boolean) {
                // The search view shows its progress after this call; the result follows it.
                binding.root.post { search(text) }
            }

            override fun onEmptyViewVisibilityChange(visibility: Int) {}

            override fun onCancelClick() {
                binding.searchView.hideSearchInput()
                findNavController().popBackStack()
            }

            override fun onSearchEditClick() {}

            override fun onSearchClear() {
                binding.searchView.resetSearch()
            }
        })
        loadStores()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadStores() {
        val args = arguments
        val req = StoreListReq().apply {
            cityId = args?.getInt("cityId", -1) ?: -1
            lat = args?.getDouble("lat") ?: 0.0
            lng = args?.getDouble("lng") ?: 0.0
        }
        KopService.queryStoreList(req, object : HttpCallback<StoreListResp>() {
            override fun onSuccess(result: StoreListResp?) {
                stores = result?.shopInfoList.orEmpty()
                pendingKeyword?.let { search(it) }
            }

            override fun onFail(code: Int, msg: String?) {
                stores = emptyList()
                pendingKeyword?.let { search(it) }
            }
        })
    }

    private fun search(keyword: String) {
        val all = stores
        if (all == null) {
            pendingKeyword = keyword
            return
        }
        pendingKeyword = null
        val searchView = binding?.searchView ?: return
        results.clear()
        results.addAll(all.filter {
            !it.isShop && (it.shopName.contains(keyword, true) || it.locationInfo.poiName.contains(keyword, true))
        })
        searchView.updateContentView(
            results,
            { _, parent -> StoresVH(parent, R.layout.plr_search_fragment_list_item) },
            { holder, item -> (holder as StoresVH).bind(item) },
            { item ->
                val args = Bundle()
                args.putSerializable("key_store_info", item)
                findNavController().navigate(R.id.fragmentStoreDetail, args)
            }
        )
    }
}
