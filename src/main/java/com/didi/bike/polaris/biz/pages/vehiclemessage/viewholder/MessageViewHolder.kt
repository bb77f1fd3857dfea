/*
 * Binds a VehicleMessage to a timeline message row that shows time, title and content text, a
 * background and bottom padding chosen by lineCount, dotted connector lines above and below, and a
 * collapsible guide section. initView caches every child view and must run before bind. The item's
 * isVisible flag holds the expanded state: bind reads it, and the arrow's click listener flips it
 * on the data object itself, so the state survives when a scrolled-away row is bound again.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.bike.beatles.container.util.PixUtil
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleMessage
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

class MessageViewHolder(view: View) : AbsViewBinder<VehicleMessage>(view) {
    private lateinit var vDottedLineTop: View
    private lateinit var vDottedLineBottom: View
    private lateinit var tvTime: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var imgGuide: ImageButton
    private lateinit var layoutGuide: LinearLayout
    private lateinit var tvGuideTitle: TextView
    private lateinit var tvGuideDetail: TextView

    override fun initView() {
        vDottedLineTop = getView(R.id.v_dotted_line_top)
        vDottedLineBottom = getView(R.id.v_dotted_line_bottom)
        tvTime = getView(R.id.tv_time) as TextView
        tvTitle = getView(R.id.tv_title) as TextView
        tvContent = getView(R.id.tv_content) as TextView
        imgGuide = getView(R.id.img_guide) as ImageButton
        layoutGuide = getView(R.id.layout_guide) as LinearLayout
        tvGuideTitle = getView(R.id.tv_guide_title) as TextView
        tvGuideDetail = getView(R.id.tv_guide_detail) as TextView
    }

    override fun bind(data: VehicleMessage?) {
        data?.let {
            tvTime.text = data.date
            tvTitle.text = data.detail
            tvContent.text = data.extra

            // line types 3 and 4 close a group and get the card background with bottom padding
            if (3 == data.lineCount || 4 == data.lineCount) {
                mView.setBackgroundResource(R.drawable.plr_message_bg)
                mView.setPadding(mView.paddingLeft, mView.paddingTop, mView.paddingRight,
                    PixUtil.dp2px(mView.context, 20f))
            } else {
                mView.setBackgroundResource(R.color.plr_color_FFFFFF)
                mView.setPadding(mView.paddingLeft, mView.paddingTop, mView.paddingRight, 0)
            }

            // lineCount picks which connectors show: 1 hides the top line, 3 hides the bottom one,
            // 4 hides both, and any other value, such as 2, shows both, linking the row to its
            // neighbours.
            when(data.lineCount) {
                1 -> {
                    vDottedLineTop.visibility = View.GONE
                    vDottedLineBottom.visibility = View.VISIBLE
                }
                3 -> {
                    vDottedLineTop.visibility = View.VISIBLE
                    vDottedLineBottom.visibility = View.GONE
                }
                4 -> {
                    vDottedLineTop.visibility = View.GONE
                    vDottedLineBottom.visibility = View.GONE
                }
                else -> {
                    vDottedLineTop.visibility = View.VISIBLE
                    vDottedLineBottom.visibility = View.VISIBLE
                }
            }

            imgGuide.setImageResource(if (data.isVisible) R.drawable.plr_arrow_up else R.drawable.plr_arrow_down)
            // isSelected only controls whether the arrow toggle appears; without it the guide can
            // still show when isVisible is true, but it cannot be toggled.
            imgGuide.visibility = if (data.isSelected) View.VISIBLE else View.GONE
            layoutGuide.visibility = if (data.isVisible) View.VISIBLE else View.GONE

            tvGuideTitle.text = data.text

            // The hint is parsed as HTML; from API 24 the flagged overload is used, because the
            // one-argument form is deprecated there.
            tvGuideDetail.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(data.hint, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(data.hint)

            // Each bind replaces the previous listener, so the closure always flips the item
            // currently bound to this row.
            imgGuide.setOnClickListener {
                data.isVisible = !data.isVisible
                layoutGuide.visibility = if (data.isVisible) View.VISIBLE else View.GONE
                imgGuide.setImageResource(if (data.isVisible) R.drawable.plr_arrow_up else R.drawable.plr_arrow_down)
            }
        }
    }
}
