package com.didi.sdk.address.address;

/**
 * The result of checking an AddressParam: 1 when every check passed, 2 to 10 the check that
 * failed first.
 */
public class AddressParamCheckInfo {
    public final int code;

    public AddressParamCheckInfo(int code) {
        this.code = code;
    }

    public boolean isValid() {
        return code == 1;
    }
}
