// Stand-in for the OneHybrid web container's BusinessAgent: a business's settings for the container.
package com.didi.onehybrid;

import android.content.Context;

public abstract class BusinessAgent {
    protected final Context appContext;

    public BusinessAgent(Context appContext) {
        this.appContext = appContext;
    }

    /** The business's offline-cache base URL ("" for none). */
    public abstract String g();

    /** Whether the page at the URL may call the native bridge. */
    public abstract boolean i(Context context, String url);
}
