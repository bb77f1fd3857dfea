/*
 * Keeps a lazily created id-to-View map for lookups in this fragment. The map is emptied when the
 * view is destroyed, so lookups after the view is recreated search the new view.
 */
package com.didi.bike.polaris.biz.common

import android.view.View
import androidx.fragment.app.Fragment

class DestinationPlaceholderFragment : Fragment()  {

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![id] ?: view?.findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }

}
