/*
 * Wraps WebViewFragment to show the insurance web page. It keeps one root view across view
 * recreations and reloads the page on every resume. hasViewCreated makes the superclass setup run
 * only once for that cached view. The styling and toolbar shrink are applied again each time the
 * view is created.
 */
package com.didi.bike.polaris.biz.pages.insurance

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.hawaii.utils.DisplayUtils

class InsuranceFragment : WebViewFragment() {

    private var rootView: View? = null

    private var hasViewCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is built and padded only once, so the extra bottom space, 56dp converted
        // to pixels, never stacks up. The cached view is then removed from any old parent, because
        // a view can have only one parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
            val extraPadding = DisplayUtils.dip2px(requireContext(), 56F)
            rootView?.setPadding(rootView?.paddingLeft ?: 0,
                    rootView?.paddingTop ?: 0,
                    rootView?.paddingRight ?: 0,
                    (rootView?.paddingBottom ?: 0) + extraPadding
            )
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so that returning to this page shows fresh content.
        container?.webView?.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skips the superclass setup when the cached view comes back, so that setup is not applied
        // twice to the same view.
        if (!hasViewCreated) {
            hasViewCreated = true
            super.onViewCreated(view, savedInstanceState)
        }
        container?.webView?.setBackgroundColor(Color.TRANSPARENT)
        view.setBackgroundColor(0xFFEDF2F5.toInt())
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val layoutParams = toolbar.layoutParams
        // The toolbar is hidden by shrinking it to 1 pixel high while it stays in the layout.
        layoutParams.height = 1
        toolbar.layoutParams = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
