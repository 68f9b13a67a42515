// Stand-in for the io.rong IM SDK: the annotation that names a message type and its storage flags.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface MessageTag {
    /** Neither stored nor counted: a command. */
    int NONE = 0;
    /** Stored in the conversation's history. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread (includes ISPERSISTED). */
    int ISCOUNTED = 3;
    /** A status message: delivered only to a connected client, never stored. */
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;

    Class<?> messageHandler() default Object.class;
}
