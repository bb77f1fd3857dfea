/*
 * Renders one home-screen row of device controls for a bound device: a main lock toggle, a cushion
 * lock and a security mode button. Each click builds a command from the device's supported-action
 * params and sends it through a command view model under a command key. bindData paints the
 * current state and subscribes two observers per key. One observer drives the spinners and click
 * blocking, the other reacts to results with toasts or a local status update. Click listeners do
 * nothing while the info they read is null.
 */
package com.didi.bike.polaris.biz.pages.home.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asUnSticky
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.HomeMainActionsItemBinding
import com.didi.bike.polaris.biz.network.CmdExecuteResult
import com.didi.bike.polaris.biz.network.CmdParams
import com.didi.bike.polaris.biz.network.RemoteCommand
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.pages.home.HomeViewHolder
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.CmdExecuteViewModel
import com.didi.bike.polaris.biz.viewmodel.RemoteCmdExecuteViewModel
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.context
import com.didi.bike.recyclerview.resources
import com.didi.bike.recyclerview.viewModelStoreOwner

/**
 * 绑定后的主操作：开关锁、开坐垫锁、设防
 */
class BindMainActionViewAdapter() : RecyclerView.Adapter<LifecycleAwareViewHolder>() {

    /**
     * Only ActionViewHolder is bound; any other holder type falls through the when untouched,
     * though onCreateViewHolder only ever creates ActionViewHolder.
     */
    override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
        when (holder) {
            is ActionViewHolder -> holder.bindData()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleAwareViewHolder {
        return ActionViewHolder(parent)
    }

    /**
     * The list always holds exactly one row, so position is never consulted when creating or
     * binding.
     */
    override fun getItemCount(): Int {
        return 1
    }

    @VisibleForTesting
    class ActionViewHolder(parent: ViewGroup) : HomeViewHolder(parent, R.layout.home_main_actions_item) {

        val viewBinding: HomeMainActionsItemBinding = HomeMainActionsItemBinding.bind(itemView)

        /**
         * Lazy, so viewModelStoreOwner is resolved on the first click or bindData rather than
         * during construction. ViewModelProvider returns the same RemoteCmdExecuteViewModel for
         * the same store owner, so command state is shared with other code using that owner.
         */
        private val cmdExecuteViewModel: CmdExecuteViewModel by lazy {
            ViewModelProvider(viewModelStoreOwner).get(RemoteCmdExecuteViewModel::class.java)
        }

        /**
         * 开坐垫锁
         */
        private val cushionLockObserver = Observer<ResourceState<CmdExecuteResult>> { state ->
            updateCushionLockLoading(state is ResourceState.Loading)
        }
        /**
         * Loading and other states pass through without effect once shouldHandle has checked the
         * key from resolveCmdKey. An error message is taken from state.message first, then from a
         * Failed payload, then from the generic failure string. For example, an empty message with
         * a Failed payload whose message is "timeout" shows "timeout".
         */
        private val cushionLockUnStickyObserver = Observer<ResourceState<CmdExecuteResult>> { state ->
            val cmdKey = resolveCmdKey("开坐垫锁")
            if (!shouldHandle(cmdKey, state)) {
                return@Observer
            }
            if (state is ResourceState.Error) {
                var errorMessage: String? = state.message
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = (state.data as? CmdExecuteResult.Failed)?.message
                }
                ToastService.show(
                        ToastType.Notice,
                        if (TextUtils.isEmpty(errorMessage)) resources.getString(R.string.text_cmd_execute_failed) else errorMessage
                )
            } else if (state is ResourceState.Success) {
                ToastService.show(ToastType.Notice, resources.getString(R.string.plr_text_open_cushion_success))
            }
        }

        /**
         * 开关锁
         */
        private val mainLockObserver = Observer<ResourceState<CmdExecuteResult>> { state ->
            updateMainLockLoading(state is ResourceState.Loading)
        }


        /**
         * Uses the same error message fallback as the cushion observer. On Success it stores
         * getLockStatusFlag() into lockStatus, which is the same flag the click sent as ACC. The
         * view then shows the requested state without a refresh; nothing changes when
         * deviceDynamicInfo is null.
         */
        private val mainLockUnStickyObserver = Observer<ResourceState<CmdExecuteResult>> { state ->
            val cmdKey = resolveCmdKey("开关锁")
            if (!shouldHandle(cmdKey, state)) {
                return@Observer
            }
            if (state is ResourceState.Error) {
                var errorMessage: String? = state.message
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = (state.data as? CmdExecuteResult.Failed)?.message
                }
                ToastService.show(
                        ToastType.Notice,
                        if (TextUtils.isEmpty(errorMessage)) context.getString(R.string.text_cmd_execute_failed) else errorMessage
                )
            } else if (state is ResourceState.Success) {
                // 发送服务器请求成功，乐观更新本地UI
                this.deviceDynamicInfo?.let { info ->
                    info.deviceStatusInfo.lockStatus = info.deviceStatusInfo.getLockStatusFlag()
                    // Redraws only the label, icon and selection; spinner visibility is left to
                    // mainLockObserver.
                    updateMainLockView(info)
                }
            }
        }

        /**
         * 设防
         */
        private val securityUnStickyObserver = Observer<ResourceState<CmdExecuteResult>> { state ->
            deviceDynamicInfo?.let { info ->
                val cmdKey = resolveCmdKey("安防模式设置")
                // Unlike the lock observer, this whole handler sits inside deviceDynamicInfo?.let,
                // so with no dynamic info even errors show no toast. return@let only leaves that
                // block.
                if (!shouldHandle(cmdKey, state)) {
                    return@let
                }
                if (state is ResourceState.Success) {

                    // 请求成功才更新UI
                    val nextStatus = info.deviceStatusInfo.getSecurityStatusFlag()
                    // Writes the flag the click sent as SecurityState, so the icon flips to the
                    // requested mode only after the command succeeded.
                    info.deviceStatusInfo.securityStatus = nextStatus
                    updateSecurityIcon(info)
                } else if (state is ResourceState.Error) {
                    //考虑下当data 存在 为Failed时候，是否错误类型一致
                    val errorMessage: String? = if (!TextUtils.isEmpty(state.message)) {
                        state.message
                    } else {
                        (state.data as? CmdExecuteResult.Failed)?.message
                    }
                    // Same fallback order as the lock observers: state.message, then the Failed
                    // payload message, then the generic failure string.
                    ToastService.show(
                            ToastType.Notice,
                            if (TextUtils.isEmpty(errorMessage)) resources.getString(R.string.text_cmd_execute_failed) else errorMessage
                    )
                }
            }
        }


        /**
         * Only the Loading state shows the spinner; any other state hides it and makes the button
         * clickable again.
         */
        private val securityObserver = Observer<ResourceState<CmdExecuteResult>> { state ->
            updateSecurityLoading(state is ResourceState.Loading)
        }

        /**
         * When both infos exist, performAction runs on every click, even when canExecuteCommand()
         * is false and only handleUnavailable() runs.
         */
        private val mainLockClickListener = View.OnClickListener {
            val dynamicInfo = this.deviceDynamicInfo
            val deviceInfo = this.deviceInfo
            if (dynamicInfo != null && deviceInfo != null) {
                if (canExecuteCommand()) {
                    // This flag is sent as ACC, and the Success observer later stores the same
                    // value as lockStatus.
                    val lockFlag = dynamicInfo.deviceStatusInfo.getLockStatusFlag()
                    val actionParams = deviceInfo.deviceSupportActions.getActionParams("开关锁")
                    val params = RemoteCommand.CmdParamsBuilder(actionParams)
                            .put("ACC", lockFlag)
                            .build()
                    cmdExecuteViewModel.executeCommand(CmdParams(deviceInfo.deviceId, "开关锁", params))
                } else {
                    handleUnavailable()
                }
                // Chosen from the status before any result arrives: 4 when isLockStatusOk() is
                // true, otherwise 3.
                val action = if (dynamicInfo.deviceStatusInfo.isLockStatusOk()) 4 else 3
                performAction(action)
            }
        }

        /**
         * Lazy, so it is first built when init passes it to setOnClickListener. It needs only
         * deviceInfo, always sends BatteryLock 1, and reports 7 whether or not the command could
         * run.
         */
        private val cushionLockAreaClickListener by lazy {
            View.OnClickListener {
                val deviceInfo = this.deviceInfo
                if (deviceInfo != null) {
                    if (canExecuteCommand()) {
                        val actionParams = deviceInfo.deviceSupportActions.getActionParams("开坐垫锁")
                        val params = RemoteCommand.CmdParamsBuilder(actionParams)
                                .put("BatteryLock", 1)
                                .build()
                        cmdExecuteViewModel.executeCommand(CmdParams(deviceInfo.deviceId, "开坐垫锁", params))
                    } else {
                        handleUnavailable()
                    }
                    performAction(7)
                }
            }
        }

        private val securityClickListener = View.OnClickListener {
            val dynamicInfo = this.deviceDynamicInfo
            val deviceInfo = this.deviceInfo
            if (dynamicInfo != null && deviceInfo != null) {
                // Read before the command so the same flag goes into SecurityState and also picks
                // the reported action: 6 for flag 0, 5 for any other value.
                val securityMode = dynamicInfo.deviceStatusInfo.getSecurityStatusFlag()
                if (canExecuteCommand()) {
                    val actionParams = deviceInfo.deviceSupportActions.getActionParams("安防模式设置")
                    val params = RemoteCommand.CmdParamsBuilder(actionParams)
                            .put("SecurityState", securityMode)
                            .build()
                    cmdExecuteViewModel.executeCommand(CmdParams(deviceInfo.deviceId, "安防模式设置", params))
                } else {
                    handleUnavailable()
                }
                val action = if (securityMode == 0) 6 else 5
                performAction(action)
            }
        }

        /**
         * Must stay below the non-lazy listener properties, because Kotlin initializes properties
         * and runs init blocks in textual order.
         */
        init {
            viewBinding.mainLockArea.setOnClickListener(mainLockClickListener)
            viewBinding.btnShefang.setOnClickListener(securityClickListener)
            viewBinding.btnCushionLock.setOnClickListener(cushionLockAreaClickListener)
        }

        /**
         * Blocks repeat taps and shows the blue spinner while a cushion lock command is Loading;
         * otherwise the progress view is removed from layout with GONE.
         */
        private fun updateCushionLockLoading(executing: Boolean) {
            viewBinding.btnCushionLock.isClickable = !executing
            if (executing) {
                val icLoading: Int = R.drawable.ic_loading_blue
                viewBinding.vCushionLockProgress.visibility = View.VISIBLE
                AmmoxTechService.getImageLoader().displayResourceWithError(icLoading, icLoading, viewBinding.vCushionLockProgress)
            } else {
                viewBinding.vCushionLockProgress.visibility = View.GONE
            }
        }

        private fun updateCushionLockArea(dynamicInfo: DeviceDynamicInfo) {
            // 不支持开坐垫锁
            if (dynamicInfo.deviceStatusInfo.cushionLockStatus == -1) {
                viewBinding.cushionLockArea.visibility = View.GONE
            } else {
                viewBinding.cushionLockArea.visibility = View.VISIBLE
            }
        }

        /**
         * Label, icon and selected state all follow isLockStatusOk(). When it is true, the view
         * shows 关锁 with plr_home_switch_icon2 and the area is selected.
         */
        private fun updateMainLockView(dynamicInfo: DeviceDynamicInfo) {
            val lockOk = dynamicInfo.deviceStatusInfo.isLockStatusOk()
            if (lockOk) {
                viewBinding.tvMainLock.text = "关锁"
                viewBinding.tvMainLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plr_home_switch_icon2, 0, 0, 0)
            } else {
                viewBinding.tvMainLock.text = "开锁"
                viewBinding.tvMainLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plr_home_switch_icon, 0, 0, 0)
            }
            viewBinding.mainLockArea.isSelected = lockOk
        }

        /**
         * Swaps the label and progress bar using INVISIBLE rather than GONE, so the area keeps its
         * size while loading.
         */
        private fun updateMainLockLoading(executing: Boolean) {
            if (executing) {
                viewBinding.pbMainLock.visibility = View.VISIBLE
                viewBinding.tvMainLock.visibility = View.INVISIBLE
            } else {
                viewBinding.pbMainLock.visibility = View.INVISIBLE
                viewBinding.tvMainLock.visibility = View.VISIBLE
            }
            // This toggles the main lock area.
            viewBinding.mainLockArea.isClickable = !executing
        }

        /**
         * Spinner color follows the current security state. It is white when isSecurityStatusOk()
         * is true, blue when false, and white when dynamic info is missing.
         */
        private fun updateSecurityLoading(executing: Boolean) {
            viewBinding.btnShefang.isClickable = !executing
            if (executing) {
                val icLoading: Int = deviceDynamicInfo?.deviceStatusInfo?.isSecurityStatusOk()?.let { status ->
                    when (status) {
                        true -> R.drawable.ic_loading_white
                        false -> R.drawable.ic_loading_blue
                    }
                } ?: R.drawable.ic_loading_white
                viewBinding.vShefangProgress.visibility = View.VISIBLE
                AmmoxTechService.getImageLoader().displayResourceWithError(icLoading, icLoading, viewBinding.vShefangProgress)
            } else {
                viewBinding.vShefangProgress.visibility = View.GONE
            }
        }

        /**
         * Uses the open icon when isSecurityStatusOk() is true and the standard one otherwise.
         * Called on bind and after a successful security command.
         */
        private fun updateSecurityIcon(dynamicInfo: DeviceDynamicInfo) {
            val securityOk = dynamicInfo.deviceStatusInfo.isSecurityStatusOk()
            val securityIcon = when (securityOk) {
                true -> R.drawable.ic_home_shefang_open
                false -> R.drawable.ic_home_shefang_stardard
            }
            viewBinding.btnShefang.setImageResource(securityIcon)
        }

        /**
         * Paints the current state, then subscribes both observers for each command key, passing
         * this holder as the lifecycle owner. Nothing is painted or subscribed while
         * deviceDynamicInfo is null, so another call is needed once it arrives.
         */
        fun bindData() {
            deviceDynamicInfo?.let { dynamicInfo ->
                updateCushionLockArea(dynamicInfo)
                updateSecurityIcon(dynamicInfo)
                updateMainLockView(dynamicInfo)
                //监听数据
                val closeCushionLockObserver = cmdExecuteViewModel.observeCommand("开坐垫锁").asUnSticky()
                val mainLockOpenObserver = cmdExecuteViewModel.observeCommand("开关锁").asUnSticky()
                // This local shadows the securityObserver field, hence the this@ActionViewHolder
                // qualifier below.
                val securityObserver = cmdExecuteViewModel.observeCommand("安防模式设置").asUnSticky()

                // Plain observe feeds the loading observers, while observeUnSticky feeds the
                // result observers that toast or update status.
                closeCushionLockObserver.observe(this, cushionLockObserver)
                closeCushionLockObserver.observeUnSticky(this, cushionLockUnStickyObserver)

                mainLockOpenObserver.observe(this, mainLockObserver)
                mainLockOpenObserver.observeUnSticky(this, mainLockUnStickyObserver)

                securityObserver.observe(this, this@ActionViewHolder.securityObserver)
                securityObserver.observeUnSticky(this, securityUnStickyObserver)
            }
        }
    }
}
