/*
 * Loads the city list for the view by showing the cached copy first and then requesting a fresh
 * one, tagged with the cached version. A fetched list with groups replaces both the cache and the
 * shown list. Errors appear only when there is no cached list with groups, so a cached list stays
 * on screen when the fetch fails or returns nothing. Both callbacks stop early once the fragment
 * is detached.
 */
package com.didi.sdk.address.city.presenter;

import android.content.Context;

import com.didi.sdk.address.R;
import com.didi.sdk.address.city.model.CityModel;
import com.didi.sdk.address.city.model.ICityModel;
import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didi.sdk.address.city.view.ICityView;
import com.didi.sdk.address.util.NetUtil;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.IOException;

public class CityPresenter extends BasePresenter implements ICityPresenter {
    private ICityView view;
    private ICityModel model;

    private Context context = null;

    public CityPresenter(Context context, ICityView view) {
        super(context, view);
        this.context = context;
        this.model = createModel(context, CityModel.class);
        this.view = view;
    }

    @Override
    public void loadCities(final int productId, final boolean gatherHotCity, final boolean firstClassCity) {
        // The dialog closes as soon as either the cache or the network answers.
        view.showProgressDialog(true);

        final RpcCities cached = model.getCachedCities();
        //在界面上展示缓存
        if (cached != null) {
            view.dismissProgressDialog();
            view.showCities(cached.filterCityList(context, productId, gatherHotCity, firstClassCity));
        }

        //请求列表
        model.fetchCities(cached == null ? 0 : cached.version, new ResultCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities fetched) {
                // The response can arrive after the user has left, so views of a detached fragment
                // are not touched.
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialog();
                if (fetched != null && !CollectionUtil.isEmpty(fetched.groups)) {
                    model.saveCities(fetched);
                    view.showCities(fetched.filterCityList(context, productId, gatherHotCity, firstClassCity));
                } else if (cached == null || CollectionUtil.isEmpty(cached.groups)) {
                    view.showErrorView(view.getString(R.string.one_address_error_search));
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialog();

                if (cached == null || CollectionUtil.isEmpty(cached.groups)) {
                    // Network failures and other failures get different messages.
                    if (NetUtil.isNetworkError(exception)) {
                        view.showErrorView(view.getString(R.string.one_address_error_net));
                    } else {
                        view.showErrorView(view.getString(R.string.one_address_error_message));
                    }
                }
            }
        });
    }
}
