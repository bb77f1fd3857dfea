package com.didi.sdk.keyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.standin.KeyReportServerStandIn;
import com.didi.sdk.keyreport.ui.MapActivity;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.ui.MoreInfoActivity;
import com.didi.sdk.keyreport.ui.historylist.ReportedListActivity;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * The reported list (ReportedListActivity from its manifest entry) shows the order's event kept by
 * the reporting stand-in; its details page (MoreInfoActivity) sends the typed text, the server
 * keeps it on the event, and the list drops the event. The map page (MapActivity) names the place
 * under its pin through the POI stand-in and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyReportTest {
    private KeyReportServerStandIn reports;
    private PoiServerStandIn poi;

    @Before
    public void setUp() throws Exception {
        reports = new KeyReportServerStandIn().start();
        poi = new PoiServerStandIn().start();
    }

    @After
    public void tearDown() {
        reports.stop();
        poi.stop();
    }

    @Test
    public void listsAnEventAndAddsItsDetails() throws Exception {
        String id = reports.report("o1", "6", "Road closed", "Riverside Avenue", 39.93, 116.41);
        ReportHistoryParameter parameter = new ReportHistoryParameter();
        parameter.orderId = "o1";
        parameter.imei = "imei-1";
        final ReportedListActivity list = Robolectric.buildActivity(ReportedListActivity.class,
                new Intent().putExtra("historyParameter", parameter)).setup().get();
        final ListView listView = list.findViewById(R.id.list_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listView.getAdapter() != null && listView.getAdapter().getCount() == 2;
            }
        });

        listView.performItemClick(null, 1, 1);
        final ShadowActivity listShadow = shadowOf(list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listShadow.peekNextStartedActivityForResult() != null;
            }
        });
        Intent details = listShadow.getNextStartedActivityForResult().intent;
        assertEquals(MoreInfoActivity.class.getName(), details.getComponent().getClassName());

        final MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class, details).setup().get();
        ((EditText) more.findViewById(R.id.report_more_edit_text)).setText("Two lanes blocked");
        more.findViewById(R.id.report_more_submit_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return more.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        KeyReportServerStandIn.Event event = reports.event(id);
        assertTrue(event.detailed);
        assertEquals("Two lanes blocked", event.description);

        listShadow.receiveResult(details, Activity.RESULT_OK, shadowOf(more).getResultIntent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, listView.getVisibility());
    }

    @Test
    public void detailsPageWithoutAReportItemClosesCleanly() {
        ActivityController<MoreInfoActivity> more = Robolectric.buildActivity(MoreInfoActivity.class, new Intent()).setup();
        assertTrue(more.get().isFinishing());
        more.pause().stop().destroy();
        assertTrue(more.get().isDestroyed());
    }

    @Test
    public void mapNamesThePlaceUnderThePin() throws Exception {
        MapActivity map = mapNamingRiversidePark().get();
        map.findViewById(R.id.more_info_map_address_confirm).performClick();
        MapParameter picked = (MapParameter) shadowOf(map).getResultIntent().getSerializableExtra("report_more_map_parameter_key");
        assertEquals("Riverside Park", picked.address);
        assertEquals("Riverside Avenue", picked.addressAmend);
        assertEquals("p3", picked.poiid);
    }

    @Test
    public void mapKeepsOnePinAndThePickedPlaceAfterAPause() throws Exception {
        ActivityController<MapActivity> controller = mapNamingRiversidePark();
        MapActivity map = controller.get();
        TextView address = map.findViewById(R.id.map_address_text);
        Object marker = map.departureMarker;
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Riverside Park", address.getText().toString());
        assertSame(marker, map.departureMarker);
        map.findViewById(R.id.more_info_map_address_confirm).performClick();
        MapParameter picked = (MapParameter) shadowOf(map).getResultIntent().getSerializableExtra("report_more_map_parameter_key");
        assertEquals("Riverside Park", picked.address);
        assertEquals("p3", picked.poiid);
    }

    /** The report map opened on Riverside Park, once its pin has named the place. */
    private static ActivityController<MapActivity> mapNamingRiversidePark() throws Exception {
        MapParameter start = new MapParameter("116.4102", "39.9301", "", "30000", "2");
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                new Intent().putExtra("report_more_map_parameter_key", start)).setup();
        final MapActivity map = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.departureMarker != null;
            }
        });
        map.onMapStable();
        final TextView address = map.findViewById(R.id.map_address_text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Riverside Park".contentEquals(address.getText());
            }
        });
        return controller;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
