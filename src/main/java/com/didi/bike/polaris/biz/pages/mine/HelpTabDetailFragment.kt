package com.didi.bike.polaris.biz.pages.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.showToast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentMineHelpTabDetailBinding
import com.didi.bike.polaris.biz.network.bean.HelpQuestionTypeResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.viewmodel.HelpViewModel

/**
 * The questions of one question type, passed as "helpTab" by ProblemTabItemAdapter.
 */
class HelpTabDetailFragment : Fragment(R.layout.fragment_mine_help_tab_detail) {
    private val helpViewModel: HelpViewModel by viewModels()
    private val itemAdapter = CommonProblemItemAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMineHelpTabDetailBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        val helpTab = arguments?.getSerializable("helpTab") as? HelpQuestionTypeResp.HelpQuestionType
        binding.tvProblemTitle.text = helpTab?.name
        binding.recycleCommon.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleCommon.adapter = itemAdapter
        helpViewModel.getQuestionTypeDetailState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResourceState.Success -> itemAdapter.setQuestions(state.data?.questionsVoList.orEmpty())
                is ResourceState.Error -> showToast(state.message)
                else -> {}
            }
        }
        helpTab?.let { helpViewModel.loadQuestionTypeDetail(it.code) }
    }
}
