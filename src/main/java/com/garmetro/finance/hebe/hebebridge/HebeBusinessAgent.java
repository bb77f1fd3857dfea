/*
 * Extends BusinessAgent with two overrides that return fixed values: g returns an empty string,
 * and i returns true for every context and string.
 */
package com.garmetro.finance.hebe.hebebridge;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;

public class HebeBusinessAgent extends BusinessAgent {

    public HebeBusinessAgent(Context appCxt) {
        super(appCxt);
    }

    @Override
    public String g() {
        return "";
    }


    @Override
    public boolean i(Context context, String s) {
        return true;
    }
}
