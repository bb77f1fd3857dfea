// Stands in for the DRouter router SDK: the callback of a route request.
package com.didi.drouter.router;

import androidx.annotation.NonNull;

public interface RouterCallback {
    void a(@NonNull Result result);
}
