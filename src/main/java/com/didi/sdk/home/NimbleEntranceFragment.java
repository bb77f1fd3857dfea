/*
 * A Fragment base class that logs each lifecycle callback and turns user-visibility hints into
 * onShow2 and onHide2 calls. setUserVisibleHint only passes the hint to the superclass until
 * onCreate has set created. After that it keeps the last visibility in userVisible, so a hide is
 * reported only when a show came first.
 */
package com.didi.sdk.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.data.NLogger;

public class NimbleEntranceFragment extends Fragment {
    private static NLogger logger = NLogger.getLogger("NimbleEntranceFragment");

    private boolean userVisible = false;
    /**
     * Set in onCreate; until then, visibility hints change no state here.
     */
    private boolean created;

    /**
     * Runs when a false hint follows a visible state.
     */
    public void onHide2() {
        logger.log("onHide()\t%s" + getClass().getCanonicalName());
    }

    /**
     * Runs on every true hint after creation, including a repeated true while already visible.
     */
    public void onShow2() {
        logger.log("onShow()\t%s" + getClass().getCanonicalName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.log("onCreate()\t%s" + getClass().getCanonicalName());
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onDestroy() {
        logger.log("onDestroy()\t%s" + getClass().getCanonicalName());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        logger.log("onPause()\t%s" + getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    public void onResume() {
        logger.log("onResume()\t%s" + getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    public void onStart() {
        logger.log("onStart()\t%s" + getClass().getCanonicalName());
        super.onStart();
    }

    @Override
    public void onStop() {
        logger.log("onStop()\t%s" + getClass().getCanonicalName());
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreate are dropped, so userVisible stays false and neither
        // onShow2 nor onHide2 fires for them.
        if (!created) {
            return;
        }
        final boolean oldVisible = this.userVisible;
        if (isVisibleToUser) {
            userVisible = true;
            onShow2();
        } else {
            userVisible = false;
            // Example: true, false, false calls onHide2 once, because oldVisible is already false
            // on the second false.
            if (oldVisible) {
                onHide2();
            }
        }
    }

    /**
     * Empty by default; a subclass can override it to act on an intent.
     */
    public void handleIntent(Intent intent) {
    }
}
