// Stand-in for the foundation SDK's net.rpc.http.annotation.Put: an HTTP PUT service method.
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Put {
    String contentType() default "";

    String[] headers() default {};
}
