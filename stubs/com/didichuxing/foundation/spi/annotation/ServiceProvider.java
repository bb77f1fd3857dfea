// Stand-in for the foundation SDK's spi.annotation.ServiceProvider: marks a class as the provider of the given services.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceProvider {
    Class<?>[] value();

    int priority() default 0;

    String alias() default "";
}
