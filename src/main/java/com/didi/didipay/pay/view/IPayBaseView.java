package com.didi.didipay.pay.view;

import android.view.View;

/**
 * A page of the wallet cashier (a view the activity pages through).
 */
public interface IPayBaseView {
    View getView();
}
