/*
 * Shows a fixed layout and caches child views by id: findCachedView fills the cache lazily, and
 * onDestroyView empties it so views from a destroyed hierarchy are not handed out.
 */
package com.didi.bike.polaris.biz.pages.store

import android.view.View
import androidx.fragment.app.Fragment
import com.didi.bike.polaris.biz.R

class StoreServiceNotFoundFragment : Fragment(R.layout.fragment_store_service_not_found) {
    private var view_cache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        view_cache?.clear()
    }

    fun findCachedView(id: Int): View? {
        var view_cache: HashMap<Int, View?>? = this.view_cache
        if (view_cache == null) {
            view_cache = HashMap()
            this.view_cache = view_cache
        }
        var temp_view = view_cache[id]
        val current_view_ref = view
        // With no view yet, or after it is destroyed, nothing is looked up or stored, and a cached
        // null is looked up again on each call.
        if (temp_view == null && current_view_ref != null) {
            temp_view = current_view_ref.findViewById(id)
            view_cache[id] = temp_view
        }
        return temp_view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
