package com.didi.didipay.pay.view;

import android.view.View;

/**
 * A page of the wallet cashier (a view the activity pages through).
 */
public interface IPayBaseView {
    View getView();

    /**
     * The face check done in place of the password passed or failed.
     */
    default void showFaceAuthResult(boolean success) {
    }
}
