package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.ProcessViewModelStoreOwner;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.network.bean.ResourceState;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.bike.polaris.biz.viewmodel.AutoServerViewModel;
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A service plan ordered for the bound vehicle: the order stays out of the purchase history until
 * the cashier reports it paid, then the history page lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest {
    private static final String TICKET = "buyer-ticket";
    private static final String DEVICE = "860000000001";
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000009");
        server.usersByTicket.put(TICKET, user);
        server.vehicle.bind(server.vehicle.vehicles.get(DEVICE), TICKET);
        UserInfoService.instance.onLogin(TICKET, "10009", "13800000009");
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void orderPaidShowsInHistory() {
        AutoServerViewModel vm = new AutoServerViewModel();
        vm.purchase(DEVICE, "M12");
        driver.until(() -> vm.getCreateOrderState().getValue() instanceof ResourceState.Success
                || vm.getCreateOrderState().getValue() instanceof ResourceState.Error);
        ResourceState<?> order = vm.getCreateOrderState().getValue();
        assertTrue(order instanceof ResourceState.Success);

        vm.requestPurchaseHistory(DEVICE);
        driver.until(() -> vm.getPurchaseHistory().getValue() instanceof ResourceState.Success);
        assertTrue(vm.getPurchaseHistory().getValue().getData().getRenewalRecords().isEmpty());

        server.account.markPaid(server.account.orders.keySet().iterator().next());
        // the bound vehicle as the home and mine pages load it before the history is opened
        BoundDeviceViewModel bound = ProcessViewModelStoreOwner.getProcessViewModel(BoundDeviceViewModel.class);
        driver.until(bound::isDeviceBound);
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.purchaseHistoryFragment);
        driver.until(() -> driver.onScreen("智能服务年卡"));
        assertNotNull(driver.find("¥99.0"));
        // a validity range, not an end date
        assertTrue(((TextView) driver.find("tv_useful_date")).getText().toString().startsWith("有效期："));
    }
}
