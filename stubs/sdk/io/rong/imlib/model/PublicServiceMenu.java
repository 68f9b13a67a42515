// Stand-in for the io.rong IM SDK: a public service's input menu, parsed from its JSON items
// (id, name, url, type, children).
package io.rong.imlib.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceMenu {
    private final List<PublicServiceMenuItem> menuItems = new ArrayList<>();

    public PublicServiceMenu(JSONArray items) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                menuItems.add(new PublicServiceMenuItem(item));
            }
        }
    }

    public List<PublicServiceMenuItem> getMenuItems() {
        return menuItems;
    }

    public static class PublicServiceMenuItem {
        private final String id;
        private final String name;
        private final String url;
        private final int type;
        private final List<PublicServiceMenuItem> subMenuItems = new ArrayList<>();

        PublicServiceMenuItem(JSONObject json) {
            id = json.optString("id");
            name = json.optString("name");
            url = json.optString("url");
            type = json.optInt("type");
            JSONArray children = json.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    subMenuItems.add(new PublicServiceMenuItem(child));
                }
            }
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public List<PublicServiceMenuItem> getSubMenuItems() {
            return subMenuItems;
        }
    }
}
