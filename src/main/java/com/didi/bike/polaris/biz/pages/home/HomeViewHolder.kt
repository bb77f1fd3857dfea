package com.didi.bike.polaris.biz.pages.home

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.ProcessViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.network.CmdExecuteResult
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.viewmodel.RemoteCmdExecuteViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.activity
import com.didi.bike.recyclerview.resources

/**
 * Row of the bound home page: reads the bound vehicle from the process-scoped BoundDeviceViewModel
 * and the page state from the HomeFragmentViewModel of the page that hosts the list.
 */
abstract class HomeViewHolder(parent: ViewGroup, @LayoutRes layout: Int) :
    LifecycleAwareViewHolder(parent, layout) {

    /**
     * The page that shows the list, else the activity. Found from the list, which sits in the
     * page's view already when the row is bound and not yet attached, so every row and every
     * moment gets the same view models.
     */
    val viewModelStoreOwner: ViewModelStoreOwner = try {
        FragmentManager.findFragment<Fragment>(parent)
    } catch (e: IllegalStateException) {
        activity
    }

    protected val boundDeviceViewModel: BoundDeviceViewModel
        get() = ProcessViewModelStoreOwner.getProcessViewModel(BoundDeviceViewModel::class.java)

    protected val viewModel: HomeFragmentViewModel
        get() = ViewModelProvider(viewModelStoreOwner).get(HomeFragmentViewModel::class.java)

    private val remoteCmdViewModel: RemoteCmdExecuteViewModel
        get() = ViewModelProvider(viewModelStoreOwner).get(RemoteCmdExecuteViewModel::class.java)

    val deviceInfo: DeviceInfo?
        get() = boundDeviceViewModel.getDeviceInfo()

    val deviceDynamicInfo: DeviceDynamicInfo?
        get() = boundDeviceViewModel.getDynamicInfo()

    val dynamicInfo: DeviceDynamicInfo?
        get() = deviceDynamicInfo

    fun hasDevice(): Boolean = deviceInfo?.hasDeviceId() == true

    fun handleNoDevice() {
        ToastService.show(ToastType.Notice, resources.getString(R.string.plr_text_no_bound_vehicle))
    }

    /**
     * A command needs a bound vehicle whose state has been loaded.
     */
    fun canExecuteCommand(): Boolean = hasDevice() && deviceDynamicInfo != null

    fun handleUnavailable() {
        if (!hasDevice()) {
            handleNoDevice()
        } else {
            ToastService.show(ToastType.Notice, resources.getString(R.string.plr_text_cmd_unavailable))
        }
    }

    /**
     * The serial of the latest send of this command, or the command itself before any serial.
     */
    fun resolveCmdKey(command: String): String = remoteCmdViewModel.resolveCommand(command) ?: command

    /**
     * A state belongs to this row when it carries no serial (the send itself failed) or the serial
     * of the latest send.
     */
    fun shouldHandle(cmdKey: String, state: ResourceState<CmdExecuteResult>?): Boolean {
        if (state == null) return false
        val serial = state.data?.serial
        return serial.isNullOrEmpty() || serial == cmdKey
    }

    fun performAction(action: Int) {
        BikeTraceUtils.trace("psc_home_page_ck", mapOf("button" to action))
    }
}
