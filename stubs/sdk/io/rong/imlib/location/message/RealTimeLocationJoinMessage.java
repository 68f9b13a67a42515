// Stand-in for the io.rong IM SDK: "joined the shared location" notice ("RC:RLJoin").
package io.rong.imlib.location.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RLJoin", flag = MessageTag.NONE)
public class RealTimeLocationJoinMessage extends MessageContent {
    private final byte[] data;

    public RealTimeLocationJoinMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<RealTimeLocationJoinMessage> CREATOR = new Creator<RealTimeLocationJoinMessage>() {
        @Override
        public RealTimeLocationJoinMessage createFromParcel(Parcel in) {
            return new RealTimeLocationJoinMessage(in.createByteArray());
        }

        @Override
        public RealTimeLocationJoinMessage[] newArray(int size) {
            return new RealTimeLocationJoinMessage[size];
        }
    };
}
