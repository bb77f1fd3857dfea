/*
 * Extends the confirm controller with address pickers, one opened from a Fragment and one from an
 * Activity; each takes a request code and may throw AddressException.
 */
package com.didi.map.flow.scene.order.confirm.normal;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.map.flow.scene.order.confirm.IConfirmController;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;

/**
 * 订单确认页面外部接口
 */
public interface IOrderConfirmControler extends IConfirmController {

    void selectAddress(Fragment fragment, AddressParam addressParam,
                       int requestCode) throws AddressException;

    void selectAddress(Activity act, AddressParam addressParam, int requestCode)
            throws AddressException;
}
