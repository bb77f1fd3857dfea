package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ProcessViewModelStoreOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo;
import com.didi.bike.polaris.biz.network.bean.ResourceState;
import com.didi.bike.polaris.biz.network.bean.SecurityAlertMessage;
import com.didi.bike.polaris.biz.pages.home.HomeFragmentViewModel;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/**
 * Home chooses its page by binding state (a spinner while it loads); the bound page shows the vehicle card, its battery and
 * the security-alert ticker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest extends VehicleTestBase {

    @Test
    public void boundUserSeesTheVehicleCard() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        car.batteryLevel = 64;
        server.vehicle.addSecurityEvent(car, 0, "车辆震动报警", "车辆检测到震动", null);
        startHome();
        assertEquals("青桔", text("tv_brand_name"));
        assertEquals("64%", text("tv_battery_percent"));
        // the security-alert ticker
        driver.until(() -> driver.screen().contains("车辆震动报警"));
        assertNull(driver.find("main_btn"));
    }

    @Test
    public void vehicleStateWithItsBluetoothSectionSerializes() throws Exception {
        // a paired phone, so the section's list has an item
        bindFirstVehicle().pairedPhones.add("phone-1");
        startHome();
        DeviceDynamicInfo state = ProcessViewModelStoreOwner.getProcessViewModel(BoundDeviceViewModel.class).getDynamicInfo();
        assertNotNull(state.getBluetoothDevice());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(state);
    }

    @Test
    public void alertAnswerWithoutMessagesShowsTheDefaultLine() {
        bindFirstVehicle();
        startHome();
        driver.until(() -> driver.find("message_flipper") != null);
        MutableLiveData<ResourceState<SecurityAlertMessage>> alerts = ReflectionHelpers.getField(new ViewModelProvider(
                FragmentManager.findFragment(driver.find("message_flipper"))).get(HomeFragmentViewModel.class), "securityAlertData");
        alerts.setValue(ResourceState.createSuccess(new SecurityAlertMessage()));
        assertNotNull(driver.find("message_flipper"));
        assertTrue(driver.screen().contains("车辆安全守护中"));
    }

    @Test
    public void userWithoutVehicleSeesTheUnboundPage() {
        startHome();
        assertNotNull(driver.find("main_btn"));
        assertNull(driver.find("tv_brand_name"));
        assertTrue(server.calls.contains("polaris.device.queryHomeInfo"));
    }

    @Test
    public void homeShowsTheSpinnerWhileTheVehicleLoads() {
        bindFirstVehicle();
        // the gateway takes the home query and does not answer yet
        server.getHttpServer().removeContext(ApiGatewayStandIn.GATEWAY_PATH);
        server.getHttpServer().createContext(ApiGatewayStandIn.GATEWAY_PATH, ex -> { });
        new AppDriver(server).settle();
        ProcessViewModelStoreOwner.getProcessViewModel(BoundDeviceViewModel.class).onBoundStateChanged(true);
        startHome();
        assertTrue(driver.screen(), driver.onScreen("loading_progress"));
    }

    @Test
    public void insuranceGiftAsksForTheAuthorisation() {
        showInsuranceGift();
        // the gift shows its image and close button; taking it asks for the authorisation first
        assertTrue(driver.onScreen("btn_close"));
        assertTrue(driver.onScreen("iv_content"));
        assertTrue(driver.tap("iv_content"));
        driver.until(() -> driver.onScreen("保险服务授权"));
        assertTrue(driver.tap("btn_disagree"));
        assertFalse(driver.screen(), driver.screen().contains("保险服务授权"));
    }

    @Test
    public void closingTheInsuranceGiftTracesTheCloseAction() {
        showInsuranceGift();
        assertTrue(driver.tap("btn_close"));
        Event click = null;
        for (Event e : Omega.getTrackedEvents()) {
            click = "psc_home_popup_ck".equals(e.getEventId()) ? e : click;
        }
        assertNotNull(click);
        assertEquals(1, click.getAttr("click_action"));
    }

    private void showInsuranceGift() {
        bindFirstVehicle();
        JsonObject ins = new JsonObject();
        ins.addProperty("rewardTimes", 3);
        JsonObject config = new JsonObject();
        config.add("insuranceInfoVO", ins);
        server.account.insuranceByTicket.put(TICKET, config);
        startHome();
    }
}
