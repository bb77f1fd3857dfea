package com.didi.sdk.keyreport.reportparameter.input;

import java.io.Serializable;

/**
 * The trip state handed to the details page, for its tracking.
 */
public class RealTimeParams implements Serializable {
    public RealTimeInfo realTimeInfo;
    public FixInfo fixInfo;
}
