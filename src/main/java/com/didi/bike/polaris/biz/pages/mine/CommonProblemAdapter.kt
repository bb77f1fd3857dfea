/*
 * Shows the common help questions as one row that holds its own nested list. The outer adapter
 * passes all questions to that row's holder, which forwards them to a CommonProblemItemAdapter.
 */
package com.didi.bike.polaris.biz.pages.mine

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.HelpCommonItemBinding
import com.didi.bike.polaris.biz.network.bean.HelpCommonQuestionResp
import com.didi.bike.recyclerview.AutoInflateViewHolder

class CommonProblemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val questions = mutableListOf<HelpCommonQuestionResp.HelpCommonQuestion>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommonProblemViewHolder(parent)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CommonProblemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommonProblemViewHolder).bindQuestions(questions)
    }

    override fun getItemCount(): Int {
        // Gives 0 rows for no questions and otherwise exactly 1, since every question is shown
        // inside the nested list.
        return if (questions.isEmpty()) 0 else 1
    }

    fun setQuestions(questions: List<HelpCommonQuestionResp.HelpCommonQuestion>) {
        this.questions.clear()
        this.questions.addAll(questions)
        notifyDataSetChanged()
    }

    class CommonProblemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.help_common_item) {
        val viewBinding = HelpCommonItemBinding.bind(itemView)
        private val itemAdapter = CommonProblemItemAdapter()

        init {
            // The nested adapter is attached once per holder; later binds only replace its data.
            viewBinding.recycleCommon.adapter = itemAdapter
        }

        fun bindQuestions(questions: List<HelpCommonQuestionResp.HelpCommonQuestion>) {
            itemAdapter.setQuestions(data = questions)
        }
    }
}
