/*
 * Feeds a list of EmptyViewItem rows to a ListView and picks one of three layouts by row type:
 * start, address, or tip for anything else. Views are recycled through a ViewHolder stored as the
 * view tag, and only address rows get their title and content text bound.
 */
package com.didi.sdk.address.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.util.ArrayList;

public class EmptyViewItemAdapter extends BaseAdapter {

    public class ViewHolder {
        public TextView titleView = null;

        public TextView contentView = null;

        private ViewHolder() {
        }
    }

    private ArrayList<EmptyViewItem> items = null;

    public EmptyViewItemAdapter(ArrayList<EmptyViewItem> list) {
        items = list;
    }

    @Override
    public EmptyViewItem getItem(int position) {
        // Returns null for a null or empty list; otherwise get throws for a position outside the
        // list.
        return CollectionUtil.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        EmptyViewItem item = getItem(position);
        // A missing item is reported as TYPE_TIP, which matches the layout getView uses for
        // unknown types.
        return null != item ? item.emptyViewType : EmptyViewItem.TYPE_TIP;
    }

    @Override
    public int getViewTypeCount() {
        // The types are 1 to 3, and Android requires each to be below this count, so 4 covers all
        // of them and leaves 0 unused.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        EmptyViewItem item = getItem(position);

        if (null == item) {
            // A null item returns the recycled view unchanged, and that view may itself be null.
            return convertView;
        }

        View view = null;
        ViewHolder holder = null;

        if (convertView == null) {
            // The holder's text views are looked up only for address rows; for start and tip rows
            // they stay null, and those rows are never bound below.
            holder = new ViewHolder();
            if (item.emptyViewType == EmptyViewItem.TYPE_START) {
                view = LayoutInflater.from(context).inflate(R.layout.one_address_empty_view_item_start, parent, false);
            } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
                view = LayoutInflater.from(context).inflate(R.layout.one_address_empty_view_item, parent, false);
                holder.titleView = (TextView) view.findViewById(R.id.text_title);
                holder.contentView = (TextView) view.findViewById(R.id.text_content);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.one_address_empty_view_item_tip, parent, false);
            }
            view.setTag(holder);
        } else {
            // A recycled view comes from a row of the same type, because the list pools views by
            // getItemViewType, so its holder matches the row.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
            Address address = item.address;

            if (null != address) {
                holder.titleView.setText(address.getDisplayName());
                holder.contentView.setText(address.getAddress());
            } else {
                holder.titleView.setText(null);
                holder.contentView.setText(null);
            }
        }

        return view;
    }

}
