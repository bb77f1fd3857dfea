/*
 * A title bar view that inflates its layout, reads icons, title, right text and colors from XML
 * attributes, and shows each part only once it is given a value. Construction runs init, which
 * looks up the child views, wires click handlers that forward to two listener interfaces, and then
 * applies the attributes through the same public setters callers use later. The right side mostly
 * holds either text or an icon, and several setters hide one when showing the other. The bar
 * consumes every touch that reaches it, so taps do not pass to views behind it.
 */
package com.didi.bike.polaris.biz.widgets.titlebar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.didi.bike.polaris.biz.R

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var leftIcon: ImageView? = null
        private set
    private var leftIconDot: ImageView? = null
    private var title: TextView? = null
    private var rightText: TextView? = null
    var rightIcon: ImageView? = null
        private set
    private var rightIconDot: ImageView? = null
    private var subRightIcon: ImageView? = null
    /**
     * Read on each click, so a listener set after construction still gets events, and a null
     * listener makes clicks do nothing.
     */
    private var clickListener: OnTitleBarClickListener? = null
    private var subRightClickListener: OnTitleBarSubRightClickListener? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.plr_title_bar, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val leftIcon = array.getResourceId(R.styleable.TitleBar_leftIcon, 0)
        val rightIcon = array.getResourceId(R.styleable.TitleBar_rightIcon, 0)
        val rightIconSub = array.getResourceId(R.styleable.TitleBar_rightSubIcon, 0)
        val title = array.getString(R.styleable.TitleBar_title)
        val textColor = array.getColor(R.styleable.TitleBar_titleColor, 0)
        val backGround = array.getColor(R.styleable.TitleBar_titleBackground, 0)
        val rightText = array.getString(R.styleable.TitleBar_rightText)
        // Every attribute is read before recycle, since the TypedArray cannot be used after it.
        array.recycle()

        this.leftIcon = findViewById(R.id.left_icon)
        leftIconDot = findViewById(R.id.left_icon_dot)
        this.rightIcon = findViewById(R.id.right_icon)
        rightIconDot = findViewById(R.id.right_icon_dot)
        subRightIcon = findViewById(R.id.right_sub_icon)
        this.title = findViewById(R.id.title)
        this.rightText = findViewById(R.id.right_text)

        (this.leftIcon!!.parent as ViewGroup).setOnClickListener(object : View.OnClickListener {
            // The handler sits on the left icon's parent, so the whole container around the icon
            // takes taps, not just the image.
            override fun onClick(v: View?) {
                if (clickListener != null) {
                    clickListener!!.onLeftClick()
                }
            }
        })

        // With no sub icon, the containers of the right icon and right text take taps. With one,
        // only the right icon itself does, so the two neighbouring icons stay apart.
        if (rightIconSub == 0) {
            (this.rightIcon!!.parent as ViewGroup).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (clickListener != null) {
                        clickListener!!.onRightClick()
                    }
                }
            })

            (this.rightText!!.parent as ViewGroup).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (clickListener != null) {
                        clickListener!!.onRightClick()
                    }
                }
            })

        } else {
            this.rightIcon!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (clickListener != null) {
                        clickListener!!.onRightClick()
                    }
                }
            })
            subRightIcon!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (subRightClickListener != null) {
                        subRightClickListener!!.onSubRightClick()
                    }
                }
            })
        }

        // This is set regardless of the branch above, so the sub icon forwards taps to
        // subRightClickListener even when no sub icon resource was given.
        this.subRightIcon!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (subRightClickListener != null) {
                    subRightClickListener!!.onSubRightClick()
                }
            }
        })

        // A zero resource id or empty string makes each setter return early, so parts without an
        // attribute keep the layout's own state. setRightText runs before setRightIcon, so when
        // both attributes are given, the icon the text hid is shown again.
        setLeftIcon(leftIcon)
        setRightText(rightText)
        setRightIcon(rightIcon)
        setSubRightIcon(rightIconSub)
        // The single titleColor attribute colors both the right text and the title, and a non-zero
        // value also makes the right text visible.
        setRightTextColor(textColor)
        this.setTitle(title)
        this.setTitleColor(textColor)
        // A missing titleBackground reads as 0, which keeps the layout's background.
        if (backGround != 0) {
            this.setBackgroundColor(backGround)
        }
    }

    val leftView: View? get() = leftIcon

    /**
     * Zero means no color was given and leaves the current color and visibility untouched.
     */
    private fun setRightTextColor(titleColor: Int) {
        if (titleColor == 0) {
            return
        }
        rightText!!.setTextColor(titleColor)
        rightText!!.visibility = VISIBLE
    }

    private fun setTitleColor(titleColor: Int) {
        if (titleColor == 0) {
            return
        }
        title!!.setTextColor(titleColor)
        title!!.visibility = VISIBLE
    }

    /**
     * Only the text and main icon are hidden; the sub icon and the dot keep their state.
     */
    fun hideRightContent() {
        rightText!!.visibility = GONE
        rightIcon!!.visibility = GONE
    }

    /**
     * Going through setTitle keeps its empty check and fade-in, then the text is made bold.
     */
    fun setHomeTitle(title: String?) {
        setTitle(title)
        this.title!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setLeftIcon(@DrawableRes resId: Int) {
        if (resId == 0) {
            return
        }
        leftIcon!!.setImageResource(resId)
        leftIcon!!.visibility = VISIBLE
    }

    fun setOnTitleBarClickListener(listener: OnTitleBarClickListener?) {
        clickListener = listener
    }

    fun setOnTitleBarSubRightClickListener(listener: OnTitleBarSubRightClickListener?) {
        subRightClickListener = listener
    }

    /**
     * Unlike the Bitmap overload, this does not hide the right text.
     */
    fun setRightIcon(@DrawableRes resId: Int) {
        if (resId == 0) {
            return
        }
        rightIcon!!.setImageResource(resId)
        rightIcon!!.visibility = VISIBLE
    }

    /**
     * Null or empty text is ignored, leaving any earlier text in place; otherwise the text
     * replaces the right icon.
     */
    fun setRightText(text: String?) {
        if (TextUtils.isEmpty(text)){
            return
        }
        rightText!!.text = text
        rightText!!.visibility = VISIBLE
        rightIcon!!.visibility = GONE
    }

    fun setSubRightIcon(@DrawableRes resId: Int) {
        if (resId == 0) {
            return
        }
        subRightIcon!!.setImageResource(resId)
        subRightIcon!!.visibility = VISIBLE
    }

    /**
     * Empty text clears the title without changing its visibility. Other text fades in from alpha
     * 0 to 1 on every call, even when it is unchanged.
     */
    fun setTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            this.title!!.setText("")
        } else {
            this.title!!.text = title
            this.title!!.alpha = 0f
            this.title!!.visibility = VISIBLE
            this.title!!.animate().alpha(1f).start()
        }
    }

    /**
     * The image becomes the title view's background, so it is drawn behind any title text.
     */
    fun setTitleImage(resId: Int) {
        title!!.setBackgroundResource(resId)
        title!!.visibility = VISIBLE
    }

    /**
     * A null bitmap is ignored; otherwise the icon replaces the right text.
     */
    fun setRightIcon(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        rightIcon!!.setImageBitmap(bitmap)
        rightIcon!!.visibility = VISIBLE
        rightText!!.visibility = GONE
    }

    /**
     * The resource is resolved and passed to the String overload, so the same empty check and
     * fade-in apply.
     */
    fun setTitle(@StringRes title: Int) {
        val titleText = resources.getString(title)
        setTitle(titleText)
    }

    fun setLeftIconDotVisible(visible: Boolean) {
        leftIconDot!!.visibility = if (visible) VISIBLE else GONE
    }

    fun setRightIconDotVisible(visible: Boolean) {
        rightIconDot!!.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Returning true consumes every touch that reaches the bar itself. Child views with click
     * handlers still get their taps first.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * Both methods are called from the click handlers that init wires, and only while a listener
     * is set.
     */
    interface OnTitleBarClickListener {
        fun onLeftClick()

        fun onRightClick()
    }

    interface OnTitleBarSubRightClickListener {
        fun onSubRightClick()
    }

    /**
     * This runs after the property initializers above, so the view fields start null and init
     * fills them before any setter is used.
     */
    init {
        init(context, attrs)
    }
}
