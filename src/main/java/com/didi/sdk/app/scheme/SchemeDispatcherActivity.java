/*
 * Turns an incoming scheme Intent into a router request and then closes itself. onCreate asks the
 * before-processor whether to intercept, requires a data URI, hands its string to DRouter with a
 * result callback, and runs the end-processor; every exit path, including a caught exception,
 * calls finish().
 */
package com.didi.sdk.app.scheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.drouter.api.DRouter;
import com.didi.drouter.router.Result;
import com.didi.drouter.router.RouterCallback;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Scheme分发器
 * <p>
 * 通过DRouter分发scheme跳转, 跳转前后分别调用IBeforeProcessor和IEndProcessor.
 */
public class SchemeDispatcherActivity extends Activity {
    private static Logger logger = LoggerFactory.getLogger("Scheme-Dispatcher");

    /**
     * Receives the same Intent as the before-processor.
     */
    private void runEndProcessor(Intent intent) {
        IEndProcessor endProcessor = ServiceLoader.c(IEndProcessor.class).a();
        endProcessor.handleEndDispatch(this, intent);
    }

    /**
     * Yields false when the lookup finds no before-processor, so dispatch then proceeds.
     */
    private boolean runBeforeProcessor(Intent intent) {
        IBeforeProcessor beforeProcessor = ServiceLoader.c(IBeforeProcessor.class).a();
        if (beforeProcessor != null) {
            return beforeProcessor.shouldInterceptScheme(this, intent);
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");
        try {
            final Intent intent = getIntent();
            // Testing null first means the before-processor never receives a null Intent.
            if (intent == null || runBeforeProcessor(intent)) {
                finish();
                return;
            }
            if (intent.getData() == null) {
                finish();
                return;
            }

            String schemeUrl = intent.getData().toString();

            DRouter.a(schemeUrl)
                    .S("DRouter_start_activity_with_default_scheme_host", "onetravel://router")
                    .U("DRouter_start_fragment_new_instance", false)
                    .U("DRouter_start_view_new_instance", false)
                    .x0(SchemeDispatcherActivity.this, new RouterCallback() {
                        @Override
                        public void a(@NonNull Result result) {
                            // Looked up on each callback; if the lookup yields null, the Result is
                            // dropped.
                            ISchemeDispatcherResult dDrouterResult = DRouter.b(ISchemeDispatcherResult.class).d();
                            if (dDrouterResult != null) {
                                dDrouterResult.onDispatchResult(result);
                            }
                        }
                    });

            runEndProcessor(intent);
            finish();
        } catch (Exception e) {
            finish();
        }
    }
}
