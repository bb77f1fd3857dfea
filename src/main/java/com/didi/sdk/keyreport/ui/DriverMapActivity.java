/*
 * Behaves the same as MapActivity but inflates the driver map layout.
 */
package com.didi.sdk.keyreport.ui;

import com.didi.sdk.keyreport.R;

public class DriverMapActivity extends MapActivity {

    @Override
    public int getLayoutId() {
        return R.layout.driver_keyreport_activity_more_map;
    }

}
