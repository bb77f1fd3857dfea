package com.didi.sdk.fastframe.presenter;

public interface IPresenter {
}
