// Stand-in for the io.rong IM SDK: a public service's message of several articles ("RC:PSMultiImgTxtMsg").
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

@MessageTag(value = "RC:PSMultiImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {
    private final ArrayList<RichContentItem> messages = new ArrayList<>();

    public PublicServiceMultiRichContentMessage(byte[] data) {
        JSONArray articles = Json.parse(data).optJSONArray("articles");
        for (int i = 0; articles != null && i < articles.length(); i++) {
            JSONObject item = articles.optJSONObject(i);
            if (item != null) {
                messages.add(new RichContentItem(item));
            }
        }
    }

    public ArrayList<RichContentItem> getMessages() {
        return messages;
    }

    @Override
    public byte[] encode() {
        JSONArray articles = new JSONArray();
        for (RichContentItem item : messages) {
            articles.put(item.toJson());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("articles", articles);
        } catch (JSONException ignored) {
        }
        return Json.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<PublicServiceMultiRichContentMessage> CREATOR = new Creator<PublicServiceMultiRichContentMessage>() {
        @Override
        public PublicServiceMultiRichContentMessage createFromParcel(Parcel in) {
            return new PublicServiceMultiRichContentMessage(in.createByteArray());
        }

        @Override
        public PublicServiceMultiRichContentMessage[] newArray(int size) {
            return new PublicServiceMultiRichContentMessage[size];
        }
    };
}
