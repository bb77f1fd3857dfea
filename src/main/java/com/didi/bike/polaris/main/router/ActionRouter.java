/*
 * Route handlers registered under the "polaris" alias for BikeRouter. The scan route opens the
 * scanner and sends the scanned text back to the calling navigation. The setting route opens user
 * settings. The bindingCar route navigates to the scan route, then sends any scanned text in a
 * bind-check request while a loading dialog shows. If the device can be bound, it opens the
 * binding screen with the device info; otherwise it shows the server's intercept message as a
 * toast. Results pass between routes as maps with the text under the "result" key.
 */
package com.didi.bike.polaris.main.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.bike.ammox.biz.kop.HttpCallback;
import com.didi.bike.ammox.tech.router.BikeRouter;
import com.didi.bike.ammox.tech.router.annotation.BikeRouteMethod;
import com.didi.bike.ammox.tech.router.annotation.BikeRouteParam;
import com.didi.bike.ammox.tech.router.annotation.BikeRouterMarker;
import com.didi.bike.ammox.tech.toast.ToastType;
import com.didi.bike.polaris.biz.act.detail.DetailFragmentManager;
import com.didi.bike.polaris.biz.network.bean.CheckBindDeviceResp;
import com.didi.bike.polaris.biz.network.bean.InterceptWindow;
import com.didi.bike.polaris.biz.network.request.CheckBindDeviceReq;
import com.didi.bike.polaris.biz.service.KopService;
import com.didi.bike.polaris.biz.service.LoadingDialogService;
import com.didi.bike.polaris.biz.service.ToastService;
import com.didi.bike.polaris.biz.widgets.scan.ScanActivity;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Keep
@ServiceProvider(value = BikeRouterMarker.class, alias = "polaris")
public class ActionRouter implements BikeRouterMarker {

    /**
     * routerId identifies the pending navigation; BikeRouter.sendResult uses it to deliver the
     * result map to that caller.
     */
    @BikeRouteMethod(value = "scan")
    public static void scan(Context context, @BikeRouteParam(name = "__RouterId__") final int routerId) {
        // Only an Activity can launch the scanner; for any other Context nothing is launched and
        // no result is sent.
        if (context instanceof Activity) {
            ScanActivity.launch((Activity) context, new ScanActivity.ScanResultListener() {
                @Override
                public void onScanResult(@NotNull String result) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    BikeRouter.sendResult(routerId, map);
                }

                @Override
                public void onCancel() {
                    Map<String, Object> map = new HashMap<>();
                    // A cancel still sends a result, with an empty string, so callers can treat a
                    // cancel and an empty scan alike with TextUtils.isEmpty.
                    map.put("result", "");
                    BikeRouter.sendResult(routerId, map);
                }
            });
        }

    }

    @BikeRouteMethod(value = "setting")
    public static void go2Setting(Context context) {
        // Hands the given context to the shared DetailFragmentManager, which opens the user
        // settings screen.
        DetailFragmentManager.instance.startUserSetting(context);
    }

    @BikeRouteMethod(value = "bindingCar")
    public static void bingCar(final Context context) {
        // Navigates to this class's own scan route and reads its "result" entry. An empty or null
        // value, as after a cancel, ends here without any request.
        BikeRouter.build("plr://polaris/scan").navigate(context, result -> {
            String r = (String) result.get("result");
            if (!TextUtils.isEmpty(r)) {
                CheckBindDeviceReq req = new CheckBindDeviceReq();
                req.setScanResult(r);
                // The dialog is shown before the request and dismissed first thing in both
                // onSuccess and onFail.
                LoadingDialogService.instance.show(context, "正在加载");
                KopService.instance.request(req, new HttpCallback<CheckBindDeviceResp>() {
                    @Override
                    public void onSuccess(CheckBindDeviceResp result) {
                        LoadingDialogService.instance.dismiss(context);
                        // canBind decides the branch: true opens the binding screen with the
                        // device info, false shows the intercept window's popup text instead.
                        if (result.getDeviceBaseInfo().canBind()) {
                            DetailFragmentManager.instance.startBindingCar(context, result.getDeviceBaseInfo());
                        } else {
                            InterceptWindow window = result.getInterceptWindow();
                            // Writes the intercept type to standard output only; the user sees
                            // just the popup content in the toast below.
                            System.out.println("intercept type===" + window.getType());
                            ToastService.instance.show(ToastType.Notice, window.getPopupWindow().getContent());
                        }
                    }

                    @Override
                    public void onFail(int errno, String msg) {
                        LoadingDialogService.instance.dismiss(context);
                        // The failure message from the request is shown to the user as a notice
                        // toast; errno is not used.
                        ToastService.instance.show(ToastType.Notice, msg);
                    }
                });
            }
        });
    }


}
