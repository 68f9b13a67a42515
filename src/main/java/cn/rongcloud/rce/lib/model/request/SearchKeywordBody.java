package cn.rongcloud.rce.lib.model.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body of the staff, mobile, e-mail and duty searches: the keywords and whether a part of a value
 * may match.
 */
public class SearchKeywordBody {
    private List<String> keywords;
    /**
     * A boolean always has a value, so partial_match is sent even when false. A null keywords list
     * is left out under default Gson settings.
     */
    @SerializedName("partial_match")
    private boolean partialMatch;

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setPartialMatch(boolean partialMatch) {
        this.partialMatch = partialMatch;
    }
}
