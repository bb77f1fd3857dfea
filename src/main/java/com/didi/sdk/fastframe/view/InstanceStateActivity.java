package com.didi.sdk.fastframe.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Saves its {@link SavedInstance} fields with the instance state and restores them on create.
 */
public class InstanceStateActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            InstanceStateUtil.restoreFields(savedInstanceState, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateUtil.saveFields(outState, this);
    }
}
