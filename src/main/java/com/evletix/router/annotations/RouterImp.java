/*
 * Method annotation kept at runtime so it can be read by reflection. It carries a class, and
 * impClass is void.class when omitted.
 */
package com.evletix.router.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RouterImp {

    Class<?> impClass() default void.class;
}
