/*
 * Whiteboard operation message holding a url, a media number and a prop string, which toJson()
 * serializes together with the type inherited from BaseMessage.
 */
package vulture.module.sharing.message;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardOpMessage extends BaseMessage {
    private String url;
    private int media = 0;
    private String prop;

    public WhiteBoardOpMessage() {
        // Both constructors pass 0 to BaseMessage, since the three-argument one chains here.
        super(0);
    }

    public WhiteBoardOpMessage( String url, int media,
            String prop) {
        this();
        this.url = url;
        this.media = media;
        this.prop = prop;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    /**
     * 生成 JSON, 仅在 url 不为空时包含 media 和 prop
     */
    public String toJson() {
        // Example: url null gives type and "url":null only; url "x", media 2 adds "media":2 and
        // prop, and a null prop is left out because JSONObject.put with null removes the key. A
        // JSONException makes the method return null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", getType());
            if (getUrl() == null) {
                jsonObject.put("url", JSONObject.NULL);
            } else {
                jsonObject.put("url", getUrl());
            }
            if (getUrl() != null) {
                jsonObject.put("media", media);
                jsonObject.put("prop", prop);
            }
        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }
}
