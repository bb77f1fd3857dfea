/*
 * Base class for the store filter dialogs, which open as a full-width window directly below an
 * anchor view. The Builder works out the top offset and stores it in the arguments. onCreateDialog
 * reads that offset to place and size the window. onCreateView wraps each subclass's content
 * inside a shared frame that handles outside taps and the back key.
 */
package com.didi.bike.polaris.biz.pages.store.filters

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentStoreFilterWrapperBinding

abstract class FilterDialogFragment : DialogFragment() {
    /**
     * Defaults to 0, a dialog pinned to the screen top, when no arguments or key are present.
     */
    private val topPosition get() = arguments?.getInt(TOP_POSITION_KEY) ?: 0

    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentStoreFilterWrapperBinding.bind(view)

        view.setOnKeyListener { v, keyCode, event ->
            println("keyCode===" + keyCode + ", action=" + event.action)
            var returnBoolen = false
            // Only the key release is consumed and dismisses the dialog; the key press returns
            // false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                returnBoolen = true
                dismissAllowingStateLoss()
            }
            returnBoolen
        }

        // The root swallows every touch so none pass through it, and only the touchOutside view
        // dismisses the dialog.
        binding.root.setOnTouchListener { _, _ -> true }
        binding.touchOutside.setOnClickListener { dismissAllowingStateLoss() }
    }


    final override fun getTheme(): Int {
        return R.style.StoreDialog
    }

    /**
     * Places the window's top edge at topPosition and gives it the remaining screen height; for
     * example, a 2000 px screen with topPosition 300 gives a 1700 px tall window.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = dialog.window?.attributes
        attributes?.y = topPosition
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = resources.displayMetrics.heightPixels - topPosition
        attributes?.gravity = Gravity.TOP
        dialog.window?.attributes = attributes
        return dialog
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val wrapper = inflater.inflate(R.layout.fragment_store_filter_wrapper, container, false)
        // The subclass content is created here, before onViewCreated binds the wrapper layout.
        val content = onCreateContentView(inflater, container, savedInstanceState)
        val contentContainer = wrapper.findViewById<View>(R.id.content_container) as FrameLayout
        contentContainer.addView(content)
        return wrapper
    }

    /**
     * Must return a view that has not been attached to a parent, because it is added to
     * content_container.
     */
    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    //region ==== View Cache ====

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

    //endregion

    abstract class Builder(private val anchorView: View?) {
        abstract fun createFragment(): FilterDialogFragment
        fun build(): FilterDialogFragment {
            // Arguments set by createFragment are kept, and the top position is added to them, so
            // fragments built with createFragment alone get a top position of 0.
            val fragment = createFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putInt(TOP_POSITION_KEY, computeTopPosition())
            fragment.arguments = arguments
            return fragment
        }

        private fun computeTopPosition(): Int {
            // Adds the anchor's height to the action bar height dimension; for example, 168 px
            // plus a 120 px anchor gives 288. A null anchor gives 0, and an anchor that has not
            // been laid out yet adds 0.
            val statusHeight = anchorView?.resources?.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) ?: 0
            return statusHeight + (anchorView?.height ?: 0)
        }
    }

    companion object {
        @JvmStatic
        fun createArguments(topPosition: Int): Bundle {
            return Bundle().apply {
                putInt(TOP_POSITION_KEY, topPosition)
            }
        }

        private const val TOP_POSITION_KEY = "com.didi.bike.polaris:topPosition"
    }

}
