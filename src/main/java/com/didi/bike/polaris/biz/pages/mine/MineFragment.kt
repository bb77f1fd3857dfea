/*
 * Builds the "mine" screen: a toolbar with settings and message actions, a header that shows login
 * state, a masked phone number and a nickname, and one RecyclerView fed by a ConcatAdapter.
 * onViewCreated binds the view and subscribes observers to four view models. The bound-device list
 * decides what the device and bind adapters show, and whether the message action and its badge
 * appear. A successful bound-device load starts loading the on-sale packages and the service
 * status, which feed the auto-server list. Order results open the payment activity, and a
 * successful payment reloads the service status and shows a success dialog.
 */
package com.didi.bike.polaris.biz.pages.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.hideLoading
import androidx.fragment.app.processViewModels
import androidx.fragment.app.showToast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentMineBinding
import com.didi.bike.polaris.biz.network.bean.CreateOrderResp
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.RealNameData
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.ServerOnSaleResp
import com.didi.bike.polaris.biz.network.bean.UserServerStatusResp
import com.didi.bike.polaris.biz.pages.DialogHelper
import com.didi.bike.polaris.biz.pages.pay.PaySuccessDialogFragment
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleInfo
import com.didi.bike.polaris.biz.service.StorageService
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.util.TimeUtil
import com.didi.bike.polaris.biz.viewmodel.AutoServerViewModel
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.viewmodel.UserInfoViewModel
import com.didi.bike.polaris.biz.viewmodel.UserStateViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.universal.pay.onecar.UniversalPayAPI
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager
import com.didi.universal.pay.sdk.model.UniversalPayParams
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.util.HashMap

class MineFragment : Fragment(R.layout.fragment_mine) {
    /**
     * Set only between onViewCreated and onDestroyView. Every view access uses safe calls on it,
     * so an update that arrives without a view does nothing.
     */
    private var binding: FragmentMineBinding? = null
    /**
     * Keeps the last badge created so that a later false value can detach it. Each true value
     * creates and attaches a new badge.
     */
    private var badgeDrawable: BadgeDrawable? = null

    /**
     * Device and login state come from processViewModels, user info is scoped to this fragment,
     * and AutoServerViewModel is scoped to the host activity, so its order and service state
     * outlive this fragment's view.
     */
    private val boundDeviceViewModel: BoundDeviceViewModel by processViewModels()
    private val userStateViewModel: UserStateViewModel by processViewModels()
    private val userInfoViewModel: UserInfoViewModel by viewModels({this})
    private val autoServerViewModel: AutoServerViewModel by activityViewModels()


    /**
     * Receives values from redDotLiveData and also direct calls from deviceListObserver with the
     * stored flag. A null or false value only detaches a badge that already exists.
     */
    @SuppressLint("UnsafeExperimentalUsageError")
    private val badgeObserver = object: Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            binding?.toolbar?.let {
                if (t == true){
                    badgeDrawable = BadgeDrawable.create(requireContext())
                    BadgeUtils.attachBadgeDrawable(badgeDrawable!!, it, R.id.action_message)
                } else if (badgeDrawable != null) {
                    BadgeUtils.detachBadgeDrawable(badgeDrawable, it)
                }
            }
        }
    }

    /**
     * Any state, Loading included, first hides the loading indicator. A Success without an orderId
     * is treated like an Error. With an orderId, the outTradeId and the user id are handed to the
     * payment activity. Cancelling the payment does nothing.
     */
    private val createOrderObserver = object : Observer<ResourceState<CreateOrderResp>> {
        override fun onChanged(t: ResourceState<CreateOrderResp>) {
            hideLoading()
            if (t is ResourceState.Success){
                if (TextUtils.isEmpty(t.data?.orderId)) {
                    ToastService.show(ToastType.Notice, "创建订单失败")
                } else {
                    ToastService.show(ToastType.Notice, "创建订单成功")
                    val  params = UniversalPayParams()
                    params.outTradeId = t.data?.outTradeId
                    params.outToken = UserInfoService.getUId()
                    params.wxAppid = "YOUR_WX_APP_ID"
                    UniversalPayAPI.startPaymentActivity(activity, params, object : IUniversalPayPsngerManager.CallBack{
                        override fun onSuccess() {

                            // The device id is read again when the payment succeeds, so the status
                            // reload targets the device bound at that moment.
                            val deviceId = boundDeviceViewModel.getDeviceInfo()?.deviceId!!
                            autoServerViewModel.loadServerStatus(deviceId, false)
                            PaySuccessDialogFragment().show(childFragmentManager, null)
                        }

                        override fun onCancel() {

                        }
                    })

                }

            } else if (t is ResourceState.Error){
                ToastService.show(ToastType.Notice, "创建订单失败")
            }

        }
    }

    private val boundDeviceAdapter = BoundDeviceAdapter()
    /**
     * A logged-in user starts a real-name lookup, and its result goes to realNameObserver. Anyone
     * else is sent to login first.
     */
    private val bindActionAdapter = BindActionAdapter(View.OnClickListener {
        if (UserInfoService.isLogin()) {
            userInfoViewModel.loadRealName()
        } else {
            UserInfoService.login(requireContext())
        }
    })
    private val myServerAdapter = MyServerAdapter()
    private val autoServerAdapter = AutoServerAdapter()
    /**
     * The constructor order is the display order: bound devices, then the bind action, then the
     * auto-server list, and MyServerAdapter last.
     */
    private val concatAdapter = ConcatAdapter(boundDeviceAdapter, bindActionAdapter,
        autoServerAdapter, myServerAdapter)

    /**
     * Loading is ignored. Success and Error both apply whatever data they carry, so an Error
     * without data clears both device adapters. An empty list removes the message action and
     * clears the package list. Either way the header is refreshed at the end.
     */
    private val deviceListObserver = object : Observer<ResourceState<List<DeviceInfo>>> {
        override fun onChanged(t: ResourceState<List<DeviceInfo>>) {
            if (t !is ResourceState.Loading) {
                val list = t.data ?: emptyList()
                boundDeviceAdapter.setDevices(list)
                bindActionAdapter.setDevices(list)

                if (list.isEmpty()) {
                    binding?.toolbar?.menu?.removeItem(R.id.action_message)
                    autoServerAdapter.setServerList(emptyList())

                } else {
                    // The item is removed before it is added, so repeated list updates keep
                    // exactly one message action.
                    binding?.toolbar?.menu?.removeItem(R.id.action_message)
                    binding?.toolbar?.menu?.add(Menu.NONE, R.id.action_message, Menu.NONE, R.string.action_message)
                        ?.setIcon(R.drawable.plr_mine_ic_notice)
                        ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    // The stored flag is replayed through badgeObserver so that the message item,
                    // once added again, shows the persisted unread state.
                    val hasNewMsg = StorageService.getBoolean("key_show_message_red_dot", false)
                    badgeObserver.onChanged(hasNewMsg)
                }
                refreshHeader()
            }
        }
    }

    /**
     * Only Success matters here: it loads both the packages on sale and the current service status
     * for the bound device.
     */
    private val deviceObserver = object : Observer<ResourceState<DeviceInfo?>> {
        override fun onChanged(t: ResourceState<DeviceInfo?>) {
            when (t) {
                is ResourceState.Success -> {
                    val deviceId = boundDeviceViewModel.getDeviceInfo()?.deviceId!!
                    autoServerViewModel.loadServerOnSale(deviceId)
                    autoServerViewModel.loadServerStatus(deviceId, false)
                }
                else -> {}
            }
        }
    }

    /**
     * An authState of "2" counts as verified. A verified user who passes
     * TimeUtil.checkBirthday16Year with the card birthday goes to the scan page; one who fails it
     * gets a toast. An unverified user, or a missing result, gets a dialog whose right button
     * opens the real-name web page. Any state other than Success shows an error toast.
     */
    private val realNameObserver = object : Observer<ResourceState<RealNameData>> {
        override fun onChanged(t: ResourceState<RealNameData>) {
            when (t) {
                is ResourceState.Success -> {
                    val data = t.data
                    if (data != null && "2" == data.authState) {
                        if (TimeUtil.checkBirthday16Year(data.birthdayCardid)) {
                            NavigationConfig.getNavController(activity)?.navigate(R.id.fragmentBindCarScan)
                        } else {
                            showToast(R.string.plr_binding_car_tip)
                        }
                    } else {
                        DialogHelper(requireContext()).setMessage(R.string.plr_real_name_content)
                            .setLeftButton(R.string.plr_fragment_user_setting_dialog_left_btn_text, null)
                            .setRightButton(R.string.plr_fragment_user_setting_dialog_right_btn_text) {
                                val config = WebViewService.Config().apply {
                                    url = "https://page.example/middle-platform/name-identity/1.1.0/index.html?biz=polaris-ics&bizId=141&step=card&defaultSucc=self&isClosePage=-1"
                                }
                                NavigationConfig.getNavController(activity)?.navigate(R.id.fragmentWebView, WebViewFragment.createArgsFromConfig(config))
                            }.show()
                    }
                }
                else -> showToast("服务器开小差")
            }
        }
    }

    /**
     * The status value itself is not read here; the whole auto-server list is redrawn.
     */
    private val serverStatusObserver = object : Observer<UserServerStatusResp> {
        override fun onChanged(t: UserServerStatusResp) {
            autoServerAdapter.notifyDataSetChanged()
        }
    }

    private val nickObserver = object : Observer<String?> {
        override fun onChanged(t: String?) {
            binding?.tvTitle?.text = t
        }
    }


    /**
     * Every state, Loading and Error included, replaces the package list. Missing data or missing
     * setMeals gives an empty list.
     */
    private val serverOnSaleObserver = Observer<ResourceState<ServerOnSaleResp>> {
        val data = it.data
        autoServerAdapter.setServerList(data?.setMeals ?: emptyList())
    }

    /**
     * The message action uses the first device in the current list value. With no devices, the
     * click is still consumed but nothing opens. Settings logs button index 1 before navigating.
     * Other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_message -> {
                val boundDeviceList = boundDeviceViewModel.getBoundDeviceList().value
                val list = boundDeviceList?.data ?: emptyList()
                if (list.isNotEmpty()) {
                    val info = list[0]
                    val vehicleInfo = VehicleInfo(info.faceImage, info.deviceBrand, info.deviceModel)
                    val args = Bundle().apply {
                        putSerializable("key_vehicle_info", vehicleInfo)
                    }
                    NavigationConfig.getNavController(activity)?.navigate(R.id.fragmentVehicleMessage, args)
                }
                return true
            }
            R.id.action_settings -> {
                trackClick(1)
                NavigationConfig.getNavController(activity)?.navigate(R.id.fragmentSettings)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned first, because every observer and refreshHeader write through
        // it.
        binding = FragmentMineBinding.bind(view)
        binding?.toolbar?.menu?.add(Menu.NONE, R.id.action_settings, Menu.NONE, R.string.action_settings)
            ?.setIcon(R.drawable.plr_mine_ic_setting)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Toolbar clicks are routed to onOptionsItemSelected, so the menu items added here share
        // one handler.
        binding?.toolbar?.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        binding?.rvContent?.adapter = concatAdapter

        boundDeviceViewModel.getBoundDeviceList().observe(viewLifecycleOwner, deviceListObserver)
        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner, deviceObserver)
        userStateViewModel.loginStateLiveData.observe(viewLifecycleOwner) {
            refreshHeader()
        }
        userStateViewModel.redDotLiveData.observe(viewLifecycleOwner, badgeObserver)
        // The header is filled once now, and again on each login-state or device-list update.
        refreshHeader()
        // One-off results (nick, real name, packages, orders, status) use observeUnsticky, while
        // device and login data use observe.
        userInfoViewModel.nickLiveData.observeUnsticky(viewLifecycleOwner, nickObserver)

        userInfoViewModel.realNameLiveData.observeUnsticky(viewLifecycleOwner, realNameObserver)
        autoServerViewModel.serverOnSaleState.observeUnsticky(viewLifecycleOwner, serverOnSaleObserver)
        autoServerViewModel.createOrderState.observeUnsticky(viewLifecycleOwner, createOrderObserver)
        autoServerViewModel.serverStatusState.observeUnsticky(viewLifecycleOwner, serverStatusObserver)

        // Tapping the title only starts login when the user is logged out; otherwise it does
        // nothing.
        binding?.tvTitle?.setOnClickListener {
            if (!UserInfoService.isLogin()) {
                UserInfoService.login(requireContext())
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is detached before the binding is dropped, because concatAdapter is a field
        // that outlives the view.
        binding?.rvContent?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * When logged in, the subtitle shows the masked phone number, and the title shows the stored
     * nickname. If that nickname is empty, the title is filled later by nickObserver after
     * loadNick. When logged out, the title shows a placeholder, the subtitle is hidden, and the
     * package list is cleared.
     */
    private fun refreshHeader() {
        if (UserInfoService.isLogin()) {
            binding?.myHeadIcon?.setImageResource(R.drawable.plr_mine_ic_head_logout)
            binding?.tvSubTitle?.visibility = View.VISIBLE
            binding?.tvSubTitle?.text = maskPhone(UserInfoService.getPhone())
            if (TextUtils.isEmpty(UserInfoService.getNick())) {
                userInfoViewModel.loadNick()
            } else {
                binding?.tvTitle?.text = UserInfoService.getNick()
            }
        } else {
            binding?.myHeadIcon?.setImageResource(R.drawable.plr_mine_ic_head_logout)
            binding?.tvTitle?.text = "未登录"
            binding?.tvSubTitle?.visibility = View.GONE
            autoServerAdapter.setServerList(emptyList())
        }
    }

    // Hides the middle digits (index 3 until 7) of a phone number
    private fun maskPhone(phone: String? = ""): String {
        // With a null phone, s is "". For example, "12345678901" becomes "123****8901". A string
        // shorter than 11 characters is returned unchanged.
        val s = phone?:""
        if  (!TextUtils.isEmpty(s) && s.length >= 11) {
            return s.replaceRange(3, 7, "****")
        }
        return s
    }

    /**
     * Returns 0 when there is no device info or it has no device id, and 1 otherwise. The value is
     * sent as page_type with click traces.
     */
    private fun pageType(): Int {
        return if (boundDeviceViewModel.getDeviceInfo() == null || boundDeviceViewModel.getDeviceInfo()?.hasDeviceId() == false) 0 else 1
    }

    /**
     * Sends the psc_mine_page_ck event with the button index and the current page type.
     */
    private fun trackClick(btnIndex : Int){
        var hashMap: HashMap<String, Any?> = HashMap()
        hashMap.put("button", btnIndex)
        hashMap.put("page_type", pageType())
        BikeTraceUtils.traceAll("psc_mine_page_ck", hashMap)
    }

}
