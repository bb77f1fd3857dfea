/*
 * Hosts the city picker. onCreate reads a CityParam and a theme from the launching Intent,
 * configures a CityFragment from them, and wires up the header's cancel button and search box.
 * Each change to the search text is tracked and, once the fragment is attached, passed to it as a
 * filter. A chosen city is tracked, wrapped in a CityResult and returned with RESULT_OK under
 * "ExtraCityResult", and the activity then closes with a slide-out animation.
 */
package com.didi.sdk.address.city.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.address.DidiAddressTheme;
import com.didi.sdk.address.R;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.address.city.CityResult;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.track.CityTrack;
import com.didi.sdk.address.city.widget.CityHeaderView;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.SavedInstance;

/**
 * 简介：城市列表
 */
public class CityActivity extends BaseActivity implements ICityFragment {
    /**
     * 主题
     */
    @SavedInstance
    private DidiAddressTheme theme = null;

    /**
     * 城市列表参数
     */
    @SavedInstance
    private CityParam cityParam = null;

    private CityHeaderView headerView;

    private ViewGroup contentLayout = null;
    private CityFragment cityFragment = null;


    /**
     * Left empty; the layout is set in onCreate instead.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.one_address_activity_city);
        // The custom header view serves as the title bar, so the base toolbar is hidden.
        setToolbarVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave these fields null, which sends setup to the default branch
            // below.
            cityParam = (CityParam) intent.getSerializableExtra("ExtraCityParam");
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        //初始化头部
        headerView = (CityHeaderView) findViewById(R.id.header_view_title);
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.addSearchTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                //埋点
                CityTrack.trackQuery(query);
                // Text typed before the fragment is attached is tracked but not applied as a
                // filter.
                if (cityFragment != null && cityFragment.isAdded()) {
                    cityFragment.filterView(query);
                }
            }
        });

        //content
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            //设置背景
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }


        //城市Fragment
        cityFragment = new CityFragment();

        if (cityParam != null) {
            cityFragment.setProductId(cityParam.productId);
            cityFragment.setGatherHotCity(cityParam.isGatherCity);
            cityFragment.setCurrentCity(cityParam.currentCity);
            cityFragment.setFirstClassCity(cityParam.isShowAllCity);
            // setCities is called only for a non-empty list, so an empty one leaves the fragment's
            // list unset.
            if (!CollectionUtil.isEmpty(cityParam.getCities())) {
                cityFragment.setCities(cityParam.getCities());
            }
        } else {
            //业务ID
            cityFragment.setProductId(-1);
            //是否需要展示热门城市分组
            cityFragment.setGatherHotCity(false);
            //当前城市
            cityFragment.setCurrentCity(null);
            //设置展示的城市列表
            cityFragment.setCities(null);
        }
        //设置城市选择监听
        cityFragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(City city) {
                // The query is read at the moment of selection, and it decides which event is
                // reported.
                CityTrack.trackCitySelected(city, headerView.getQueryMessage());
                showSelectedCity(city);
            }
        });

        //加载Fragment
        FragmentManager manager = getSupportFragmentManager();
        if (!manager.isDestroyed() && cityFragment != null) {
            // commitAllowingStateLoss lets the transaction run even after state is saved, at the
            // cost of losing it on restore; the isDestroyed check keeps it off a destroyed
            // manager.
            manager.beginTransaction().replace(R.id.layout_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        // The override must come right after finish: no enter animation (0) and a slide-out toward
        // the bottom for the exit.
        super.finish();
        //动画
        overridePendingTransition(0, R.anim.one_address_bottom_out);
    }

    @Override
    public void showSelectedCity(City city) {
        Intent intent = new Intent();
        CityResult cityResult = new CityResult();
        cityResult.city = city;
        LogUtils.log("TAG_ADDRESS", "city:%s", city);
        intent.putExtra("ExtraCityResult", cityResult);
        // The result is set before finish so that the caller receives it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
