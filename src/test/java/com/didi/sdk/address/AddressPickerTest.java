package com.didi.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressResult;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.view.AddressActivity;
import com.didi.sdk.address.address.view.AddressAdapter;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The address picker (AddressActivity from its manifest entry) searches the POI stand-in as the
 * user types: a place found by name, a search that finds nothing, another place, which the tap
 * hands back; with the server unreachable it offers a retry, which searches again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {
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
    public void searchesAndReturnsThePickedPlace() throws Exception {
        AddressParam param = new AddressParam();
        param.addressType = AddressParam.ADDRESS_TYPE_END;
        param.currentAddress = new Address();
        param.currentAddress.latitude = 39.9042;
        param.currentAddress.longitude = 116.4074;
        param.currentAddress.cityId = 1;
        param.currentAddress.cityName = "Beijing";
        param.targetAddress = param.currentAddress;
        Intent intent = new Intent().putExtra("ExtraAddressParam", param);
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_content);
        assertTrue("recommendations", waitForRows(list) > 0);

        EditText search = activity.findViewById(R.id.address_header_search);
        search.setText("library");
        assertEquals(1, waitForRows(list));
        assertEquals("City Library", adapter(list).getItem(0).getDisplayName());

        search.setText("volcano observatory");
        View empty = activity.findViewById(R.id.empty_view_error);
        long end = System.currentTimeMillis() + 10000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        search.setText("park");
        assertEquals(1, waitForRows(list));
        adapter(list).getView(0, null, list).performClick();
        idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressResult result = (AddressResult) shadow.getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("Riverside Park", result.address.getDisplayName());
        assertEquals(39.93, result.address.latitude, 1e-6);
    }

    @Test
    public void anUnreachableServerOffersARetryThatSearchesAgain() throws Exception {
        String closed = server.url();
        server.stop();
        System.setProperty(PoiServerStandIn.HOST_SETTING, closed);
        AddressParam param = new AddressParam();
        param.addressType = AddressParam.ADDRESS_TYPE_END;
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("ExtraAddressParam", param)).setup().get();
        ((EditText) activity.findViewById(R.id.address_header_search)).setText("library");
        View empty = activity.findViewById(R.id.empty_view_error);
        long end = System.currentTimeMillis() + 10000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());

        server = new PoiServerStandIn().start();
        empty.findViewById(R.id.layout_error).performClick();
        ListView list = activity.findViewById(R.id.list_content);
        assertEquals(1, waitForRows(list));
        assertEquals("City Library", adapter(list).getItem(0).getDisplayName());
    }

    private static AddressAdapter adapter(ListView list) {
        return (AddressAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Waits for the list to show after a request and returns its rows (the header aside). */
    private static int waitForRows(ListView list) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            idle();
        } while ((list.getVisibility() != View.VISIBLE || list.getAdapter() == null
                || adapter(list).getCount() == 0) && System.currentTimeMillis() < end);
        assertNotNull(list.getAdapter());
        return adapter(list).getCount();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
