// Stand-in for the Apollo SDK's IToggle: whether a feature is on, with its experiment.
package com.didichuxing.apollo.sdk;

public interface IToggle {
    String getName();

    boolean allow();

    IExperiment getExperiment();

    /** Same as allow(). */
    boolean a();

    /** Same as getExperiment(). */
    IExperiment b();
}
