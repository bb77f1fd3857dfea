package com.didi.ph.foundation.service.media;

import android.app.Activity;

public interface PhotoViewerService {
    void show(Activity activity, String url);

    void close();
}
