package com.didi.sdk.data;

import android.app.Application;

/**
 * A business module's start-up, declared with @ServiceProvider (alias and priority) and run by
 * {@link NimbleLoader} once the framework has started.
 */
public interface Incubator {
    void init(Application application);
}
