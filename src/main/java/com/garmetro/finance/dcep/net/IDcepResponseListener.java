package com.garmetro.finance.dcep.net;

import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

/**
 * The answer of an e-CNY request: success, a refusal with the server's code, or no answer.
 */
public interface IDcepResponseListener<T> {
    void onSuccess(DcepUnifyResponse<T> response);

    void onFailure(DcepUnifyResponse<T> response);

    void onError(String e);
}
