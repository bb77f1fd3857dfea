package com.didi.bike.ammox.biz.experiment;

import com.didi.bike.ammox.AmmoxService;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The experiments (Apollo toggles) this user is in.
 */
@ServiceProvider(ExperimentService.class)
public class ExperimentService implements AmmoxService {

    public boolean hasExperiment(String name) {
        return Apollo.getToggle(name).allow();
    }

    public Experiment getExperiment(String name) {
        return new Experiment(Apollo.getToggle(name));
    }
}
