/*
 * Reuses the change-payment flow unchanged and differs from its parent only in the pay type code
 * it reports.
 */
package com.didi.universal.pay.sdk.method.balance;

import android.content.Context;

import com.didi.universal.pay.sdk.method.change.ChangePayMethod;

public class BalanceMethod extends ChangePayMethod {

    public BalanceMethod(Context context) {
        super(context);
    }

    @Override
    public int getPayType() {
        return 126;
    }
}
