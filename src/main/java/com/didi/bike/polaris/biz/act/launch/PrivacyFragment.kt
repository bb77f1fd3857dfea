/*
 * Shows the launch privacy page and reports the user's choice to the host activity. The agree and
 * "think again" buttons call onAgree or onReject only when the activity implements
 * IPrivacyListener; with any other host those taps do nothing. The link opens a web page through
 * WebViewService. Views are looked up through findCachedView, whose map is emptied in
 * onDestroyView, so a recreated view is never served references from the previous one.
 */
package com.didi.bike.polaris.biz.act.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseFragment
import com.didi.bike.polaris.biz.service.WebViewService

class PrivacyFragment : BaseFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.plr_launch_privacy_fragment_ly, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        findCachedView(R.id.privacy_link)!!.setOnClickListener({
             WebViewService.openWebView(context!!, "https://s.shortlink.example/OrIjl")
        })

        // The host is read once here, so every later click reports to the activity that was
        // attached when the view was created.
        val activity  = activity
        findCachedView(R.id.privacy_agree_btn)!!.setOnClickListener {
            if(activity is IPrivacyListener){
                activity.onAgree()
            }
        }

        findCachedView(R.id.privacy_think_again_tv)!!.setOnClickListener {
            if(activity is IPrivacyListener){
                activity.onReject()
            }
        }
    }


    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A miss falls back to findViewById, and only non-null results are stored. An id absent
        // from the layout is searched again on each call and returns null, as does any call made
        // while the view is null.
        return viewCache!![id] ?: view?.findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }
}
