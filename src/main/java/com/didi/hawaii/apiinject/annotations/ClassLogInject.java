package com.didi.hawaii.apiinject.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose methods matching methodReg with the given modifiers are to be logged.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassLogInject {
    String methodReg() default ".*";

    int methodModifiers() default 0;
}
