/*
 * Shows help question categories as a list of rows, each with the category's name and icon.
 * Tapping a row logs a click event and opens the help tab detail screen with that category
 * attached. setData replaces the backing list that getItemCount and onBindViewHolder both read,
 * and each holder binds one HelpQuestionType.
 */
package com.didi.bike.polaris.biz.pages.mine

import android.os.Bundle
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.HelpTabChildItemBinding
import com.didi.bike.polaris.biz.network.bean.HelpQuestionTypeResp
import com.didi.bike.polaris.biz.network.bean.HelpQuestionTypeResp.HelpQuestionType
import com.didi.bike.polaris.biz.service.ImageService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.recyclerview.AutoInflateViewHolder

class ProblemTabItemAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list and setData copies into it, so later changes to the caller's list
     * are not seen until setData is called again.
     */
    private val helpTabData = arrayListOf<HelpQuestionType>()

    fun setData(data: List<HelpQuestionType>) {
        helpTabData.clear()
        helpTabData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return helpTabData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ProblemTabItemViewHolder, so this check only
        // narrows the declared holder type.
        if (holder !is ProblemTabItemViewHolder) {
            return
        }
        val item = helpTabData[position]
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProblemTabItemViewHolder(parent)
    }

    class ProblemTabItemViewHolder(parent: ViewGroup) :
        AutoInflateViewHolder(parent, R.layout.help_tab_child_item) {
        val viewBinding = HelpTabChildItemBinding.bind(itemView)

        fun bindItem(item: HelpQuestionTypeResp.HelpQuestionType) {
            viewBinding.tvItem.text = item.name
            ImageService.load(item.icon, R.drawable.plr_icon_phone, viewBinding.imgItem)
            viewBinding.root.setOnClickListener {
                val extMap = hashMapOf<String, String>()
                extMap["button"] = item.name
                BikeTraceUtils.track("psc_use_help_page_ck", extMap)
                val bundle = Bundle()
                // The detail destination gets the whole category under the key helpTab, so it must
                // read that same key.
                bundle.putSerializable("helpTab", item)
                // findNavController searches up from the row's view to the enclosing NavHost, so
                // the list must be shown inside a navigation-hosted fragment.
                itemView.findNavController()
                    .navigate(R.id.helpTabDetailFragment, bundle)
            }
        }
    }
}
