// Stand-in for the foundation SDK's rpc.annotation.Transportation: the Transporter (TLS settings) of a service.
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.net.Transporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Transportation {
    Class<? extends Transporter> value();
}
