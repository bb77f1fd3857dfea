package com.didi.bike.polaris.biz.pages.mine

import android.view.ViewGroup
import androidx.navigation.findNavController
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
        val question = questions[position]
        holder.binding.tvItem.text = question.title
        holder.itemView.setOnClickListener {
            it.findNavController().navigate(
                R.id.commonProblemDetailFragment,
                CommonProblemDetailFragment.createArgs(question.id)
            )
        }
    }

    override fun getItemCount(): Int = questions.size

    class ItemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.help_common_child_item) {
        val binding: HelpCommonChildItemBinding = HelpCommonChildItemBinding.bind(itemView)
    }
}
