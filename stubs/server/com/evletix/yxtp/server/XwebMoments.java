// Stand-in for the moments system ("MOM" behind the xweb proxy, /api/v1/ccchat/*): posts, likes, comments, messages, covers, publish ranges, moderation, contests.
package com.evletix.yxtp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.evletix.yxtp.server.XwebData.User;
import com.evletix.yxtp.server.XwebServer.Reply;

/**
 * Posts of users who are not approvers wait for approval ("APPROVAL") while moderation is on and
 * are seen by others only once agreed ("AGREE"); without moderation they are "NORMAL". Likes and
 * comments on a user's post become messages for its author, unread until listed.
 */
public class XwebMoments {

    final XwebData data;
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> informs = new ArrayList<>();
    final Map<Integer, JsonArray> covers = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1);
    public boolean moderation;

    XwebMoments(XwebData data) {
        this.data = data;
    }

    public synchronized List<JsonObject> posts() {
        return new ArrayList<>(posts);
    }

    public synchronized List<JsonObject> informs() {
        return new ArrayList<>(informs);
    }

    synchronized JsonElement handle(User u, String method, JsonObject p) {
        String name = method.substring(method.lastIndexOf('/') + 1);
        switch (name) {
            case "list":
                return page(visible(u, null), p);
            case "userChatList": {
                User other = byId(p.get("userId").getAsInt());
                JsonObject o = page(visible(u, other), p);
                o.add("backgroundList", cover(other.id));
                return o;
            }
            case "save":
                return publish(u, p);
            case "delete": {
                JsonObject post = post(p.get("id").getAsInt());
                if (post.get("userId").getAsInt() != u.id) {
                    throw new Reply(403, "只能删除自己的动态");
                }
                posts.remove(post);
                return new JsonObject();
            }
            case "like": {
                JsonObject post = post(p.get("headId").getAsInt());
                JsonArray likes = post.getAsJsonArray("likeList");
                boolean like = p.get("like").getAsBoolean();
                for (int i = likes.size() - 1; i >= 0; i--) {
                    if (likes.get(i).getAsJsonObject().get("userId").getAsInt() == u.id) {
                        likes.remove(i);
                    }
                }
                if (like) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", u.id);
                    item.addProperty("userCode", u.hrCode);
                    item.addProperty("userName", u.name);
                    likes.add(item);
                    message(u, post, "like", "", null);
                }
                return new JsonObject();
            }
            case "discuss": {
                JsonObject post = post(p.get("headId").getAsInt());
                String content = p.get("content").getAsString();
                if (content.trim().isEmpty()) {
                    throw new Reply(400, "评论内容为空");
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", ids.getAndIncrement());
                d.addProperty("userId", u.id);
                d.addProperty("userCode", u.hrCode);
                d.addProperty("userName", u.name);
                User parent = null;
                if (p.has("parentId") && !p.get("parentId").isJsonNull()) {
                    for (JsonElement e : post.getAsJsonArray("discussList")) {
                        if (e.getAsJsonObject().get("id").getAsInt() == p.get("parentId").getAsInt()) {
                            parent = byId(e.getAsJsonObject().get("userId").getAsInt());
                        }
                    }
                }
                d.addProperty("parentUserId", parent == null ? null : parent.id);
                d.addProperty("parentUserCode", parent == null ? null : parent.hrCode);
                d.addProperty("parentUserName", parent == null ? null : parent.name);
                d.addProperty("content", content);
                post.getAsJsonArray("discussList").add(d);
                message(u, post, "discuss", content, parent);
                return d;
            }
            case "deleteDiscuss": {
                JsonObject post = post(p.get("headId").getAsInt());
                JsonArray list = post.getAsJsonArray("discussList");
                for (int i = 0; i < list.size(); i++) {
                    JsonObject d = list.get(i).getAsJsonObject();
                    if (d.get("id").getAsInt() == p.get("id").getAsInt()) {
                        if (d.get("userId").getAsInt() != u.id && post.get("userId").getAsInt() != u.id) {
                            throw new Reply(403, "不能删除他人的评论");
                        }
                        list.remove(i);
                        return new JsonObject();
                    }
                }
                throw new Reply(404, "评论不存在");
            }
            case "getNotificationInfo": {
                JsonObject o = new JsonObject();
                int count = 0;
                JsonObject last = null;
                for (JsonObject m : messages) {
                    if (m.get("toUserId").getAsInt() == u.id && !m.get("read").getAsBoolean()) {
                        count++;
                        last = m;
                    }
                }
                o.addProperty("count", count);
                o.addProperty("userCode", last == null ? "" : last.get("userCode").getAsString());
                o.addProperty("userName", last == null ? "" : last.get("userName").getAsString());
                return o;
            }
            case "messageList": {
                boolean unread = p.get("unRead").getAsBoolean();
                long lastTime = p.get("lastTime").getAsLong();
                int size = p.get("pageSize").getAsInt();
                JsonArray list = new JsonArray();
                for (int i = messages.size() - 1; i >= 0 && list.size() < size; i--) {
                    JsonObject m = messages.get(i);
                    if (m.get("toUserId").getAsInt() != u.id || (unread && m.get("read").getAsBoolean())
                            || (!unread && lastTime > 0 && m.get("createTime").getAsLong() >= lastTime)) {
                        continue;
                    }
                    m.addProperty("read", true);
                    list.add(m);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "emptyMsgList":
                messages.removeIf(m -> m.get("toUserId").getAsInt() == u.id);
                return new JsonObject();
            case "initHeader": {
                JsonObject o = new JsonObject();
                o.add("backgroundList", cover(u.id));
                return o;
            }
            case "uploadUserHome":
                covers.put(u.id, p.getAsJsonArray("list"));
                return new JsonObject();
            case "visualRange":
                return ranges(u, 0);
            case "goingDone":
                return ranges(u, p.get("orgId").getAsInt());
            case "approvalList": {
                if (!u.roles.contains("moment_approver")) {
                    throw new Reply(403, "没有审核权限");
                }
                boolean approved = p.get("approved").getAsBoolean();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject post : posts) {
                    String status = post.get("status").getAsString();
                    if (approved ? ("AGREE".equals(status) || "REJECT".equals(status)) : "APPROVAL".equals(status)) {
                        list.add(post);
                    }
                }
                return page(list, p);
            }
            case "approval": {
                if (!u.roles.contains("moment_approver")) {
                    throw new Reply(403, "没有审核权限");
                }
                post(p.get("id").getAsInt()).addProperty("status", p.get("agree").getAsBoolean() ? "AGREE" : "REJECT");
                return new JsonObject();
            }
            case "inform": {
                JsonObject r = new JsonObject();
                r.addProperty("id", p.get("id").getAsInt());
                r.addProperty("userId", u.id);
                informs.add(r);
                return new JsonObject();
            }
            case "getOrg": {
                JsonObject o = new JsonObject();
                o.addProperty("org", byId(p.get("userId").getAsInt()).deptName);
                return o;
            }
            case "getCultureList": {
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                JsonObject c = new JsonObject();
                c.addProperty("backgroundImageUrl", "");
                c.addProperty("bigImageUrl", "");
                c.addProperty("enabled", "1");
                c.addProperty("id", 1);
                c.addProperty("name", "最美瞬间");
                c.addProperty("smallImageUrl", "");
                c.addProperty("backgroundColor", "#1E7CE0");
                list.add(c);
                o.add("list", list);
                return o;
            }
            case "getCultureTop":
                return top(u, p.get("cultureId").getAsInt());
            default:
                throw new Reply(404, "ccchat has no method " + name);
        }
    }

    private User byId(int id) {
        for (User u : data.users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        throw new Reply(404, "用户不存在");
    }

    private JsonObject post(int id) {
        for (JsonObject post : posts) {
            if (post.get("id").getAsInt() == id) {
                return post;
            }
        }
        throw new Reply(404, "动态已删除");
    }

    private JsonArray cover(int userId) {
        JsonArray c = covers.get(userId);
        return c == null ? new JsonArray() : c;
    }

    /** Posts the user may see, newest first: others' only once published; one author's when given. */
    private List<JsonObject> visible(User u, User author) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i);
            int owner = post.get("userId").getAsInt();
            String status = post.get("status").getAsString();
            boolean published = "NORMAL".equals(status) || "AGREE".equals(status);
            if ((author == null || owner == author.id) && (owner == u.id || published) && inScope(u, post)) {
                JsonObject copy = post.deepCopy();
                boolean like = false;
                for (JsonElement e : post.getAsJsonArray("likeList")) {
                    like |= e.getAsJsonObject().get("userId").getAsInt() == u.id;
                }
                copy.addProperty("like", like);
                copy.remove("publishScope");
                list.add(copy);
            }
        }
        return list;
    }

    private boolean inScope(User u, JsonObject post) {
        JsonElement scope = post.get("publishScope");
        if (scope == null || !scope.isJsonArray() || scope.getAsJsonArray().size() == 0 || post.get("userId").getAsInt() == u.id) {
            return true;
        }
        for (JsonElement e : scope.getAsJsonArray()) {
            String s = e.getAsString();
            if (s.equals(u.deptName) || s.equals(Integer.toString(u.id)) || s.equals(u.hrCode) || "0".equals(s)
                    || s.equals(Integer.toString(COMPANY)) || s.equals(Integer.toString(deptId(u.deptName)))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject page(List<JsonObject> list, JsonObject p) {
        int last = p.has("lastMaximum") ? p.get("lastMaximum").getAsInt() : 0;
        int size = p.has("pageSize") ? p.get("pageSize").getAsInt() : 20;
        JsonArray out = new JsonArray();
        for (JsonObject post : list) {
            if ((last <= 0 || post.get("id").getAsInt() < last) && out.size() < size) {
                out.add(post);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", out);
        return o;
    }

    private JsonElement publish(User u, JsonObject p) {
        boolean empty = (!p.has("content") || p.get("content").isJsonNull() || p.get("content").getAsString().trim().isEmpty())
                && (!p.has("picList") || !p.get("picList").isJsonArray() || p.getAsJsonArray("picList").size() == 0)
                && (!p.has("shareLink") || p.get("shareLink").isJsonNull() || p.get("shareLink").getAsString().isEmpty());
        if (empty) {
            throw new Reply(400, "发布内容为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", ids.getAndIncrement());
        post.addProperty("userId", u.id);
        post.addProperty("userCode", u.hrCode);
        post.addProperty("userName", u.name);
        for (String key : new String[]{"content", "shareLink", "shareLinkHead", "shareLinkContent", "shareLinkPicture"}) {
            post.addProperty(key, p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "");
        }
        post.add("picList", p.has("picList") && p.get("picList").isJsonArray() ? p.get("picList") : new JsonArray());
        post.addProperty("createTime", System.currentTimeMillis());
        post.add("likeList", new JsonArray());
        post.add("discussList", new JsonArray());
        post.addProperty("status", moderation && !u.roles.contains("moment_approver") ? "APPROVAL" : "NORMAL");
        if (p.has("cultureId") && !p.get("cultureId").isJsonNull()) {
            JsonObject culture = new JsonObject();
            culture.addProperty("id", p.get("cultureId").getAsInt());
            culture.addProperty("name", "最美瞬间");
            culture.addProperty("routeRank", "");
            culture.addProperty("type", "culture");
            post.add("cultureParams", culture);
        }
        post.addProperty("topTime", 0);
        if (p.has("chatExtendDTO") && p.get("chatExtendDTO").isJsonObject()) {
            post.add("chatExtendDTO", p.get("chatExtendDTO"));
        }
        if (p.has("publishScope") && p.get("publishScope").isJsonArray()) {
            post.add("publishScope", p.get("publishScope"));
        }
        posts.add(post);
        return new JsonObject();
    }

    private void message(User from, JsonObject post, String type, String content, User parent) {
        int to = parent != null ? parent.id : post.get("userId").getAsInt();
        if (to == from.id) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.getAndIncrement());
        m.addProperty("toUserId", to);
        m.addProperty("content", content);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("userId", from.id);
        m.addProperty("userCode", from.hrCode);
        m.addProperty("userName", from.name);
        m.addProperty("parentUserId", parent == null ? null : parent.id);
        m.addProperty("parentUserCode", parent == null ? null : parent.hrCode);
        m.addProperty("parentUserName", parent == null ? null : parent.name);
        m.add("picList", post.get("picList"));
        m.addProperty("type", type);
        m.addProperty("read", false);
        messages.add(m);
    }

    private JsonElement ranges(User u, int orgId) {
        JsonArray list = new JsonArray();
        // org type "1": an organisation unit, as the app's publish screen knows them
        if (orgId == 0) {
            list.add(range(COMPANY, "示例公司", "1", "全公司", true));
            list.add(range(deptId(u.deptName), u.deptName, "1", "本部门", false));
        } else {
            for (String dept : new String[]{"研发部", "市场部"}) {
                list.add(range(deptId(dept), dept, "1", dept, false));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    static final int COMPANY = 1;

    static int deptId(String dept) {
        return 100 + Math.floorMod(dept.hashCode(), 100);
    }

    private static JsonObject range(int id, String name, String type, String show, boolean expand) {
        JsonObject r = new JsonObject();
        r.addProperty("orgId", id);
        r.addProperty("orgName", name);
        r.addProperty("orgType", type);
        r.addProperty("showName", show);
        r.addProperty("canExpanding", expand);
        r.addProperty("havePermission", true);
        return r;
    }

    private JsonElement top(User u, int cultureId) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject post : posts) {
            JsonElement c = post.get("cultureParams");
            if (c != null && c.isJsonObject() && c.getAsJsonObject().get("id").getAsInt() == cultureId) {
                entries.add(post);
            }
        }
        entries.sort((a, b) -> b.getAsJsonArray("likeList").size() - a.getAsJsonArray("likeList").size());
        JsonArray top = new JsonArray();
        JsonObject self = new JsonObject();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject post = entries.get(i);
            User author = byId(post.get("userId").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("contentId", post.get("id").getAsLong());
            item.addProperty("likeCount", post.getAsJsonArray("likeList").size());
            item.addProperty("userId", author.id);
            item.addProperty("userName", author.name);
            item.addProperty("org", author.deptName);
            item.addProperty("hrId", author.hrCode);
            top.add(item);
            if (author.id == u.id && !self.has("rank")) {
                self.addProperty("rank", i + 1);
                self.addProperty("likeCount", post.getAsJsonArray("likeList").size());
            }
        }
        JsonObject o = new JsonObject();
        o.add("top", top);
        o.add("self", self);
        return o;
    }
}
