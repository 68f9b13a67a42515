/*
 * Models one menu entry with optional child entries and turns it into a JSONObject. encode writes
 * id, name, url and type, then recurses into the children, so a menu tree of any depth becomes
 * nested JSON.
 */
package cn.rongcloud.rce.lib.model;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.log.RceLog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicServiceMenuItemInfo {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 菜单id
     */
    private String id;

    /**
     * 菜单标题
     */
    private String name;

    /**
     * 菜单链接
     */
    private String url;

    /**
     * Numeric menu type, written to the JSON unchanged.
     */
    private int type;

    /**
     * Read from the "children" key, the same key that encode writes.
     */
    @SerializedName("children")
    private List<PublicServiceMenuItemInfo> subMenuItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PublicServiceMenuItemInfo> getSubMenuItems() {
        return subMenuItems;
    }

    public void setSubMenuItems(List<PublicServiceMenuItemInfo> subMenuItems) {
        this.subMenuItems = subMenuItems;
    }
    public JSONObject encode() {
        JSONObject object = new JSONObject();
        try {
            // Null or empty strings become "", so the id, name and url keys are always present
            // when encoding succeeds.
            object.put("id", TextUtils.isEmpty(this.id) ? "" : this.id);
            object.put("name", TextUtils.isEmpty(this.name) ? "" : this.name);
            object.put("url", TextUtils.isEmpty(this.url) ? "" : this.url);
            object.put("type", this.type);
            // The children key is written only for a non-empty list, so an item without children
            // has no such key rather than an empty array.
            if(subMenuItems!=null && subMenuItems.size()>0) {
                JSONArray children = new JSONArray();
                for(PublicServiceMenuItemInfo item:subMenuItems){
                    children.put(item.encode());
                }
                object.put("children", children);
            }
        } catch (JSONException e) {
            RceLog.d(TAG, "JSONException while encode");
        }
        return object;
    }
}
