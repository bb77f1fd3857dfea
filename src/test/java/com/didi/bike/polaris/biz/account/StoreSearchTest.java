package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.bike.config.NavigationConfig;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.bike.polaris.biz.widgets.search.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Store search: stores of the city matched by name or address, no result for an unknown word,
 * and a result opens the store details.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void searchAndOpenDetails() {
        Bundle args = new Bundle();
        args.putDouble("lat", 39.91);
        args.putDouble("lng", 116.40);
        args.putInt("cityId", 1);
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.fragmentSearchStore, args);
        driver.waitMs(500);

        assertTrue(driver.type("edit_search", "不存在的店"));
        driver.waitMs(300);
        assertNotNull(driver.find("没有找到相关门店"));

        assertTrue(driver.type("edit_search", "西单"));
        driver.waitMs(300);
        assertNull(driver.find("东城王府井店"));
        assertTrue(driver.tap("西单门店"));
        driver.waitMs(500);
        assertEquals(R.id.fragmentStoreDetail,
                NavigationConfig.getNavController(driver.current()).getCurrentDestination().getId());
    }

    @Test
    public void aNewResultListReplacesTheShownOne() {
        SearchView view = new SearchView(AppDriver.app());
        for (String[] found : new String[][] {{"西单门店"}, {"东城王府井店", "西单门店"}}) {
            view.updateContentView(Arrays.asList(found),
                    (type, parent) -> new RecyclerView.ViewHolder(new TextView(parent.getContext())) { },
                    (holder, name) -> Unit.INSTANCE, name -> Unit.INSTANCE);
        }
        assertEquals(2, view.getContentListView().getAdapter().getItemCount());
    }
}
