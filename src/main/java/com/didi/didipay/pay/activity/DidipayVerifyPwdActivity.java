/*
 * Standalone password-check screen built on a plain Activity rather than DidipayBaseActivity, so
 * it has no prepay or query listeners. onCreate applies the same orientation rule and bottom-sheet
 * window shape as the base class. It builds a VerifyPwdPresenter from the page-params extra and
 * uses the presenter's view as its content. Activity results go to the presenter. Back calls its
 * onInit(), and destroy resets DidipayCache and detaches the presenter.
 */
package com.didi.didipay.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.presenter.impl.VerifyPwdPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.RavenUtils;

public class DidipayVerifyPwdActivity extends Activity {

    public static final String EXTRA_PAGE_PARAMS = "extraPageParams";
    private VerifyPwdPresenter presenter;

    private void initRaven() {
        RavenUtils.init(this.getApplication());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, then the presenter is re-initialised.
        super.onBackPressed();
        if (presenter != null) {
            presenter.onInit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Read under EXTRA_PAGE_PARAMS and passed to the presenter as is, including when the extra
        // is absent.
        DDPSDKVerifyPwdPageParams pageParams = (DDPSDKVerifyPwdPageParams) getIntent().getSerializableExtra(EXTRA_PAGE_PARAMS);
        presenter = new VerifyPwdPresenter(DidipayVerifyPwdActivity.this, pageParams);
        // The view is attached before getView() is used as the content view below.
        presenter.onAttachView();

        setContentView((View) presenter.getView());
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
        initRaven();
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is reset after super.onDestroy() and before the presenter is detached.
        DidipayCache.getInstance().reset();
        if (presenter != null) {
            presenter.onDetachView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }
}
