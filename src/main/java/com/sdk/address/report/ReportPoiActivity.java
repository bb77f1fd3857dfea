package com.sdk.address.report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sdk.address.R;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;

import java.io.IOException;
import java.util.ArrayList;

/**
 * "The address is wrong": the places the picker showed ("addresses"); the one tapped is reported
 * to the POI server.
 */
public class ReportPoiActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AddressParam param = (AddressParam) getIntent().getSerializableExtra("param");
        final ArrayList<RpcPoi> pois = (ArrayList<RpcPoi>) getIntent().getSerializableExtra("addresses");
        ArrayList<String> names = new ArrayList<>();
        if (pois != null) {
            for (RpcPoi poi : pois) {
                names.add(poi.base_info == null ? "" : poi.base_info.displayname);
            }
        }
        ListView list = new ListView(this);
        list.setId(R.id.report_poi_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiBaseApiFactory.createPoiBaseApi(ReportPoiActivity.this).reportAddress(param, pois.get(position).base_info,
                        new IHttpListener<HttpResultBase>() {
                            @Override
                            public void onSuccess(HttpResultBase result) {
                                Toast.makeText(ReportPoiActivity.this, R.string.poi_one_address_report_thanks, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onFail(IOException e) {
                                showToastError(getString(R.string.poi_one_address_map_select_error_net));
                            }
                        });
            }
        });
    }
}
