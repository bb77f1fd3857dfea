// Stand-in for the universal pay SDK's UniversalCallBack: told whether a payment went through.
package com.didi.api.impl;

public interface UniversalCallBack {
    void onSuccess();

    void onCancel();
}
