// Stand-in for the io.rong IM SDK: marks a message type that burns after reading in a secret chat.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface DestructionTag {
    int FLAG_COUNT_IN_BURN = 1;

    int destructionFlag() default FLAG_COUNT_IN_BURN;
}
