/*
 * Subclass of DidipayLoadingBar whose three constructors all end in the superclass three-argument
 * constructor, and whose readAttribute override returns 0 without reading the supplied TypedArray.
 */
package com.didi.pay.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.didi.didipay.pay.view.loadingstate.DidipayLoadingBar;

public class PayLoadingView extends DidipayLoadingBar {

    public PayLoadingView(Context context) {
        this(context, null);
    }

    public PayLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int readAttribute(TypedArray typedArray) {
        return 0;
    }
}
