package com.didi.pay.router;

import android.content.Intent;

import com.didi.payment.base.router.impl.RouterFactory;

/** The cashier's routers. */
public class PayRouterFactory extends RouterFactory {
    /** Swaps the Intent a route is about to start for another. */
    public interface RouteInterceptor {
        Intent intercept(Intent intent, int requestCode);
    }

    private static RouteInterceptor interceptor;

    public static void setInterceptor(RouteInterceptor routeInterceptor) {
        interceptor = routeInterceptor;
    }

    public static void release() {
        interceptor = null;
    }
}
