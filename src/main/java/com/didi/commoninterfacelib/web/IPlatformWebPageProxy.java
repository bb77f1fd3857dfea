package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The lifecycle of a web page that a platform proxy follows, and the JS functions it adds.
 */
public interface IPlatformWebPageProxy {
    HashMap getJsFunctions();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttach(Activity activity);

    void onDestroy();

    void onFinish();

    void onPause();

    void onReStart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
