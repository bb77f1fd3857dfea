/*
 * Binds a list of Address objects to search result rows for a ListView. Row views are inflated
 * once and reused, and their child views are cached in a ViewHolder stored as the view tag. Each
 * bind picks the icon by history flag, limits the name width to the space beside the tag, shows
 * district and distance only when present, and feeds sub-POIs to a SubPoiView. Taps go out through
 * OnItemSelectedListener: a row tap passes the row's address with subPosition -1, and a sub-POI
 * tap passes that sub-address and its index.
 */
package com.didi.sdk.address.address.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.widget.SubPoiView;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;

/**
 * 地址列表适配器
 */
public class AddressAdapter extends BaseAdapter {

    /**
     * postion is the row index in items; subPosition is the sub-POI index, or -1 when the row
     * itself was tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(Address address, int postion, int subPosition);
    }

    /**
     * Held by reference and replaced as a whole by setItems.
     */
    private ArrayList<Address> items;
    private OnItemSelectedListener listener;

    public class ViewHolder {
        public ImageView icon;
        public ViewGroup nameLayout;
        public TextView nameView;
        public TextView districtView;
        public TextView addressView;
        public View tagView;
        public TextView distanceView;
        public SubPoiView subPoiView;

        private ViewHolder() {
        }

        /**
         * Width left for the name inside nameLayout after the tag. For example, a 600 px layout
         * with a 120 px tag leaves 480 px. It only makes sense after layout, which is why a layout
         * listener reads it.
         */
        public int getAvailableWidth() {
            return nameLayout.getWidth() - tagView.getWidth();
        }
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public Address getItem(int position) {
        // An empty list yields null, and a non-empty one relies on position being in range.
        return CollectionUtil.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow an address across setItems calls.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Context context = parent.getContext();
        final ViewHolder viewHolder;
        // Views are inflated only when the list has none to recycle; a recycled view brings its
        // holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.one_address_address_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.sug_icon);
            viewHolder.nameLayout = (ViewGroup) view.findViewById(R.id.layout_name);
            viewHolder.nameView = (TextView) view.findViewById(R.id.sug_name);
            viewHolder.districtView = (TextView) view.findViewById(R.id.sug_district);
            viewHolder.addressView = (TextView) view.findViewById(R.id.sug_addr);
            viewHolder.tagView = view.findViewById(R.id.cf_tag);
            viewHolder.distanceView = (TextView) view.findViewById(R.id.sug_distance);
            viewHolder.subPoiView = (SubPoiView) view.findViewById(R.id.view_subpoi);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final Address item = getItem(position);

        // 历史地址还是默认地址
        if (item.isHistory()) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.one_address_history));
        } else {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.one_address_thumbtack));
        }

        viewHolder.nameView.setText(item.getName());
        // 监听layout变化
        setMaxWidthOnLayout(viewHolder);

        // cf标题
        if (item.hasCfTag()) {
            viewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagView.setVisibility(View.GONE);
        }
        // 防止设置的text不马上显示
        viewHolder.nameLayout.requestLayout();

        // The district shows only when both the business district and the address text exist.
        if (item.hasBusinessDistrict() && !TextUtil.isEmpty(item.getAddress())) {
            viewHolder.districtView.setText(item.business_district);
            viewHolder.districtView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.districtView.setVisibility(View.GONE);
        }

        viewHolder.addressView.setText(item.getAddress());

        if (!TextUtil.isEmpty(item.distance)) {
            viewHolder.distanceView.setVisibility(View.VISIBLE);
            viewHolder.distanceView.setText(item.distance);
        } else {
            viewHolder.distanceView.setVisibility(View.GONE);
        }

        // Click handlers are rebuilt on each bind and capture this bind's position and item, so a
        // recycled row reports the address it shows now.
        viewHolder.subPoiView.setSubPois(item.subPois);
        // 子点击事件
        viewHolder.subPoiView.setOnItemClickLister(new SubPoiView.OnItemClickListener() {
            @Override
            public void onItemClick(Address address, int subPos) {
                if (listener != null) {
                    listener.onItemSelected(address, position, subPos);
                }
            }
        });
        // 设置项点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item, position, -1);
                }
            }
        });

        return view;
    }

    /**
     * 设置名字最大宽度
     */
    private void setMaxWidthOnLayout(final ViewHolder viewHolder) {
        viewHolder.nameView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A listener is added on every getView, so each one removes itself first and runs
                // once, then caps the name at getAvailableWidth.
                viewHolder.nameView.removeOnLayoutChangeListener(this);
                viewHolder.nameView.setMaxWidth(viewHolder.getAvailableWidth());
            }
        });
    }

    /**
     * 列表数据
     */
    public void setItems(ArrayList<Address> list) {
        this.items = list;

        // Makes the ListView rebind its rows against the new list.
        notifyDataSetChanged();
    }

    /**
     * 设置选择监听
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

}
