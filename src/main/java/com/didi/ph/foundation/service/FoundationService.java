package com.didi.ph.foundation.service;

import android.app.Application;

public interface FoundationService {
    void init(Application application);

    void release();
}
