/*
 * Shows the invite record as a nested list. The outer adapter has at most one row, whose view
 * holder prints the number of invited users and hosts an inner RecyclerView with one row per user.
 * setUsers on the outer adapter copies the list and refreshes. Binding the single row hands that
 * list to the inner adapter, which copies it again into its own storage.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.ItemInviteBinding
import com.didi.bike.polaris.biz.databinding.ItemInviteFriendsBinding
import com.didi.bike.polaris.biz.network.bean.QueryInviteRecordResp
import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.didi.bike.polaris.biz.widgets.recyclerview.DividerItemDecoration
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.context

class InviteAdapter : RecyclerView.Adapter<InviteAdapter.InviteViewHolder>() {

    private val items = arrayListOf<QueryInviteRecordResp.InviteUser>()

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        // position is ignored because the only row always binds the full list.
        holder.bindInviteUsers(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        return InviteViewHolder(parent)
    }

    fun setUsers(users: List<QueryInviteRecordResp.InviteUser>) {
        items.clear()
        items.addAll(users)
        notifyDataSetChanged()
    }

    // A single item shows the whole list of invited users.
    override fun getItemCount(): Int {
        // For example, 3 users give one row whose inner list has 3 rows; an empty list gives no
        // row, so the count header is hidden too.
        return if (items.size == 0) 0 else 1
    }

    class InviteViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.item_invite) {

        private val binding = ItemInviteBinding.bind(itemView)
        private val friendsAdapter = InviteUserAdapter()

        private val divider = DividerItemDecoration(RecyclerView.VERTICAL).apply {
            drawLast = false
            // The drawable is replaced only when the resource resolves; on null the decoration's
            // drawable is left untouched.
            ContextCompat.getDrawable(context, R.drawable.plr_invite_view_h_divider)
                ?.let {
                    drawable = it
                }
        }

        /**
         * Each outer view holder owns its own inner adapter and divider, attached once here so
         * that rebinding never adds the decoration a second time.
         */
        init {
            binding.recycleFriends.addItemDecoration(divider)
            binding.recycleFriends.adapter = friendsAdapter
        }

        fun bindInviteUsers(inviteUsers: ArrayList<QueryInviteRecordResp.InviteUser>) {
            binding.tvInviteCount.text =
                context.getString(R.string.text_invite_success_count, inviteUsers.size)
            // The inner adapter copies the entries, so later changes to the outer list reach it
            // only on the next bind.
            friendsAdapter.setUsers(inviteUsers)
        }
    }

    class InviteUserAdapter : RecyclerView.Adapter<InviteUserAdapter.InviteFriendsViewHolder>() {

        private val items = arrayListOf<QueryInviteRecordResp.InviteUser>()

        override fun onBindViewHolder(holder: InviteFriendsViewHolder, position: Int) {
            holder.bindUser(items[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): InviteFriendsViewHolder {
            return InviteFriendsViewHolder(parent)
        }

        fun setUsers(users: List<QueryInviteRecordResp.InviteUser>) {
            items.clear()
            items.addAll(users)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (items.isEmpty().not()) {
                items.size
            } else {
                0
            }
        }

        class InviteFriendsViewHolder(parent: ViewGroup) :
            AutoInflateViewHolder(parent, R.layout.item_invite_friends) {

            val binding = ItemInviteFriendsBinding.bind(itemView)

            fun bindUser(user: QueryInviteRecordResp.InviteUser) {
                binding.tvInviteMobile.text = user.mobile
                // The mobile is shown as received; the time goes through
                // TimeFormatUtil.formatDotDate.
                binding.tvInviteDate.text = TimeFormatUtil.formatDotDate(user.time)
            }

        }
    }
}
