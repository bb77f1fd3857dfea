package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Nearby stores of the phone's city on the store tab, narrowed to one district by the area filter,
 * then to a service none of its stores offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NearbyStoresTest extends StoreTabBase {
    @Test
    public void storesOfTheCityByDistrict() {
        openStoreTab(39.9087, 116.3975);
        assertNotNull(driver.find("东城王府井店"));

        // the first district (index 0) names itself in the filter too
        assertTrue(driver.tap("store_area_tv1"));
        assertTrue(driver.tap("东城区"));
        driver.until(() -> driver.find("东城区 ▾") != null);

        assertTrue(driver.tap("store_area_tv1"));
        assertTrue(driver.tap("西城区"));
        driver.until(() -> driver.find("西单门店") != null);
        assertNull(driver.find("东城王府井店"));
        assertNotNull(driver.find("西城区 ▾"));

        // no store of the district offers this service
        assertTrue(driver.tap("服务筛选"));
        assertTrue(driver.tap("保养"));
        assertTrue(driver.tap("确定"));
        driver.until(() -> driver.onScreen("暂无符合条件的门店"));
    }
}
