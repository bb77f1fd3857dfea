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
import android.widget.ListAdapter;
import android.widget.ListView;

import com.didi.sdk.address.city.CityResult;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.view.CityActivity;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The city picker (CityActivity from its manifest entry) lists the cities of the city server
 * stand-in, narrows them as the user types (a name that matches, then one that matches nothing)
 * and hands the tapped city back.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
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
    public void listsFiltersAndReturnsACity() throws Exception {
        ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup();
        CityActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.search_city_list);
        waitFor(list);
        assertEquals(5, list.getAdapter().getCount());

        EditText search = activity.findViewById(R.id.edit_search_city);
        search.setText("shang");
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("Shanghai", ((City) adapter.getItem(0)).name);

        search.setText("atlantis");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_error).getVisibility());

        search.setText("chengdu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CityResult result = (CityResult) shadow.getResultIntent().getSerializableExtra("ExtraCityResult");
        assertNotNull(result);
        assertEquals(17, result.city.cityId);
    }

    private static void waitFor(ListView list) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no city list", list.getAdapter());
    }
}
