package com.didi.bike.polaris.biz.pages.mine

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentMineHelpBinding
import com.didi.bike.polaris.biz.databinding.HelpTabItemBinding
import com.didi.bike.polaris.biz.network.bean.HelpQuestionTypeResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.viewmodel.HelpViewModel
import com.didi.bike.recyclerview.AutoInflateViewHolder

/**
 * Help center: a grid of question types above the common questions.
 */
class MineHelpFragment : Fragment(R.layout.fragment_mine_help) {
    private val helpViewModel: HelpViewModel by viewModels()
    private val tabAdapter = ProblemTabAdapter()
    private val commonProblemAdapter = CommonProblemAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMineHelpBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.recycleQuestion.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleQuestion.adapter = ConcatAdapter(tabAdapter, commonProblemAdapter)
        helpViewModel.getQuestionTypeState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                tabAdapter.setData(state.data.orEmpty())
            }
        }
        helpViewModel.getCommonQuestionState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                commonProblemAdapter.setQuestions(state.data.orEmpty())
            }
        }
        helpViewModel.loadQuestionTypes()
        helpViewModel.loadCommonQuestions()
        BikeTraceUtils.trace("psc_use_help_page_sw")
    }

    /**
     * One row holding the question types as a grid.
     */
    class ProblemTabAdapter : RecyclerView.Adapter<ProblemTabAdapter.TabViewHolder>() {
        private val types = arrayListOf<HelpQuestionTypeResp.HelpQuestionType>()

        fun setData(data: List<HelpQuestionTypeResp.HelpQuestionType>) {
            types.clear()
            types.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TabViewHolder(parent)

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.itemAdapter.setData(types)
        }

        override fun getItemCount(): Int = if (types.isEmpty()) 0 else 1

        class TabViewHolder(parent: ViewGroup) : AutoInflateViewHolder(parent, R.layout.help_tab_item) {
            val binding: HelpTabItemBinding = HelpTabItemBinding.bind(itemView)
            val itemAdapter = ProblemTabItemAdapter()

            init {
                binding.recycleTab.layoutManager = GridLayoutManager(itemView.context, 4)
                binding.recycleTab.adapter = itemAdapter
            }
        }
    }
}
