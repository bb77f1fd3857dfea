/*
 * Reads typed experiment parameters for the native side: it decodes the byte name to a String and
 * returns the given fallback when the name or the experiment is null.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didichuxing.apollo.sdk.IExperiment;

public class ExperimentWrapper extends ApolloExperiment {
    
    private IExperiment experiment = null;

    public ExperimentWrapper(IExperiment experiment){
        this.experiment = experiment;
    }

    public <T> T getTypedParam(byte[] name, T fallback) {

        if (name == null || experiment == null){
            return fallback;
        }

        String s_name = new String(name);
        return experiment.getParam(s_name, fallback);

    }

    @Override
    public float getParam(byte[] name, float fallback) {
        // The float and int overloads box the fallback and rely on the SDK's generic getParam to
        // return the same type.
        return getTypedParam(name, fallback);
    }

    @Override
    public int getParam(byte[] name, int fallback) {
        return getTypedParam(name, fallback);
    }
}
