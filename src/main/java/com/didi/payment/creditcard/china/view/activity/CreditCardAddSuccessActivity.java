/*
 * Shows the bind-success page and closes it after 3000 ms or when the title bar back button is
 * tapped. The delayed finish is posted to a Handler created with the activity, and onDestroy
 * clears that handler's queue so the timer cannot fire after the page is gone.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.creditcard.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class CreditCardAddSuccessActivity extends FragmentActivity {
    /**
     * Created while the activity is constructed on the main thread, so its Runnables run on that
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarLighting(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_bind_success);
        initTitleBar();
        delayQuit(3000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed finish.
        handler.removeCallbacksAndMessages(null);
    }

    private void delayQuit(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_creditcard_pagetitle);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
