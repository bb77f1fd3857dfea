/*
 * Keeps the state of the user's bound vehicle. One home request fills homeInfoState, from which
 * the static device info and the dynamic info are mapped as two separate streams, while the bound
 * device list is fetched on its own. On creation and on every user-state or binding change,
 * refreshAll re-queries the home info and the list on the main thread. A successful home fetch
 * arms a one-shot timer that re-queries the dynamic info after 30 seconds, and each dynamic reply
 * re-arms that timer. Polling continues until cancelDynamicRefresh or error code 200006 stops it.
 * Two atomic flags stop a second home or dynamic request from starting while one is pending, but
 * refreshAll and scheduleDynamicRefresh reset them.
 */
package com.didi.bike.polaris.biz.viewmodel

import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.biz.user.UserInfoService
import com.didi.bike.polaris.biz.network.bean.BindingDeviceInfoList
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.HomeInfoResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.request.BindDeviceListReq
import com.didi.bike.polaris.biz.network.request.HomeInfoReq
import com.didi.bike.polaris.biz.network.request.QueryDeviceDynamicInfoReq
import com.didi.bike.polaris.biz.service.DefaultKopWebService
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.KopWebService
import com.didi.bike.polaris.biz.util.AppExecutors
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.NoWhenBranchMatchedException

class BoundDeviceViewModel : ProcessViewModel() {

    private val kopWebService: KopWebService = DefaultKopWebService()
    private val homeInfoState = MutableLiveData<ResourceState<HomeInfoResp>>()
    private val homeLoading = AtomicBoolean(false)
    private val dynamicLoading = AtomicBoolean(false)
    /**
     * Maps homeInfoState to deviceBaseInfo only. Loading and Error keep the previous data so the
     * UI can go on showing it, and any other ResourceState subtype throws.
     */
    private val boundDeviceInfoState = Transformations.map<ResourceState<HomeInfoResp>, ResourceState<DeviceInfo?>>(homeInfoState) {
        when (it) {
            is ResourceState.Loading -> ResourceState.createLoadingWithData(it.data?.deviceBaseInfo)
            is ResourceState.Success -> ResourceState.createSuccess(it.data?.deviceBaseInfo)
            is ResourceState.Error -> ResourceState.createError(it.code, it.message, it.data?.deviceBaseInfo)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Maps homeInfoState to deviceDynamicInfo. queryDynamicInfo casts this back to MutableLiveData
     * and posts into it directly, because Transformations.map returns a MediatorLiveData. Its
     * value can therefore come from either the home mapping or a dynamic request.
     */
    private val boundDeviceDynamicState = Transformations.map<ResourceState<HomeInfoResp>, ResourceState<DeviceDynamicInfo?>>(homeInfoState) {
        when (it) {
            is ResourceState.Loading -> ResourceState.createLoadingWithData(it.data?.deviceDynamicInfo)
            is ResourceState.Success -> ResourceState.createSuccess(it.data?.deviceDynamicInfo)
            is ResourceState.Error -> ResourceState.createError(it.code, it.message, it.data?.deviceDynamicInfo)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    private val boundDeviceListState = MutableLiveData<ResourceState<List<DeviceInfo>>>()
    private val boundDeviceList = boundDeviceListState
    // 动态数据刷新定时任务
    private var refreshTask: TimerTask? = null
    /**
     * One timer thread shared by every scheduled RefreshDynamicTask, so each timed refresh runs
     * off the main thread.
     */
    private val refreshTimer = Timer()

    /**
     * Registers for user state changes before the first load, so a change of user reloads
     * everything.
     */
    init {
        AmmoxBizService.getUserInfoService().addUserStateChangedListener(object : UserInfoService.UserStateChangedListener {
            override fun onUserStateChanged() {
                refreshAll()
            }
        })
        refreshAll()
    }

    /**
     * Creates a new task each time because a cancelled TimerTask cannot be scheduled again. It
     * clears dynamicLoading first so the timed query is not rejected by the in-flight guard.
     */
    private fun scheduleDynamicRefresh() {
        dynamicLoading.set(false)
        refreshTask?.cancel()
        try {
            refreshTask = RefreshDynamicTask()
            refreshTimer.schedule(refreshTask, REFRESH_DELAY_MS)
        } catch (e: IllegalStateException) {
            // 定时器或任务已取消时 schedule 会抛出 IllegalStateException，此处忽略
        }
    }

    private fun refreshAll() {
        // Runs on the main thread because queryHomeInfo and queryBoundDeviceList are @MainThread.
        // Clearing homeLoading lets the forced reload go ahead even if an earlier home request is
        // still pending.
        AppExecutors.executeOnMain(Runnable {
            homeLoading.set(false)
            queryHomeInfo(true)
            queryBoundDeviceList(true)
        })
    }

    /**
     * 绑定变化
     */
    fun onBoundStateChanged(bound: Boolean) {
        // The bound flag is not read; any change reloads both the home info and the list.
        refreshAll()
    }

    fun cancelDynamicRefresh() {
        // Cancels only the pending timed query. A request already sent still re-arms the timer
        // when it completes.
        refreshTask?.cancel()
    }

    /**
     * 获取动态数据
     */
    fun getDynamicInfo(): DeviceDynamicInfo? {
        return homeInfoState.value?.data?.deviceDynamicInfo
    }

    /**
     * 绑定车辆动态任务
     */
    fun getBoundDeviceDynamicState(): LiveData<ResourceState<DeviceDynamicInfo?>> {
        return boundDeviceDynamicState
    }

    /**
     * 绑定车辆静态任务
     */
    fun getBoundDeviceInfoState(): LiveData<ResourceState<DeviceInfo?>> {
        return boundDeviceInfoState
    }

    fun getBoundDeviceList(): LiveData<ResourceState<List<DeviceInfo>>> {
        return boundDeviceList
    }

    fun getDeviceInfo(): DeviceInfo? {
        return homeInfoState.value?.data?.deviceBaseInfo
    }

    fun isDeviceBound(): Boolean {
        val info = getDeviceInfo()
        // False until a home reply with a base info that has a device id has arrived.
        return info != null && info.hasDeviceId()
    }

    /**
     * 展示获取绑定车辆动态状态信息
     */
    fun queryDynamicInfo(deviceId: String?, force: Boolean): Boolean {
        val resp = getDynamicInfo()
        val ret = boundDeviceDynamicState as MutableLiveData<ResourceState<DeviceDynamicInfo?>>
        // With no device id nothing is sent. Cached dynamic info is reposted as Success, otherwise
        // an Error with code -1 is posted, and the call returns false.
        if (TextUtils.isEmpty(deviceId)) {
            if (resp == null) {
                ret.postValue(ResourceState.createError(-1, null, resp))
            } else {
                ret.postValue(ResourceState.createSuccess(resp))
            }
            return false
        }
        // Without force, cached data is reused. The method returns true only when a request was
        // actually sent.
        if (!force && resp != null) {
            ret.postValue(ResourceState.createSuccess(resp))
            return false
        }
        // A concurrent call returns false here without posting anything.
        if (!dynamicLoading.compareAndSet(false, true)) {
            return false
        }
        // Cancels the pending timer task so it cannot fire a second query while this one runs.
        refreshTask?.cancel()
        ret.postValue(ResourceState.createLoadingWithData(resp))
        val param = QueryDeviceDynamicInfoReq()
        param.deviceId = deviceId!!
        kopWebService.request(param, object : HttpCallback<DeviceDynamicInfo?>() {
            override fun onSuccess(data: DeviceDynamicInfo?) {
                if (data != null) {
                    // Writes into the cached HomeInfoResp in place, so getDynamicInfo sees the new
                    // data without a new home post.
                    homeInfoState.value?.data?.deviceDynamicInfo = data
                }
                ret.postValue(ResourceState.createSuccess(data))
                scheduleDynamicRefresh()
                dynamicLoading.set(false)
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                ret.postValue(ResourceState.createError(errCode, errMsg, resp))
                // Code 200006 stops polling; any other failure retries after REFRESH_DELAY_MS.
                if (errCode != DEVICE_NOT_BOUND_CODE) {
                    scheduleDynamicRefresh()
                }
                dynamicLoading.set(false)
            }
        })
        return true
    }

    fun refreshDynamicInfo(force: Boolean): Boolean {
        val deviceInfo = getDeviceInfo()
        // With no cached device info the id is null, and queryDynamicInfo takes its empty-id
        // branch.
        return queryDynamicInfo(deviceInfo?.deviceId, force)
    }

    @MainThread
    fun queryBoundDeviceList(force: Boolean) {
        val oldValue = boundDeviceListState.value
        // Skips the request only when force is false and the last value is Success. A null reply
        // posts an empty list.
        if (force || oldValue !is ResourceState.Success) {
            val req = BindDeviceListReq()
            KopService.request(req, object : HttpCallback<BindingDeviceInfoList?>() {
                override fun onSuccess(result: BindingDeviceInfoList?) {
                    val list = result?.deviceBaseInfoList ?: emptyList()
                    boundDeviceListState.postValue(ResourceState.createSuccess(list))
                }

                override fun onFail(code: Int, msg: String?) {
                    boundDeviceListState.postValue(ResourceState.createError(code, msg))
                }
            })
        }
    }

    /**
     * 展示获取home页数据
     * Try query the home data.
     * @return true if request sent, false otherwise.
     */
    @MainThread
    fun queryHomeInfo(force: Boolean): Boolean {
        val oldValue = homeInfoState.value
        val resp = oldValue?.data
        // Without force, any cached response, even one kept in a Loading or Error state,
        // suppresses the request.
        if (!force) {
            if (resp != null) {
                return false
            }
        }
        if (!homeLoading.compareAndSet(false, true)) {
            return false
        }
        // Loading carries the previous response so observers keep showing it, and onFail keeps
        // that same old response in its Error.
        homeInfoState.postValue(ResourceState.createLoadingWithData(resp))
        val param = HomeInfoReq()
        kopWebService.request(param, object : HttpCallback<HomeInfoResp?>() {
            override fun onSuccess(data: HomeInfoResp?) {
                homeInfoState.postValue(ResourceState.createSuccess(data))
                homeLoading.set(false)
                // Polling starts only after a successful home fetch; a failed one arms no timer
                // here.
                scheduleDynamicRefresh()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                homeInfoState.postValue(ResourceState.createError(errCode, errMsg, resp))
                homeLoading.set(false)
            }
        })
        return true
    }

    /**
     * Runs on the Timer thread. queryDynamicInfo posts its results with postValue, which may be
     * called off the main thread.
     */
    inner class RefreshDynamicTask : TimerTask() {
        override fun run() {
            refreshDynamicInfo(true)
        }
    }

    companion object {
        /**
         * Delay before each one-shot dynamic refresh: 30 * 1000 ms = 30 s.
         */
        private const val REFRESH_DELAY_MS: Long = 30 * 1000 //每隔30秒刷新一次

        /**
         * The dynamic-query failure code after which polling is not re-armed.
         */
        private const val DEVICE_NOT_BOUND_CODE = 200006
    }
}
