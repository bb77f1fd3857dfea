package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.destination.DestinationPoiSelectActivity;
import com.sdk.address.address.poiconfirm.PoiConfirmSelectActivity;
import com.sdk.address.address.view.AddressAdapter;
import com.sdk.address.waypoint.view.WayPointActivity;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The address API (DidiAddressApiFactory.createApi → startAddressPicker) opens the picker, which
 * searches the POI stand-in as the user types: a place found by name, a search that finds
 * nothing, another place, which the tap hands back to the caller. The destination pin page
 * (startPoiSelect) and the drop-off confirm page (startAddressWithQuery) name the place at their
 * point, and confirm it, through the stand-in's end and drop-off points; none far from all places.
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
        param.getUserInfoCallback = user();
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

    @Test
    public void destinationAndDropOffPagesConfirmThePlaceAtThePoint() throws Exception {
        assertEquals("Central Station", destination(39.9021, 116.4271));
        assertEquals("rgeo_default", destination(30.0, 100.0));
        assertEquals("City Library", dropOff(39.9151, 116.3901));
        assertEquals(null, dropOff(30.0, 100.0));
    }

    @Test
    public void aRecreatedPickerShowsItsRecommendationsAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.city_id = 1;
        param.targetAddress = point(39.9042, 116.4074);
        param.targetAddress.city_id = 1;
        param.getUserInfoCallback = user();
        DidiAddressApiFactory.createApi(host).startAddressPicker(host, param, 7);
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        waitFor(() -> rows(controller.get().findViewById(R.id.list_content)) > 0);
        int shown = rows(controller.get().findViewById(R.id.list_content));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, rows(controller.get().findViewById(R.id.list_content)));
    }

    @Test
    public void pagesOpenedWithoutPlacesStayUp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam select = new PoiSelectParam();
        select.startPoiAddressPair = new PoiSelectPointPair(new RpcPoi());
        DidiAddressApiFactory.createApi(host).startPoiSelect(host, select, 8, "end");
        Robolectric.buildActivity(DestinationPoiSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().pause().stop().destroy();

        DidiAddressApiFactory.createApi(host).startAddressDropoff(host, new AddressParam(), 10, true);
        Robolectric.buildActivity(WayPointActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().pause().stop().destroy();
    }

    /** The destination pin page on the point: the name of the place it confirms ("rgeo_default" when none). */
    private String destination(double lat, double lng) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.productid = 1;
        RpcPoi start = new RpcPoi();
        start.base_info = point(lat, lng);
        param.startPoiAddressPair = new PoiSelectPointPair(start);
        DidiAddressApiFactory.createApi(host).startPoiSelect(host, param, 8, "end");
        DestinationPoiSelectActivity page = Robolectric.buildActivity(DestinationPoiSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        final Button confirm = page.findViewById(R.id.destination_confirm_button);
        waitFor(confirm::isEnabled);
        confirm.performClick();
        RpcPoi poi = (RpcPoi) shadowOf(page).getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        return "rgeo_default".equals(poi.base_info.poi_id) ? poi.base_info.poi_id : poi.base_info.displayname;
    }

    /** The drop-off confirm page at the point: the place it confirms (null when it names none). */
    private String dropOff(double lat, double lng) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.targetAddress = point(lat, lng);
        DidiAddressApiFactory.createApi(host).startAddressWithQuery(host, param, 9, false, "end");
        final PoiConfirmSelectActivity page = Robolectric.buildActivity(PoiConfirmSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        final String failed = page.getString(R.string.poi_one_address_map_select_error_net);
        waitFor(() -> {
            ViewGroup card = page.findViewById(R.id.poi_confirm_bottom_card_layout);
            return card != null && (card.getChildAt(2).isEnabled() || failed.contentEquals(((TextView) card.getChildAt(0)).getText()));
        });
        Button confirm = page.findViewById(R.id.poi_confirm_button);
        if (!confirm.isEnabled()) {
            return null;
        }
        confirm.performClick();
        return ((RpcPoi) shadowOf(page).getResultIntent().getSerializableExtra("poi_confirm_map_select_address")).base_info.displayname;
    }

    private static RpcPoiBaseInfo point(double lat, double lng) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = lat;
        info.lng = lng;
        info.coordinate_type = "gcj02";
        return info;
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

    private static AddressGetUserInfoCallback user() {
        return new AddressGetUserInfoCallback() {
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
    }
}
