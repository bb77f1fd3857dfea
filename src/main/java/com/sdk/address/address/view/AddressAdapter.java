package com.sdk.address.address.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * The picker's list of places (recommended or found); a tap hands the place on with its position
 * and the list's track parameter. Scrolling the list hides the keyboard.
 */
public class AddressAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    public interface OnItemSelectedListener {
        void onItemSelected(boolean isRec, RpcPoi address, RpcRecSug.TrackParameterForChild trackParameterForChild, int pos, int inPos);
    }

    private final Context context;
    private final boolean showAddress;
    private ArrayList<RpcPoi> items;
    private boolean isRec;
    private RpcRecSug.TrackParameterForChild trackParameter = new RpcRecSug.TrackParameterForChild();
    private OnItemSelectedListener listener;

    public AddressAdapter(Context context, boolean showAddress) {
        this.context = context;
        this.showAddress = showAddress;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(boolean isRec, ArrayList<RpcPoi> items, RpcRecSug.TrackParameterForChild trackParameter) {
        this.isRec = isRec;
        this.items = items;
        if (trackParameter != null) {
            this.trackParameter = trackParameter;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RpcPoi getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_one_address_address_item, parent, false);
        }
        final RpcPoi item = getItem(position);
        TextView name = view.findViewById(R.id.sug_name);
        TextView address = view.findViewById(R.id.sug_addr);
        name.setText(item.base_info == null ? "" : item.base_info.displayname);
        String line = item.base_info == null ? null : item.base_info.address;
        address.setText(line);
        address.setVisibility(showAddress && !TextUtils.isEmpty(line) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    trackParameter.position = position;
                    listener.onItemSelected(isRec, item, trackParameter, position, -1);
                }
            }
        });
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE && context instanceof android.app.Activity) {
            PoiSelectorCommonUtil.hideInputMethod((android.app.Activity) context, view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
