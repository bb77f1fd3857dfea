/*
 * Gathers ApplicationDelegate instances and relays application-level callbacks (create, low
 * memory, trim memory) to them in insertion order. Delegates arrive through the base-class
 * listener, which tags each with a BizInfo for its business name, or through addDelegate.
 * dispatchCreate also wraps each delegate's onCreate in DiDiLaunching start and end records.
 */
package com.didi.sdk.app.delegate;

import android.app.Application;

import com.didi.sdk.home.model.BizInfo;
import com.didi.sdk.util.ApplicationCompat;
import com.didi.sdk.util.DiDiLaunching;

import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicationDelegateManager extends AbstractDelegateManager<ApplicationDelegate> {

    private Set<ApplicationDelegate> delegates = new LinkedHashSet<>();

    private Application application;

    public ApplicationDelegateManager(Application application) {
        this.application = application;
        registerDelegateListener(ApplicationDelegate.class, new DelegateListener<ApplicationDelegate>() {
            @Override
            public void onDelegate(String bizName, ApplicationDelegate delegate) {
                delegates.add(delegate);
                BizInfo bizInfo = new BizInfo();
                bizInfo.setName(bizName);
                delegate.setBizInfo(bizInfo);
            }
        });
    }

    public void addDelegate(ApplicationDelegate delegate) {
        delegates.add(delegate);
    }

    public void dispatchCreate() {
        // The process name is read once and reused for every delegate's timing record.
        String processName = ApplicationCompat.getProcessName();
        for (ApplicationDelegate delegate : delegates) {
            // The tag is the delegate's fully qualified class name, so two delegates of the same
            // class produce records under the same tag.
            String logTag= delegate.getClass().getName();
            DiDiLaunching.getInstance().recordStart(processName, logTag, "notifyOnCreateMethod");
            delegate.onCreate(application);
            // The end record is written only if onCreate returns normally; an exception skips it
            // and also skips every later delegate.
            DiDiLaunching.getInstance().recordEnd(processName,logTag,"notifyOnCreateMethod");
        }
    }

    public void dispatchLowMemory() {
        for (ApplicationDelegate delegate : delegates) {
            delegate.onLowMemory(application);
        }
    }

    public void dispatchTrimMemory(int level) {
        for (ApplicationDelegate delegate : delegates) {
            delegate.onTrimMemory(application, level);
        }
    }

    public void removeDelegate(ApplicationDelegate delegate) {
        delegates.remove(delegate);
    }

}
