/*
 * Supplies the single card at the top of the invite page, which shows the user's invite code and a
 * button that opens the fill-invite-code screen. Its two inputs arrive separately from the
 * fragment's observers through setInviteCode and setShowInviteButton. Each setter stores its value
 * and refreshes the card, and onBindViewHolder passes both values to the holder. Until a precheck
 * success arrives, the button stays hidden.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.view.View
import android.view.ViewGroup
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.ItemMyInviteCodeBinding
import com.didi.bike.polaris.biz.network.bean.QueryInviteCodeResp
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.context
import androidx.recyclerview.widget.RecyclerView

class MyInviteCodeAdapter : RecyclerView.Adapter<MyInviteCodeAdapter.MyInviteCodeViewHolder>() {
    private var inviteCode: QueryInviteCodeResp = QueryInviteCodeResp()
    private var showInviteButton: Boolean = false

    override fun onBindViewHolder(holder: MyInviteCodeViewHolder, position: Int) {
        holder.bindInviteCode(inviteCode, showInviteButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyInviteCodeViewHolder {
        return MyInviteCodeViewHolder(parent)
    }

    /**
     * There is one row even before any response, in which case it binds the default
     * QueryInviteCodeResp.
     */
    override fun getItemCount() = 1

    fun setInviteCode(inviteCode: QueryInviteCodeResp) {
        this.inviteCode = inviteCode
        notifyDataSetChanged()
    }

    fun setShowInviteButton(show: Boolean) {
        this.showInviteButton = show
        notifyDataSetChanged()
    }

    class MyInviteCodeViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.item_my_invite_code) {
        private val binding: ItemMyInviteCodeBinding = ItemMyInviteCodeBinding.bind(itemView)

        /**
         * The listener is attached once per holder rather than on every bind, because it does not
         * depend on the bound data.
         */
        init {

            binding.btnInputInviteCode.setOnClickListener {
                // If navigation returns null, the click does nothing.
                NavigationConfig.navigation(context)?.navigate(R.id.fillInviteCodeFragment)
            }
        }

        fun bindInviteCode(inviteCode: QueryInviteCodeResp, inviteInfo: Boolean) {
            binding.tvInviteCode.text = inviteCode.code
            // GONE also removes the button's space from the layout.
            binding.btnInputInviteCode.visibility = if (inviteInfo) View.VISIBLE else View.GONE
        }
    }
}
