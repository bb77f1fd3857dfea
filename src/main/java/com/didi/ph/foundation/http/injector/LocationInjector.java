package com.didi.ph.foundation.http.injector;

/** The device's last location, handed to the KOP client before each request. */
public interface LocationInjector {
    double getLatitude();

    double getLongitude();
}
