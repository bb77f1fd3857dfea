package com.sdk.address.city.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sdk.address.R;
import com.sdk.address.city.model.CityModel;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The city list: the cities handed in, else the cached list refreshed from the city server;
 * narrowed by the text typed; a tap hands the city to the listener.
 */
public class CityFragment extends Fragment {

    public interface OnCitySelectedListener {
        void onCitySelected(RpcCity city);
    }

    private ArrayList<RpcCity> cities;
    private final ArrayList<RpcCity> shown = new ArrayList<>();
    private RpcCity currentCity;
    private int productId;
    private boolean gatherHotCity;
    private boolean firstClassCity;
    private boolean showIndex = true;
    private String keyword = "";
    private OnCitySelectedListener listener;
    private ListView listView;
    private TextView emptyView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public RpcCity getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setText(getItem(position).name);
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setId(R.id.poi_city_list);
        listView.setFastScrollEnabled(showIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCitySelected(shown.get(position));
                }
            }
        });
        emptyView = new TextView(context);
        emptyView.setText(R.string.poi_one_address_error_search_change_keyword);
        emptyView.setVisibility(View.GONE);
        root.addView(listView);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cities != null) {
            refresh();
            return;
        }
        final CityModel model = new CityModel(getContext());
        final RpcCities cached = model.getCachedCities();
        if (cached != null) {
            cities = cached.getCityList(getContext(), productId, gatherHotCity, firstClassCity);
            refresh();
        }
        model.fetchCities(cached == null ? 0 : cached.version, new ResultCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities fetched) {
                if (fetched != null && fetched.groups != null && !fetched.groups.isEmpty() && isAdded()) {
                    model.saveCities(fetched);
                    cities = fetched.getCityList(getContext(), productId, gatherHotCity, firstClassCity);
                    refresh();
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (isAdded() && cities == null) {
                    refresh();
                }
            }
        });
    }

    public void filterView(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        refresh();
    }

    private void refresh() {
        shown.clear();
        if (keyword.isEmpty() && currentCity != null && currentCity.name != null && cities != null) {
            shown.add(currentCity);
        }
        if (cities != null) {
            for (RpcCity city : cities) {
                if (keyword.isEmpty() || (city.name != null && city.name.toLowerCase(Locale.ROOT).contains(keyword))) {
                    shown.add(city);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (listView != null) {
            listView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(shown.isEmpty() && cities != null ? View.VISIBLE : View.GONE);
        }
    }

    /** The cities to offer; null lets the page load the list. */
    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
        if (listView != null && cities != null) {
            refresh();
        }
    }

    public void setCity(RpcCity city) {
        this.currentCity = city;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setGatherHotCity(boolean gatherHotCity) {
        this.gatherHotCity = gatherHotCity;
    }

    public void setFirstClassCity(boolean firstClassCity) {
        this.firstClassCity = firstClassCity;
    }

    public void setShowCityIndexControlView(boolean show) {
        this.showIndex = show;
    }

    public void setCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }
}
