// Stand-in for the io.rong IM SDK: which conversation type a conversation list template draws.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface ConversationProviderTag {
    /** The conversation type's name (Conversation.ConversationType.getName()). */
    String conversationType();

    /** 1: portrait on the left, 2: on the right, 3: none. */
    int portraitPosition() default 1;
}
