/*
 * Three states a module install can report: IDLE, DOING or DONE.
 */
package com.didi.mait.sdk.installer;

import androidx.annotation.IntDef;

@IntDef({
            InstallState.IDLE,
            InstallState.DOING,
            InstallState.DONE,
        })
public @interface InstallState {

    int IDLE = 1;
    int DOING = 2;
    int DONE = 3;

}
