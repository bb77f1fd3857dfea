package com.didi.bike.ammox.biz.experiment;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * One experiment (Apollo toggle) by name: whether this user is in it, and its parameters.
 */
public class Experiment {
    private final IToggle toggle;

    public Experiment(IToggle toggle) {
        this.toggle = toggle;
    }

    public boolean isAllowed() {
        return toggle != null && toggle.allow();
    }

    public boolean isEnabled() {
        return isAllowed();
    }

    public <T> T getParam(String name, T defaultValue) {
        IExperiment experiment = toggle == null ? null : toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(name, defaultValue);
    }
}
