/*
 * Gson-mapped holder for a versioned list of conversation settings, read from the JSON key
 * "settings".
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.ConversationInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InternalConversationInfo {
    private int        version;
    @SerializedName("settings")
    private List<ConversationInfo> data    = new ArrayList<>();

    public List<ConversationInfo> getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }
}
