// Stand-in for the app backend "xweb": its state (users, devices, sessions, workbench, cards, files, ...) and the handlers.
package com.evletix.yxtp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import com.evletix.yxtp.server.XwebServer.Call;
import com.evletix.yxtp.server.XwebServer.Reply;

/**
 * The state of the stand-in backend. Users (password "Pass1234", the same accounts as the IM-kit
 * server) have devices; a login from a device that is not bound while others are gets code 8 and
 * needs a code sent by SMS or e-mail (kept in {@link #outbox}). The workbench is one layout of
 * light apps whose zips the server packs, with the proxy map of the business systems, the home
 * cards and the common apps. Files uploaded are kept and served back.
 */
public class XwebData {
    public static final String PASSWORD = "Pass1234";
    public static final String APP_KEY = "yxtp-android";

    final XwebServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Codes "sent" by SMS / e-mail: receiver -> last code. */
    public final Map<String, String> outbox = new LinkedHashMap<>();
    private final Map<String, String> endedKeys = new HashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<JsonObject> apps = new ArrayList<>();
    final Map<String, String> proxyMap = new LinkedHashMap<>();
    final List<JsonObject> cards = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> screenReports = new ArrayList<>();
    final List<JsonObject> urlReports = new ArrayList<>();
    final List<JsonObject> logUploads = new ArrayList<>();
    final List<String> blockedUrls = new ArrayList<>();
    final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    final Map<String, JsonObject> qrContents = new LinkedHashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    final SecureRandom random = new SecureRandom();
    final byte[] jwtSecret = new byte[32];
    final XwebSystems systems;
    String latestVersion = "1.0";
    String latestVersionUrl = "";

    static final class User {
        int id;
        String loginName;
        String name;
        String hrCode;
        String phone;
        String email;
        String deptName;
        String password = PASSWORD;
        String userType = "common";
        List<String> roles = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        List<JsonObject> devices = new ArrayList<>();
        List<String> cardCodes = new ArrayList<>();
        Map<String, List<String>> vip = new LinkedHashMap<>();
    }

    public static final class Session {
        String token;
        User user;
        String aesKey;
        String deviceToken;
        String deviceName;
        String deviceModel;
        boolean pending;
        boolean replaced;
        String code;
    }

    static final class StoredFile {
        String name;
        String contentType;
        byte[] bytes;
    }

    XwebData(XwebServer server) {
        this.server = server;
        random.nextBytes(jwtSecret);
        addUser(1001, "zhangsan", "张三", "13800000001", "研发部", "common");
        addUser(1002, "lisi", "李四", "13800000002", "研发部", "common");
        addUser(1003, "wangwu", "王五", "13800000003", "市场部", "common");
        addUser(1004, "zhaoliu", "赵六", "13900000004", "", "outworker");
        users.get("lisi").roles.add("moment_approver");
        initWorkbench();
        systems = new XwebSystems(this);
    }

    private void addUser(int id, String loginName, String name, String phone, String dept, String type) {
        User u = new User();
        u.id = id;
        u.loginName = loginName;
        u.name = name;
        // the staff code is the user's id on the IM kit's server (RceData)
        u.hrCode = ("outworker".equals(type) ? "v_" : "u_") + loginName;
        u.phone = phone;
        u.email = loginName + "@example.com";
        u.deptName = dept;
        u.userType = type;
        u.roles.add(type);
        if ("outworker".equals(type)) {
            u.tabs.add("work");
            u.tabs.add("mine");
        } else {
            for (String tab : new String[]{"work", "message", "contacts", "culture", "mine"}) {
                u.tabs.add(tab);
            }
        }
        // (news is no card: the app shows the news light app above the cards)
        for (String card : new String[]{"commonCard", "todoCard", "mainWorkCard"}) {
            u.cardCodes.add(card);
        }
        users.put(loginName, u);
    }

    public User user(String loginName) {
        return users.get(loginName);
    }

    /** Binds a device to a user as if done before (tests start from a known state). */
    public synchronized void bindDevice(String loginName, String deviceToken, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceToken", deviceToken);
        d.addProperty("deviceName", name);
        d.addProperty("deviceModel", name);
        d.addProperty("lastLoginTime", now());
        users.get(loginName).devices.add(d);
    }

    public synchronized String phone(String loginName) {
        return users.get(loginName).phone;
    }

    /** The user logs in on another device: the sessions open so far get code 6 from now on. */
    public synchronized void loginElsewhere(String loginName) {
        for (Session s : sessions.values()) {
            s.replaced |= s.user == users.get(loginName);
        }
    }

    /** The card codes of the user's home screen, in order. */
    public synchronized List<String> userCards(String loginName) {
        return new ArrayList<>(user(loginName).cardCodes);
    }

    public synchronized List<String> deviceTokens(String loginName) {
        List<String> list = new ArrayList<>();
        for (JsonObject d : users.get(loginName).devices) {
            list.add(d.get("deviceToken").getAsString());
        }
        return list;
    }

    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<JsonObject> screenReports() {
        return new ArrayList<>(screenReports);
    }

    /** The logs devices reported (device token, address of the uploaded file). */
    public synchronized List<JsonObject> logUploads() {
        return new ArrayList<>(logUploads);
    }

    public synchronized List<JsonObject> urlReports() {
        return new ArrayList<>(urlReports);
    }

    public synchronized void blockUrl(String prefix) {
        blockedUrls.add(prefix);
    }

    /** Registers what a scanned QR key stands for ({action, url} / {action, code, params} / {result: [link]}). */
    public synchronized void putQrContent(String key, JsonObject content) {
        qrContents.put(key, content);
    }

    /** The identity (IDM) app has checked the user's face: a one-time ticket that logs the user in. */
    public synchronized String faceTicket(String loginName) {
        String ticket = "TK" + UUID.randomUUID().toString().replace("-", "");
        JsonObject info = new JsonObject();
        info.addProperty("user", loginName);
        info.addProperty("system", "IDM");
        tickets.put(ticket, info);
        return ticket;
    }

    public XwebSystems systems() {
        return systems;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ------------------------------------------------------------------ sessions

    private String jwt(User u, String sid) {
        try {
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", u.id);
            claims.addProperty("sid", sid);
            claims.addProperty("iat", System.currentTimeMillis() / 1000);
            String payload = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
            String signature = b64.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
            return header + "." + payload + "." + signature;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session of the call (header tp-auth-token, or the cookie XWEBSESSION). */
    synchronized Session session(Call call, boolean required) {
        String token = call.headers.get("tp-auth-token");
        String cookie = call.headers.get("cookie");
        if ((token == null || token.isEmpty()) && cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("XWEBSESSION=")) {
                    token = part.substring("XWEBSESSION=".length());
                }
            }
        }
        Session s = token == null ? null : sessions.get(token);
        if (s != null) {
            call.aesKey = s.aesKey;
        } else if (token != null && endedKeys.containsKey(token)) {
            // a session ended by logout: its "login expired" answer is still readable by the client
            call.aesKey = endedKeys.get(token);
        }
        if (required) {
            if (s == null) {
                throw new Reply(5, "登录已失效，请重新登录");
            }
            if (s.replaced) {
                throw new Reply(6, "您的账号已在其他设备登录");
            }
        }
        return s;
    }

    private Session newSession(User u, String aesKey, String deviceToken, boolean pending) {
        Session s = new Session();
        s.token = jwt(u, UUID.randomUUID().toString());
        s.user = u;
        s.aesKey = aesKey;
        s.deviceToken = deviceToken;
        s.pending = pending;
        if (!pending) {
            for (Session other : sessions.values()) {
                if (other.user == u && !other.pending && !deviceToken.equals(other.deviceToken)) {
                    other.replaced = true;
                }
            }
        }
        sessions.put(s.token, s);
        return s;
    }

    JsonObject loginRes(Session s) {
        User u = s.user;
        JsonObject o = new JsonObject();
        o.addProperty("avatar", "");
        o.addProperty("deptId", "D" + u.deptName.hashCode());
        o.addProperty("deptName", u.deptName);
        o.addProperty("email", u.email);
        o.addProperty("loginName", u.loginName);
        o.addProperty("needBind", u.devices.isEmpty());
        o.addProperty("needInit", false);
        o.addProperty("orgId", "ORG1");
        o.addProperty("orgName", "示例公司");
        o.addProperty("phonenumber", u.phone);
        o.addProperty("telephone", "010-8888" + u.id);
        o.addProperty("iptelephone", "8" + u.id);
        o.addProperty("post", "");
        o.addProperty("userId", u.id);
        o.addProperty("hrCode", u.hrCode);
        o.addProperty("userName", u.name);
        o.addProperty("virtualPassword", u.password);
        o.addProperty("jwtToken", s.token);
        JsonArray roles = new JsonArray();
        for (String r : u.roles) {
            JsonObject role = new JsonObject();
            role.addProperty("roleKey", r);
            role.addProperty("roleName", r);
            roles.add(role);
        }
        o.add("roleList", roles);
        o.addProperty("userType", u.userType);
        return o;
    }

    /** The data of a code-8 answer: the pending session's login (its token allows verification only). */
    JsonElement pendingLogin(Call call) {
        return call.session == null ? null : loginRes(call.session);
    }

    // ------------------------------------------------------------------ dispatch

    synchronized JsonElement handle(Call call) {
        String api = call.api;
        if (api.equals("mobile/login")) {
            return login(call);
        }
        if (api.equals("mobile/checkVersion")) {
            return checkVersion(call);
        }
        if (api.equals("advertising/list")) {
            return advertList();
        }
        Session s = session(call, true);
        call.session = s;
        if (s.pending && !api.equals("mobile/getVerificationCode") && !api.equals("mobile/bindDeviceByVerificationCode")
                && !api.equals("mobile/logout")) {
            throw new Reply(8, "请先验证新设备");
        }
        User u = s.user;
        switch (api) {
            case "mobile/logout":
                sessions.remove(s.token);
                endedKeys.put(s.token, s.aesKey);
                return new JsonObject();
            case "mobile/bind":
                addDevice(u, call.str("deviceToken"), call.str("deviceName"), call.str("deviceModel"));
                return new JsonObject();
            case "mobile/getDeviceUserInfoList": {
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonObject d : u.devices) {
                    list.add(d);
                }
                o.add("list", list);
                return o;
            }
            case "mobile/deleteDeviceUserInfo": {
                String token = call.str("deviceToken");
                u.devices.removeIf(d -> d.get("deviceToken").getAsString().equals(token));
                for (Session other : sessions.values()) {
                    if (other.user == u && token.equals(other.deviceToken) && other != s) {
                        other.replaced = true;
                    }
                }
                return new JsonObject();
            }
            case "mobile/getVerificationCode": {
                String type = call.str("buninessCode");
                String receiver = call.str("receiver");
                // a new mobile number gets its code itself; other codes go to the account's phone or e-mail
                if ("modifyUserMsg".equals(type) ? !receiver.matches("1\\d{10}")
                        : !receiver.equals(u.phone) && !receiver.equals(u.email)) {
                    throw new Reply(3, "接收方与账号不符");
                }
                s.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                outbox.put(receiver, s.code);
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                return o;
            }
            case "mobile/bindDeviceByVerificationCode": {
                if (s.code == null || !s.code.equals(call.str("verificationCode"))) {
                    throw new Reply(3, "验证码错误");
                }
                s.code = null;
                addDevice(u, s.deviceToken, s.deviceName, s.deviceModel);
                s.pending = false;
                return new JsonObject();
            }
            case "mobile/getOthersDeviceModel": {
                JsonObject o = new JsonObject();
                o.addProperty("deviceModel", u.devices.isEmpty() ? "" : u.devices.get(u.devices.size() - 1).get("deviceModel").getAsString());
                return o;
            }
            case "mobile/modifyRYUser":
                return modifyUser(call, s);
            case "mobile/getBarCode": {
                JsonObject o = new JsonObject();
                o.addProperty("qrcode", XwebServer.url() + "/xweb/pages/download.html?from=" + u.loginName);
                return o;
            }
            case "roleFunction/getFunctions": {
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                for (String t : u.tabs) {
                    list.add(t);
                }
                o.add("list", list);
                return o;
            }
            case "mobile/loadLayoutInfo":
                return layout();
            case "proxy/init":
                return proxyList();
            case "mobile/loadAllCards":
                return cards(null);
            case "mobile/loadUserCards":
                return cards(u);
            case "mobile/saveUserCards":
                return saveUserCards(call, u);
            case "commonApplication/list":
                return commonApps(call);
            case "hotline/list":
                return hotline();
            case "feedback/save":
                return saveFeedback(call, u);
            case "feedback/list":
                return feedbackList(u);
            case "feedback/detail":
                return feedbackDetail(call, u);
            case "urlReport/check": {
                JsonObject o = new JsonObject();
                boolean can = true;
                for (String prefix : blockedUrls) {
                    can &= !call.str("url").startsWith(prefix);
                }
                o.addProperty("canVisit", can);
                return o;
            }
            case "urlReport/report": {
                JsonObject r = call.body.deepCopy();
                r.addProperty("userId", u.id);
                urlReports.add(r);
                return new JsonObject();
            }
            case "screen/upload": {
                screenReports.add(call.body.deepCopy());
                return new JsonObject();
            }
            case "log/upload": {
                String address = call.str("logDownloadAddress");
                if (address == null || !address.contains("/file/download/") || file(address) == null) {
                    throw new Reply(400, "logDownloadAddress");
                }
                logUploads.add(call.body.deepCopy());
                return new JsonObject();
            }
            case "file/convert":
                return convert(call, u);
            case "wps/getWPSToken":
                return server.yundoc().issueToken(u.loginName);
            case "access/getTicket": {
                String ticket = "TK" + UUID.randomUUID().toString().replace("-", "");
                JsonObject info = new JsonObject();
                info.addProperty("user", u.loginName);
                info.addProperty("system", call.str("system"));
                tickets.put(ticket, info);
                JsonObject o = new JsonObject();
                o.addProperty("ticket", ticket);
                return o;
            }
            case "access/getUserToken": {
                JsonObject o = new JsonObject();
                o.addProperty("token", jwt(u, "app:" + call.str("system")));
                return o;
            }
            case "rw/getQrCodeContent": {
                JsonObject content = qrContents.get(call.str("key"));
                if (content == null) {
                    throw new Reply(404, "二维码已失效");
                }
                return content;
            }
            case "user/search":
                return search(call);
            case "user/settingList":
                return vipList(call, u);
            case "user/settingCheck": {
                JsonObject o = new JsonObject();
                List<String> list = u.vip.get(call.str("typeCode"));
                o.addProperty("haveSet", list != null && list.contains(call.str("typeValue")));
                return o;
            }
            case "user/settingModify": {
                List<String> list = u.vip.computeIfAbsent(call.str("typeCode"), k -> new ArrayList<>());
                if ("add".equals(call.str("operation"))) {
                    if (!list.contains(call.str("typeValue"))) {
                        list.add(call.str("typeValue"));
                    }
                } else {
                    list.remove(call.str("typeValue"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("defaultReturn", "success");
                return o;
            }
            case "im/getHiddenScope": {
                JsonObject o = new JsonObject();
                o.add("hiddenScope", new JsonArray());
                o.addProperty("ignoreHidden", !"outworker".equals(u.userType));
                return o;
            }
            case "im/getHiddenInfo": {
                JsonObject o = new JsonObject();
                JsonArray hidden = new JsonArray();
                User other = byHrCode(call.str("code"));
                if (other != null && "outworker".equals(other.userType)) {
                    hidden.add("mobile");
                }
                o.add("hiddenInfo", hidden);
                return o;
            }
            default:
                if (api.startsWith("proxy/") || api.startsWith("ccchat/")) {
                    return systems.handle(call, api);
                }
                throw new Reply(404, "no such interface: " + api, 404);
        }
    }

    private User byHrCode(String hrCode) {
        for (User u : users.values()) {
            if (u.hrCode.equals(hrCode) || u.loginName.equals(hrCode)) {
                return u;
            }
        }
        return null;
    }

    private JsonElement login(Call call) {
        String aesKey = call.str("aesKey");
        if (aesKey == null || aesKey.length() != 16) {
            throw new Reply(400, "aesKey");
        }
        if (!APP_KEY.equals(call.str("appKey"))) {
            throw new Reply(4, "应用未注册");
        }
        User u;
        String ticket = call.str("identityTicket");
        if (ticket != null && !ticket.isEmpty()) {
            JsonObject info = tickets.remove(ticket);
            if (info == null) {
                throw new Reply(2, "票据已失效");
            }
            u = users.get(info.get("user").getAsString());
        } else {
            u = users.get(call.str("username"));
            if (u == null || !u.password.equals(call.str("password"))) {
                throw new Reply(2, "用户名或密码错误");
            }
        }
        call.aesKey = aesKey;
        String device = call.str("deviceToken");
        boolean known = false;
        for (JsonObject d : u.devices) {
            if (d.get("deviceToken").getAsString().equals(device)) {
                d.addProperty("lastLoginTime", now());
                known = true;
            }
        }
        if (!u.devices.isEmpty() && !known) {
            call.session = newSession(u, aesKey, device, true);
            call.session.deviceName = call.str("deviceName");
            call.session.deviceModel = call.str("deviceModel");
            throw new Reply(8, "新设备登录，请验证身份");
        }
        Session s = newSession(u, aesKey, device, false);
        call.session = s;
        return loginRes(s);
    }

    private void addDevice(User u, String token, String name, String model) {
        for (JsonObject d : u.devices) {
            if (d.get("deviceToken").getAsString().equals(token)) {
                return;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("deviceToken", token);
        d.addProperty("deviceName", name == null || name.isEmpty() ? token : name);
        d.addProperty("deviceModel", model == null ? "" : model);
        d.addProperty("lastLoginTime", now());
        u.devices.add(d);
    }

    private JsonElement checkVersion(Call call) {
        JsonObject o = new JsonObject();
        boolean newer = compareVersion(latestVersion, call.str("versionNum")) > 0;
        o.addProperty("downloadUrl", newer ? latestVersionUrl : "");
        o.addProperty("forcedUpdate", 0);
        o.addProperty("remark", newer ? "新版本 " + latestVersion : "");
        o.addProperty("versionNum", latestVersion);
        o.addProperty("md5", "");
        return o;
    }

    /** Publishes a new app version (the APK is served as a file). */
    public synchronized void publishVersion(String version, byte[] apk) {
        latestVersion = version;
        latestVersionUrl = "/file/download/" + store("yxtp-" + version + ".apk", "application/vnd.android.package-archive", apk);
    }

    static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ workbench

    private void initWorkbench() {
        addApp(1, "jssdk", "公共组件", "PUBLIC", null);
        addApp(2, "contacts", "通讯录", "NATIVE", null);
        addApp(3, "workmateCircle", "回圈", "NATIVE", null);
        addApp(4, "emailOriginal", "邮件", "NATIVE", null);
        addApp(5, "yundoc", "云文档", "NATIVE", null);
        addApp(6, "schedule", "日程", "NATIVE", null);
        addApp(7, "mainWork", "待办", "H5", null);
        addApp(8, "news", "新闻", "H5", null);
        addApp(9, "helpAndFeedback", "帮助与反馈", "H5", null);
        addApp(10, "culture", "企业文化", "PUBLIC", null);
        addApp(11, "portal", "门户", "WEB", XwebServer.url() + "/xweb/pages/portal.html");
        addApp(12, "robotService", "智能客服", "H5", null);
        addApp(13, "scheduleTask", "随行任务", "PUBLIC", null);
        // not shown on the workbench: its presence turns the voice-print login on
        addApp(14, "voiceprint", "声纹", "INVISIBLE", null);
        // the chat's "+" panel offers the meeting cards and the voice call when these exist
        addApp(15, "cloudMeeting", "视频会议", "H5", null);
        addApp(16, "cloudMeetingPA", "云会议", "H5", null);
        addApp(17, "audioCallTencent", "语音通话", "H5", null);
        proxyMap.put("MOM", "/api/v1/proxy/mom");
        proxyMap.put("EMAIL", "/api/v1/proxy/email");
        proxyMap.put("MAINWORK", "/api/v1/proxy/mainwork");
        proxyMap.put("GMC", "/api/v1/proxy/gmc");
        proxyMap.put("SCHEDULEQUERY", "/api/v1/proxy/schedulequery");
        proxyMap.put("SCHEDULE", "/api/v1/proxy/schedule");
        proxyMap.put("PORTAL", "/api/v1/proxy/portal");
        proxyMap.put("VOICEPRINT", "/api/v1/proxy/voiceprint");
        proxyMap.put("VOICEPRINTFILE", "/api/v1/proxy/voiceprintfile");
        addCard(2, "commonCard", "常用应用", "0", "FIXED");
        addCard(3, "todoCard", "待办提醒", "0", "LIST");
        addCard(4, "mainWorkCard", "我的待办", "mainWork", "LIST");
        addCard(5, "scheduleCard", "日程", "schedule", "LIST");
        addCard(6, "gmcCard", "业绩", "0", "LIST");
    }

    private void addApp(int id, String code, String name, String type, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("address", "/app/" + code + "-1.zip");
        a.addProperty("appCode", code);
        a.addProperty("appStatus", "1");
        a.addProperty("appType", type);
        a.addProperty("backgroundImage", "");
        a.addProperty("iconAddressBig", "");
        a.addProperty("iconAddressSmall", "");
        a.addProperty("languageCode", "zh");
        a.addProperty("lightAppId", id);
        a.addProperty("lightAppName", name);
        a.addProperty("remark", "");
        a.addProperty("unzip", "1");
        a.addProperty("version", 1);
        a.addProperty("versionSize", zip(code, name).length);
        a.addProperty("url", url == null ? "" : url);
        apps.add(a);
    }

    private void addCard(int id, String code, String name, String appCode, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("address", "");
        c.addProperty("cardCode", code);
        c.addProperty("cardId", id);
        c.addProperty("cardName", name);
        c.addProperty("cardType", type);
        c.addProperty("icon", "");
        c.addProperty("image", "");
        c.addProperty("lightAppCode", appCode);
        c.addProperty("ratio", 0.29f);
        c.addProperty("version", 1);
        cards.add(c);
    }

    /** The package of a light app: one folder named after the app with its index.html. */
    byte[] zip(String code, String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(code + "/"));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry(code + "/index.html"));
                zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                        + "<body><h1>" + name + "</h1><div id=\"app\" data-code=\"" + code + "\"></div></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject app(String code) {
        for (JsonObject a : apps) {
            if (a.get("appCode").getAsString().equals(code)) {
                return a;
            }
        }
        return null;
    }

    private JsonElement layout() {
        JsonObject layout = new JsonObject();
        layout.addProperty("languageCode", "zh");
        layout.addProperty("layoutId", 1);
        layout.addProperty("layoutName", "工作台");
        layout.addProperty("mainAppId", "");
        layout.addProperty("remark", "");
        layout.addProperty("version", 1);
        JsonArray modules = new JsonArray();
        JsonObject common = new JsonObject();
        common.addProperty("languageCode", "zh");
        common.addProperty("moduleCode", "common");
        common.addProperty("moduleId", 1);
        common.addProperty("moduleName", "常用");
        common.addProperty("publicFlag", 1);
        common.addProperty("remark", "");
        JsonArray list = new JsonArray();
        for (JsonObject a : apps) {
            list.add(a);
        }
        common.add("lightAppList", list);
        modules.add(common);
        layout.add("moduleList", modules);
        JsonArray layouts = new JsonArray();
        layouts.add(layout);
        JsonObject o = new JsonObject();
        o.add("layoutList", layouts);
        return o;
    }

    private JsonElement proxyList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : proxyMap.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("code", e.getKey());
            item.addProperty("url", e.getValue());
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonElement cards(User u) {
        JsonArray list = new JsonArray();
        if (u == null) {
            for (JsonObject c : cards) {
                list.add(c);
            }
        } else {
            for (String code : u.cardCodes) {
                for (JsonObject c : cards) {
                    if (c.get("cardCode").getAsString().equals(code)) {
                        list.add(c);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonElement saveUserCards(Call call, User u) {
        // the app sends {"userCards": [cardId, ...]} in the order the user chose
        JsonElement list = call.body.get("userCards");
        if (list == null || !list.isJsonArray()) {
            throw new Reply(400, "userCards");
        }
        List<String> codes = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String code = null;
            for (JsonObject c : cards) {
                if (c.get("cardId").getAsString().equals(e.getAsString())) {
                    code = c.get("cardCode").getAsString();
                }
            }
            if (code == null) {
                throw new Reply(400, "unknown card " + e.getAsString());
            }
            codes.add(code);
        }
        u.cardCodes = codes;
        return new JsonObject();
    }

    private long commonAppsTime = 1;

    private JsonElement commonApps(Call call) {
        JsonObject o = new JsonObject();
        long since = call.body.has("time") ? call.body.get("time").getAsLong() : 0;
        if (since >= commonAppsTime) {
            o.addProperty("time", 0);
            o.add("commonApplicationList", new JsonArray());
            return o;
        }
        o.addProperty("time", commonAppsTime);
        JsonArray list = new JsonArray();
        for (String code : new String[]{"emailOriginal", "yundoc", "workmateCircle", "schedule"}) {
            JsonObject item = new JsonObject();
            item.addProperty("appCode", code);
            list.add(item);
        }
        o.add("commonApplicationList", list);
        return o;
    }

    // ------------------------------------------------------------------ service desk

    /** The service desks: lisi's desk by staff code, wangwu's and the IT desk by e-mail only (the app looks the code up). */
    private JsonElement hotline() {
        JsonObject o = new JsonObject();
        o.addProperty("backgroundImg", "");
        JsonArray list = new JsonArray();
        for (String name : new String[]{"lisi", "wangwu", null}) {
            User u = name == null ? null : users.get(name);
            JsonObject item = new JsonObject();
            item.addProperty("code", "lisi".equals(name) ? u.hrCode : "");
            item.addProperty("userName", u == null ? "IT 服务台" : u.name);
            item.addProperty("email", u == null ? "itdesk@example.com" : u.email);
            item.addProperty("iptelephone", u == null ? "8000" : "8" + u.id);
            item.addProperty("phoneNumber", u == null ? "" : u.phone);
            item.addProperty("telephoneNumber", u == null ? "010-88880000" : "010-8888" + u.id);
            list.add(item);
        }
        o.add("list", list);
        return o;
    }

    /** The user's own contact data: a new mobile number, confirmed by the code sent to it. */
    private JsonElement modifyUser(Call call, Session s) {
        JsonObject p = JsonParser.parseString(call.str("params")).getAsJsonObject();
        if (!"updateEmpContactInfo".equals(p.get("method").getAsString())) {
            throw new Reply(400, "method");
        }
        String mobile = p.get("mobile").getAsString().replaceAll("^\\+86\\s*", "");
        String code = p.get("checkCode").getAsString();
        if (s.code == null || !s.code.equals(code) || !code.equals(outbox.get(mobile))) {
            throw new Reply(3, "验证码错误");
        }
        s.code = null;
        s.user.phone = mobile;
        return new JsonObject();
    }

    private JsonElement advertList() {
        JsonObject o = new JsonObject();
        o.addProperty("rpt", 1);
        o.addProperty("skip", 1);
        o.addProperty("intval", 3);
        JsonArray list = new JsonArray();
        long day = 24L * 3600 * 1000;
        JsonObject ad = new JsonObject();
        ad.addProperty("id", 1);
        ad.addProperty("url", XwebServer.url() + "/xweb/file/download/" + adImage());
        ad.addProperty("dtStart", System.currentTimeMillis() - day);
        ad.addProperty("dtEnd", System.currentTimeMillis() + 30 * day);
        ad.addProperty("rpt", 1);
        ad.addProperty("sort", 1);
        list.add(ad);
        o.add("list", list);
        return o;
    }

    private String adId;

    private String adImage() {
        if (adId == null) {
            adId = store("ad.png", "image/png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        return adId;
    }

    private JsonElement saveFeedback(Call call, User u) {
        if (call.str("module") == null || call.str("content") == null || call.str("content").isEmpty()) {
            throw new Reply(400, "module, content");
        }
        JsonObject f = call.body.deepCopy();
        f.addProperty("id", ids.incrementAndGet());
        f.addProperty("userId", u.id);
        f.addProperty("feedName", u.name);
        f.addProperty("createTime", now());
        f.addProperty("status", "待处理");
        f.addProperty("tel", u.phone);
        feedbacks.add(f);
        return new JsonObject();
    }

    /** The help desk answers a feedback. */
    public synchronized void replyFeedback(long id, String remark) {
        for (JsonObject f : feedbacks) {
            if (f.get("id").getAsLong() == id) {
                f.addProperty("remark", remark);
                f.addProperty("status", "已回复");
            }
        }
    }

    private JsonElement feedbackList(User u) {
        JsonArray list = new JsonArray();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            JsonObject f = feedbacks.get(i);
            if (f.get("userId").getAsInt() == u.id) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "type", "module", "content", "createTime", "status"}) {
                    item.add(key, f.get(key));
                }
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonElement feedbackDetail(Call call, User u) {
        long id = call.body.get("id").getAsLong();
        for (JsonObject f : feedbacks) {
            if (f.get("id").getAsLong() == id && f.get("userId").getAsInt() == u.id) {
                JsonObject o = f.deepCopy();
                o.addProperty("appKey", APP_KEY);
                return o;
            }
        }
        throw new Reply(404, "反馈不存在");
    }

    private JsonElement search(Call call) {
        String content = call.str("content") == null ? "" : call.str("content");
        JsonArray list = new JsonArray();
        for (User u : users.values()) {
            if (u.loginName.contains(content) || u.name.contains(content) || u.email.equalsIgnoreCase(content)
                    || u.hrCode.equals(content)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", u.id);
                item.addProperty("code", u.hrCode);
                item.addProperty("userName", u.name);
                item.addProperty("phonenumber", u.phone);
                item.addProperty("telephone", "010-8888" + u.id);
                item.addProperty("iptelephone", "8" + u.id);
                item.addProperty("email", u.email);
                item.addProperty("deptName", u.deptName);
                item.addProperty("userType", u.userType);
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("list", list);
        return o;
    }

    private JsonElement vipList(Call call, User u) {
        JsonArray content = new JsonArray();
        for (Map.Entry<String, List<String>> e : u.vip.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("typeCode", e.getKey());
            item.addProperty("typeDescription", e.getKey());
            JsonArray values = new JsonArray();
            for (String v : e.getValue()) {
                values.add(v);
            }
            item.add("typeValue", values);
            content.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("application", call.str("application"));
        group.add("content", content);
        JsonArray list = new JsonArray();
        list.add(group);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // ------------------------------------------------------------------ files

    /** Stores a file as if uploaded before; returns "id/name", served under /xweb/file/download/. */
    public synchronized String store(String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.name = name;
        f.contentType = contentType;
        f.bytes = bytes;
        String id = Long.toString(ids.incrementAndGet());
        files.put(id, f);
        return id + "/" + name;
    }

    public synchronized byte[] file(String url) {
        String id = url.substring(url.indexOf("/file/download/") + "/file/download/".length());
        StoredFile f = files.get(id.substring(0, id.indexOf('/')));
        return f == null ? null : f.bytes;
    }

    /** A file uploaded here, by its address, also when the address comes RSA-encrypted. */
    private byte[] uploaded(String url) {
        if (url != null && !url.contains("/file/download/")) {
            try {
                url = server.rsaDecrypt(url);
            } catch (Exception e) {
                return null;
            }
        }
        return url != null && url.matches(".*/file/download/\\d+/.*") ? file(url) : null;
    }

    /** file/systemUpload: a multipart form with the part "file" (and "system"). */
    synchronized JsonElement upload(Call call) {
        String type = call.contentType;
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        byte[] body = call.raw;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String name = "file";
        byte[] content = null;
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            if (headers.contains("name=\"file\"")) {
                int fn = headers.indexOf("filename=\"");
                if (fn >= 0) {
                    String raw = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                    name = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                String data = part.substring(headerEnd + 4, part.length() - 2);
                content = data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (content == null) {
            throw new Reply(400, "file");
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", XwebServer.url() + "/xweb/file/download/" + store(name, "application/octet-stream", content));
        return o;
    }

    private JsonElement convert(Call call, User u) {
        String url = call.str("url");
        byte[] bytes = url.contains("/file/download/") ? file(url) : systems.attachment(url);
        if (bytes == null) {
            throw new Reply(404, "文件不存在");
        }
        String title = call.str("fileTitle");
        String watermark = call.str("wmContent") == null ? u.name : call.str("wmContent");
        String type = call.str("fileType") == null ? "" : call.str("fileType").toLowerCase(Locale.ROOT);
        String body = "txt".equals(type) || "csv".equals(type) || "html".equals(type)
                ? new String(bytes, StandardCharsets.UTF_8).replace("<", "&lt;") : "(" + bytes.length + " bytes)";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<div class=\"watermark\">" + watermark + "</div><h3>" + title + "</h3><pre>" + body + "</pre></body></html>";
        JsonObject o = new JsonObject();
        o.addProperty("url", XwebServer.url() + "/xweb/file/download/" + store(title + ".html", "text/html; charset=utf-8",
                html.getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    /** GET: stored files, light app packages, pages, proxied files and pictures. */
    synchronized MockResponse download(Call call) {
        String path = call.path;
        byte[] bytes = null;
        String contentType = "application/octet-stream";
        if (path.startsWith("/xweb/file/download/")) {
            String rest = path.substring("/xweb/file/download/".length());
            StoredFile f = files.get(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
            if (f != null) {
                bytes = f.bytes;
                contentType = f.contentType;
            }
        } else if (path.startsWith("/xweb/app/") && path.endsWith(".zip")) {
            String code = path.substring("/xweb/app/".length(), path.lastIndexOf('-'));
            JsonObject app = app(code);
            if (app != null) {
                bytes = zip(code, app.get("lightAppName").getAsString());
                contentType = "application/zip";
            }
        } else if (path.startsWith("/xweb/pages/")) {
            String page = path.substring("/xweb/pages/".length());
            bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title>"
                    + "<meta property=\"og:image\" content=\"" + XwebServer.url() + "/xweb/file/download/" + adImage() + "\">"
                    + "</head><body><p>" + page + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else if (path.startsWith("/xweb/api/v1/proxy/file")) {
            session(call, true);
            bytes = systems.attachment(call.query.get("url"));
            if (bytes == null) {
                bytes = uploaded(call.query.get("url"));
            }
        } else if (path.startsWith("/xweb/api/v1/proxy/picProxy/")) {
            bytes = file(XwebServer.url() + "/xweb/file/download/" + adImage());
            contentType = "image/png";
        }
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", contentType).setHeader("Cache-Control", "max-age=600")
                .setBody(new Buffer().write(bytes));
    }
}
