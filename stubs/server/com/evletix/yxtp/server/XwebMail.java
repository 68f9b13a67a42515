// Stand-in for the mail system behind the xweb proxy ("EMAIL", with the mail password service on "SCHEDULEQUERY"): mailboxes, sync, send, delete / recover, attachments, SMS-checked password change.
package com.evletix.yxtp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.evletix.yxtp.server.XwebData.User;
import com.evletix.yxtp.server.XwebServer.Reply;

/**
 * Each user has a mailbox with the folders $inbox, $sent, $draft and $SoftDeletions. Mail is
 * sent to the addresses of other users' mailboxes. A sync call asks for the mails of a folder
 * after (newest, fnAddFolderUNID) or before (history, fnAddFoldersyncUNID) a date and unid, one
 * page at a time; subjects, bodies and names travel Base64-encoded as the client decodes them.
 */
public class XwebMail {

    final XwebData data;
    final List<JsonObject> mails = new ArrayList<>();
    final Map<String, String[]> sms = new LinkedHashMap<>();
    final Map<String, String> mailPasswords = new LinkedHashMap<>();
    long clock = System.currentTimeMillis() - 3600_000L;

    XwebMail(XwebData data) {
        this.data = data;
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The mail password of a user (changed through the SMS-checked flow). */
    public synchronized String mailPassword(String loginName) {
        return mailPasswords.getOrDefault(loginName, XwebData.PASSWORD);
    }

    /** Delivers a mail into a user's inbox as if sent from outside. Returns its unid. */
    public synchronized String deliver(String fromName, String fromEmail, String toLogin, String subject, String body,
                                       String attachName, byte[] attach) {
        User to = data.user(toLogin);
        JsonObject m = mail(to.loginName, "$inbox", fromName, fromEmail, subject, body);
        JsonArray sendTo = new JsonArray();
        sendTo.add(member(to.name, to.email));
        m.add("sendTo", sendTo);
        if (attach != null) {
            String link = XwebServer.url() + "/mail/attach/" + UUID.randomUUID() + "/" + attachName;
            data.systems.attachments.put(link, attach);
            JsonArray attachs = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("attachLink", link);
            a.addProperty("attachLength", Integer.toString(attach.length));
            a.addProperty("attachName", encode(attachName));
            attachs.add(a);
            m.add("attachs", attachs);
            m.addProperty("attachmentFlag", true);
        }
        mails.add(m);
        return m.get("unid").getAsString();
    }

    public synchronized List<JsonObject> folder(String loginName, String folder) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : mails) {
            if (m.get("owner").getAsString().equals(loginName) && m.get("folder").getAsString().equals(folder)) {
                list.add(m);
            }
        }
        return list;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject member(String name, String email) {
        JsonObject o = new JsonObject();
        o.addProperty("name", b64(name));
        o.addProperty("email", email);
        return o;
    }

    private JsonObject mail(String owner, String folder, String fromName, String fromEmail, String subject, String body) {
        clock = Math.max(clock + 1000, System.currentTimeMillis() / 1000 * 1000);
        JsonObject m = new JsonObject();
        m.addProperty("unid", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        m.addProperty("owner", owner);
        m.addProperty("folder", folder);
        m.addProperty("type", "EMAIL");
        m.addProperty("subject", b64(subject));
        m.addProperty("body", b64(body));
        m.addProperty("date", date(clock));
        m.add("from", member(fromName, fromEmail));
        m.add("sendTo", new JsonArray());
        m.add("copyTo", new JsonArray());
        m.add("blindCopyTo", new JsonArray());
        m.addProperty("readFlag", "$sent".equals(folder) || "$draft".equals(folder));
        m.addProperty("attachmentFlag", false);
        m.add("attachs", new JsonArray());
        m.addProperty("mailFlag", 0);
        m.addProperty("isLoadAll", 1);
        m.addProperty("size", Integer.toString(body.length()));
        return m;
    }

    /** A mail as the client reads it: the list fields as JSON text. */
    private JsonObject out(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String key : m.keySet()) {
            JsonElement v = m.get(key);
            if ("owner".equals(key) || "folder".equals(key)) {
                continue;
            }
            o.add(key, v);
        }
        for (String key : new String[]{"from", "sendTo", "copyTo", "blindCopyTo", "attachs"}) {
            o.addProperty(key, m.get(key).toString());
        }
        o.addProperty("folderName", m.get("folder").getAsString());
        return o;
    }

    private JsonObject find(User u, String unid) {
        for (JsonObject m : mails) {
            if (m.get("owner").getAsString().equals(u.loginName) && m.get("unid").getAsString().equals(unid)) {
                return m;
            }
        }
        throw new Reply(404, "邮件不存在");
    }

    private static String folderOf(JsonObject p) {
        String f = p.has("folderName") ? p.get("folderName").getAsString() : "$inbox";
        return f.replace("(", "").replace(")", "");
    }

    private List<String> unids(JsonObject p, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = p.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsString());
            }
        }
        return list;
    }

    /** Orders mails by date, then unid: -1 before, 1 after. */
    private static int compare(JsonObject m, long time, String unid) {
        long t = time(m.get("date").getAsString());
        if (t != time) {
            return Long.compare(t, time);
        }
        return unid == null ? 0 : m.get("unid").getAsString().compareTo(unid);
    }

    synchronized JsonElement handle(User u, JsonObject p) {
        String method = p.has("method") ? p.get("method").getAsString() : "";
        JsonObject o = new JsonObject();
        switch (method) {
            case "fnFirstLogin": {
                JsonObject result = new JsonObject();
                for (String f : new String[]{"$inbox", "$sent"}) {
                    JsonObject newest = null;
                    for (JsonObject m : folder(u.loginName, f)) {
                        if (newest == null || compare(m, time(newest.get("date").getAsString()), newest.get("unid").getAsString()) > 0) {
                            newest = m;
                        }
                    }
                    JsonObject status = new JsonObject();
                    // the sync starts at the newest mail's date: history takes it and what is older, newest what comes later
                    status.addProperty("unid", "");
                    status.addProperty("Date", newest == null ? "" : newest.get("date").getAsString());
                    status.addProperty("updateDate", date(System.currentTimeMillis()));
                    result.add("$inbox".equals(f) ? "inbox" : "sent", status);
                }
                o.add("result", result);
                return o;
            }
            case "fnAddFolderUNID":
            case "fnAddFoldersyncUNID": {
                boolean history = "fnAddFoldersyncUNID".equals(method);
                long time = time(p.get("date").getAsString());
                String unid = p.has("unid") ? p.get("unid").getAsString() : "";
                int size = p.has("mailnum") ? p.get("mailnum").getAsInt() : 20;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : folder(u.loginName, folderOf(p))) {
                    int c = compare(m, time, unid.isEmpty() ? null : unid);
                    if (history ? (c < 0 || (c == 0 && unid.isEmpty())) : c > 0) {
                        list.add(m);
                    }
                }
                list.sort((a, b) -> history ? -compare(a, time(b.get("date").getAsString()), b.get("unid").getAsString())
                        : compare(a, time(b.get("date").getAsString()), b.get("unid").getAsString()));
                JsonArray result = new JsonArray();
                for (JsonObject m : list.subList(0, Math.min(size, list.size()))) {
                    result.add(out(m));
                }
                o.add("result", result);
                return o;
            }
            case "readFolder": {
                JsonArray result = new JsonArray();
                for (JsonObject m : folder(u.loginName, folderOf(p))) {
                    result.add(out(m));
                }
                o.add("result", result);
                return o;
            }
            case "updateMail":
            case "readMeetingMail":
            case "fnUpdatesubstepMail": {
                JsonObject m = find(u, p.get("unid").getAsString());
                m.addProperty("readFlag", true);
                return out(m);
            }
            case "markDocument":
                for (String unid : unids(p, "unid")) {
                    find(u, unid).addProperty("readFlag", p.get("flag").getAsBoolean());
                }
                return o;
            case "deleteDocument": {
                boolean forever = p.get("flag").getAsBoolean();
                for (String unid : unids(p, "unid")) {
                    JsonObject m = find(u, unid);
                    if (forever) {
                        mails.remove(m);
                    } else {
                        m.addProperty("from_folder", m.get("folder").getAsString());
                        m.addProperty("folder", "$SoftDeletions");
                    }
                }
                return o;
            }
            case "unDelSelectedDoc":
                for (String unid : unids(p, "unid")) {
                    JsonObject m = find(u, unid);
                    m.addProperty("folder", m.has("from_folder") ? m.get("from_folder").getAsString() : "$inbox");
                }
                return o;
            case "createDocument":
                return send(u, p);
            case "querySendingPermission":
                o.addProperty("limit", false);
                return o;
            case "fnGetUserType": {
                JsonObject result = new JsonObject();
                result.addProperty("userType", u.userType);
                long used = 0;
                for (JsonObject m : mails) {
                    used += m.get("owner").getAsString().equals(u.loginName) ? m.get("size").getAsLong() : 0;
                }
                result.addProperty("isCapacityOver", used > 50_000_000 ? 1 : 0);
                o.add("result", result);
                return o;
            }
            case "updateMailFlag": {
                JsonArray result = new JsonArray();
                JsonArray changed = new JsonArray();
                for (JsonObject m : folder(u.loginName, "$inbox")) {
                    if (m.get("mailFlag").getAsInt() != 0) {
                        JsonObject item = new JsonObject();
                        item.addProperty("unid", m.get("unid").getAsString());
                        item.addProperty("mailFlag", m.get("mailFlag").getAsInt());
                        result.add(item);
                        changed.add(m.get("unid").getAsString());
                    }
                }
                o.add("result", result);
                o.add("unids", changed);
                o.addProperty("updateTime", date(System.currentTimeMillis()));
                return o;
            }
            case "fnGetFolderUnreadList": {
                JsonArray read = new JsonArray();
                for (JsonObject m : folder(u.loginName, folderOf(p))) {
                    if (m.get("readFlag").getAsBoolean()) {
                        read.add(m.get("unid").getAsString());
                    }
                }
                o.add("readlist", read);
                return o;
            }
            case "fnGetAttachURL":
                o.addProperty("result", p.get("apiurl").getAsString());
                return o;
            case "bindMailAttach":
                return o;
            default:
                throw new Reply(404, "mail has no method " + method);
        }
    }

    private JsonElement send(User u, JsonObject p) {
        // subject, body and recipient names come Base64-encoded, as the client sends them
        String subject = p.has("subject") && !p.get("subject").isJsonNull() ? unb64(p.get("subject").getAsString()) : "";
        String body = p.has("body") && !p.get("body").isJsonNull() ? unb64(p.get("body").getAsString()) : "";
        JsonObject strJson = p.has("strJson") && p.get("strJson").isJsonObject() ? p.getAsJsonObject("strJson") : new JsonObject();
        boolean draft = p.has("saveDraft") && !"".equals(p.get("saveDraft").getAsString());
        JsonArray sendTo = recipients(p, "sendTo");
        if (!draft && sendTo.size() == 0) {
            throw new Reply(1, b64("收件人不能为空"));
        }
        JsonArray attachs = new JsonArray();
        for (JsonElement f : p.has("files") && p.get("files").isJsonArray() ? p.getAsJsonArray("files") : new JsonArray()) {
            JsonObject file = f.isJsonObject() ? f.getAsJsonObject() : JsonParser.parseString(f.getAsString()).getAsJsonObject();
            String url = file.has("fileUrl") ? file.get("fileUrl").getAsString() : file.get("url").getAsString();
            String name = file.has("fileName") ? file.get("fileName").getAsString() : "附件";
            byte[] bytes = url.contains("/file/download/") ? data.file(url) : data.systems.attachment(url);
            if (bytes == null) {
                throw new Reply(1, b64("附件不存在：" + name));
            }
            String link = XwebServer.url() + "/mail/attach/" + UUID.randomUUID() + "/" + name;
            data.systems.attachments.put(link, bytes);
            JsonObject a = new JsonObject();
            a.addProperty("attachLink", link);
            a.addProperty("attachLength", Integer.toString(bytes.length));
            a.addProperty("attachName", encode(name));
            attachs.add(a);
        }
        JsonArray copyTo = recipients(p, "copyTo");
        JsonArray blind = recipients(p, "blindCopyTo");
        JsonObject own = mail(u.loginName, draft ? "$draft" : "$sent", u.name, u.email, subject, body);
        own.add("sendTo", sendTo);
        own.add("copyTo", copyTo);
        own.add("blindCopyTo", blind);
        own.add("attachs", attachs);
        own.addProperty("attachmentFlag", attachs.size() > 0);
        mails.add(own);
        if (!draft) {
            String original = strJson.has("unid") ? strJson.get("unid").getAsString() : "";
            int action = strJson.has("action") ? strJson.get("action").getAsInt() : 0;
            for (JsonObject m : mails) {
                if (m.get("owner").getAsString().equals(u.loginName) && m.get("unid").getAsString().equals(original) && action > 0) {
                    m.addProperty("mailFlag", action);
                }
            }
            List<JsonElement> all = new ArrayList<>();
            sendTo.forEach(all::add);
            copyTo.forEach(all::add);
            blind.forEach(all::add);
            for (JsonElement r : all) {
                String email = r.getAsJsonObject().get("email").getAsString();
                for (User to : data.users.values()) {
                    if (to.email.equalsIgnoreCase(email)) {
                        JsonObject m = mail(to.loginName, "$inbox", u.name, u.email, subject, body);
                        m.add("sendTo", sendTo);
                        m.add("copyTo", copyTo);
                        m.add("attachs", attachs);
                        m.addProperty("attachmentFlag", attachs.size() > 0);
                        m.addProperty("unid", own.get("unid").getAsString() + to.id);
                        mails.add(m);
                    }
                }
            }
        }
        return new JsonObject();
    }

    private static JsonArray recipients(JsonObject p, String key) {
        JsonArray out = new JsonArray();
        JsonElement e = p.get(key);
        if (e == null || !e.isJsonArray()) {
            return out;
        }
        for (JsonElement r : e.getAsJsonArray()) {
            JsonObject o = r.isJsonObject() ? r.getAsJsonObject() : JsonParser.parseString(r.getAsString()).getAsJsonObject();
            String email = o.has("email") ? o.get("email").getAsString() : "";
            if (email.isEmpty()) {
                continue;
            }
            String name = o.has("name") && !o.get("name").isJsonNull() ? unb64(o.get("name").getAsString()) : email;
            out.add(member(name, email));
        }
        return out;
    }

    /** The mail password service: phone numbers, SMS codes, password change. */
    synchronized JsonElement password(User u, JsonObject p) {
        String method = p.has("method") ? p.get("method").getAsString() : "";
        JsonObject o = new JsonObject();
        switch (method) {
            case "getPhoneNumber": {
                o.addProperty("isMainland", true);
                JsonArray list = new JsonArray();
                list.add(u.phone);
                o.add("phoneList", list);
                return o;
            }
            case "sendSms": {
                String phone = p.get("phoneNumber").getAsString();
                if (!phone.equals(u.phone)) {
                    throw new Reply(1, "手机号与账号不符");
                }
                String id = UUID.randomUUID().toString();
                String code = String.format(Locale.ROOT, "%06d", data.random.nextInt(1000000));
                sms.put(id, new String[]{u.loginName, code, "sent"});
                data.outbox.put(phone, code);
                o.addProperty("smsSendId", id);
                return o;
            }
            case "checkSmsCode": {
                String[] s = sms.get(p.get("smsSendId").getAsString());
                if (s == null || !s[0].equals(u.loginName) || !s[1].equals(p.get("smsCode").getAsString())) {
                    throw new Reply(1, "验证码错误");
                }
                s[2] = "checked";
                return o;
            }
            case "editPassword": {
                String[] s = sms.get(p.get("smsSendId").getAsString());
                if (s == null || !s[0].equals(u.loginName) || !"checked".equals(s[2])) {
                    throw new Reply(1, "请先验证手机");
                }
                String password = p.get("newPassword").getAsString();
                if (password.length() < 8 || !password.equals(p.get("confirmNewPassword").getAsString())) {
                    throw new Reply(1, "密码至少 8 位且两次一致");
                }
                mailPasswords.put(u.loginName, password);
                sms.remove(p.get("smsSendId").getAsString());
                return o;
            }
            case "ModifyPwdInterfaceForYXTP": {
                String password = p.get("newPassWord").getAsString();
                if (password.length() < 8 || !password.equals(p.get("checkPassWord").getAsString())) {
                    throw new Reply(1, "密码至少 8 位且两次一致");
                }
                mailPasswords.put(u.loginName, password);
                return o;
            }
            default:
                throw new Reply(404, "no method " + method);
        }
    }
}
