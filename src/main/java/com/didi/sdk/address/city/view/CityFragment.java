/*
 * Shows a searchable, alphabet-indexed list of cities and reports the city the user picks to an
 * OnCitySelectedListener. The presenter is built in onCreate with this fragment as its view.
 * onViewCreated either asks the presenter to load cities or reuses a list already held. filterView
 * narrows that list by keyword into filteredCities and switches between the list with its index
 * bar and the empty view. Every view-changing method returns early once the activity is gone.
 */
package com.didi.sdk.address.city.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.address.R;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.presenter.CityPresenter;
import com.didi.sdk.address.city.presenter.ICityPresenter;
import com.didi.sdk.address.widget.EmptyView;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.fastframe.view.BaseFragment;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.view.AlphabetIndexControllerWithHeaderView;
import com.didi.sdk.view.PinnedHeaderListView;

import java.util.ArrayList;

public class CityFragment extends BaseFragment implements ICityView {

    public static final int NONE = -1;
    private PinnedHeaderListView cityListView;
    private CityAdapter cityAdapter;
    private AlphabetIndexControllerWithHeaderView indexController;

    private EmptyView emptyView;
    private TextView indexTextView = null;

    // use for search cur city.
    private TextView searchCurCityView;

    /**
     * Receives taps on list rows and on the current-city label; both are ignored while it is null.
     */
    private OnCitySelectedListener citySelectedListener;

    private ICityPresenter presenter;

    /**
     * The list last handed to the adapter: the same object as cities after showCities, or a new
     * list of keyword matches after filterView.
     */
    @SavedInstance
    private ArrayList<City> filteredCities;

    @SavedInstance
    private ArrayList<City> cities;

    @SavedInstance
    private City currentCity;

    /**
     * productId, gatherHotCity and firstClassCity are passed unchanged to presenter.loadCities on
     * the first load and on every retry from the empty view.
     */
    @SavedInstance
    private int productId;

    @SavedInstance
    private boolean gatherHotCity;
    @SavedInstance
    private boolean firstClassCity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because the retry listener and loadContentView both
        // call it.
        presenter = new CityPresenter(getContext(), this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View cityView = inflater.inflate(R.layout.one_address_search_city_list, container, false);
        searchCurCityView = (TextView) cityView.findViewById(R.id.search_cur_city);
        // The label is shown only for a current city with a non-empty name, and its text is set
        // only here, so a later setCurrentCity leaves the label as it was.
        if (currentCity == null || TextUtils.isEmpty(currentCity.name)) {
            searchCurCityView.setVisibility(View.GONE);
        } else {
            searchCurCityView.setVisibility(View.VISIBLE);
            searchCurCityView.setText(getString(R.string.one_address_search_cur_city, currentCity.name));
        }
		searchCurCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the city in the loaded list by cityId rather than passing currentCity
                // itself, and notifies once for every matching entry; nothing happens if the list
                // is empty or no entry matches.
                if (!CollectionUtil.isEmpty(cities)) {
                    if (currentCity != null && null != citySelectedListener) {
                        for (City city : cities) {
                            if (city != null) {
                                if (city.cityId == currentCity.cityId) {
                                    // 当前选择城市
                                    citySelectedListener.onCitySelected(city);
                                }
                            }
                        }
                    }
                }
            }
        });
		
        cityListView = (PinnedHeaderListView) cityView.findViewById(R.id.search_city_list);
        cityListView.setPinnedHeaderView(inflater.inflate(R.layout.one_address_pinned_header,
                    cityListView, false));

        // set item click listener.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != citySelectedListener && null != cityAdapter) {
                    // Reads from the adapter, so after filtering the position refers to the
                    // filtered list.
                    citySelectedListener.onCitySelected(cityAdapter.getItem(position));
                }
            }
        });
        indexTextView = (TextView) cityView.findViewById(R.id.text_index);
        indexTextView.setVisibility(View.GONE);
        indexController =
                (AlphabetIndexControllerWithHeaderView) cityView.findViewById(R.id.contactlist_index_controller);
        indexController.setTextView(indexTextView);
        emptyView = (EmptyView) cityView.findViewById(R.id.empty_view_error);
        emptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry uses the same stored load parameters as the first load.
                presenter.loadCities(productId, gatherHotCity, firstClassCity);
            }
        });
        return cityView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContentView(savedInstanceState);

    }

    @Override
    public void filterView(String keyword) {
        if (isFragmentDetached()) {
            return;
        }
        // Trimming means a keyword of only spaces restores the full list instead of matching
        // nothing.
        if (keyword != null) {
            keyword = keyword.trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            showCities(cities);
        } else {
            indexController.setVisibility(View.GONE);
            // A fresh list on each call, so filtering never changes the full cities list; null
            // entries are skipped.
            filteredCities = new ArrayList<>();
            if (!CollectionUtil.isEmpty(cities)) {
                for (City city : cities) {
                    if (city != null) {
                        if (city.matchesKeyword(keyword)) {
                            filteredCities.add(city);
                        }
                    }
                }
            }
            // When no city matches, the list is hidden and the empty state is shown rather than
            // the error state.
            if (CollectionUtil.isEmpty(filteredCities)) {
                cityListView.setVisibility(View.GONE);
                showNoSearchView();
            } else {
                cityAdapter.setItems(filteredCities);
                cityListView.setVisibility(View.VISIBLE);
                showContentView();
            }
        }
    }

    @Override
    public void showCities(ArrayList<City> cities) {
        if (isFragmentDetached()) {
            return;
        }
        this.cities = cities;
        // filteredCities becomes the same object as cities, which drops any earlier search result.
        filteredCities = this.cities;
        // A null or empty list is shown as an error with a null message, not as the no-results
        // state.
        if (CollectionUtil.isEmpty(this.cities)) {
            showErrorView(null);
        } else {
            // The adapter and the index controller's link to the list are set up only on the first
            // non-empty call; later calls only swap the adapter's items.
            if (cityAdapter == null) {
                cityAdapter = new CityAdapter(getContext(), this.cities);

                cityListView.setPinnedAdapter(cityAdapter, true);
                indexController.setListView(cityListView);
            } else {
                cityAdapter.setItems(filteredCities);
            }
            showContentView();
        }
    }

    @Override
    public boolean isFragmentDetached() {
        // True when there is no activity or it is finishing; each view-changing method checks this
        // first and does nothing when it holds.
        return (getActivity() == null || getActivity().isFinishing());
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // On fresh creation the presenter loads only if setCities supplied no non-empty list. On
        // recreation whatever cities holds is shown, so an empty list there shows the error view
        // instead of reloading.
        if (savedInstanceState == null) {
            if (CollectionUtil.isEmpty(cities)) {
                presenter.loadCities(productId, gatherHotCity, firstClassCity);
            } else {
                showCities(cities);
            }

        } else {
            showCities(cities);
        }
    }

    @Override
    public void showContentView() {
        if (isFragmentDetached()) {
            return;
        }
        indexController.setVisibility(View.VISIBLE);
        cityListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String errorMessage) {
        if (isFragmentDetached()) {
            return;
        }
        indexController.setVisibility(View.GONE);
        cityListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showErrorState();
        // The message is passed on as given, including the null that showCities sends.
        showToastError(errorMessage);
    }

    @Override
    public void showNoSearchView() {
        if (isFragmentDetached()) {
            return;
        }
        indexController.setVisibility(View.GONE);
        cityListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Unlike showErrorView, this shows the empty state and passes on no error message.
        emptyView.showEmptyState();
    }

    /**
     * Only stores the list; loadContentView shows it and skips the presenter load when it is
     * non-empty.
     */
    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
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

    /**
     * Only stores the city; the label text built in onCreateView and the label's click handler
     * read it, the handler at click time.
     */
    public void setCurrentCity(City city) {
        currentCity = city;
        if (isAdded() && city != null && !TextUtils.isEmpty(city.name)
                && searchCurCityView == null) {
        }
    }

    public void setCitySelectedListener(OnCitySelectedListener citySelectedListener) {
        this.citySelectedListener = citySelectedListener;
    }

    /**
     * Implemented by the host to receive the chosen City, which comes from the adapter or from the
     * loaded list.
     */
    public interface OnCitySelectedListener {
        void onCitySelected(City city);
    }
}
