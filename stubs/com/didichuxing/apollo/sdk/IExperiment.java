// Stand-in for the Apollo SDK's IExperiment: the parameters of a toggle's experiment.
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    <T> T getParam(String name, T defaultValue);
}
