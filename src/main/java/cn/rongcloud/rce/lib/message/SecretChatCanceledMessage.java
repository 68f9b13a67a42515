/*
 * Message content tagged RCE:SecretCanceled with flag 1 that carries no fields: every constructor
 * ignores its input and the Parcel form is empty.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(flag = 1, value = "RCE:SecretCanceled")
public class SecretChatCanceledMessage extends MessageContent {

    public SecretChatCanceledMessage() {
    }

    private SecretChatCanceledMessage(Parcel in) {
    }

    public SecretChatCanceledMessage(byte[] data) {

    }

    @Override
    public byte[] encode() {
        // Sends a fixed, non-empty body; the byte constructor ignores whatever arrives, so this
        // value is never read back.
        return "1".getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


    public static final Creator<SecretChatCanceledMessage> CREATOR = new Creator<SecretChatCanceledMessage>() {
        @Override
        public SecretChatCanceledMessage createFromParcel(Parcel source) {
            return new SecretChatCanceledMessage(source);
        }

        @Override
        public SecretChatCanceledMessage[] newArray(int size) {
            return new SecretChatCanceledMessage[size];
        }
    };
}
