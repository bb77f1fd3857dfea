package com.didi.ph.foundation.service.experiment;

public interface ExperimentService {
    <T> T getParam(String toggleKey, String paramKey, T defaultValue);

    boolean hasExperiment(String toggleKey);
}
