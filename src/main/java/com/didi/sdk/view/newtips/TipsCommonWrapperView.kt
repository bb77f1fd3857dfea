/*
 * Shows a bubble tip beside an anchor view by adding an inflated TipsBgView to the activity's
 * decor view, optionally over a full-window mask. configureAndShow fills a TipsCommonParams
 * through a lambda, validates it in checkParams and copies styling in applyBgParams. It then posts
 * layoutForParams to the anchor, whose align helpers set margins and the triangle offset and call
 * showInWindow to attach the views and scale them in. displayState is shared by every step: a
 * dismiss during the pending post cancels the show, and repeated dismisses during the exit
 * animation are ignored.
 */
package com.didi.sdk.view.newtips

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.didi.sdk.base.privatelib.R
import com.didi.sdk.util.DpUtil
import com.didi.sdk.util.ViewUtils

/**
 * 气泡提示
 */
open class TipsCommonWrapperView(val context: Context) {

    /**
     * Built in the constructor through the open getLayoutId, so an override runs before any
     * subclass property is initialized and must not depend on one.
     */
    val rootView: View =
        LayoutInflater.from(context).inflate(getLayoutId(), null)

    /**
     * With the default layout the inflated root itself must be a TipsBgView, or createBgView
     * throws ClassCastException.
     */
    val bgView: TipsBgView = createBgView()

    private val closeView = findCloseButton()

    private val tipTextView = findTipTextView()

    /**
     * Created once by applyBgParams when showMask is set, and reused for every later show.
     */
    private var maskView: View? = null

    private lateinit var scaleAnimationX: ObjectAnimator
    private lateinit var scaleAnimationY: ObjectAnimator

    // -1: hide
    // 0： show called，before window size set up
    // 1： showing
    // 2： exit animation running
    var displayState = -1

    /**
     * True only between a close-button click and the next dismissCallback call, so the callback
     * can tell a close click from other dismissals.
     */
    private var clicked = false

    /**
     * Called at the start of the exit animation, and only for a tip that was fully showing.
     */
    private var dismissCallback: ((Boolean) -> Unit)? = null

    init {
        closeView?.setOnClickListener {
            clicked = true
            dismiss()
        }
    }

    @LayoutRes
    open fun getLayoutId(): Int {
        return R.layout.tips_guide_view
    }

    open fun findTipTextView(): TextView? {
        return rootView.findViewById(R.id.tv_tip)
    }

    open fun findCloseButton(): View? {
        return rootView.findViewById(R.id.img_close)
    }

    open fun createBgView(): TipsBgView {
        return rootView as TipsBgView
    }

    /**
     * False while a show is still pending (0) and during the exit animation (2).
     */
    val isShowing: Boolean
        get() = displayState == 1

    /**
     * Does nothing when the activity or its window is null, so displayState stays at 0.
     * removeFromWindow runs first because adding a view that already has a parent throws.
     */
    fun showInWindow(activity: Activity?, params: FrameLayout.LayoutParams) {
        activity?.window?.let {
            removeFromWindow()
            bgView.initialize()
            val decorView = it.decorView as FrameLayout
            // The mask is added before the tip so it lies beneath it, and -1, -1 makes it
            // MATCH_PARENT in both directions.
            maskView?.let { view ->
                decorView.addView(view, -1, -1)
            }

            decorView.addView(rootView, params)
            startEnterAnimation()
            displayState = 1
        }
    }

    /**
     * Acts only while the tip is attached; if it has no parent, displayState is left unchanged.
     */
    fun removeFromWindow() {
        rootView.parent?.let {
            val decorView = it as FrameLayout
            maskView?.let { view ->
                decorView.removeView(view)
            }
            decorView.removeView(rootView)
            displayState = -1
        }
    }

    /**
     * Uses the size measured in layoutForParams, so the pivot sits where the triangle points at
     * the anchor and the bubble grows out of it.
     */
    open fun startEnterAnimation() {
        scaleAnimationX = ObjectAnimator.ofFloat(rootView, "scaleX", 0f, 1f)
        when (bgView.mTrianglePos) {
            1 -> {
                rootView.pivotX = bgView.mShadowRadius
                rootView.pivotY = (rootView.measuredHeight / 2).toFloat()
            }
            2 -> {
                rootView.pivotX = rootView.measuredWidth - bgView.mShadowRadius
                rootView.pivotY = (rootView.measuredHeight / 2).toFloat()
            }
            3 -> {
                rootView.pivotX = bgView.mTriangleLeftMargin + bgView.mShadowRadius
                rootView.pivotY = bgView.mShadowRadius
            }

            4 -> {
                rootView.pivotX = bgView.mTriangleLeftMargin + bgView.mShadowRadius
                rootView.pivotY = bgView.measuredHeight - bgView.mShadowRadius
            }
        }
        scaleAnimationX.duration = 300L
        scaleAnimationY = ObjectAnimator.ofFloat(rootView, "scaleY", 0f, 1f)
        scaleAnimationY.duration = 300L
        scaleAnimationX.start()
        scaleAnimationY.start()
    }

    /**
     * Relies on the animators created by startEnterAnimation; dismiss only gets here after
     * showInWindow has run it.
     */
    open fun animateOut() {
        scaleAnimationX.reverse()
        scaleAnimationY.reverse()
        scaleAnimationX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // If a new configureAndShow set state 0 during the exit, the detach still happens,
                // but 0 is restored so the pending post still lays out the new tip.
                if (displayState != 1) {
                    val pending = displayState == 0
                    removeFromWindow()
                    if (pending) displayState = 0
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    fun setDismissCallback(func: ((Boolean) -> Unit)?) {
        dismissCallback = func
    }

    fun dismiss() {
        // State 2: an exit animation is already running.
        if (displayState > 1) {
            return
        }
        // A pending show is cancelled by setting -1, which the posted block in configureAndShow
        // checks.
        if (displayState <= 0) {
            displayState = -1
            return
        }

        dismissCallback?.invoke(clicked)
        clicked = false
        displayState = 2
        animateOut()
    }

    open fun applyBgParams(params: TipsCommonParams) {
        // A zero value means keep the background's current setting. shadowDy is the exception and
        // is always copied.
        if (params.triangleWidth != 0f) {
            bgView.mTriangleWidth = params.triangleWidth
        }
        if (params.triangleHeight != 0f) {
            bgView.mTriangleHeight = params.triangleHeight
        }
        if (params.cornerRadius != 0f) {
            bgView.mCornerRadius = params.cornerRadius
        }

        if (params.startColor != 0) {
            bgView.mStartColor = params.startColor
        }
        if (params.endColor != 0) {
            bgView.mEndColor = params.endColor
        }

        if (params.shadowRadius != 0f) {
            bgView.mShadowRadius = params.shadowRadius
        }
        bgView.mShadowDy = params.shadowDy
        if (params.shadowColor != 0) {
            bgView.mShadowColor = params.shadowColor
        }

        if (params.showMask && maskView == null) {
            maskView = View(context)
            // Returning false leaves the touch unconsumed, so it reaches the views beneath while
            // the tip dismisses.
            maskView?.setOnTouchListener { view, motionEvent ->
                dismiss()
                false
            }
        }

        closeView?.visibility = if (params.showCloseButton) View.VISIBLE else View.GONE
    }

    /**
     * Runs after the anchor has been laid out. Any tipsPos other than 1 to 4 throws, after
     * mTrianglePos has already been set.
     */
    open fun layoutForParams(params: TipsCommonParams) {
        val anchorView = params.anchorView
        anchorView ?: return

        bgView.mTrianglePos = params.tipsPos
        val textPadding = params.textPadding
        // The shadow radius is added to each side; for example, padding 8 with shadowRadius 4
        // gives 12 pixels, truncated by toInt.
        if (textPadding != null && textPadding.size == 4) {
            tipTextView?.setPadding(
                (textPadding[0] + bgView.mShadowRadius).toInt(),
                (textPadding[1] + bgView.mShadowRadius).toInt(),
                (textPadding[2] + bgView.mShadowRadius).toInt(),
                (textPadding[3] + bgView.mShadowRadius).toInt()
            )
        } else {
            val padding = (DpUtil.dp2px(context, 10) + bgView.mShadowRadius).toInt()
            tipTextView?.setPadding(padding, padding, padding, padding)
        }
        if (params.textSize != 0f) {
            tipTextView?.textSize = params.textSize
        }

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        when (params.tipsPos) {
            // tip on the right of the anchor
            1 -> {
                // Padding on the side facing the anchor leaves room for the triangle. Measuring
                // with 0 (UNSPECIFIED) gives the tip's natural size, which the margins below need.
                rootView.setPadding(bgView.mTriangleHeight.toInt(), 0, 0, 0)
                rootView.measure(0, 0)
                layoutParams.leftMargin = anchorLocation[0] + anchorView.width + params.offsetX
                alignVerticallyToAnchor(anchorView, layoutParams, anchorLocation, params)
            }
            // tip on the left of the anchor
            2 -> {
                rootView.setPadding(0, 0, bgView.mTriangleHeight.toInt(), 0)
                rootView.measure(0, 0)
                // Subtracting the measured width places the tip's right edge at the anchor's left
                // edge before offsetX.
                layoutParams.leftMargin =
                    anchorLocation[0] - rootView.measuredWidth + params.offsetX
                alignVerticallyToAnchor(anchorView, layoutParams, anchorLocation, params)
            }
            // tip below the anchor
            3 -> {
                rootView.setPadding(0, bgView.mTriangleHeight.toInt(), 0, 0)
                rootView.measure(0, 0)
                layoutParams.topMargin =
                    anchorLocation[1] + anchorView.height + params.offsetY
                alignHorizontallyToAnchor(anchorView, anchorLocation, layoutParams, params)
            }
            // tip above the anchor
            4 -> {
                rootView.setPadding(0, 0, 0, bgView.mTriangleHeight.toInt())
                rootView.measure(0, 0)
                layoutParams.topMargin =
                    anchorLocation[1] - rootView.measuredHeight + params.offsetY
                alignHorizontallyToAnchor(anchorView, anchorLocation, layoutParams, params)
            }
            else -> throw RuntimeException("tipsPos param is not correct")
        }
    }

    private fun alignVerticallyToAnchor(
        anchorView: View,
        layoutParams: FrameLayout.LayoutParams,
        anchorLocation: IntArray,
        params: TipsCommonParams
    ) {
        // Centres the tip on the anchor's vertical middle; for example, anchor y 400, height 100
        // and tip height 60 give topMargin 420.
        layoutParams.topMargin =
            anchorLocation[1] + anchorView.height / 2 - rootView.measuredHeight / 2
        bgView.mTriangleTopMargin = (rootView.measuredHeight / 2).toFloat()
        showInWindow(params.activity, layoutParams)
    }

    private fun alignHorizontallyToAnchor(
        anchorView: View,
        anchorLocation: IntArray,
        layoutParams: FrameLayout.LayoutParams,
        params: TipsCommonParams
    ) {
        // Compares the anchor's centre with the screen's centre. If they are equal, the tip is
        // centred on screen and offsetX is subtracted from the triangle margin so the triangle
        // stays on the anchor.
        if (anchorLocation[0] + anchorView.width / 2 == ViewUtils.getScreenSize(context).x / 2) {
            layoutParams.leftMargin =
                (ViewUtils.getScreenSize(context).x / 2f - rootView.measuredWidth / 2f).toInt() + params.offsetX
            bgView.mTriangleLeftMargin =
                (rootView.measuredWidth / 2f - params.offsetX).toFloat()
        } else if (anchorLocation[0] + anchorView.width / 2 < ViewUtils.getScreenSize(context).x / 2) {
            // Anchor in the left half: the tip's left edge follows the anchor's left edge, and the
            // triangle sits at the anchor's centre.
            layoutParams.leftMargin = anchorLocation[0] + params.offsetX
            bgView.mTriangleLeftMargin =
                anchorView.width / 2f - params.offsetX
        } else {
            // Anchor in the right half: the right edges line up. For example, screen 1080, anchor
            // x 900, width 100 and tip width 400 give leftMargin 600 and triangle 350, which is x
            // 950.
            layoutParams.leftMargin =
                anchorLocation[0] - rootView.measuredWidth + anchorView.width + params.offsetX
            bgView.mTriangleLeftMargin =
                rootView.measuredWidth - (anchorView.width / 2f) - params.offsetX
        }
        showInWindow(params.activity, layoutParams)
    }

    /**
     * Sets the text as a side effect. When no text view is found, the text is not required.
     */
    open fun checkParams(params: TipsCommonParams): Boolean {
        params.activity ?: run {
            return false
        }
        params.anchorView ?: run {
            return false
        }
        tipTextView?.let {
            if (params.text.isNullOrBlank()) {
                return false
            } else {
                it.text = params.text
            }
        }
        return true
    }

    /**
     * Returns without showing when checkParams fails, with displayState unchanged.
     */
    fun configureAndShow(func: TipsCommonParams.() -> Unit) {
        val params = TipsCommonParams()
        func.invoke(params)

        if (!checkParams(params)) {
            return
        }
        applyBgParams(params)
        // Marks the show as pending before posting, so a dismiss in between sets -1 and the posted
        // block returns without laying out.
        displayState = 0

        params.anchorView?.post {
            if (displayState < 0) {
                return@post
            }
            layoutForParams(params)
        }
    }
}
