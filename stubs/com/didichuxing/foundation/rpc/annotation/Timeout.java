// Stand-in for the foundation SDK's rpc.annotation.Timeout: time limits in milliseconds (0: the client's own).
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Timeout {
    long connectTimeout() default 0;

    long readTimeout() default 0;

    long writeTimeout() default 0;
}
