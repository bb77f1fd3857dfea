package com.didi.pay.method;

import com.didi.pay.model.PayResponse;

/** The answer of PayMethod.call, handed back to the page. */
public interface PayCallback {
    void onResult(PayResponse response);
}
