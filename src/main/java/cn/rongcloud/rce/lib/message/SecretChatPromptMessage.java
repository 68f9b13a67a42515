/*
 * Message content tagged RCE:SCPM with flag 1 that has no fields: every constructor ignores its
 * input and the Parcel form is empty.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(flag = 1, value = "RCE:SCPM")
public class SecretChatPromptMessage extends MessageContent {


    public SecretChatPromptMessage() {
    }

    public SecretChatPromptMessage(byte[] data) {

    }

    private SecretChatPromptMessage(Parcel in) {
    }


    @Override
    public byte[] encode() {
        // Sends a fixed, non-empty body; the byte constructor ignores incoming bytes, so nothing
        // is decoded from it.
        return "1".getBytes();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, in step with the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

        public static final Creator<SecretChatPromptMessage> CREATOR = new Creator<SecretChatPromptMessage>() {
        @Override
        public SecretChatPromptMessage createFromParcel(Parcel source) {
            return new SecretChatPromptMessage(source);
        }

        @Override
        public SecretChatPromptMessage[] newArray(int size) {
            return new SecretChatPromptMessage[size];
        }
    };
}
