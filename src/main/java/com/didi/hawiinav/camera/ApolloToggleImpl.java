/*
 * Adapts an SDK toggle to the native toggle interface and treats a missing toggle as off.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloToggleImpl extends ApolloToggle {

    private IToggle toggle = null;

    public ApolloToggleImpl(IToggle toggle){
        this.toggle = toggle;
    }

    @Override
    public boolean allow() {

        if(toggle != null){
            return toggle.allow();
        }

        return false;

    }

    @Override
    public ApolloExperiment getExperiment() {
        // An experiment is returned only while the toggle allows it; otherwise the native side
        // gets null.
        if (toggle == null || !toggle.allow()) {
            return null;
        }

        IExperiment experiment = toggle.getExperiment();
        // The SDK experiment is wrapped even if it is null, and ExperimentWrapper then returns
        // each fallback.
        return new ExperimentWrapper(experiment);


    }
}
