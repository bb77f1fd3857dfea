/*
 * Forwards each Android lifecycle callback to an ActivityDelegateManager, which relays it to the
 * delegates it holds. On create it also registers two listeners with the ActivityLifecycleManager
 * singleton, and on destroy it removes them. The manager is built inside onCreate, so every other
 * callback depends on onCreate having run first.
 */
package com.didi.sdk.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.app.delegate.ActivityDelegateManager;

public class NimbleMainActivity extends FragmentActivity {

    private boolean created = false;
    private ActivityDelegateManager delegateManager;
    private ActivityLifecycleManager.AppStateListener lifecycleListener;
    private ActivityLifecycleManager.AppStateListener stateListener;

    private boolean isCreated() {
        return created;
    }

    private void registerStateListener() {
        stateListener = new ActivityLifecycleManager.AppStateListener() {
            @Override
            public void onStateChanged(int state) {

            }
        };
        ActivityLifecycleManager.getInstance().addAppStateListener(stateListener);
    }

    private void setCreated(boolean created) {
        this.created = created;
    }

    private void createLifecycleListener() {
        lifecycleListener = new ActivityLifecycleManager.AppStateListener() {
            @Override
            public void onStateChanged(int state) {
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The manager must exist before super.onCreate so that delegates get their pre-create call
        // ahead of the framework's own create work.
        delegateManager = new ActivityDelegateManager(this);
        delegateManager.dispatchPreCreate();
        // The order is pre-create dispatch, then super.onCreate, then create dispatch, so a
        // delegate's onPreCreate can act before the activity is restored from savedInstanceState.
        super.onCreate(savedInstanceState);
        setCreated(false);
        delegateManager.dispatchCreate();
        createLifecycleListener();
        // Both listeners are anonymous inner classes that hold a reference to this activity, so
        // the singleton keeps the activity reachable until onDestroy removes them.
        ActivityLifecycleManager.getInstance().addAppStateListener(lifecycleListener);
        registerStateListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delegates hear about destroy only after the framework has finished its own destroy work.
        delegateManager.dispatchDestroy();
        // Both listeners are removed so the singleton stops referencing this activity once it is
        // destroyed.
        ActivityLifecycleManager.getInstance().removeAppStateListener(stateListener);
        ActivityLifecycleManager.getInstance().removeAppStateListener(lifecycleListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Each forwarding callback below calls super first and then dispatches, so delegates see
        // the state the framework has already updated.
        super.onNewIntent(intent);
        delegateManager.dispatchNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegateManager.dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegateManager.dispatchResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        delegateManager.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegateManager.dispatchStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        delegateManager.dispatchWindowFocusChanged(hasFocus);
    }
}
