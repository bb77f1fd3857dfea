/*
 * A ConstraintLayout header that shows a vertical stack of city-and-address rows, one
 * WayPointCityAndAddressContainer per WayPointDataPair, inside childContainer. setAddressParam
 * stores the shared AddressParam and builds the rows from its pair list, and the add button
 * inserts addressType 5 rows just before the last row. Focus and text callbacks from each row
 * record currentFocusItem, copy that row's target address into the shared AddressParam and forward
 * the event to the IWayPointHeaderistener. The query methods scan the rows in order: for the first
 * row without a poi, for the count of type 5 rows, for rows holding a valid poi, and for pois next
 * to the focused row.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.UiUtils;
import com.sdk.address.util.WayPointUtil;
import com.sdk.address.waypoint.IWayPointHeaderistener;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiBaseBamaiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class WayPointHeaderView extends ConstraintLayout {

    private static final String TAG = "WayPointHeaderView";

    /**
     * Holds only WayPointCityAndAddressContainer rows, because every loop casts each child without
     * a check; its background must be a LayerDrawable whose layer 0 is inset by setBackGroundView.
     */
    private ViewGroup childContainer = null;

    /**
     * One instance is passed to every row; the focus and text callbacks overwrite its
     * targetAddress and city_id before handing it to the listener. It stays null until
     * setAddressParam runs.
     */
    private AddressParam addressParam = null;

    /**
     * The row whose city or address field last gained focus; null until a field gains focus, and
     * read by onAddressTextChanged and hasAdjacentSamePoi.
     */
    private WayPointCityAndAddressContainer currentFocusItem = null;

    /**
     * Hidden once a click brings the row count to 4, and shown again when a removal leaves 3 rows.
     */
    public ImageView addButton = null;

    private IWayPointHeaderistener poiSelectListener = null;

    private LayerDrawable layerDrawable = null;

    /**
     * Left inset of background layer 0, 48dp in pixels; the field initializer runs after the super
     * constructor, so getContext() is already set.
     */
    private int startInset = UiUtils.dip2px(this.getContext(), 36 + 12);

    public WayPointHeaderView(Context context) {
        super(context);
        init();
    }

    public WayPointHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WayPointHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Relays each row's mode switch to showing or hiding the city list; it calls the listener
     * without a null check, so the listener must be set before a row changes mode.
     */
    private WayPointCityAndAddressContainer.OnChangeModeListener changeModeListener = new WayPointCityAndAddressContainer.OnChangeModeListener() {
        @Override
        public void onAddressMode() {
            poiSelectListener.hideCityListView();
        }

        @Override
        public void onCityMode() {
            poiSelectListener.showCityListView();
        }
    };

    /**
     * A single instance shared by every row; each callback receives the row it came from.
     */
    private WayPointCityAndAddressContainer.CityandAddressItemListener itemListener = new WayPointCityAndAddressContainer.CityandAddressItemListener() {
        @Override
        public void onItemRemoved(WayPointCityAndAddressContainer container) {
            //删除途经点后剩余3项时重新显示添加按钮
            if (childContainer.getChildCount() == 3) {
                addButton.setVisibility(View.VISIBLE);
                // Refreshes only the addressType 5 rows, after one of them is gone.
                updateWayPointItems();
            }
            if (poiSelectListener != null) {
                // Runs after every removal, whatever number of rows remains.
                poiSelectListener.onAddPointClicked();
            }
        }

        @Override
        public void onCityTextChanged(Editable editable, WayPointCityAndAddressContainer container) {
            if (poiSelectListener != null) {
                // A null Editable is sent as an empty filter string, and the filter is keyed by
                // the row's addressType.
                poiSelectListener.filterCityList(container.dataPair.addressType, editable == null ? "" : editable.toString());
            }
        }

        @Override
        public void onAddressTextChanged(Editable editable, WayPointCityAndAddressContainer container) {
            // Reads the target address from currentFocusItem, not from the container argument, so
            // a field must have gained focus first; the listener call below also has no null
            // check.
            if (getCurrentFocusCityAddressItem().getSearchTargetAddress() != null) {
                addressParam.targetAddress = getCurrentFocusCityAddressItem().getSearchTargetAddress();
                addressParam.city_id = addressParam.targetAddress.city_id;
            }
            poiSelectListener.selectAddressItem(container.dataPair.addressType, addressParam, editable == null ? "" : editable.toString());
        }
    };

    /**
     * Shared by all constructors: it inflates the layout into this view and wires the add button;
     * the cast requires the container background to be a LayerDrawable.
     */
    private void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.way_point_city_address_header, this);
        childContainer = findViewById(R.id.way_point_address_container);
        layerDrawable = (LayerDrawable) childContainer.getBackground();
        addButton = findViewById(R.id.way_point_add_button);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an empty type 5 pair and inserts it with focus, so it lands before the
                // last row and takes the first row's city. Example: with 3 rows the click makes 4
                // and hides the button.
                WayPointDataPair pair = new WayPointDataPair();
                pair.addressType = 5;
                addAddressItem(pair, true);
                // The count is checked after the insertion, so 4 means the fourth row was just
                // added.
                if (getAddressItemCount() == 4) {
                    addButton.setVisibility(View.GONE);
                }
                AddressTrack.trackWaypointAdd();
            }
        });
    }

    /**
     * Appends one unfocused row per pair, counts the pairs whose isEnableEdit is false, ensures an
     * addressType 2 row exists, then sizes the background and focuses the first empty row. A null
     * or empty list only logs and returns, leaving the rows and the background untouched.
     */
    private void generateAddressItems(ArrayList<WayPointDataPair> list) {
        PoiBaseBamaiLog.info(TAG, "generateAddressItem ==" + (CollectionUtil.isEmpty(list) ? "PairList is empty" : WayPointUtil.toLogString(list)));
        if (CollectionUtil.isEmpty(list)) return;
        int oriesCount = 0;
        boolean hasTouJianCell = false;
        for (int i = 0; i < list.size(); i++) {
            addAddressItem(list.get(i), false);
            if (list.get(i).addressType == 2) hasTouJianCell = true;
            if (!list.get(i).isEnableEdit) {
                oriesCount++;
            }
        }
        // When no pair has addressType 2, an editable type 2 row is appended last; child 0 exists
        // here because the list was non-empty and each pair added a row.
        if (!hasTouJianCell) {
            WayPointDataPair pair = new WayPointDataPair();
            pair.addressType = 2;
            pair.rpcCity = ((WayPointCityAndAddressContainer) childContainer.getChildAt(0)).dataPair.rpcCity;
            pair.isEnableEdit = true;
            addAddressItem(pair, false);
        }
        // Example: 2 non-editable rows give a top inset of 2 × UiUtils.dip2px(ctx, 40), with the
        // left inset fixed at startInset.
        setBackGroundView(oriesCount);
        focusFirstEmptyItem();
    }

    private void setBackGroundView(int count) {
        // Only the top inset scales with the count; the right and bottom insets stay 0, and a
        // count of 0 gives no top inset.
        int endInset = UiUtils.dip2px(this.getContext(), 40) * count;
        layerDrawable.setLayerInset(0, startInset, endInset, 0, 0);
    }

    /**
     * Wraps the pair in a new row and wires the shared listeners plus per-row focus handlers. With
     * focus it inserts before the last row, focuses the first empty row and asks the listener to
     * remove its tips; without focus it appends. The row is updated only after it is attached.
     */
    public void addAddressItem(final WayPointDataPair inPair, boolean focus) {
        final Context ctx = this.getContext();
        WayPointDataPair pair = inPair;
        if (focus) {
            // The pair is the caller's own object, so its city is overwritten with the first
            // row's; at least one row must already exist.
            pair.rpcCity = ((WayPointCityAndAddressContainer) childContainer.getChildAt(0)).dataPair.rpcCity;
        }
        final WayPointCityAndAddressContainer container = new WayPointCityAndAddressContainer(ctx, pair, addressParam);
        container.setCityandAddressItemListener(itemListener);
        container.setChangeModeListener(changeModeListener);
        // City field: focus makes this row current and notifies the listener; losing focus calls
        // resetCityText() on the row.
        container.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusItem = container;
                    poiSelectListener.onSearchFocusChanged(true, container.getSearchCityEditTextErasable());
                    poiSelectListener.showCityListView();
                } else {
                    container.resetCityText();
                }
            }
        });
        container.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusItem = container;
                    poiSelectListener.hideCityListView();
                    // The row's target address replaces targetAddress and city_id only when
                    // present; otherwise the values left by an earlier row stay in the shared
                    // AddressParam.
                    if (container.getSearchTargetAddress() != null) {
                        addressParam.targetAddress = container.getSearchTargetAddress();
                        addressParam.city_id = addressParam.targetAddress.city_id;
                    }
                    Editable editable = container.getSearchAddressEditTextErasable().getText();
                    // The clear icon is shown only when the field already has text.
                    container.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(editable));
                    // Focusing the address field always starts the listener's search with an empty
                    // query.
                    poiSelectListener.selectAddressItem(container.dataPair.addressType, addressParam, "");

                } else {
                    container.getSearchAddressEditTextErasable().setClearIconVisible(false);
                    // On focus loss the row is reset to the poi stored in its pair, which is
                    // captured from this call.
                    container.setRpcPoi(pair.rpcPoi);
                }
            }
        });
        if (focus) {
            // Index count − 1 places the row before the last one. Example: rows [A, B, C] become
            // [A, B, new, C].
            childContainer.addView(container, childContainer.getChildCount() - 1);
            focusFirstEmptyItem();
            if (poiSelectListener != null)
                poiSelectListener.removeAddTipsView();
        } else {
            childContainer.addView(container);
        }
        container.updateItem();
    }

    public int getAddressItemCount() {
        return childContainer.getChildCount();
    }

    public WayPointCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return currentFocusItem;
    }

    /**
     * Index of the first row whose pair has no poi, or -1 when every row has one or there are no
     * rows; a row whose poi fails isBaseInfoValid() still counts as filled here.
     */
    public int getFirstEmptyChildIndex() {
        for (int i = 0; i < childContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) childContainer.getChildAt(i);
            if (container.dataPair.rpcPoi == null) {
                return i;
            }
        }
        return -1;
    }

    public int getWayPointCount() {
        int count = 0;
        for (int i = 0; i < childContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) childContainer.getChildAt(i);
            if (container.dataPair.addressType == 5) {
                count++;
            }
        }
        return count;
    }


    /**
     * Pairs are returned in on-screen row order.
     */
    public ArrayList<WayPointDataPair> getWaytPointPairList() {
        ArrayList<WayPointDataPair> list = new ArrayList<WayPointDataPair>();
        for (int i = 0; i < childContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) childContainer.getChildAt(i);
            // Rows without a poi, or whose poi fails isBaseInfoValid(), are skipped. The list holds
            // the rows' own dataPair objects.
            if (container.dataPair.rpcPoi == null || !container.dataPair.rpcPoi.isBaseInfoValid()) continue;
            list.add(container.dataPair);
        }
        return list;
    }

    /**
     * inParam must be non-null; the new rows are appended after any existing rows, since nothing
     * is removed first.
     */
    public void setAddressParam(AddressParam inParam) {
        addressParam = inParam;
        generateAddressItems(inParam.wayPointDataPairList);
    }

    /**
     * True also when there are no rows at all, since the scan then returns -1.
     */
    public boolean isFull() {
        return getFirstEmptyChildIndex() == -1;
    }

    public boolean hasWayPoint() {
        return getWayPointCount() > 0;
    }

    /**
     * Two pois match only when both are non-null, both pass isBaseInfoValid(), and they share a
     * non-empty poi_id ignoring case.
     */
    private boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        return (null != poi1 && poi1.isBaseInfoValid()
                && null != poi2 && poi2.isBaseInfoValid()
                && !TextUtils.isEmpty(poi1.base_info.poi_id) && poi1.base_info.poi_id.equalsIgnoreCase(poi2.base_info.poi_id));
    }

    /**
     * Compares the poi only with the rows just before and after the focused row. If
     * currentFocusItem is null or not a child, indexOfChild gives -1, so there is no previous row
     * and only row 0 is compared as the next row.
     */
    public boolean hasAdjacentSamePoi(RpcPoi poi) {
        //判断途经点的poi是否与本条途经点，前一条或下一条的poi是否相同
        int currentIndex = childContainer.indexOfChild(currentFocusItem);
        RpcPoi prePoi = null;
        if (currentIndex > 0) {
            prePoi = ((WayPointCityAndAddressContainer) childContainer.getChildAt(currentIndex - 1)).dataPair.rpcPoi;
        }
        RpcPoi nextPoi = null;
        if (currentIndex < getAddressItemCount() - 1) {
            nextPoi = ((WayPointCityAndAddressContainer) childContainer.getChildAt(currentIndex + 1)).dataPair.rpcPoi;
        }
        return isSamePoi(poi, prePoi) || isSamePoi(poi, nextPoi);
    }


    /**
     * Does nothing when every row already has a poi.
     */
    public void focusFirstEmptyItem() {
        int index = getFirstEmptyChildIndex();
        if (index != -1) {
            ((WayPointCityAndAddressContainer) childContainer.getChildAt(index)).focusSearchInput();
        }
    }

    private void updateWayPointItems() {//刷新所有途经点项
        for (int i = 0; i < childContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer childItem = (WayPointCityAndAddressContainer) childContainer.getChildAt(i);
            if (childItem.dataPair.addressType == 5) {
                childItem.updateItem();
            }
        }
    }

    /**
     * The mode, focus and address-text callbacks call this listener without a null check, so it
     * must be set before the user interacts with any row.
     */
    public void setPoiSelectHeaderViewListener(IWayPointHeaderistener listener) {
        poiSelectListener = listener;
    }
}
