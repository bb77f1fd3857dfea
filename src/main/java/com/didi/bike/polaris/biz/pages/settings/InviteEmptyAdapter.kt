/*
 * Supplies the empty-state row that sits between the code card and the record list. getItemCount
 * returns one row when the latest record response has a count of zero, and none otherwise. The
 * stored record starts as a default QueryInviteRecordResp and is replaced by each setInviteRecord
 * call from the fragment. The row shows the success-count text formatted with a constant 0.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.ItemInviteFriendsEmptyBinding
import com.didi.bike.polaris.biz.network.bean.QueryInviteRecordResp
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.resources

class InviteEmptyAdapter : RecyclerView.Adapter<InviteEmptyAdapter.InviteEmptyViewHolder>() {
    private var inviteRecord: QueryInviteRecordResp = QueryInviteRecordResp()

    override fun onBindViewHolder(holder: InviteEmptyViewHolder, position: Int) {
        holder.showInviteCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteEmptyViewHolder {
        return InviteEmptyViewHolder(parent)
    }

    /**
     * For example, a count of 0 gives one row and a count of 3 gives none.
     */
    override fun getItemCount() = if (inviteRecord.count == 0) 1 else 0

    fun setInviteRecord(inviteRecord: QueryInviteRecordResp) {
        this.inviteRecord = inviteRecord
        // A full refresh is used because the item count can switch between 0 and 1.
        notifyDataSetChanged()
    }

    class InviteEmptyViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.item_invite_friends_empty) {
        val binding: ItemInviteFriendsEmptyBinding = ItemInviteFriendsEmptyBinding.bind(itemView)

        fun showInviteCount() {
            // The literal 0 matches the only case in which this row exists, a count of zero.
            binding.tvInviteCount.text = resources.getString(R.string.text_invite_success_count, 0)
        }
    }
}
