// Stand-in for the Hummer engine's ICallback: a native function that JS can call.
package com.didi.hummer.core.engine.base;

public interface ICallback {
    Object d(Object... params);
}
