/*
 * Adds one fixed row at the bottom of the home list holding a legal-info button. Binding does
 * nothing, because the holder wires its click once in init. The click reports an action, then
 * opens a web view page with a localized title through the navigation controller found for the
 * holder's store owner.
 */
package com.didi.bike.polaris.biz.pages.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.HomeBoundLegalButtonBinding
import com.didi.bike.polaris.biz.pages.home.HomeViewHolder
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.bike.recyclerview.resources
import com.didi.bike.recyclerview.viewModelStoreOwner

class HomeBottomSpaceViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpaceViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Empty because the row carries no per-position data; all setup happens once in the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    @VisibleForTesting
    class SpaceViewHolder(parent: ViewGroup) : HomeViewHolder(parent, R.layout.home_bound_legal_button) {
        val viewBinding: HomeBoundLegalButtonBinding = HomeBoundLegalButtonBinding.bind(itemView)

        init {
            viewBinding.legalInfoButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Reported before navigating, so it is sent even when no controller is found.
                    performAction(15)

                    val config = WebViewService.Config()
                    config.url = "https://legal.example/info"
                    config.title = resources.getString(R.string.text_legal_info)
                    // May be null, in which case navigation is skipped without any message.
                    val controller: NavController? = NavigationConfig.findNavController(viewModelStoreOwner)
                    controller?.navigate(R.id.fragmentWebView, WebViewFragment.newInstance(config))
                }
            })
        }
    }
}
