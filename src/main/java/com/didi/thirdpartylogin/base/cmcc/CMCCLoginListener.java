/*
 * A ThirdPartyLoginListener that redeclares onCancel() with the same signature.
 */
package com.didi.thirdpartylogin.base.cmcc;

import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;

public interface CMCCLoginListener extends ThirdPartyLoginListener {

    @Override
    void onCancel();
}
