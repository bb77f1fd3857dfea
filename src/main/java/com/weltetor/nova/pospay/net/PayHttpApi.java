package com.weltetor.nova.pospay.net;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * The POS order state service.
 */
public interface PayHttpApi extends RpcService {
    @Path("/pos/order/status")
    @Deserialization(GsonDeserializer.class)
    Object getPayStatus(@QueryParameter("out_trade_id") String outTradeId,
                        @TargetThread(ThreadType.MAIN) Callback<PayResult> callback);
}
