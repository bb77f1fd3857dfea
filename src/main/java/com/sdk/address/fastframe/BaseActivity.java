package com.sdk.address.fastframe;

/**
 * The address pages' base screen: the fast frame's, under the address SDK's name.
 */
public class BaseActivity extends com.didi.sdk.fastframe.view.BaseActivity {
}
