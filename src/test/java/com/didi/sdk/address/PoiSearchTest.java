package com.didi.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Search and reverse geocoding through the POI SDK (PoiBaseApiFactory → IPoiBaseApi) against
 * the POI stand-in reached through the "poibase.host" setting: two places found by name, a search
 * that finds nothing, and the place at a point.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    private PoiServerStandIn server;
    private IPoiBaseApi api;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new PoiServerStandIn().start();
        context = RuntimeEnvironment.getApplication();
        api = PoiBaseApiFactory.createPoiBaseApi(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFindsPlacesByNameAndNothingForAnUnknownName() throws Exception {
        RpcRecSug library = search("library");
        assertEquals(0, library.errno);
        assertEquals(1, library.result.size());
        assertEquals("City Library", library.result.get(0).base_info.displayname);

        RpcRecSug station = search("station");
        assertEquals("Central Station", station.result.get(0).base_info.displayname);
        assertEquals(39.9020, station.result.get(0).base_info.lat, 1e-6);

        RpcRecSug nothing = search("volcano observatory");
        assertEquals(0, nothing.errno);
        assertTrue(nothing.result == null || nothing.result.isEmpty());
    }

    @Test
    public void reverseGeocodeNamesThePlaceAtAPoint() throws Exception {
        ReverseGeoParam param = new ReverseGeoParam();
        param.reverseLat = 39.9301;
        param.reverseLng = 116.4102;
        final Object[] got = new Object[1];
        api.reverseGeoCode(param, listener(got));
        ReverseGeoResult result = (ReverseGeoResult) await(got);
        assertEquals("Riverside Park", result.result.get(0).base_info.displayname);
        assertEquals(1, result.cityId);
    }

    private RpcRecSug search(String text) throws Exception {
        AddressParam param = new AddressParam();
        param.query = text;
        param.currentAddress = new RpcPoiBaseInfo();
        param.currentAddress.lat = 39.9042;
        param.currentAddress.lng = 116.4074;
        final Object[] got = new Object[1];
        api.fetchAddressRecSug(param, listener(got));
        return (RpcRecSug) await(got);
    }

    private static <T> IHttpListener<T> listener(final Object[] got) {
        return new IHttpListener<T>() {
            @Override
            public void onSuccess(T t) {
                got[0] = t;
            }

            @Override
            public void onFail(IOException e) {
                got[0] = e;
            }
        };
    }

    private static Object await(Object[] got) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply", got[0]);
        if (got[0] instanceof IOException) {
            throw (IOException) got[0];
        }
        return got[0];
    }
}
