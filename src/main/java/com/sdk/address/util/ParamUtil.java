package com.sdk.address.util;

import android.text.TextUtils;

import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * Checks of the parameters the address API is called with; each throws AddressException naming
 * what is missing.
 */
public class ParamUtil {

    private static void checkNotNull(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    /** Before the common-address page opens or common addresses are fetched: a signed-in user. */
    public static void checkUser(AddressParam param) throws AddressException {
        checkNotNull(param);
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.getUserInfoCallback gives no token");
        }
    }

    /** Before the address page opens: a user callback and a place the search starts from. */
    public static void checkForAddressPage(AddressParam param) throws AddressException {
        checkNotNull(param);
        if (param.getUserInfoCallback == null) {
            throw new AddressException("AddressParam.getUserInfoCallback is null");
        }
        if (param.currentAddress == null && param.targetAddress == null) {
            throw new AddressException("AddressParam.currentAddress and targetAddress are null");
        }
    }

    /** Before a search by text. */
    public static void checkForTextSearch(AddressParam param, String text) throws AddressException {
        checkNotNull(param);
        if (TextUtils.isEmpty(text)) {
            throw new AddressException("text is empty");
        }
    }

    /** Before a place is saved as a common address. */
    public static void checkForSubmitPoi(AddressParam param, RpcPoi poi) throws AddressException {
        checkUser(param);
        if (poi == null || poi.base_info == null) {
            throw new AddressException("poi is null");
        }
    }
}
