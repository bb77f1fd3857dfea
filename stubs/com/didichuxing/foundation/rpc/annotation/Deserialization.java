// Stand-in for the foundation SDK's rpc.annotation.Deserialization: the deserializer of a service method's result.
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.io.Deserializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Deserialization {
    Class<? extends Deserializer> value();
}
