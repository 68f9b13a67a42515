// Stand-in for the io.rong IM SDK: the base of notice messages shown in the middle of a chat.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class NotificationMessage extends MessageContent {
}
