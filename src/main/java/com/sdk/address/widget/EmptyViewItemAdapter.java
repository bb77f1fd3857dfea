/*
 * A BaseAdapter over EmptyViewItem rows that inflates a start, address or tip layout according to
 * each item's type. Only address rows are filled: their title and content come from an
 * RpcPoiBaseInfo payload. A null or empty list yields zero rows and null items.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

public class EmptyViewItemAdapter extends BaseAdapter {

    private ArrayList<EmptyViewItem> items = null;

    public EmptyViewItemAdapter(ArrayList<EmptyViewItem> list) {
        items = list;
    }

    @Override

    public int getViewTypeCount() {
        // Types are the values 1 to 3 and are returned as view types directly; ListView needs each
        // view type below this count, so the count is 4.
        return EmptyViewItem.TYPE_ADDRESS + 1;
    }

    @Override
    public EmptyViewItem getItem(int i) {
        return CollectionUtil.isEmpty(items) ? null : items.get(i);
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        EmptyViewItem item = getItem(position);
        // A null item is reported with the tip view type.
        return item != null ? item.emptyViewType : EmptyViewItem.TYPE_TIP;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        View viewCache = null;
        EmptyViewItem item = getItem(i);
        // A null item returns the recycled view unchanged.
        if (item == null) return view;
        if (view == null) {

            // A holder is tagged on every new view, but only address views fill its TextViews;
            // reuse is safe because ListView recycles views within the same view type.
            ViewHolder viewHolder = new ViewHolder();
            if (item.emptyViewType == EmptyViewItem.TYPE_START) {
                //显示起点
                viewCache = LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view_item_start, viewGroup, false);

            } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
                //显示地址
                viewCache = LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view_item, viewGroup, false);
                viewHolder.titleView = viewCache.findViewById(R.id.text_title);
                viewHolder.contentView = viewCache.findViewById(R.id.text_content);

            } else {
                //显示提示
                viewCache = LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view_item_tip, viewGroup, false);
            }
            viewCache.setTag(viewHolder);
        } else {
            viewCache = view;
        }

        if (item.emptyViewType == EmptyViewItem.TYPE_START) {
            //显示起点
        } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
            //显示地址
            ViewHolder viewHolder = (ViewHolder) viewCache.getTag();
            // Address items must carry an RpcPoiBaseInfo payload; a null payload clears both texts
            // so a recycled row shows no stale data.
            RpcPoiBaseInfo poi = (RpcPoiBaseInfo) item.address;
            if (poi != null) {
                viewHolder.titleView.setText(poi.displayname);
                viewHolder.contentView.setText(poi.address);
            } else {
                viewHolder.titleView.setText(null);
                viewHolder.contentView.setText(null);
            }
        } else {
            //显示提示
        }
        return viewCache;
    }

    public class ViewHolder {
        public TextView titleView = null;
        public TextView contentView = null;

        /**
         * The outer adapter can still create holders despite the private constructor.
         */
        private ViewHolder() {
        }
    }


}
