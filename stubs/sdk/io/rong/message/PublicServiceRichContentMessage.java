// Stand-in for the io.rong IM SDK: a public service's single-article message ("RC:PSImgTxtMsg").
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:PSImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceRichContentMessage extends MessageContent {
    private final RichContentItem message;

    public PublicServiceRichContentMessage(byte[] data) {
        JSONArray articles = Json.parse(data).optJSONArray("articles");
        JSONObject first = articles == null ? null : articles.optJSONObject(0);
        message = new RichContentItem(first == null ? new JSONObject() : first);
    }

    public RichContentItem getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("articles", new JSONArray().put(message.toJson()));
        } catch (JSONException ignored) {
        }
        return Json.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<PublicServiceRichContentMessage> CREATOR = new Creator<PublicServiceRichContentMessage>() {
        @Override
        public PublicServiceRichContentMessage createFromParcel(Parcel in) {
            return new PublicServiceRichContentMessage(in.createByteArray());
        }

        @Override
        public PublicServiceRichContentMessage[] newArray(int size) {
            return new PublicServiceRichContentMessage[size];
        }
    };
}
