package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.didi.bike.ammox.biz.kop.HttpCallback;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.detail.DetailActivity;
import com.didi.bike.polaris.biz.network.bean.CheckBindDeviceResp;
import com.didi.bike.polaris.biz.network.request.CheckBindDeviceReq;
import com.didi.bike.polaris.biz.service.KopService;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Binding a vehicle: the scanned code is checked, the binding page needs the agreement ticked,
 * then binds and polls until the server reports the vehicle bound, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BindVehicleJobTest extends VehicleTestBase {

    private CheckBindDeviceResp check(String scanResult) {
        AtomicReference<CheckBindDeviceResp> result = new AtomicReference<>();
        CheckBindDeviceReq req = new CheckBindDeviceReq();
        req.setScanResult(scanResult);
        KopService.INSTANCE.request(req, new HttpCallback<CheckBindDeviceResp>() {
            @Override
            public void onSuccess(CheckBindDeviceResp resp) {
                result.set(resp);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        for (int i = 0; i < 50 && result.get() == null; i++) {
            driver.settle();
        }
        return result.get();
    }

    @Test
    public void scanCheckAgreeBind() {
        driver = new AppDriver(server);
        CheckBindDeviceResp unknown = check("https://example.com/not-a-vehicle");
        assertFalse(unknown.getDeviceBaseInfo().canBind());
        assertEquals("无效的车辆二维码", unknown.getInterceptWindow().getPopupWindow().getContent());

        CheckBindDeviceResp resp = check(VehicleStandIn.QR_PREFIX + "860000000001");
        assertTrue(resp.getDeviceBaseInfo().canBind());

        Intent intent = new Intent(AppDriver.app(), DetailActivity.class);
        intent.putExtra(DetailActivity.cmdKey, DetailActivity.bindingCarCmd);
        Bundle data = new Bundle();
        data.putSerializable("deviceInfo", resp.getDeviceBaseInfo());
        intent.putExtra(DetailActivity.dataKey, data);
        driver.launch(DetailActivity.class, intent);
        assertEquals("860000000001", text("tv_vehicle_no"));

        driver.tap("btn_confirm");
        assertEquals("请先阅读并同意车辆绑定协议", lastToast());
        assertNull(server.vehicle.vehicles.get("860000000001").ownerTicket);

        ((CheckBox) driver.find("cb_agree")).setChecked(true);
        driver.tap("btn_confirm");
        waitReal(3000);
        assertEquals(TICKET, server.vehicle.vehicles.get("860000000001").ownerTicket);
        assertEquals("绑定成功", lastToast());
        // bound: the binding page closes (DetailActivity has no graph to pop)
        assertTrue(driver.isClosed());
    }
}
