package com.didi.sdk.view.dialog;

import java.util.Locale;

public interface LocaleDelegate {
    Locale getLocale();
}
