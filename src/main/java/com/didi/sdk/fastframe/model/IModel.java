package com.didi.sdk.fastframe.model;

public interface IModel {
}
