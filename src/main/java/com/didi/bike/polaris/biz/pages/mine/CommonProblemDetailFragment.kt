package com.didi.bike.polaris.biz.pages.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.showToast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentMineHelpCommonProblemDetailBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.ImageService
import com.didi.bike.polaris.biz.viewmodel.HelpViewModel

/**
 * One question with its answer and picture; "helpful" sends the feedback once.
 */
class CommonProblemDetailFragment : Fragment(R.layout.fragment_mine_help_common_problem_detail) {
    private val helpViewModel: HelpViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMineHelpCommonProblemDetailBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        val questionId = arguments?.getInt(KEY_QUESTION_ID) ?: 0
        binding.btnZan.text = "有帮助"
        helpViewModel.getQuestionDetailState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                val detail = state.data ?: return@observe
                binding.tvProblemTitle.text = detail.title
                binding.tvProblemContent.text = detail.answer
                if (detail.img.isEmpty()) {
                    binding.imgProblem.visibility = View.GONE
                } else {
                    ImageService.load(detail.img, R.drawable.plr_default_store, binding.imgProblem)
                }
                binding.btnZan.isSelected = detail.isHelpful
                binding.btnZan.isEnabled = !detail.isHelpful
            } else if (state is ResourceState.Error) {
                showToast(state.message)
            }
        }
        helpViewModel.getFeedbackState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success && state.data == true) {
                binding.btnZan.isSelected = true
                binding.btnZan.isEnabled = false
                showToast("感谢您的反馈")
            } else if (state is ResourceState.Error) {
                binding.btnZan.isEnabled = true
                showToast(state.message)
            }
        }
        binding.btnZan.setOnClickListener {
            binding.btnZan.isEnabled = false
            helpViewModel.submitFeedback(questionId, true)
        }
        helpViewModel.loadQuestionDetail(questionId)
    }

    companion object {
        const val KEY_QUESTION_ID = "questionId"

        fun createArgs(questionId: Int): Bundle = Bundle().apply { putInt(KEY_QUESTION_ID, questionId) }
    }
}
