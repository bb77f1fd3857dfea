/*
 * Receives the Result passed to the dispatcher's router callback.
 */
package com.didi.sdk.app.scheme;

import androidx.annotation.NonNull;

import com.didi.drouter.router.Result;

public interface ISchemeDispatcherResult {

    void onDispatchResult(@NonNull Result result);
}
