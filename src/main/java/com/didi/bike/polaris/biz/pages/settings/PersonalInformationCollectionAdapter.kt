/*
 * Shows a two-level, collapsible list in which each group row carries a title and a nested
 * RecyclerView of child rows with several text fields each. Callers hand in groups through
 * replaceGroups, and each group's bind passes that group's children to the child adapter it owns.
 * Clicking a group's arrow hides or shows its child list and swaps the arrow drawable. One child
 * field can act as a link that navigates to another screen through the navigation controller of
 * the hosting view.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.ItemPersonalInfoChildBinding
import com.didi.bike.polaris.biz.databinding.ItemPersonalInfoGroupBinding
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.recyclerview.AutoInflateViewHolder
import com.didi.bike.recyclerview.holderContext
import com.didi.bike.recyclerview.holderHost
import com.didi.one.login.util.DensityUtil
import java.util.ArrayList

class PersonalInformationCollectionAdapter : RecyclerView.Adapter<PersonalInformationCollectionAdapter.GroupViewHolder>() {

    /**
     * Publicly settable, but assigning a new list here does not call notifyDataSetChanged, so rows
     * only redraw through replaceGroups or another notify call.
     */
    var groups = ArrayList<CollectGroup>()

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) =
            holder.bind(groups[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GroupViewHolder(parent)

    /**
     * Copies the elements into the adapter's own list, so later edits to the passed list do not
     * show until this is called again; every row is then redrawn.
     */
    fun replaceGroups(list: ArrayList<CollectGroup>) {
        groups.clear()
        groups.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    class GroupViewHolder(parent: ViewGroup)
        : AutoInflateViewHolder(parent, R.layout.item_personal_info_group) {

        /**
         * Binds to the view that AutoInflateViewHolder inflated from the group layout, so the
         * fields exist before init runs.
         */
        val binding: ItemPersonalInfoGroupBinding = ItemPersonalInfoGroupBinding.bind(itemView)

        /**
         * Starts true to match a visible child list, and flips only when the arrow is clicked.
         */
        private var expanded = true
        /**
         * Each group holder owns one child adapter for its whole life; bind only refills it, and
         * the init block attaches it once.
         */
        private val childAdapter = ChildAdapter()

        /**
         * A new group's children replace the previous ones, so a recycled holder never shows stale
         * child rows.
         */
        fun bind(collectGroup: CollectGroup) {
            binding.tvTitle.text = collectGroup.title
            childAdapter.replaceChildren(collectGroup.children)
        }

        init {
            binding.recycleViewChild.adapter = childAdapter
            // Toggles the child list and swaps the arrow icon
            binding.tvArrow.setOnClickListener {
                if (expanded) {

                    // setCompoundDrawables draws by the drawable's own bounds, so the bounds are
                    // set to its minimum size first; without them the icon would not appear at any
                    // usable size.
                    val up = holderContext(this).getDrawable(R.drawable.plr_arrow_down)
                    up?.setBounds(0, 0, up.minimumWidth, up.minimumHeight)

                    binding.tvArrow.setCompoundDrawables(null, null, up, null)
                    // The 4 dp gap is converted to pixels for the current screen density.
                    binding.tvArrow.compoundDrawablePadding = DensityUtil.dip2px(holderContext(this), 4f)
                    binding.tvArrow.text = ""
                    expanded = false
                    // GONE rather than INVISIBLE, so the collapsed group also gives up the space
                    // of its child list.
                    binding.recycleViewChild.visibility = View.GONE
                } else {

                    val up = holderContext(this).getDrawable(R.drawable.plr_arrow_up)
                    up?.setBounds(0, 0, up.minimumWidth, up.minimumHeight)

                    binding.tvArrow.setCompoundDrawables(null, null, up, null)
                    binding.tvArrow.compoundDrawablePadding = DensityUtil.dip2px(holderContext(this), 4f)
                    binding.tvArrow.text = ""
                    binding.recycleViewChild.visibility = View.VISIBLE
                    expanded = true
                }
            }
        }
    }

    /**
     * Feeds the nested list inside one group row, and is refilled through replaceChildren whenever
     * that group is bound.
     */
    class ChildAdapter : RecyclerView.Adapter<ChildAdapter.ChildViewHolder>() {

        private val children = ArrayList<CollectChild>()

        override fun onBindViewHolder(holder: ChildViewHolder, position: Int) =
                holder.bind(children[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ChildViewHolder(parent)

        /**
         * Same copy-then-notify pattern as replaceGroups, applied to one group's children.
         */
        fun replaceChildren(list: ArrayList<CollectChild>) {
            children.clear()
            children.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = children.size

        class ChildViewHolder(parent: ViewGroup)
            : AutoInflateViewHolder(parent, R.layout.item_personal_info_child) {

            val binding: ItemPersonalInfoChildBinding = ItemPersonalInfoChildBinding.bind(itemView)

            /**
             * The five plain fields are always set; only tvContent's text, color and click
             * behavior depend on the branch below.
             */
            fun bind(collectChild: CollectChild) {
                binding.tvTitle.text = collectChild.title
                binding.tvPurpose.text = collectChild.purpose
                binding.tvScenes.text = collectChild.scenes
                binding.tvMain.text = collectChild.main
                binding.tvCondition.text = collectChild.condition
                // Picks how the content text is shown, based on the child's title.
                when (collectChild.title) {
                    "" -> {
                        binding.tvContent.setTextColor(ContextCompat.getColor(holderContext(this), R.color.plr_color_EA5E1E))
                        binding.tvContent.text = collectChild.content
                        // Clicking navigates only when the content equals a fixed string.
                        // getNavController may return null, and the safe call then skips
                        // navigation without an error.
                        binding.tvContent.setOnClickListener {
                            val content = collectChild.content;
                            if ("\u67e5\u770b\u4f4d\u7f6e\u4fe1\u606f".equals(content)) {
                                NavigationConfig.getNavController(holderHost(this))?.navigate(R.id.fragmentRideHistory)
                            }
                        }
                    }
                    "" -> {
                        if (!TextUtils.isEmpty(collectChild.content)) {
                            val ss = SpannableStringBuilder()
                            ss.append(collectChild.content)
                            // Characters 5..9 act as a link to the car page
                            ss.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (UserInfoService.hasCar()) {
                                        NavigationConfig.getNavController(holderHost(this@ChildViewHolder))?.let { nav ->
                                            nav.navigate(R.id.fragmentMyCar)
                                        }
                                    } else {
                                        ToastService.show(ToastType.Notice, "")
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.isUnderlineText = false
                                }
                            }, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(holderContext(this), R.color.plr_color_EA5E1E)),
                                    5,
                                    9,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
                            binding.tvContent.text = ss
                        }
                    }
                    else -> {
                        // Any other title shows the content as plain text in the grey color.
                        binding.tvContent.setTextColor(ContextCompat.getColor(holderContext(this), R.color.plr_color_757575))
                        binding.tvContent.text = collectChild.content
                    }
                }
                // Color is decided again here from the content alone, so it overrides whatever
                // color the branch above set. Content equal to the same fixed string checked in
                // the click handler gets the accent color; anything else gets grey.
                if ("\u67e5\u770b\u4f4d\u7f6e\u4fe1\u606f".equals(collectChild.content)) {
                    binding.tvContent.setTextColor(ContextCompat.getColor(holderContext(this), R.color.plr_color_EA5E1E));
                } else {
                    binding.tvContent.setTextColor(ContextCompat.getColor(holderContext(this), R.color.plr_color_757575));
                }
            }
        }
    }

    /**
     * Ordered by sortOrder, so sorting a list of groups puts lower values first.
     */
    class CollectGroup : Comparable<CollectGroup> {
        var title = ""
        var children = ArrayList<CollectChild>()
        var sortOrder = 0
        override fun compareTo(other: CollectGroup): Int {
            // Subtraction gives the sign the sort needs: sortOrder 1 against 3 returns -2, so the
            // first group sorts ahead.
            return this.sortOrder - other.sortOrder
        }
    }

    /**
     * One row of collected data. Order is carried here, but this adapter does not read it; the
     * children are shown in the order of the list passed in.
     */
    class CollectChild {
        var title = ""
        var order = 0
        var purpose = ""
        var scenes = ""
        var main = ""
        var condition = ""
        var content = ""
    }
}
