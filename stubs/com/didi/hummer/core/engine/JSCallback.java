// Stand-in for the Hummer engine's JSCallback: a JS function handed to native code.
package com.didi.hummer.core.engine;

public interface JSCallback extends JSValue {
    /** Same as call. */
    Object d(Object... args);
}
