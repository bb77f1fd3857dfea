package com.didi.map.flow.mvc;

import android.os.Bundle;

/**
 * A view that follows its host's lifecycle.
 */
public interface IView {
    void onCreate(Bundle bundle);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
