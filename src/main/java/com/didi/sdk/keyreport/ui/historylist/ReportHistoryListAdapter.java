/*
 * Feeds a mixed list of order title rows and report item rows to a ListView. Each row's view type
 * is its ItemType value, 0 for a title and 1 for an item, and that type chooses the layout and
 * holder class. Recycled views keep their holder in the view tag, so lookups happen once per
 * inflated view.
 */
package com.didi.sdk.keyreport.ui.historylist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.didi.sdk.keyreport.R;

import java.util.List;

public class ReportHistoryListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the caller's list is what gets displayed. A null list counts as empty.
     */
    private List<ReportedItemUnities.ListItem> items;

    private Activity activity;


    public ReportHistoryListAdapter(Activity mActivity, List<ReportedItemUnities.ListItem> mItems) {
        items = mItems;
        activity = mActivity;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView requires every getItemViewType result to be 0 or 1 here, which matches the two
     * ItemType values.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to BaseAdapter's default type, 0, and is laid out as a title row
        // with nothing bound.
        ReportedItemUnities.ListItem item = items.get(position);
        if (item != null) {
            return item.getType().getValue();
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportedItemUnities.ListItem item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // ListView only hands back a convertView created for the same view type, so the tag holds
        // the holder type that matches the case.
        switch (getItemViewType(position)) {
            case 0:
                ReportedItemUnities.TitleHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.reported_list_title, parent, false);
                    viewHolder = new ReportedItemUnities.TitleHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ReportedItemUnities.TitleHolder) convertView.getTag();
                }
                if (item instanceof ReportedItemUnities.OrderContent) {
                    viewHolder.bind((ReportedItemUnities.OrderContent) item);
                }
                break;
            case 1:
                ReportedItemUnities.ItemHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.reported_list_item, parent, false);
                    holder = new ReportedItemUnities.ItemHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ReportedItemUnities.ItemHolder) convertView.getTag();
                }
                // Only the last position gets the bottom background; with five items that is
                // position 4. The background is set on every bind because recycled views may carry
                // the other one.
                if (position == items.size() - 1) {
                    convertView.setBackgroundResource(R.drawable.report_history_list_item_selector_bottom);
                } else {
                    convertView.setBackgroundResource(R.drawable.report_history_list_item_selector_middle);
                }
                if (item instanceof ReportedItemUnities.ItemContent) {
                    holder.bind((ReportedItemUnities.ItemContent) item);
                }
                break;
            default:
                break;
        }
        return convertView;
    }
}
