package com.didi.unifylogin.country;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

/**
 * Picks the country of the phone number; the choice becomes CountryManager's current country.
 */
public class CountryListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CountryManager.getInstance().init(this);
        PinnedHeaderListView listView = new PinnedHeaderListView(this);
        final CountrySectionedAdapter adapter = new CountrySectionedAdapter(this, CountrySortManager.buildSections(null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListResponse.CountryRule rule = adapter.getRule(position);
                if (rule != null) {
                    CountryManager.getInstance().setCurrentCountry(rule);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        setContentView(listView);
    }
}
