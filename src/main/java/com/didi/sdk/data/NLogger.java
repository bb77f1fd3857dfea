package com.didi.sdk.data;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * The nimble framework's logger: one line per call, at info level, under the given name.
 */
public class NLogger {
    private final Logger logger;

    private NLogger(String name) {
        this.logger = LoggerFactory.getLogger(name);
    }

    public static NLogger getLogger(String name) {
        return new NLogger(name);
    }

    public void log(String message) {
        logger.info(message);
    }
}
