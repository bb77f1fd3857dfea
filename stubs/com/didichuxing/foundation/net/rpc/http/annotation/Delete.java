// Stand-in for the foundation SDK's net.rpc.http.annotation.Delete: an HTTP DELETE service method.
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Delete {
    String contentType() default "";

    String[] headers() default {};
}
