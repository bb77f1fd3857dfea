package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.network.bean.SystemPopup;
import com.didi.bike.polaris.biz.pages.main.MarketViewModel;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Market popup on entry: the running popup with the highest priority comes first, each popup is
 * shown once, an ended one never.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketPopupTest {
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        server.popups.add(popup(1, "春季活动", 1, 0));
        server.popups.add(popup(2, "新人礼包", 5, 0));
        server.popups.add(popup(3, "已结束", 9, System.currentTimeMillis() - 1000));
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject popup(int id, String name, int priority, long endTime) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("priority", priority);
        p.addProperty("endTime", endTime);
        p.addProperty("image", "");
        p.addProperty("url", "https://page.example/activity/" + id);
        return p;
    }

    private SystemPopup request(MarketViewModel vm) {
        vm.requestPopup();
        for (int i = 0; i < 50 && vm.popupLiveData().getValue() == null; i++) {
            driver.waitMs(100);
        }
        SystemPopup p = vm.popupLiveData().getValue();
        vm.popupLiveData().setValue(null);
        return p;
    }

    @Test
    public void priorityAndOnce() {
        MarketViewModel vm = new MarketViewModel();
        assertEquals("新人礼包", request(vm).getName());
        assertEquals("春季活动", request(vm).getName());
        assertNull(request(vm));
    }
}
