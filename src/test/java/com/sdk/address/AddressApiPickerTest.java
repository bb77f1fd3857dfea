package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.AddressAdapter;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The address API (DidiAddressApiFactory.createApi → startAddressPicker) opens the picker, which
 * searches the POI stand-in as the user types: a place found by name, a search that finds
 * nothing, another place, which the tap hands back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressApiPickerTest {
    private PoiServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PoiServerStandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theApiOpensThePickerWhichSearchesAndReturnsAPlace() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.city_id = 1;
        param.currentAddress = new RpcPoiBaseInfo();
        param.currentAddress.lat = 39.9042;
        param.currentAddress.lng = 116.4074;
        param.currentAddress.city_id = 1;
        param.currentAddress.city_name = "Beijing";
        param.targetAddress = param.currentAddress.clone();
        param.getUserInfoCallback = new AddressGetUserInfoCallback() {
            @Override
            public String getUid() {
                return "u1";
            }

            @Override
            public String getPhone() {
                return "13800000000";
            }

            @Override
            public String getToken() {
                return "t1";
            }
        };
        DidiAddressApiFactory.createApi(host).startAddressPicker(host, param, 7);
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), picker.getComponent().getClassName());

        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, picker).setup().get();
        final ListView list = activity.findViewById(R.id.list_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 0;
            }
        });

        EditText search = activity.findViewById(R.id.address_header_search);
        search.setText("library");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 1 && "City Library".equals(adapter(list).getItem(0).base_info.displayname);
            }
        });

        search.setText("volcano observatory");
        final View empty = activity.findViewById(R.id.empty_view_error);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE;
            }
        });

        search.setText("park");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 1 && "Riverside Park".equals(adapter(list).getItem(0).base_info.displayname);
            }
        });
        adapter(list).getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressResult result = (AddressResult) shadow.getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("Riverside Park", result.address.base_info.displayname);
        assertEquals(39.93, result.address.base_info.lat, 1e-6);
    }

    private static AddressAdapter adapter(ListView list) {
        return (AddressAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rows(ListView list) {
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? adapter(list).getCount() : 0;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
