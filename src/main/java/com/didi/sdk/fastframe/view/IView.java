package com.didi.sdk.fastframe.view;

public interface IView {
}
