/*
 * Drives the nearby-store page in stages. It locates the device, then gets a city either from the
 * cached POI or from a fresh POI lookup. It fetches the store configuration with that city and
 * position, and then fetches the store list. storeConfigData is a MediatorLiveData that chains the
 * location and POI LiveData as temporary sources and removes each one once it reaches a final
 * state. The selected district index and service tags feed requestStoreList, which runs again when
 * either changes or a config arrives. isRequestingConfig keeps loadNearbyStores from starting a
 * second chain until postConfigSuccess or postConfigError clears it.
 */
package com.didi.bike.polaris.biz.pages.store

import android.app.Application
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.didi.bike.ammox.AmmoxDataCallback
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.biz.location.LocationInfo
import com.didi.bike.ammox.biz.location.LocationService
import com.didi.bike.ammox.biz.location.POIInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.StoreConfigResp
import com.didi.bike.polaris.biz.network.bean.StoreListResp
import com.didi.bike.polaris.biz.network.request.StoreConfigReq
import com.didi.bike.polaris.biz.network.request.StoreListReq
import com.didi.bike.polaris.biz.service.DefaultKopWebService
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.KopWebService
import com.didi.bike.polaris.biz.util.AppLog
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicBoolean

class NearbyStoreViewModel(application: Application) : AndroidViewModel(application) {

    companion object{
        private val TAG = NearbyStoreViewModel::class.java.simpleName
        private const val apiKey = "xxx-apikey"

        /**
         * Reported for any failure before the config request: a location error, a null location, a
         * null POI result or a POI error.
         */
        const val CODE_LOCATION_FAILED = 10

        /**
         * Used when the config HTTP call fails; the server's own code is dropped in favour of this
         * value and only its message is kept.
         */
        const val CODE_REQUEST_FAILED = 11
    }

    private lateinit var webService: KopWebService

    private val storeConfigData = MediatorLiveData<ResourceState<StoreConfigResp>>()
    val storeConfigLiveData: LiveData<ResourceState<StoreConfigResp>> = storeConfigData

    /**
     * Set by loadNearbyStores with compareAndSet and cleared only in postConfigSuccess and
     * postConfigError, so every exit of the chain must pass through one of them.
     */
    private val isRequestingConfig = AtomicBoolean(false)
    private val listLoading = AtomicBoolean(false)

    private val storeListData = MutableLiveData<ResourceState<StoreListResp>>()
    val storeListLiveData: LiveData<ResourceState<StoreListResp>> = storeListData

    private val selectedIndexData: MutableLiveData<Int> = MutableLiveData()
    private val selectedTagsData: MutableLiveData<List<String>> = MutableLiveData()
    val selectedIndexLiveData: LiveData<Int> = selectedIndexData
    val selectedTagsLiveData: LiveData<List<String>> = selectedTagsData

    /**
     * Name from the most recent POI lookup; it becomes null whenever a lookup state carries no
     * data.
     */
    private var poiName: String? = ""

    /**
     * Prefers the location service's cached POI name and falls back to poiName only when that is
     * null, so an empty cached name is still returned.
     */
    val currentPoiName: String? get() {
        return AmmoxBizService.getLocService().cachePOIInfo.name ?: poiName
    }

    /**
     * Keeps a service already injected through setWebServiceForTest and creates the default one
     * only when none is set.
     */
    private fun ensureWebService() {
        if (!::webService.isInitialized) {
            webService = DefaultKopWebService()
        }
    }

    /**
     * Returns a new LiveData per call that receives the callback's Success or Error; unlike
     * queryPoi it posts no Loading state first.
     */
    private fun queryLocation(): LiveData<ResourceState<LocationInfo>> {
        val resultData = MutableLiveData<ResourceState<LocationInfo>>()

        val param = LocationService.LocParam()
        param.key = apiKey
        AmmoxBizService.getLocService().requestLocation(getApplication(), param, object : AmmoxDataCallback<LocationInfo> {
            override fun onSuccess(result: LocationInfo?) {
                resultData.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                resultData.postValue(ResourceState.createError(code, msg))
            }
        })

        return resultData
    }

    private fun queryPoi(location: LocationInfo): LiveData<ResourceState<POIInfo>> {
        val resultData = MutableLiveData<ResourceState<POIInfo>>()

        val param = LocationService.POIParam()
        param.key = "YOUR_POI_API_KEY"
        param.sourceId = 363
        param.lat = location.lat
        param.lng = location.lng
        // Loading is posted before the request, so the observer in loadNearbyStores sees a Loading
        // state first and ignores it.
        resultData.postValue(ResourceState.createLoadingWithData<POIInfo>())

        AmmoxBizService.getLocService().requestPOIInfo(getApplication(), param, object : AmmoxDataCallback<POIInfo> {
            override fun onSuccess(result: POIInfo?) {
                resultData.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                resultData.postValue(ResourceState.createError(code, msg))
                AppLog.e(TAG,"Query poi info failed with code: $code, message: $msg")
            }
        })

        return resultData
    }

    /**
     * Needs webService to be initialised, which loadNearbyStores does through ensureWebService
     * before any path reaches this call.
     */
    private fun fetchStoreConfig(request: StoreConfigReq) {
        webService.queryStoreConfig(request, object : HttpCallback<StoreConfigResp>() {
            override fun onSuccess(result: StoreConfigResp?) {
                postConfigSuccess(result)
            }

            override fun onFail(code: Int, msg: String?) {
                postConfigError(CODE_REQUEST_FAILED, msg)
            }
        })
    }

    private fun postConfigError(code: Int, msg: String?) {
        //Error时保留之前请求成功的数据
        val lastData = storeConfigData.value?.data
        storeConfigData.postValue(ResourceState.createError(code, msg, lastData))

        // Clearing the flag here is what lets loadNearbyStores start again after a failure.
        isRequestingConfig.set(false)
    }

    private fun postConfigSuccess(config: StoreConfigResp?) {
        storeConfigData.postValue(ResourceState.createSuccess(config))
        isRequestingConfig.set(false)

        // Chains the list request, so a successful config always ends in a store list fetch.
        requestStoreList()
    }

    fun setSelectedIndex(selectedIndex: Int) {
        // Re-selecting the current index does nothing, so a redundant selection does not query the
        // list again.
        if (selectedIndexData.value != selectedIndex) {
            selectedIndexData.value = selectedIndex
            requestStoreList()
        }
    }

    fun setSelectedTags(tags: List<String>) {
        val oldTags = selectedTagsData.value ?: emptyList()
        // The comparison ignores order: changing [a, b] to [b, a] keeps the old tags and sends no
        // request.
        if (oldTags.size == tags.size && oldTags.containsAll(tags)) {
            return
        }
        selectedTagsData.value = tags
        requestStoreList()
    }

    fun getDistrictInfo(index: Int): StoreConfigResp.DistrictInfoVO? {
        val storeConfigList = storeConfigData.value?.data?.districtInfos ?: emptyList()
        // Out-of-range indices, including the -1 used when nothing is selected, give null rather
        // than throwing.
        return if (index in storeConfigList.indices) storeConfigList[index] else null
    }

    @VisibleForTesting
    fun setWebServiceForTest(service: KopWebService) {
        webService = service
    }

    fun loadNearbyStores() {
        // A successful config makes this a no-op; an Error or Loading state falls through to the
        // in-flight check below.
        if (storeConfigLiveData.value is ResourceState.Success) {
            return
        }

        ensureWebService()

        // Only one location-to-config chain runs at a time; a concurrent call returns here.
        if (!isRequestingConfig.compareAndSet(false, true)) return
        val lastConfigData = storeConfigData.value?.data
        // Keeps the previous config data visible while the new chain loads.
        storeConfigData.postValue(ResourceState.createLoadingWithData(lastConfigData))
        val locationData: LiveData<ResourceState<LocationInfo>> = queryLocation()
        // MediatorLiveData observes its sources only while it has active observers, so the chain
        // advances only while the page observes storeConfigLiveData.
        storeConfigData.addSource(locationData) { locationState ->
            val locationResult = locationState?.data
            when(locationState) {
                is ResourceState.Loading -> {
                }
                is ResourceState.Success -> {

                    // The location source is detached at its first final state, so later emissions
                    // cannot drive the flow again.
                    storeConfigData.removeSource(locationData)

                    if (locationResult == null) {
                        postConfigError(CODE_LOCATION_FAILED, null)
                        return@addSource
                    }

                    AmmoxBizService.getLocService().apply {
                        val wgsLocation = cachePOIInfo

                        val req = StoreConfigReq()
                        // The cached POI info is incomplete, so query the POI for the current location first
                        if ((!locationResult.isValid() && wgsLocation.cityId < 0) || TextUtils.isEmpty(wgsLocation.name)) {
                            val poiData = queryPoi(locationResult)
                            storeConfigData.addSource(poiData) { poiState ->
                                val poiInfo = poiState.data
                                // Overwritten on every emission, so poiName follows the latest
                                // state of the lookup, including Loading.
                                poiName = poiInfo?.name
                                when(poiState) {
                                    is ResourceState.Loading -> {

                                    }
                                    is ResourceState.Success -> {
                                        if (poiInfo != null) {

                                            req.lat = locationResult.lat
                                            req.lng = locationResult.lng
                                            // The city comes from the POI result, while the
                                            // coordinates stay those of the fresh location.
                                            req.cityId = poiInfo.cityId
                                            fetchStoreConfig(req)

                                            storeConfigData.removeSource(poiData)

                                        } else {
                                            postConfigError(CODE_LOCATION_FAILED, null)

                                            storeConfigData.removeSource(poiData)
                                        }
                                    }
                                    is ResourceState.Error -> {
                                        postConfigError(CODE_LOCATION_FAILED, poiState.message)

                                        storeConfigData.removeSource(poiData)
                                    }
                                }
                            }
                        } else {
                            req.lat = locationResult.lat
                            req.lng = locationResult.lng
                            // Otherwise the cached POI's cityId is used, paired with the freshly
                            // located coordinates.
                            req.cityId = wgsLocation.cityId
                            fetchStoreConfig(req)
                        }
                    }
                }
                is ResourceState.Error -> {
                    storeConfigData.removeSource(locationData)
                    // The location service's message is forwarded, but its code is replaced by
                    // CODE_LOCATION_FAILED.
                    postConfigError(CODE_LOCATION_FAILED, locationState.message)
                }
            }
        }
    }

    /**
     * Builds a list request from the cached POI position and city plus the selected district and
     * tags. It publishes Loading, then Success or Error, on storeListData.
     */
    fun requestStoreList() {
        val districtInfo =
            getDistrictInfo(selectedIndexData.value ?: -1)
        val districtId: Int? = districtInfo?.districtId
        val tags = selectedTagsData.value ?: emptyList()

        val req = StoreListReq()
        AmmoxBizService.getLocService().apply {
            val location = cachePOIInfo
            req.cityId = location.cityId
            req.lng = location.latLng.lng
            req.lat = location.latLng.lat
        }
        // A negative district id is treated as no filter.
        if (districtId != null && districtId >= 0) {
            req.districtId = districtId
        }
        if (tags.isNotEmpty()) {
            // Tags are sent as a JSON array string, e.g. ["a","b"].
            req.serviceTags = JSONArray(tags).toString()
        }

        //Start request
        val data = storeListData.value?.data
        storeListData.postValue(ResourceState.createLoadingWithData(data))
        KopService.queryStoreList(req, object : HttpCallback<StoreListResp>() {
            override fun onSuccess(result: StoreListResp?) {
                // Success replaces the old list, even when the result is null.
                storeListData.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                storeListData.postValue(ResourceState.createError(code, msg, data))
            }

        })
    }

}
