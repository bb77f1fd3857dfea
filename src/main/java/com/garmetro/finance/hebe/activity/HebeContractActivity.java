package com.garmetro.finance.hebe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmetro.finance.hebe.fragment.HebeContractFragment;
import com.garmetro.finance.hebe.fragment.HebeUserInfoFragment;

/**
 * The auto-pay agreement sheet, or with HebeUserInfoFragment.KEY_IS_FROM_H5 the real-name
 * authorization page.
 */
public class HebeContractActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = getIntent().hasExtra(HebeUserInfoFragment.KEY_IS_FROM_H5)
                ? HebeUserInfoFragment.newInstance(getIntent().getBooleanExtra(HebeUserInfoFragment.KEY_IS_FROM_H5, false))
                : HebeContractFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }
}
