// Stand-in for the io.rong IM SDK: tells the sender which burn-after-reading messages were read
// ("RC:BurnCmd"); the sender's copies of them are deleted when it arrives.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@MessageTag(value = "RC:BurnCmd", flag = MessageTag.NONE)
public class DestructionCmdMessage extends MessageContent {
    private final List<String> burnMessageUIds = new ArrayList<>();

    public DestructionCmdMessage() {
    }

    public DestructionCmdMessage(byte[] data) {
        JSONArray uids = Json.parse(data).optJSONArray("uids");
        for (int i = 0; uids != null && i < uids.length(); i++) {
            burnMessageUIds.add(uids.optString(i));
        }
    }

    public void addBurnMessageUId(String uid) {
        burnMessageUIds.add(uid);
    }

    public List<String> getBurnMessageUIds() {
        return burnMessageUIds;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("uids", new JSONArray(burnMessageUIds));
        } catch (JSONException ignored) {
        }
        return Json.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<DestructionCmdMessage> CREATOR = new Creator<DestructionCmdMessage>() {
        @Override
        public DestructionCmdMessage createFromParcel(Parcel in) {
            return new DestructionCmdMessage(in.createByteArray());
        }

        @Override
        public DestructionCmdMessage[] newArray(int size) {
            return new DestructionCmdMessage[size];
        }
    };
}
