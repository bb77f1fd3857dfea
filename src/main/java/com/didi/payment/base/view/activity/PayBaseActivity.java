package com.didi.payment.base.view.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the payment pages.
 */
public class PayBaseActivity extends FragmentActivity {
}
