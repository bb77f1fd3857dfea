package com.sdk.address.city.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.R;
import com.sdk.address.city.CityParam;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.poibase.model.city.RpcCity;

/**
 * The city page: a search box over the city list. The picked city goes back as the result
 * ("city") and is broadcast to the address API waiting for it.
 */
public class CityActivity extends BaseActivity {
    public static final String ACTION_CITY_SELECTED = "sdk_address_city_selected_action_for_inner";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityParam param = (CityParam) getIntent().getSerializableExtra("ExtraCityParam");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText search = new EditText(this);
        search.setId(R.id.poi_city_search);
        search.setHint(R.string.poi_one_address_select_city_default_name);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.poi_city_content);
        root.addView(search);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        final CityFragment fragment = new CityFragment();
        fragment.setShowCityIndexControlView(param == null || param.isDisplayTopCityTab);
        fragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity city) {
                Intent data = new Intent(ACTION_CITY_SELECTED).putExtra("city", city);
                LocalBroadcastManager.getInstance(CityActivity.this).sendBroadcast(data);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.poi_city_content, fragment).commitNow();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fragment.filterView(s.toString());
            }
        });
    }
}
