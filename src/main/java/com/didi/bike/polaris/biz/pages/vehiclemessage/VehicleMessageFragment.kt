/*
 * Shows one vehicle's messages: a header with the vehicle image, brand and model, then a paged
 * list where messages are grouped by day. When the view is created, the fragment clears the red
 * dot, builds the views, subscribes to VehicleMessageViewModel and requests the first page. Each
 * result is turned into VehicleMessage rows and appended to the adapter. When scrolling stops on
 * the last row, the next page is requested using the last message's id. The fields lastMessage,
 * lastItem, hasMore and isLoading carry paging state across calls, and observeViewModel must run
 * before requestMessages because it initializes the lateinit view model.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.processViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asUnSticky
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.beatles.container.util.PixUtil
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseFragment
import com.didi.bike.polaris.biz.common.ViewModelGenerator
import com.didi.bike.polaris.biz.common.hideProgress
import com.didi.bike.polaris.biz.common.showProgress
import com.didi.bike.polaris.biz.common.showToast
import com.didi.bike.polaris.biz.databinding.PlrFragmentVehicleMessageBinding
import com.didi.bike.polaris.biz.network.bean.MessageVO
import com.didi.bike.polaris.biz.network.bean.QueryMessagesResp
import com.didi.bike.polaris.biz.service.ImageService
import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.didi.bike.polaris.biz.util.TimeUtil
import com.didi.bike.polaris.biz.viewmodel.UserStateViewModel
import com.didi.bike.polaris.biz.viewmodel.VehicleMessageViewModel
import com.didi.sdk.util.collection.CollectionUtil

class VehicleMessageFragment : BaseFragment() {

    companion object {
        private const val TAG = "VehicleMessageFragment"
    }

    /**
     * The view is rebound on every access, and this is null before onCreateView and after the view
     * is destroyed, so every use goes through safe calls.
     */
    private val binding: PlrFragmentVehicleMessageBinding?
        get() {
            val view = view ?: return null
            return PlrFragmentVehicleMessageBinding.bind(view)
        }

    private val userStateViewModel by processViewModels<UserStateViewModel>()
    private lateinit var vehicleMessageViewModel: VehicleMessageViewModel
    private lateinit var adapter: VehicleMessageAdapter
    private var vehicleInfo: VehicleInfo? = null
    private var lastMessage: MessageVO? = null
    private var lastItem: VehicleMessage? = null
    private var hasMore = false
    private var isLoading = false
    private var isShowingLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the VehicleInfo passed under "key_vehicle_info"; initViews uses it to fill the
        // header.
        vehicleInfo = arguments?.getSerializable("key_vehicle_info") as VehicleInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.plr_fragment_vehicle_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the process-scoped UserStateViewModel, so the red dot is cleared for every screen
        // sharing that instance.
        userStateViewModel.hideRedDot()
        initViews()
        observeViewModel()
        // A null message id asks for the first page; true shows the progress indicator.
        requestMessages(null, true)
    }

    private fun initViews() {
        binding?.toolbar?.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Navigates up through the nav controller; when no controller is returned, the
                // host activity is finished instead.
                NavigationConfig.getNavController(activity)?.navigateUp() ?: requireActivity().finish()
            }
        })
        vehicleInfo?.let {
            binding?.imageVehicleImage?.let { imageView ->
                ImageService.loadImage(it?.imageUrl, R.drawable.plr_vehicle_icon, imageView)
            }
            // Falls back to a string resource when the brand is null or empty; the model text
            // below works the same way.
            binding?.brandText?.text = if (!TextUtils.isEmpty(it?.brand)) {
                it?.brand
            } else {
                context?.getString(R.string.plr_common_qing_ju)
            }

            binding?.modelText?.text = if (!TextUtils.isEmpty(it?.model)) {
                it?.model
            } else {
                context?.getString(R.string.plr_common_electric_vehicle)
            }
        }

        adapter = VehicleMessageAdapter(context)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skips the check when no pages remain or a request is already in flight, so a
                // fling cannot queue duplicate page requests.
                if (!hasMore || isLoading) {
                    return
                }
                var layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Loads only once scrolling settles with the final adapter row visible; for
                // example, with 10 items this fires when the last visible position is 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                    // The last message's id is the paging cursor; nothing is requested while no
                    // message has been received.
                    lastMessage?.let { message ->
                        requestMessages(message.msgIdValue, false)
                    }
                }
            }
        })
    }

    private fun requestMessages(lastMsgId: Long?, showLoading: Boolean) {
        if (showLoading) {
            showProgress()
        }
        isLoading = true
        // Records whether this request showed progress, so the observer hides the indicator only
        // for requests that displayed it.
        isShowingLoading = showLoading
        vehicleMessageViewModel.queryMessages(lastMsgId)
    }

    private fun observeViewModel() {
        vehicleMessageViewModel = ViewModelGenerator.getViewModel(this, VehicleMessageViewModel::class.java)
        // Bound to viewLifecycleOwner, so delivery stops with the view; isLoading is cleared on
        // both success and failure, which re-enables paging.
        vehicleMessageViewModel.messagesResult.asUnSticky().observeUnSticky(viewLifecycleOwner, Observer { result ->
            result?.let{
                isLoading = false
                if (isShowingLoading) {
                    hideProgress()
                }
                if (it.isSuccess()) {
                    processQueryResult(it.data)
                } else {
                    showToast(it.message, ToastType.Notice)
                }
            }
        })
    }

    private fun processQueryResult(result: QueryMessagesResp) {
        // On an empty final page, the empty view replaces the list if nothing was ever loaded;
        // otherwise a type 4 footer row is added and paging stops.
        if (!result.hasNext && CollectionUtil.isEmpty(result.messages)) {
            if (lastMessage == null) {
                binding?.vgEmpty?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.GONE
            } else {
                hasMore = false
                adapter.addItem(VehicleMessage(4))
            }
            return
        }

        result.messages?.forEach {
            var messages = mutableListOf<VehicleMessage>()
            // A message from the same day as the previous one is added without a new date header
            if (lastMessage != null && TimeUtil.isSameDay(it.time, lastMessage!!.time)) {
                // A same-day message adds only a type 3 row, starting with lineCount 3, because
                // the day already has its header.
                val type3Message = VehicleMessage(3)

                type3Message.lineCount = 3
                type3Message.date = TimeFormatUtil.formatHourMinute(it.time)
                type3Message.detail = it.titleValue
                type3Message.extra = it.contentValue
                type3Message.selected = it.isHasGuidValue
                type3Message.visible = type3Message.isSelected
                type3Message.text = if (TextUtils.isEmpty(it.guidTitleValue)) "" else it.guidTitleValue
                type3Message.hint = if (TextUtils.isEmpty(it.guidanceValue)) "" else it.guidanceValue
                messages.add(type3Message)

                // Adjusts the previous row so it is no longer the last in its day: 4 becomes 1 and
                // 3 becomes 2. For example, with A, B and C on one day, A starts at 4; when B
                // arrives, A becomes 1 and B is 3; when C arrives, B becomes 2 and C is 3.
                lastItem?.let {
                    if (it.lineCount == 4) {
                        it.lineCount = 1
                    } else if (it.lineCount == 3) {
                        it.lineCount = 2
                    }
                }
            } else {
                // A new day adds a spacer row (15 dp converted to pixels), a date header row, and
                // the message row with lineCount 4.
                val type1Message = VehicleMessage(1)
                type1Message.position = PixUtil.dip2px(context, 15f)
                messages.add(type1Message)

                val type2Message = VehicleMessage(2)
                type2Message.content = TimeFormatUtil.formatChineseDateWithWeek(it.time)
                messages.add(type2Message)

                val type3Message = VehicleMessage(3)
                type3Message.lineCount = 4
                type3Message.date = TimeFormatUtil.formatHourMinute(it.time)
                type3Message.detail = it.titleValue
                type3Message.extra = it.contentValue
                type3Message.selected = it.isHasGuidValue
                type3Message.visible = type3Message.isSelected
                type3Message.text = if (TextUtils.isEmpty(it.guidTitleValue)) "" else it.guidTitleValue
                type3Message.hint = if (TextUtils.isEmpty(it.guidanceValue)) "" else it.guidanceValue
                messages.add(type3Message)
            }

            // Rows are appended straight to the adapter's list, and the single
            // notifyDataSetChanged below refreshes them all at once.
            adapter.getItems().addAll(messages)
            lastMessage = it
            // The message row is always added last, so lastItem is the row the next same-day
            // message adjusts, even when that message arrives in the next page.
            lastItem = messages.get(messages.size - 1)
        }

        // The footer marks the end of the list when the server reports no further page.
        if (!result.hasNext) {
            var footer = VehicleMessage(4)
            adapter.getItems().add(footer)
        }

        adapter.notifyDataSetChanged()

        // Set after the rows are added; the scroll listener reads it to decide whether to request
        // more.
        hasMore = result.hasNext
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
