/*
 * Shows a full-width insurance gift dialog and records tracking events when it is shown and
 * clicked. Both the close button and the image pop the navigation back stack, or dismiss the
 * dialog when there is no nav controller or nothing to pop. Tapping the image then opens a web
 * page. It goes there directly if the user has already authorized. Otherwise it first navigates to
 * an authorization dialog and waits until navigation leaves it. Both view models are scoped to
 * this fragment, and views are reached by binding the inflated layout again on each access.
 */
package com.didi.bike.polaris.biz.pages.insurance

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentReceiveInsGiftBinding
import com.didi.bike.polaris.biz.webview.WebViewFragment

class ReceiveInsDialogFragment : DialogFragment() {
    companion object {
        private val tag = ReceiveInsDialogFragment::class.java.simpleName
    }

    private val receiveViewModelLazy by viewModels<ReceiveInsViewModel>()
    private val authViewModelLazy by viewModels<InsAuthViewModel>()

    /**
     * Binds to the current root view on each call, so it returns null before onCreateView or after
     * the view is destroyed; callers use safe calls for that reason.
     */
    private fun getBinding(): com.didi.bike.polaris.biz.databinding.FragmentReceiveInsGiftBinding? {
        return view?.let { FragmentReceiveInsGiftBinding.bind(it) }
    }

    /**
     * findNavController throws when the fragment is not inside a navigation host; catching it lets
     * callers fall back to dismissing the dialog.
     */
    private fun getNavController(): NavController? {
        return try {
            findNavController()
        } catch (ignored: Exception) {
            null
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Polaris_AlertDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Stretches the dialog window to screen width; if there is no window yet, the theme's
            // width stays.
            window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_receive_ins_gift, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the background records another show event.
        receiveViewModelLazy.tracePopupShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding()?.btnClose?.setOnClickListener {
            receiveViewModelLazy.tracePopupClick(1)
            val navController = getNavController()
            // popBackStack returns false when nothing could be popped; dismissAllowingStateLoss
            // then closes the dialog without throwing if state was already saved.
            if (navController == null || !navController.popBackStack()) {
                dismissAllowingStateLoss()
            }
        }

        getBinding()?.contentImage?.setOnClickListener {
            receiveViewModelLazy.tracePopupClick(2)
            val navController = getNavController()
            if (navController == null || !navController.popBackStack()) {
                dismissAllowingStateLoss()
            }

            // Arguments are built before the auth check so the deferred listener below can reuse
            // the same bundle.
            val bundle = WebViewFragment.createArgs("https://webapp.zhonganfengshang.com/insurance-product/gift?productId=2018765138988122113&pageId=P1628518959")
            if (authViewModelLazy.hasAuthorized()) {
                getNavController()?.navigate(R.id.fragmentWebView, bundle)
            } else {
                getNavController()?.navigate(R.id.authDialogFragment)
                // 监听授权结果，未完成授权不跳转H5
                getNavController()?.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
                    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                        if (destination.id != R.id.authDialogFragment) {
                            controller.removeOnDestinationChangedListener(this)
                            if (authViewModelLazy.hasAuthorized()) {
                                controller.navigate(R.id.fragmentWebView, bundle)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
