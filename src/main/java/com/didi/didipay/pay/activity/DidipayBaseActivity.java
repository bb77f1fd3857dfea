/*
 * Base for the bottom-sheet payment screens. onCreate fixes the orientation, lights the status
 * bar, registers two event-bus listeners and calls the subclass's initView(). It then sizes the
 * window to full width and content height at the bottom, with outside touches ignored. The
 * listeners turn prepay and query responses into calls on DidipayQueryManager's current query
 * listener, but only while shouldHandleResponse() allows it. onDestroy unregisters both listeners
 * and stops any running query.
 */
package com.didi.didipay.pay.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.DidipayLog;

public abstract class DidipayBaseActivity extends FragmentActivity {

    public static final String EVENT_PREPAY = "didipay_event_prepay";
    public static final String EVENT_QUERY = "didipay_event_query";

    /**
     * A successful prepay with error_code 201 goes straight to the query listener as a success.
     * Any other success starts the query, and a failure reports its code and message through
     * onQueryError. Nothing happens when shouldHandleResponse() returns false.
     */
    private DidipayEventBus.OnEventListener<DidipayBaseResponse> prepayListener = new DidipayEventBus.OnEventListener<DidipayBaseResponse>() {
        @Override
        public void onEvent(String key, DidipayBaseResponse data) {
            if (shouldHandleResponse()) {
                DidipayQueryManager.DidipayQueryListener listener = DidipayQueryManager.getInstance().getQueryListener();
                if (data.isSuccess()) {
                    if (data.error_code == 201) {
                        if (listener != null) {
                            listener.onQuerySuccess(data);
                        }
                    } else {
                        //query.
                        DidipayQueryManager.getInstance().startQuery();
                    }
                } else {
                    if (listener != null) {
                        listener.onQueryError(data.error_code, data.error_msg);
                    }
                }
            }
        }
    };

    /**
     * A success stops the query and reports the data. A failure with error_code 511 neither stops
     * nor reports, so the query is left running. Any other failure stops the query and reports
     * only its code. For example, a non-success with code 511 changes nothing.
     */
    private DidipayEventBus.OnEventListener<DidipayResultInfoResponse> queryListener = new DidipayEventBus.OnEventListener<DidipayResultInfoResponse>() {
        @Override
        public void onEvent(String key, DidipayResultInfoResponse data) {
            if (shouldHandleResponse()) {
                DidipayLog.logDebugDefault("mQueryTimer response -> " + data.toString());
                DidipayQueryManager.DidipayQueryListener listener = DidipayQueryManager.getInstance().getQueryListener();
                if (data.isSuccess()) {
                    DidipayQueryManager.getInstance().stopQuery();
                    if (listener != null) {
                        listener.onQuerySuccess(data);
                    }
                } else if (data.error_code != 511) {
                    DidipayQueryManager.getInstance().stopQuery();
                    if (listener != null) {
                        listener.onQueryFailed(data.error_code);
                    }
                }
            }
        }
    };

    /**
     * Lets a subclass mute both listeners, for example while a page is showing that should not
     * react to these responses.
     */
    public abstract boolean shouldHandleResponse();

    /**
     * Called from onCreate after the listeners are registered. The subclass sets its content view
     * here.
     */
    public abstract void initView();

    public void registerListeners() {
        DidipayEventBus.getInstance().register(EVENT_PREPAY, prepayListener);
        DidipayEventBus.getInstance().register(EVENT_QUERY, queryListener);
    }

    public void unregisterListeners() {
        DidipayEventBus.getInstance().unregister(EVENT_PREPAY, prepayListener);
        DidipayEventBus.getInstance().unregister(EVENT_QUERY, queryListener);
        // Stopping the query here means it cannot outlive the screen whose listeners handled its
        // responses.
        DidipayQueryManager.getInstance().stopQuery();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the orientation is left unspecified; on every other version it is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightingCompat.setLightStatusBar(this, true);
        }
        // Subclasses override registerListeners(), so their extra listeners are registered before
        // initView() builds any view.
        registerListeners();
        initView();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and is
        // only as tall as its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        unregisterListeners();
        super.onDestroy();
    }
}
