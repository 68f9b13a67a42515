// Stand-in for the io.rong IM SDK: one article of a public service's news message.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

public class RichContentItem {
    private final String title;
    private final String digest;
    private final String imageUrl;
    private final String url;

    public RichContentItem(JSONObject json) {
        title = Json.opt(json, "title");
        digest = Json.opt(json, "digest");
        imageUrl = Json.opt(json, "picurl");
        url = Json.opt(json, "url");
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("title", title);
            json.putOpt("digest", digest);
            json.putOpt("picurl", imageUrl);
            json.putOpt("url", url);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
