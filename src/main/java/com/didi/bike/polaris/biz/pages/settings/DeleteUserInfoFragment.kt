/*
 * Shows the delete-user-info page, where the toolbar's navigation icon pops the back stack to
 * return to the previous screen.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentDeleteUserinfoBinding

class DeleteUserInfoFragment : Fragment(R.layout.fragment_delete_userinfo) {

    private lateinit var viewBinding: FragmentDeleteUserinfoBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding wraps the view already inflated from the layout given to the constructor, so
        // it is only valid from this callback on.
        viewBinding = FragmentDeleteUserinfoBinding.bind(view)
        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

}
