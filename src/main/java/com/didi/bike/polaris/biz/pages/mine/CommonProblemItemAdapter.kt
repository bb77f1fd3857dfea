package com.didi.bike.polaris.biz.pages.mine

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.HelpCommonChildItemBinding
import com.didi.bike.polaris.biz.network.bean.HelpCommonQuestionResp
import com.didi.bike.recyclerview.AutoInflateViewHolder

/**
 * The titles of the common questions, one row each.
 */
class CommonProblemItemAdapter : RecyclerView.Adapter<CommonProblemItemAdapter.ItemViewHolder>() {
    private val questions = ArrayList<HelpCommonQuestionResp.HelpCommonQuestion>()

    fun setQuestions(data: List<HelpCommonQuestionResp.HelpCommonQuestion>) {
        questions.clear()
        questions.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.tvItem.text = questions[position].title
    }

    override fun getItemCount(): Int = questions.size

    class ItemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.help_common_child_item) {
        val binding: HelpCommonChildItemBinding = HelpCommonChildItemBinding.bind(itemView)
    }
}
