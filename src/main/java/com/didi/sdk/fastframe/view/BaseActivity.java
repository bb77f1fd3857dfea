package com.didi.sdk.fastframe.view;

public class BaseActivity extends InstanceStateActivity implements IView {
}
