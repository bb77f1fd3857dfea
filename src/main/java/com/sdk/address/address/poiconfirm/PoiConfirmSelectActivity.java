package com.sdk.address.address.poiconfirm;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.MapVendor;
import com.sdk.address.R;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.poibase.AddressParam;

/**
 * The drop-off confirm page: a map with the confirm pin and card (PoiConfirmFragment) over it.
 * The place confirmed goes back under "poi_confirm_map_select_address".
 */
public class PoiConfirmSelectActivity extends BaseActivity {
    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddressParam param = (AddressParam) getIntent().getSerializableExtra("ExtraAddressParam");
        if (param == null || param.targetAddress == null) {
            super.finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        mapView = new MapView(this);
        mapView.init(MapVendor.DIDI);
        root.addView(mapView);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.poi_confirm_content);
        root.addView(content);
        setContentView(root);
        mapView.onCreate(savedInstanceState);
        final AddressParam request = param;
        // The fragment puts its pin on the map as it is created, so it waits for the map.
        mapView.getMapAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                PoiConfirmFragment fragment = PoiConfirmFragment.newInstance(mapView, request,
                        getIntent().getStringExtra("map_choose_type_param"));
                fragment.setActivityListener(new PoiConfirmFragment.ToActivityListener() {
                    @Override
                    public void onFinished(boolean finished) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.poi_confirm_content, fragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
