/*
 * Holds a public service's menu: its app id, update time, list of menu items, and flags for the
 * menu and for input. getMenuContent turns the item list into a JSON array string by calling each
 * item's encode.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;

public class PublicServiceMenuInfo {
    @SerializedName("app_id")
    private String id;
    private long update_dt;
    @SerializedName("menu_content")
    private List<PublicServiceMenuItemInfo> menu;
    private boolean menu_enabled;
    private boolean input_enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setUpdateDt(long updateDt) {
        this.update_dt = updateDt;
    }

    public List<PublicServiceMenuItemInfo> getMenu() {
        return menu;
    }

    public void setMenu(List<PublicServiceMenuItemInfo> menu) {
        this.menu = menu;
    }

    public boolean isMenuEnable() {
        return menu_enabled;
    }

    public void setMenuEnable(boolean menuEnable) {
        this.menu_enabled = menuEnable;
    }

    public boolean isInputEnable() {
        return input_enabled;
    }

    public void setInputEnable(boolean inputEnable) {
        this.input_enabled = inputEnable;
    }

    /**
     * Returns null rather than "[]" for a null or empty menu. Otherwise, two items, for example,
     * give a string of the form [{"id":...,"name":...},{...}], with each item encoding its own
     * nested children.
     */
    public String getMenuContent() {
        if(menu == null || menu.size()<=0)
            return null;
        JSONArray array = new JSONArray();
        for(PublicServiceMenuItemInfo itemInfo:menu){
            array.put(itemInfo.encode());
        }
        return array.toString();
    }
}
