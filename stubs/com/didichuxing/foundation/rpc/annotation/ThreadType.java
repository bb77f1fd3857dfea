// Stand-in for the foundation SDK's rpc.annotation.ThreadType.
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN, WORKER
}
