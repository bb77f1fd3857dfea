/*
 * Lets the user enter an invite code and submit it for the current user, then reacts to the
 * request's state. A text watcher enables the submit button only while the field is non-empty. A
 * click passes the text, with the user id from UserInfoService, to the view model. stateObserver
 * then drives the loading indicator and, on success, pops this screen off the back stack.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.hideLoading
import androidx.fragment.app.showLoading
import androidx.fragment.app.showToast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentFillInviteCodeBinding
import com.didi.bike.polaris.biz.network.bean.FillInviteCodeResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.UserInfoService

class FillInviteCodeFragment : Fragment(R.layout.fragment_fill_invite_code) {

    /**
     * Lazy delegate: the view model is created on first access through obtainViewModel and is
     * shared by the observer registration and the click handler.
     */
    private val viewModelLazy = viewModels<InviteCodeViewModel>()

    private lateinit var binding: FragmentFillInviteCodeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFillInviteCodeBinding.bind(view)

        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.btnSubmit.isEnabled = s!!.isNotEmpty()
            }
        })

        // Registered with viewLifecycleOwner rather than the fragment, so the observation follows
        // the current view; stateObserver is already set because property initializers run when
        // the fragment is constructed.
        obtainViewModel().fillInviteCodeResult.observeUnsticky(viewLifecycleOwner, stateObserver)

        binding.btnSubmit.setOnClickListener {
            val inviteCode = binding.editInput.text.toString()
            obtainViewModel().fillInviteCode(UserInfoService.instance.getUserId(), inviteCode)
        }
    }

    private fun obtainViewModel() = viewModelLazy.value

    private val stateObserver = Observer<ResourceState<FillInviteCodeResp?>> {
        when (it) {
            is ResourceState.Loading -> {
                showLoading()
            }
            is ResourceState.Success -> {
                // The loading indicator is hidden before the toast in both the success and error
                // branches, so it never stays up after a result arrives.
                hideLoading()
                showToast("成功填写邀请码", ToastType.Success)
                // Leaves this screen once the code is accepted.
                findNavController().popBackStack()
            }
            is ResourceState.Error -> {
                hideLoading()
                showToast(it.message, ToastType.Notice)
            }
        }
    }

}
