/*
 * Shows the services on sale as one outer row that wraps a horizontal list of service cards. The
 * outer adapter hands its whole list to its single holder, which passes it to a nested item
 * adapter, where each card binds one ServerOnSale. The outer row also opens purchase history and a
 * help web page. Each card's buy button starts a purchase through AutoServerViewModel, for the
 * device held by BoundDeviceViewModel.
 */
package com.didi.bike.polaris.biz.pages.mine

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.processViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.ItemAutoServerBinding
import com.didi.bike.polaris.biz.databinding.ItemAutoServerLayoutBinding
import com.didi.bike.polaris.biz.network.bean.ServerOnSale
import com.didi.bike.polaris.biz.service.LoadingDialogService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.viewmodel.AutoServerViewModel
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.LineSeparatorDecoration
import com.didi.bike.recyclerview.activity
import com.didi.bike.recyclerview.context
import com.didi.one.login.util.DensityUtil
import com.didichuxing.dfbasesdk.utils.ResUtils

class AutoServerAdapter : RecyclerView.Adapter<AutoServerAdapter.AutoServerViewHolder>() {
    private val serverList = mutableListOf<ServerOnSale>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoServerViewHolder {
        return AutoServerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AutoServerViewHolder, position: Int) {
        // The position is ignored because the only row always gets the full list.
        holder.bindServers(serverList)
    }

    override fun getItemCount(): Int {
        // All services go into one row, so the count is 0 or 1: an empty list hides the section,
        // and three services still give 1.
        return if (serverList.isEmpty()) 0 else 1
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again; every row is then redrawn.
     */
    fun setServerList(onSaleList: List<ServerOnSale>) {
        serverList.clear()
        serverList.addAll(onSaleList)
        notifyDataSetChanged()
    }

    class AutoServerViewHolder(parent: ViewGroup) : LifecycleAwareViewHolder(parent, R.layout.item_auto_server_layout) {
        private val viewBinding = ItemAutoServerLayoutBinding.bind(itemView)
        /**
         * The decoration is built on first use, once per holder, with its color taken from the
         * holder's context.
         */
        private val itemSeparatorLazy = lazy {
            LineSeparatorDecoration.Builder()
                    .setColor(ContextCompat.getColor(context, R.color.white))
                    .setSize(10f)
                    .setOrientation(RecyclerView.VERTICAL)
                    .build()
        }
        private val itemAdapter = AutoServerItemAdapter()

        init {
            // Cards scroll sideways. The decoration is added here in init, once per holder, so
            // rebinding does not stack separators.
            viewBinding.recycleServer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            viewBinding.recycleServer.addItemDecoration(itemSeparator)
            viewBinding.recycleServer.adapter = itemAdapter

            // 购买历史
            viewBinding.btnPurchaseHistory.setOnClickListener {
                NavigationConfig.findNavController(activity)?.navigate(R.id.purchaseHistoryFragment)
            }

            viewBinding.tvTip.setOnClickListener {
                val config = WebViewService.Config().apply {
                    url = "https://pages.example/market/service.html"
                }
                NavigationConfig.findNavController(activity)
                        ?.navigate(R.id.fragmentWebView, WebViewFragment.createArgs(config))
            }
        }

        /**
         * Runs on each bind of the outer row; the nested adapter replaces its list and redraws all
         * cards.
         */
        fun bindServers(onSaleList: List<ServerOnSale>) {
            itemAdapter.setServerList(onSaleList)
        }

        /**
         * This property has a getter with no backing field, so it can sit below init. Its value
         * comes from itemSeparatorLazy, which is initialized earlier in declaration order.
         */
        private val itemSeparator: LineSeparatorDecoration
            get() = itemSeparatorLazy.value
    }

    class AutoServerItemAdapter : RecyclerView.Adapter<AutoServerItemAdapter.AutoServerItemViewHolder>() {
        private val serverList = mutableListOf<ServerOnSale>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoServerItemViewHolder {
            return AutoServerItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: AutoServerItemViewHolder, position: Int) {
            holder.bindItem(serverList[position])
        }

        override fun getItemCount(): Int {
            return serverList.size
        }

        fun setServerList(onSaleList: List<ServerOnSale>) {
            serverList.clear()
            serverList.addAll(onSaleList)
            notifyDataSetChanged()
        }

        class AutoServerItemViewHolder(parent: ViewGroup) : LifecycleAwareViewHolder(parent, R.layout.item_auto_server) {
            val viewBinding = ItemAutoServerBinding.bind(itemView)
            /**
             * viewModels on the activity gives every card the same AutoServerViewModel instance;
             * BoundDeviceViewModel comes from processViewModels instead.
             */
            private val autoServerViewModelLazy = activity.viewModels<AutoServerViewModel>()
            private val autoServerViewModel by autoServerViewModelLazy
            private val boundDeviceViewModelLazy = activity.processViewModels<BoundDeviceViewModel>()
            val boundDeviceViewModel by boundDeviceViewModelLazy

            init {
                // three items share the screen width minus the side margins
                val params = viewBinding.contentLayout.layoutParams
                // Example: on a 1080 px screen where 40 dp is 120 px, each card is (1080 − 240) /
                // 3 = 280 px wide. Integer division drops any remainder.
                params.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40f) * 2) / 3
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                viewBinding.contentLayout.layoutParams = params
            }

            fun bindItem(item: ServerOnSale) {
                viewBinding.tvStatus.text = item.tag
                viewBinding.tvUsefulDate.text = item.name
                // The first character of the formatted price is drawn at 12 dp and the rest at 16
                // dp. For a five-character price, index 0 is small and indices 1 to 4 are large.
                viewBinding.tvSpecialPrice.text = SpannableString(item.formatPrice()).apply {
                    setSpan(AbsoluteSizeSpan(ResUtils.dp2px(12f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(ResUtils.dp2px(16f)), 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The tag label is hidden when the tag is null or empty, so untagged cards take up
                // no space for it.
                viewBinding.tvStatus.visibility = if (TextUtils.isEmpty(item.tag)) View.GONE else View.VISIBLE
                // The listener is reset on every bind, so a recycled card always buys the item it
                // now shows.
                viewBinding.btnBuy.setOnClickListener {
                    val deviceInfo = boundDeviceViewModel.getDeviceInfo()
                    // With no device info the click does nothing: no dialog, purchase or trace
                    // event. Otherwise the loading dialog appears before the purchase request,
                    // which uses the device id and the item's code.
                    if (deviceInfo != null) {
                        LoadingDialogService.show(context)
                        autoServerViewModel.purchase(deviceInfo.deviceId, item.code)

                        BikeTraceUtils.send("psc_mine_page_pay_ck", hashMapOf<String, Any>("button" to item.code))
                    }
                }
            }
        }
    }

}
