package com.didi.bike.ammox.biz.kop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The gateway api of a {@link Request} and the env (host provider) it is sent to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiAnnotation {
    String api();

    String apiVersion() default "1.0.0";

    String productId() default "network_env_plr";

    boolean needLogin() default false;

    boolean needLatLng() default false;
}
