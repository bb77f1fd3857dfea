package com.didi.sdk.fastframe.view;

public class BaseFragment extends InstanceStateFragment implements IView {
}
