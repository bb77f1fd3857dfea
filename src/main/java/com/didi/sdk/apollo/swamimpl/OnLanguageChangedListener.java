package com.didi.sdk.apollo.swamimpl;

public interface OnLanguageChangedListener {
    void onLanguageChanged(String language);
}
