/*
 * Shows one vehicle from the device passed in the fragment arguments and lets the user bind it
 * after agreeing to a protocol. Pressing confirm shows a loading dialog and asks
 * VehicleBindViewModel to bind. A passing bind response starts polling, and each poll result
 * either ends as bound, ends as unbound, or leaves the loop running. The dialog stays up until one
 * of those outcomes or an error dismisses it. Setup order matters: onCreateView reads the
 * arguments, then onViewCreated fills the views before it creates the view model that the confirm
 * button uses.
 */
package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.processViewModels
import androidx.fragment.app.showToast
import androidx.lifecycle.Observer
import androidx.lifecycle.asUnSticky
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseFragment
import com.didi.bike.polaris.biz.common.Result
import com.didi.bike.polaris.biz.common.ViewModelGenerator
import com.didi.bike.polaris.biz.network.bean.BindDeviceResp
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.LoopUnOrBindResult
import com.didi.bike.polaris.biz.service.ImageService
import com.didi.bike.polaris.biz.service.LoadingDialogService
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.viewmodel.VehicleBindViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment

class BindingCarFragment : BaseFragment() {
    companion object {
        const val ARG_DEVICE_INFO = "deviceInfo"
    }

    private lateinit var vehicleBindViewModel: VehicleBindViewModel
    private lateinit var rootView: View
    /**
     * Holds an empty default until onCreateView replaces it with the value from the arguments.
     */
    private var deviceInfo: DeviceInfo = DeviceInfo()

    /**
     * Created lazily, on first access to boundDeviceViewModelInternal, which happens here only
     * after a bound poll result.
     */
    private val boundDeviceViewModelLazy: Lazy<BoundDeviceViewModel> = processViewModels()

    private val boundDeviceViewModelInternal: BoundDeviceViewModel
        get() = boundDeviceViewModelLazy.value

    private fun observeViewModels() {
        vehicleBindViewModel =
            ViewModelGenerator.getViewModel(this, VehicleBindViewModel::class.java)
        // A passing bind result hands over to polling with the same deviceId and leaves the
        // loading dialog shown. Any other result dismisses the dialog and shows the server
        // message.
        vehicleBindViewModel.bindResult.asUnSticky().observeUnSticky(
            viewLifecycleOwner,
            Observer<Result<BindDeviceResp>> { result ->
                result?.run {
                    // Code 200008 is handled like a successful request and starts polling
                    if (isSuccess() || code == 200008) {
                        vehicleBindViewModel.startLoop(deviceInfo.deviceId)
                    } else {
                        LoadingDialogService.dismiss(context)
                        showToast(message, ToastType.Notice)
                    }
                }
            })
        vehicleBindViewModel.loopResult.asUnSticky().observeUnSticky(
            viewLifecycleOwner,
            Observer<Result<LoopUnOrBindResult>> { result ->
                result?.run {
                    if (isSuccess()) {
                        // When data reports neither bound nor unbound, nothing happens here. The
                        // loop keeps running and the dialog stays visible until a later result
                        // decides the outcome.
                        when {
                            data.isBound -> {
                                vehicleBindViewModel.stopLoop()
                                LoadingDialogService.dismiss(context)
                                ToastService.show(
                                    ToastType.Success,
                                    getString(R.string.plr_fragment_binding_car_binding_success)
                                )
                                // Only the bound outcome updates BoundDeviceViewModel and closes
                                // the page. The unbound outcome leaves the user on this page.
                                boundDeviceViewModelInternal.onBoundStateChanged(true)
                                closePage()
                            }
                            data.isUnbound -> {
                                vehicleBindViewModel.stopLoop()
                                LoadingDialogService.dismiss(context)
                                ToastService.show(
                                    ToastType.Notice,
                                    getString(R.string.plr_fragment_binding_car_binding_failure)
                                )
                            }
                        }
                    } else {
                        LoadingDialogService.dismiss(context)
                        showToast(message, ToastType.Notice)
                    }
                }
            })
    }

    /**
     * Builds the agreement text with one clickable range that opens the protocol page in
     * WebViewFragment through navigateTo. The click does nothing if the fragment has no context.
     */
    private fun buildAgreementText(): SpannableString {
        val clickable = Clickable(View.OnClickListener {
            context?.run {
                WebViewService.Config().apply {
                    this.url = "https://links.example/Or6Rw"
                }.let {
                    navigateTo(
                        R.id.fragmentWebView,
                        WebViewFragment.createArgsFromConfig(it)
                    )
                }
            }
        })

        val text =
            resources.getString(R.string.plr_fragment_binding_car_agree_protocol_content)
        val spannable = SpannableString(text)
        // The span runs from the opening bracket up to, but not including, the closing one. For
        // the text "agree 《Terms》", start is 6 and end is 12, so "《Terms" is clickable and "》" is
        // not.
        val start = text.indexOf("《")
        val end = text.indexOf("》")
        spannable.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Every lookup goes through requireView, so this must run after the view exists, as
     * onViewCreated ensures.
     */
    private fun bindVehicleInfo() {
        requireView().findViewById<TextView>(R.id.tv_vehicle_no).text = deviceInfo.deviceId
        requireView().findViewById<TextView>(R.id.tv_vehicle_brand).text =
            deviceInfo.deviceBrand
        requireView().findViewById<TextView>(R.id.tv_vehicle_model).text =
            deviceInfo.deviceModel
        ImageService.load(
            deviceInfo.faceImage,
            R.drawable.plr_bind_vehicle_icon,
            requireView().findViewById(R.id.img_vehicle)
        )

        requireView().findViewById<TextView>(R.id.tv_agreement).apply {
            text = buildAgreementText()
            // The transparent highlight hides the pressed-link background. LinkMovementMethod is
            // what routes taps on the text to the ClickableSpan.
            highlightColor = resources.getColor(android.R.color.transparent)
            movementMethod = LinkMovementMethod.getInstance()
        }


        requireView().findViewById<TextView>(R.id.btn_confirm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The checkbox is read at click time, so a request is sent only if the box is
                    // checked at that moment.
                    val isAgree = requireView().findViewById<CheckBox>(R.id.cb_agree).isChecked
                    if(!isAgree) {
                        ToastService.show(
                            ToastType.Notice,
                            resources.getString(R.string.plr_fragment_binding_car_agree_protocol)
                        )
                        return
                    }

                    // This dialog is dismissed by the observers in observeViewModels, not by this
                    // listener.
                    LoadingDialogService.show(context, "车辆激活中，请稍后")
                    // vehicleBindViewModel is assigned in observeViewModels. onViewCreated calls
                    // that right after this listener is attached, so the field is set before any
                    // click can reach it.
                    vehicleBindViewModel.bindDevice(deviceInfo.deviceId)


                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.plr_fragment_binding_car, container, false)
        // The device is read here, before onViewCreated runs, so bindVehicleInfo and the bind
        // request use the passed device rather than the empty default.
        deviceInfo = arguments?.getSerializable(ARG_DEVICE_INFO) as DeviceInfo
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polling stops with the view, since its observers are tied to the view.
        // vehicleBindViewModel is set in onViewCreated, which always runs before this.
        vehicleBindViewModel.stopLoop()
    }

    /**
     * bindVehicleInfo runs before observeViewModels, and the views are filled before any observer
     * is registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVehicleInfo()
        observeViewModels()
    }

    /**
     * Forwards span clicks to the wrapped listener. This lets a plain View.OnClickListener lambda
     * act as a text link.
     */
    inner class Clickable constructor(private val listener: View.OnClickListener) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(widget: View) {
            listener.onClick(widget)
        }

        /**
         * Keeps the paint's link color but removes the default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
