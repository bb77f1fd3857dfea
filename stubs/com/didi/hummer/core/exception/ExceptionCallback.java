// Stand-in for the Hummer engine's ExceptionCallback: told of script exceptions.
package com.didi.hummer.core.exception;

public interface ExceptionCallback {
    void a(Exception e);
}
