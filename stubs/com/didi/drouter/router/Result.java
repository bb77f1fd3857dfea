// Stands in for the DRouter router SDK: the outcome of a route request.
package com.didi.drouter.router;

import android.content.Intent;

public class Result {
    private final Request request;
    private final boolean found;
    private final Intent intent;

    Result(Request request, boolean found, Intent intent) {
        this.request = request;
        this.found = found;
        this.intent = intent;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isActivityStarted() {
        return found;
    }

    public Intent getIntent() {
        return intent;
    }
}
