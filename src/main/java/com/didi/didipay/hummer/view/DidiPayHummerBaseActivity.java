package com.didi.didipay.hummer.view;

import com.valrelin.hummer.container.activity.MFEHummerActivity;

/**
 * Base of the wallet's Hummer pages (the password check): an MFE Hummer container.
 */
public class DidiPayHummerBaseActivity extends MFEHummerActivity {
}
