/*
 * Shows a dropdown list of districts below an anchor, with the currently selected one highlighted.
 * The Builder stores the districts and selected index in the fragment arguments, and
 * onCreateContentView reads them back and passes them to the adapter. The adapter is attached in
 * onResume, and at that point it finds its owning fragment. Tapping a row writes its position to
 * NearbyStoreViewModel and then dismisses the dialog.
 */
package com.didi.bike.polaris.biz.pages.store.filters

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentStoreAreasFilterBinding
import com.didi.bike.polaris.biz.databinding.StoreAreaFilterItemViewBinding
import com.didi.bike.polaris.biz.network.bean.StoreConfigResp.DistrictInfoVO
import com.didi.bike.polaris.biz.pages.store.NearbyStoreViewModel
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.viewModelOwner

class AreaFilterDialogFragment : FilterDialogFragment() {
    /**
     * Read from the arguments on every access; missing arguments or a value that is not a List
     * give an empty list.
     */
    private val districts: List<DistrictInfoVO>
        get() = arguments?.getSerializable(DISTRICTS_KEY) as? List<DistrictInfoVO> ?: emptyList()

    /**
     * Bundle.getInt returns 0 for a missing key, so -1 results only when there are no arguments at
     * all.
     */
    private val selectedIndex: Int get() = arguments?.getInt(SELECTED_INDEX_KEY) ?: -1

    private var binding: FragmentStoreAreasFilterBinding? = null
    /**
     * Lazy, so the same adapter instance outlives view recreation within this fragment.
     */
    private val adapter by lazy { AreaItemAdapter() }


    /**
     * Holds the district list and selected position, and keeps a reference to the hosting dialog
     * only while attached to a RecyclerView.
     */
    class AreaItemAdapter : RecyclerView.Adapter<LifecycleAwareViewHolder>() {
        private var fragment: AreaFilterDialogFragment? = null

        private var districts: List<DistrictInfoVO>? = null
        private var selectedIndex: Int = -1

        override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
            if (holder is AreaItemViewHolder) {
                val district = districts?.get(position)
                if (district != null) {
                    // Only the row whose position equals selectedIndex is highlighted, so -1
                    // leaves every row plain.
                    holder.bind(district, position == selectedIndex)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleAwareViewHolder {
            // Every row's click callback dismisses the owning fragment, and does nothing once the
            // adapter is detached.
            return AreaItemViewHolder(parent) {
                fragment?.dismissAllowingStateLoss()
            }
        }

        fun updateDistricts(districts: List<DistrictInfoVO>, selectedIndex: Int) {
            this.districts = districts
            this.selectedIndex = selectedIndex
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return districts?.size ?: 0
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Looks up the fragment that owns the RecyclerView's view, so rows can dismiss it
            // without a constructor reference.
            fragment = FragmentManager.findFragment<AreaFilterDialogFragment>(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            // Cleared on detach so the adapter does not keep a reference to the fragment.
            fragment = null
            super.onDetachedFromRecyclerView(recyclerView)
        }
    }

    class AreaItemViewHolder(
        parent: ViewGroup,
        val onItemSelected: () -> Unit,
    ) : LifecycleAwareViewHolder(parent, R.layout.store_area_filter_item_view) {
        val viewBinding = StoreAreaFilterItemViewBinding.bind(itemView).apply {
            root.setOnClickListener {
                // The selection is written before the dismiss callback runs, using the row's
                // current adapter position.
                nearbyStoreViewModel.setSelectedIndex(bindingAdapterPosition)
                onItemSelected()
            }
        }

        /**
         * Resolved lazily on the first click, from the owner that viewModelOwner() returns;
         * ViewModelProvider hands back the same instance for the same owner.
         */
        private val nearbyStoreViewModel: NearbyStoreViewModel by lazy {
            ViewModelProvider(viewModelOwner()).get(NearbyStoreViewModel::class.java)
        }

        fun bind(district: DistrictInfoVO, selected: Boolean) {
            // A selected row gets bold text, a trailing check icon and the selected state, and an
            // unselected row resets all three, because recycled views keep whatever state they
            // last had.
            viewBinding.root.apply {
                if (selected) {
                    setTypeface(typeface, Typeface.BOLD)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.plr_right_icon_select, 0)
                    isSelected = true
                } else {
                    setTypeface(Typeface.create(typeface, Typeface.NORMAL))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    isSelected = false
                }
                text = district.districtName
            }
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store_areas_filter, container, false)
        binding = FragmentStoreAreasFilterBinding.bind(view)

        // Refilled from the arguments each time the content view is created.
        adapter.updateDistricts(districts, selectedIndex)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Setting the adapter here triggers onAttachedToRecyclerView, which sets the adapter's
        // fragment reference that row clicks rely on.
        binding?.rvContent?.adapter = adapter
    }


    /**
     * Collects the districts and selected index, and writes them into the arguments of a new
     * AreaFilterDialogFragment.
     */
    class Builder(anchorView: View?) : FilterDialogFragment.Builder(anchorView) {
        private val districts: MutableList<DistrictInfoVO> = ArrayList()
        private var selectedIndex: Int = -1
        override fun createFragment(): FilterDialogFragment {
            val bundle = Bundle().apply {
                // The cast holds because districts is created as an ArrayList, which the Bundle
                // can store as Serializable.
                putSerializable(DISTRICTS_KEY, districts as ArrayList<DistrictInfoVO>)
                putInt(SELECTED_INDEX_KEY, selectedIndex)
            }
            return AreaFilterDialogFragment().apply {
                arguments = bundle
            }
        }

        fun withDistricts(districts: List<DistrictInfoVO>): Builder {
            // Replaces rather than appends, so calling this twice keeps only the last list.
            this.districts.clear()
            this.districts.addAll(districts)
            return this
        }

        fun withSelectedIndex(index: Int): Builder {
            // This is a position within the districts list, and -1 matches no row.
            this.selectedIndex = index
            return this
        }
    }

    companion object {
        private const val DISTRICTS_KEY = "com.didi.bike.polaris:districts"
        private const val SELECTED_INDEX_KEY = "com.didi.bike.polaris:selectedIndex"
    }
}
