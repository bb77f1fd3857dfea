/*
 * Empty subclass of rg_api_callback that adds no members of its own.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.swig.rg_api_callback;

public class ApiCallbackAdapter extends rg_api_callback {
}
