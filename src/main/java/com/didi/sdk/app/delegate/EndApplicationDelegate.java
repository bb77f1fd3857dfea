/*
 * On application create, builds an ApplicationDelegateManager, recording the construction time
 * with DiDiLaunching, and then dispatches create to the delegates it has gathered.
 */
package com.didi.sdk.app.delegate;

import android.app.Application;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.ApplicationCompat;
import com.didi.sdk.util.DiDiLaunching;

public class EndApplicationDelegate extends ApplicationDelegate {
    private static final String TAG="EndApplicationDelegate";
    private Logger logger =LoggerFactory.getLogger("NLogger");
    @Override
    public void onCreate(Application application) {
        logger.info("EndApplicationDelegate onCreate");
        String processName = ApplicationCompat.getProcessName();
        DiDiLaunching.getInstance().recordStart(processName,"EndApplicationDelegate","ApplicationDelegateManager");
        ApplicationDelegateManager manager = new ApplicationDelegateManager(application);
        // The recorded span covers only the manager's construction, including its listener
        // registration, and not the create dispatch.
        DiDiLaunching.getInstance().recordEnd(processName,"EndApplicationDelegate","ApplicationDelegateManager");
        // The manager is a local variable, so no low-memory or trim-memory dispatch can reach it
        // through this class.
        manager.dispatchCreate();

    }

}
