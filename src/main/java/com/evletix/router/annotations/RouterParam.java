/*
 * Parameter annotation kept at runtime. Its value names the URI parameter that
 * ServiceProxyManager.invoke binds to the argument, and type defaults to String.class.
 */
package com.evletix.router.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RouterParam {

    String value() default "";

    Class<?> type() default String.class;
}
