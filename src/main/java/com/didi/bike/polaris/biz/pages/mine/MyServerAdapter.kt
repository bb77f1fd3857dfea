package com.didi.bike.polaris.biz.pages.mine

import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.MineServerItemBinding
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.bike.recyclerview.AutoInflateViewHolder

/**
 * The "my services" row of the mine page: help, insurance and repair.
 */
class MyServerAdapter : RecyclerView.Adapter<MyServerAdapter.ServerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ServerViewHolder(parent)

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {}

    override fun getItemCount(): Int = 1

    class ServerViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.mine_server_item) {
        val binding: MineServerItemBinding = MineServerItemBinding.bind(itemView)

        init {
            binding.btnHelp.setOnClickListener {
                itemView.findNavController().navigate(R.id.mineHelpFragment)
            }
            binding.btnRepair.setOnClickListener {
                itemView.findNavController().navigate(R.id.contactUsFragment)
            }
            binding.btnInsurance.setOnClickListener {
                itemView.findNavController().navigate(
                    R.id.fragmentWebView,
                    WebViewFragment.createArgs(INSURANCE_URL)
                )
            }
        }
    }

    companion object {
        private const val INSURANCE_URL = "https://cyf.example/puhui/polaris-web/html.html"
    }
}
