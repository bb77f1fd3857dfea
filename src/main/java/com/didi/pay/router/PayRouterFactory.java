package com.didi.pay.router;

import com.didi.payment.base.router.impl.IPayRouter;
import com.didi.payment.base.router.impl.RouterFactory;

/** The cashier's routers; c is the short form of createRouter. */
public class PayRouterFactory extends RouterFactory {
    public IPayRouter c(String url) {
        return createRouter(url);
    }
}
