// Stand-in for the Apollo SDK's EmptyExperiment: an experiment with no parameters.
package com.didichuxing.apollo.sdk;

public class EmptyExperiment implements IExperiment {
    @Override
    public <T> T getParam(String name, T defaultValue) {
        return defaultValue;
    }
}
