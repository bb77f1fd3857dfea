package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.presenter.AddressPresenter;
import com.sdk.address.address.view.AddressAdapter;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.util.AddressConvertUtil;
import com.sdk.address.waypoint.view.WayPointActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * The way-point page's lower part: home and company, the tips line and the list of recommended
 * or found places for the stop being edited. What the stop's inputs ask for goes to the presenter.
 */
public class WayPointBottomAddressListContainer extends LinearLayout {

    public interface OnAddressSelectedListener {
        void onAddressSelected(RpcPoi rpcPoi, boolean fromRecList);
    }

    private final CommonAddressView commonAddressView;
    private final TextView tipsView;
    private final ListView listView;
    private final TextView emptyView;
    private final AddressAdapter adapter;
    private AddressPresenter presenter;
    private OnAddressSelectedListener listener;

    public WayPointBottomAddressListContainer(Context context) {
        this(context, null);
    }

    public WayPointBottomAddressListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        commonAddressView = new CommonAddressView(context);
        tipsView = new TextView(context);
        listView = new ListView(context);
        listView.setId(R.id.way_point_address_list);
        emptyView = new TextView(context);
        emptyView.setText(R.string.poi_one_address_error_search_change_keyword);
        emptyView.setVisibility(GONE);
        addView(commonAddressView);
        addView(tipsView);
        addView(emptyView);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new AddressAdapter(context, true);
        adapter.setOnItemSelectedListener(new AddressAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isRec, RpcPoi address, RpcRecSug.TrackParameterForChild track, int pos, int inPos) {
                select(address, isRec);
            }
        });
        listView.setAdapter(adapter);
        commonAddressView.setHomeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(AddressConvertUtil.toRpcPoi(commonAddressView.getHomeAddress()), true);
            }
        });
        commonAddressView.setCompanyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(AddressConvertUtil.toRpcPoi(commonAddressView.getCompanyAddress()), true);
            }
        });
    }

    private void select(RpcPoi poi, boolean fromRecList) {
        if (poi != null && listener != null) {
            listener.onAddressSelected(poi, fromRecList);
        }
    }

    public void setWayPointActivity(WayPointActivity activity) {
    }

    public void setWayPointAddressPresenter(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public void setAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setVisibile(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** The stop of the given type is edited: its recommendations, or what its text finds. */
    public void selectAddressItem(int addressType, AddressParam param, String query) {
        if (presenter == null || param == null) {
            return;
        }
        param.addressType = addressType;
        if (TextUtils.isEmpty(query)) {
            presenter.loadRecommend(param);
        } else {
            presenter.search(param, query, false);
        }
    }

    public void showRecPois(boolean hasRec, RpcRecSug.TrackParameterForChild track, ArrayList<RpcPoi> pois) {
        adapter.setData(track == null || !track.isSearch, pois, track);
        showContentView();
    }

    public void showSearchResult(boolean isSearchEmpty) {
        emptyView.setVisibility(isSearchEmpty ? VISIBLE : GONE);
        listView.setVisibility(isSearchEmpty ? GONE : VISIBLE);
    }

    public void showSugResult(boolean success, String key) {
        emptyView.setVisibility(success ? GONE : VISIBLE);
    }

    public void hideSearchResult() {
        emptyView.setVisibility(GONE);
    }

    public void refreshAddressList() {
        adapter.notifyDataSetChanged();
    }

    public void showContentView() {
        setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    public void showNoSearchView() {
        listView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void setAddressSugTips(TipsInfo tips) {
        tipsView.setText(tips == null ? null : tips.content);
    }

    public void setTipsLayoutViewShow(boolean show) {
        tipsView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCommonAddressViewShow(boolean show) {
        commonAddressView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showHomePoi(RpcCommonPoi poi) {
        commonAddressView.setHome(poi);
    }

    public void showCompanyPoi(RpcCommonPoi poi) {
        commonAddressView.setCompany(poi);
    }
}
