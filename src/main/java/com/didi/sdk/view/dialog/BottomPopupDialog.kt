/*
 * Base for dialog fragments that show at the bottom of the screen, with the content supplied by a
 * subclass through createContent. onCreate sets a no-title style. onCreateView clears the window's
 * title and background, sets the bottom-popup animation, and inflates a height-capped root that
 * holds a close button and the subclass content. onStart runs once the dialog window exists: it
 * sizes the window from the activity's display metrics, pins it to the bottom and dims what lies
 * behind it.
 */
package com.didi.sdk.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.didi.sdk.base.privatelib.R
import com.didi.sdk.util.orDefault
import com.didi.sdk.view.BaseDialogFragment
import com.didi.sdk.view.MaxHeightRelativeLayout

abstract class BottomPopupDialog : BaseDialogFragment() {

    /**
     * getPopupMaxHeight is read only once, while the view is built, so later changes to it have no
     * effect on the shown popup.
     */
    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.bottom_popup_dialog_layout, container, false) as MaxHeightRelativeLayout
        rootView.maxHeight = getPopupMaxHeight()
        val flContainer = rootView.findViewById<ViewGroup>(R.id.content_container)
        rootView.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        val content = createContent(inflater, flContainer)
        // createContent may return the container itself after inflating into it, or a separate
        // view; only a separate view is added, because the container already has a parent and
        // cannot be added to itself.
        if(content != flContainer) {
            flContainer.addView(content)
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes.windowAnimations = R.style.Animation_Dialog_BottomPopup
            }
        }
        return createContentView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val activity = activity!!
        val win: Window = dialog.window!!
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // By default the window is the full display width and wraps its content; on a
        // 1080-pixel-wide display it is 1080 pixels wide.
        win.setLayout(getDialogWidth(dm), getDialogHeight(dm))
        val lp: WindowManager.LayoutParams = win.attributes
        lp.dimAmount = 0.4f
        lp.gravity = Gravity.BOTTOM
        // dimAmount applies only with FLAG_DIM_BEHIND set, so that flag is ORed in and the
        // existing flags are kept.
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        win.attributes = lp
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag.orDefault("__bottom_popup_DialogFragment"))
    }

    /**
     * create content view
     *
     * @param inflater inflater
     * @param container container
     * @return content view
     */
    abstract fun createContent(inflater: LayoutInflater, container: ViewGroup): View

    /**
     * Set dialog width,default screen width
     *
     * @param dm display metrics
     * @return dialog width.
     */
    open fun getDialogWidth(dm: DisplayMetrics) = dm.widthPixels

    /**
     * Max height of the popup; a value of zero or less means no limit.
     */
    open fun getPopupMaxHeight() = 0

    /**
     * Set dialog height,default wrap content
     *
     * @param dm display metrics
     * @return dialog height.
     */
    open fun getDialogHeight(dm: DisplayMetrics) = ViewGroup.LayoutParams.WRAP_CONTENT
}
