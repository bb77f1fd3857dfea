package com.didi.bike.polaris.biz.common

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the fragments that look their views up by id and cache them.
 */
abstract class BaseFragment : Fragment() {

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}
}
