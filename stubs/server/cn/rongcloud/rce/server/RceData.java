// Stand-in for the IM kit's app server: its state (accounts, organization, groups, friends, pins, settings) and the handlers of its REST paths.
package cn.rongcloud.rce.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import cn.rongcloud.rce.server.RceAppServer.Call;
import cn.rongcloud.rce.server.RceAppServer.Reply;

/**
 * State of the app server and its handlers. Every record carries update_dt (server time, strictly
 * increasing) so the diff paths return what changed since a version; deletions stay as state 2.
 * Seeded with one company (two departments), three staff, a visitor, the file-transfer robot and
 * one public-service app; each account's password is "Pass1234".
 */
public class RceData {
    public static final String PASSWORD = "Pass1234";
    public static final String COMPANY = "c_group";
    public static final String DEPT_RD = "d_rd";
    public static final String DEPT_SALES = "d_sales";
    public static final String FILE_ROBOT = "robot_file";
    public static final String APP_NEWS = "app_news";
    /** Sender of the conference status messages (the conference system). */
    public static final String CONFERENCE_SENDER = "rce_conference";

    private final RceAppServer server;
    private long lastTime;
    private final Random random = new Random();

    final Map<String, Account> accounts = new LinkedHashMap<>();       // user name -> account
    final Map<String, Session> sessions = new LinkedHashMap<>();       // cookie -> session
    final Map<String, JsonObject> staffs = new LinkedHashMap<>();      // id -> StaffInfo json
    final Map<String, JsonObject> robots = new LinkedHashMap<>();      // id -> UserBasicInfo json
    final Map<String, JsonObject> companies = new LinkedHashMap<>();
    final Map<String, JsonObject> departs = new LinkedHashMap<>();
    final List<JsonObject> nodes = new ArrayList<>();                  // organization nodes
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> favGroups = new LinkedHashMap<>();   // user -> group -> {id, dates}
    final Map<String, Map<String, JsonObject>> starContacts = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> aliases = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> friends = new LinkedHashMap<>();     // user -> friend -> FriendInfo json
    final Map<String, JsonObject> friendRequests = new LinkedHashMap<>();           // request id -> request
    final Map<String, Map<String, JsonObject>> conversations = new LinkedHashMap<>();
    final Map<String, Pin> pins = new LinkedHashMap<>();
    final Map<String, JsonObject> apps = new LinkedHashMap<>();
    final List<JsonObject> versions = new ArrayList<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();        // user name or phone -> code
    final Map<String, String> verifyTokens = new LinkedHashMap<>();    // token -> user name or phone
    final Set<String> mediaTokens = new HashSet<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, QrLogin> qrLogins = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> presence = new LinkedHashMap<>();  // user -> title -> status
    final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();        // target -> subscribers
    final Map<String, JsonObject> multiClient = new LinkedHashMap<>();           // user -> settings
    final Map<String, Conference> conferences = new LinkedHashMap<>();
    private int mediaId;

    static final class Account {
        String userName;
        String userId;
        String password;
        boolean disabled;
    }

    static final class Session {
        String cookie;
        String userId;
        String aesKey;
        String deviceId;
        String platform;
    }

    static final class Group {
        JsonObject info;
        final Map<String, JsonObject> members = new LinkedHashMap<>();   // id -> GroupMemberInfo json
        JsonObject notice;
        final List<JsonObject> receivers = new ArrayList<>();            // join approvals
    }

    static final class Pin {
        JsonObject info;
        final Map<String, JsonObject> receivers = new LinkedHashMap<>();
        final List<JsonObject> comments = new ArrayList<>();
        final List<JsonObject> attachments = new ArrayList<>();
    }

    /** A PC login waiting for the phone: the phone verifies, then confirms (or resets) it. */
    public static final class QrLogin {
        public String state = "created";
        public String userId;
    }

    static final class Conference {
        String callId;
        String initiator;
        final Map<String, Integer> participants = new LinkedHashMap<>();  // user id or number -> status
        long time;
        int status = 1;
    }

    RceData(RceAppServer server) {
        this.server = server;
        seed();
    }

    synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        JsonObject company = new JsonObject();
        company.addProperty("id", COMPANY);
        company.addProperty("name", "示例集团");
        company.addProperty("full_name", "示例集团有限公司");
        company.addProperty("type", 0);
        company.addProperty("state", 0);
        company.addProperty("level", 0);
        company.addProperty("version", 1);
        company.addProperty("update_dt", now());
        companies.put(COMPANY, company);
        // the company is itself a node of the organization tree (a root: no parent, empty path)
        addNode("", 0, COMPANY, 2, new JsonArray());
        addDepart(DEPT_RD, "研发部");
        addDepart(DEPT_SALES, "市场部");
        addStaff("u_zhangsan", "zhangsan", "张三", "13800000001", DEPT_RD, "工程师", 0, false);
        addStaff("u_lisi", "lisi", "李四", "13800000002", DEPT_RD, "研发经理", 0, true);
        addStaff("u_wangwu", "wangwu", "王五", "13800000003", DEPT_SALES, "销售", 0, false);
        addStaff("v_zhaoliu", "zhaoliu", "赵六", "13900000004", null, "", 1, false);
        JsonObject robot = new JsonObject();
        robot.addProperty("id", FILE_ROBOT);
        robot.addProperty("name", "文件传输助手");
        robot.addProperty("portrait_url", "");
        robot.addProperty("user_type", 2);
        robots.put(FILE_ROBOT, robot);
        JsonObject app = new JsonObject();
        app.addProperty("id", APP_NEWS);
        app.addProperty("name", "新闻助手");
        app.addProperty("portrait_url", "");
        app.addProperty("description", "每日要闻");
        app.addProperty("home_page_url", RceAppServer.url() + "/apps/" + APP_NEWS + "/home");
        app.addProperty("state", 0);
        app.addProperty("type", 0);
        app.addProperty("create_dt", now());
        app.addProperty("update_dt", now());
        JsonObject menu = new JsonObject();
        menu.addProperty("app_id", APP_NEWS);
        menu.addProperty("update_dt", now());
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", "m1");
        item.addProperty("name", "今日");
        item.addProperty("url", RceAppServer.url() + "/apps/" + APP_NEWS + "/today");
        item.addProperty("type", 1);
        items.add(item);
        menu.add("menu_content", items);
        menu.addProperty("menu_enabled", true);
        menu.addProperty("input_enabled", true);
        app.add("menu", menu);
        apps.put(APP_NEWS, app);
        JsonObject version = new JsonObject();
        version.addProperty("version_name", "1.6.3");
        version.addProperty("version_code", 2018081812);
        version.addProperty("force_upgrade", 0);
        version.addProperty("download_url", RceAppServer.url() + "/media/files/app-release.apk");
        version.addProperty("release_note", "首个版本");
        version.addProperty("platform", "android");
        version.addProperty("create_dt", "2018-08-18");
        versions.add(version);
        // the package the versions' download_url names (a placeholder file)
        files.put("app-release.apk", "app package stand-in".getBytes(StandardCharsets.UTF_8));
    }

    private void addDepart(String id, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("name", name);
        d.addProperty("full_name", name);
        d.addProperty("parent_id", "");
        d.addProperty("manager_id", "");
        d.addProperty("portrait_url", "");
        d.addProperty("company_id", COMPANY);
        d.addProperty("depart_path", COMPANY + "," + id);
        d.addProperty("member_count", 0);
        d.addProperty("state", 0);
        d.addProperty("create_dt", now());
        d.addProperty("update_dt", now());
        departs.put(id, d);
        addNode(COMPANY, 2, id, 1, path(COMPANY));
    }

    private JsonArray path(String... ids) {
        JsonArray path = new JsonArray();
        for (String id : ids) {
            JsonObject node = new JsonObject();
            node.addProperty("id", id);
            boolean company = companies.containsKey(id);
            node.addProperty("name", company ? companies.get(id).get("name").getAsString() : departs.get(id).get("name").getAsString());
            node.addProperty("type", company ? 2 : 1);
            path.add(node);
        }
        return path;
    }

    private void addNode(String parent, int parentType, String member, int memberType, JsonArray path) {
        JsonObject node = new JsonObject();
        node.addProperty("parent_uid", parent);
        node.addProperty("parent_type", parentType);
        node.addProperty("member_uid", member);
        node.addProperty("member_type", memberType);
        node.addProperty("member_state", 0);
        node.addProperty("relation_type", 0);
        node.addProperty("order", nodes.size());
        node.addProperty("create_dt", now());
        node.addProperty("update_dt", now());
        node.add("path", path);
        nodes.add(node);
    }

    /** Adds an account and its staff record (user type 0 staff, 1 visitor) in a department. */
    public synchronized JsonObject addStaff(String id, String userName, String name, String mobile, String depart,
                                            String duty, int userType, boolean executive) {
        Account account = new Account();
        account.userName = userName;
        account.userId = id;
        account.password = PASSWORD;
        accounts.put(userName, account);
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("staff_no", userName);
        s.addProperty("name", name);
        s.addProperty("email", userName + "@example.com");
        s.addProperty("mobile", mobile);
        s.addProperty("tel", "");
        s.addProperty("portrait_url", "");
        s.addProperty("portrait_big_url", "");
        s.addProperty("user_state", 0);
        s.addProperty("user_type", userType);
        s.addProperty("duty_name", duty);
        s.addProperty("is_executive", executive ? 1 : 0);
        s.addProperty("display_mobile", 1);
        s.addProperty("version", 1);
        s.addProperty("supervisor_id", "");
        s.addProperty("supervisor_name", "");
        s.addProperty("code", "");
        JsonArray orgs = new JsonArray();
        if (depart != null) {
            JsonObject d = departs.get(depart);
            s.addProperty("depart_id", depart);
            s.addProperty("depart_name", d.get("name").getAsString());
            s.addProperty("company_id", COMPANY);
            JsonArray path = path(COMPANY, depart);
            JsonObject org = new JsonObject();
            org.addProperty("id", depart);
            org.addProperty("name", d.get("name").getAsString());
            org.addProperty("type", 1);
            org.addProperty("order", nodes.size());
            org.add("path", path);
            orgs.add(org);
            addNode(depart, 1, id, 0, path);
            d.addProperty("member_count", d.get("member_count").getAsInt() + 1);
            d.addProperty("update_dt", now());
            JsonObject c = companies.get(COMPANY);
            c.addProperty("member_count", (c.has("member_count") ? c.get("member_count").getAsInt() : 0) + 1);
            c.addProperty("update_dt", now());
        } else {
            s.addProperty("depart_id", "");
            s.addProperty("depart_name", "");
            s.addProperty("company_id", "");
        }
        s.add("orgs_info", orgs);
        s.addProperty("update_dt", now());
        staffs.put(id, s);
        return s;
    }

    // ---------------------------------------------------------------- config, versions

    JsonObject config() {
        String base = RceAppServer.url();
        JsonObject f = new JsonObject();
        JsonObject im = new JsonObject();
        im.addProperty("app_key", RceAppServer.APP_KEY);
        im.add("navi_urls", strings(base + "/navi"));
        im.add("media_urls", strings(base + "/media"));
        im.add("stats_urls", strings(base + "/stats"));
        f.add("im", im);
        JsonObject media = new JsonObject();
        media.addProperty("max_file_size", 100 * 1024 * 1024);
        media.addProperty("type", 1);
        media.add("upload_urls", strings(base + "/media/upload"));
        media.add("download_urls", strings(base + "/media/files"));
        f.add("media", media);
        f.add("call", flags("enable", true, "visitor_enable", false));
        f.add("emoticon", flags("enable", true));
        f.add("friend", flags("enable", true));
        f.add("location", flags("enable", true));
        f.add("organization", flags("enable", true));
        JsonObject pin = flags("enable", true);
        pin.addProperty("max_receiver_count", 100);
        f.add("pin", pin);
        f.add("moments", flags("enable", false));
        f.add("red_packet", flags("enable", false));
        f.add("registration", flags("enable", true));
        f.add("voice_input", flags("enable", true));
        f.add("privacy", flags("display_mobile", true));
        f.add("voip", flags("enable", true, "audio_enable", true, "video_enable", true));
        f.add("work", flags("enable", false));
        JsonObject group = new JsonObject();
        group.addProperty("max_member_count", 500);
        f.add("group", group);
        JsonObject file = new JsonObject();
        file.addProperty("file_transfer_robot_id", FILE_ROBOT);
        f.add("file", file);
        f.add("sms", flags("enable", true));
        f.add("watermark", flags("enable", true));
        f.add("push", flags("enable", false));
        JsonObject qr = flags("login_enable", true);
        qr.add("share_urls", strings(base + "/qrcode"));
        f.add("qrcode", qr);
        f.add("remote_control", flags("enable", false));
        f.add("lockaccount", flags("enable", false));
        JsonObject security = new JsonObject();
        security.addProperty("password_public_key_rsa", server.publicKey());
        f.add("security", security);
        JsonObject password = new JsonObject();
        password.addProperty("default_password_security_level", 1);
        password.addProperty("forgot_enable", true);
        password.addProperty("minimum_length", 6);
        password.addProperty("max_length", 32);
        f.add("password", password);
        JsonObject config = new JsonObject();
        config.addProperty("expire", -1);
        config.addProperty("version", "1");
        config.add("features", f);
        return config;
    }

    JsonObject serverVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("version", "2.0.0");
        v.addProperty("branch", "stand-in");
        v.addProperty("build_time", "2026-12-12");
        return v;
    }

    /** The newest version when it is newer than the caller's, else no result. */
    JsonElement newestVersion(int versionCode) {
        JsonObject newest = versions.get(versions.size() - 1);
        return newest.get("version_code").getAsInt() > versionCode ? newest : null;
    }

    JsonObject allVersions() {
        JsonObject all = new JsonObject();
        all.add("data", RceAppServer.array(versions));
        return all;
    }

    /** Releases a new app version (what the admin console would do). */
    public synchronized void release(String name, int code, boolean force) {
        JsonObject v = versions.get(versions.size() - 1).deepCopy();
        v.addProperty("version_name", name);
        v.addProperty("version_code", code);
        v.addProperty("force_upgrade", force ? 1 : 0);
        versions.add(v);
    }

    // ---------------------------------------------------------------- accounts and sessions

    Session sessionOf(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String cookie : cookieHeader.split(";")) {
            String c = cookie.trim();
            if (c.startsWith("rce_session=")) {
                return sessions.get(c.substring("rce_session=".length()));
            }
        }
        return null;
    }

    /** The account paths used before a login (they go unencrypted). */
    static boolean isAccountPath(String path) {
        return path.startsWith("/user/login") || path.equals("/user/security_login")
                || path.startsWith("/user/resetpwd/") || path.startsWith("/user/verify_code/")
                || path.equals("/user/reset_password") || path.equals("/user/security_reset_password")
                || path.startsWith("/user/register") || path.startsWith("/user/security_register");
    }

    /** The app (LoginEngine.loginIM) hands over its password escaped and AES-wrapped with its own key and IV. */
    private static String appPassword(String wrapped) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec("AES_KEY_16_CHARS".getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec("AES_IV__16_CHARS".getBytes(StandardCharsets.UTF_8)));
            String escaped = new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(wrapped)), StandardCharsets.UTF_8);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < escaped.length(); i++) {
                char c = escaped.charAt(i);
                boolean wide = c == '%' && i + 1 < escaped.length() && escaped.charAt(i + 1) == 'u';
                if (c == '%') {
                    int start = i + (wide ? 2 : 1);
                    out.append((char) Integer.parseInt(escaped.substring(start, start + (wide ? 4 : 2)), 16));
                    i = start + (wide ? 3 : 1);
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Paths of /user that need no login (JsonNull when such a path has no result). Returns null for the others. */
    Object userOpen(Call c) {
        String p = c.path;
        if (p.equals("/user/login") || p.equals("/user/security_login")) {
            String userName = str(c.body, "username");
            Account account = accounts.get(userName);
            String password = str(c.body, "password");
            if (p.equals("/user/security_login")) {
                password = server.rsaDecrypt(password);
            }
            if (account == null) {
                throw new Reply(10100, "user not found");
            }
            if (account.disabled) {
                throw new Reply(10111, "user has been forbidden");
            }
            if (!account.password.equals(password) && !account.password.equals(appPassword(password))) {
                throw new Reply(10101, "username and password not match");
            }
            Session session = new Session();
            session.cookie = UUID.randomUUID().toString();
            session.userId = account.userId;
            startSession(c, session);
            return loginInfo(account.userId);
        }
        if (p.equals("/user/login_refresh")) {
            Account account = accounts.get(str(c.body, "username"));
            if (c.session == null || account == null || !account.userId.equals(c.session.userId)) {
                throw new Reply(10102, "unauthorized");
            }
            startSession(c, c.session);
            return loginInfo(account.userId);
        }
        if (c.parts.length == 4 && p.startsWith("/user/resetpwd/send_code/")) {
            Account account = accounts.get(c.part(3));
            if (account == null) {
                throw new Reply(10100, "user not found");
            }
            smsCodes.put(account.userName, String.format("%06d", random.nextInt(1000000)));
            JsonObject r = new JsonObject();
            r.addProperty("phone_number", staffs.get(account.userId).get("mobile").getAsString());
            return r;
        }
        if (p.startsWith("/user/register/send_code/")) {
            smsCodes.put(c.part(3), String.format("%06d", random.nextInt(1000000)));
            JsonObject r = new JsonObject();
            r.addProperty("phone_number", c.part(3));
            return r;
        }
        if (c.parts.length == 4 && p.startsWith("/user/verify_code/")) {
            String code = smsCodes.get(c.part(2));
            if (code == null) {
                throw new Reply(10118, "not send code yet");
            }
            if (!code.equals(c.part(3))) {
                throw new Reply(10120, "verify code error");
            }
            smsCodes.remove(c.part(2));
            String token = UUID.randomUUID().toString();
            verifyTokens.put(token, c.part(2));
            JsonObject r = new JsonObject();
            r.addProperty("token", token);
            return r;
        }
        if (p.equals("/user/reset_password") || p.equals("/user/security_reset_password")) {
            String userName = verifyTokens.remove(str(c.body, "verify_token"));
            if (userName == null || !userName.equals(str(c.body, "user_name"))) {
                throw new Reply(10119, "not verify code yet");
            }
            accounts.get(userName).password = passwordOf(c, "new_password", p.contains("security"));
            return JsonNull.INSTANCE;
        }
        if (p.equals("/user/register") || p.equals("/user/security_register")) {
            String tel = verifyTokens.remove(str(c.body, "verify_token"));
            if (tel == null || !tel.equals(str(c.body, "tel"))) {
                throw new Reply(10119, "not verify code yet");
            }
            if (accounts.containsKey(tel)) {
                throw new Reply(10121, "user exist");
            }
            JsonObject staff = addStaff("v_" + tel, tel, str(c.body, "name"), tel, null, "", 1, false);
            accounts.get(tel).password = passwordOf(c, "password", p.contains("security"));
            JsonObject r = new JsonObject();
            r.addProperty("id", staff.get("id").getAsString());
            return r;
        }
        return null;
    }

    private String passwordOf(Call c, String field, boolean security) {
        String value = str(c.body, field);
        return security ? server.rsaDecrypt(value) : value;
    }

    /** Takes the device and the new AES key (RSA-wrapped in "extra") of a login. */
    private void startSession(Call c, Session session) {
        JsonObject agent = c.body.has("agent") ? c.body.getAsJsonObject("agent") : new JsonObject();
        session.deviceId = str(agent, "device_id");
        session.platform = str(agent, "platform");
        String extra = str(c.body, "extra");
        session.aesKey = null;
        if (!extra.isEmpty()) {
            String aes = str(JsonParser.parseString(extra).getAsJsonObject(), "aes");
            session.aesKey = aes.length() == 16 ? aes : server.rsaDecrypt(aes);
        }
        sessions.put(session.cookie, session);
        c.newCookie = session.cookie;
        setPresence(session.userId, "Login_Status_Mobile", "online");
    }

    private JsonObject loginInfo(String userId) {
        JsonObject staff = staffs.get(userId);
        JsonObject info = new JsonObject();
        info.add("staff", staff);
        info.addProperty("token", RceAppServer.imToken(userId));
        info.addProperty("user_type", staff.get("user_type").getAsInt());
        info.addProperty("password_security", 1);
        return info;
    }

    /** The last SMS code sent for a user name or phone number (what the phone would receive). */
    public synchronized String smsCode(String userNameOrPhone) {
        return smsCodes.get(userNameOrPhone);
    }

    public synchronized String passwordOf(String userName) {
        return accounts.get(userName).password;
    }

    /** Opens a PC login waiting to be confirmed by a phone; returns its token. */
    public synchronized String createQrLogin() {
        String token = UUID.randomUUID().toString().replace("-", "");
        qrLogins.put(token, new QrLogin());
        return token;
    }

    public synchronized QrLogin qrLogin(String token) {
        return qrLogins.get(token);
    }

    Object user(Call c) {
        String p = c.path;
        String me = c.userId();
        switch (p) {
            case "/user/logout":
                // The login ends; the session's key stays for the requests the device still sends.
                c.session.userId = null;
                setPresence(me, "Login_Status_Mobile", "offline");
                return null;
            case "/user/refresh_token": {
                JsonObject r = new JsonObject();
                r.addProperty("token", RceAppServer.imToken(me));
                return r;
            }
            case "/user/status/online": {
                JsonObject r = new JsonObject();
                r.add("datas", RceAppServer.array(presence.getOrDefault(me, Collections.emptyMap()).values()));
                return r;
            }
            case "/user/verify_password":
            case "/user/security_verify_password":
                if (!accountOf(me).password.equals(passwordOf(c, "password", p.contains("security")))) {
                    throw new Reply(10101, "username and password not match");
                }
                return null;
            case "/user/change_password":
            case "/user/security_change_password":
                if (!accountOf(me).password.equals(passwordOf(c, "old_password", p.contains("security")))) {
                    throw new Reply(10126, "old password invalid");
                }
                accountOf(me).password = passwordOf(c, "new_password", p.contains("security"));
                return null;
            case "/user/get_image_token": {
                String token = UUID.randomUUID().toString();
                mediaTokens.add(token);
                JsonObject r = new JsonObject();
                r.addProperty("target", me);
                r.addProperty("token", token);
                r.addProperty("domain", "127.0.0.1:" + RceAppServer.PORT + "/media/files");
                r.addProperty("server", "127.0.0.1:" + RceAppServer.PORT + "/media/upload");
                return r;
            }
            case "/user/search/mobile":
                return searchFriends(c, true);
            case "/user/kickoff":
                for (Session s : new ArrayList<>(sessions.values())) {
                    if (me.equals(s.userId) && s != c.session && !"Android".equals(s.platform)) {
                        sessions.remove(s.cookie);
                    }
                }
                setPresence(me, "Login_Status_PC", "offline");
                return null;
            case "/user/multi_client/lock_screen":
            case "/user/multi_client/unlock_screen":
                settingsOf(me).addProperty("pc_lock_screen", p.endsWith("/lock_screen"));
                return null;
            default:
                break;
        }
        if (p.startsWith("/user/qrcode/login/")) {
            QrLogin login = qrLogins.get(c.part(4));
            if (login == null) {
                throw new Reply(10123, "login token invalid");
            }
            switch (c.part(3)) {
                case "verify":
                    login.state = "verified";
                    login.userId = me;
                    return null;
                case "confirm":
                    if (!"verified".equals(login.state) || !me.equals(login.userId)) {
                        throw new Reply(10123, "login token invalid");
                    }
                    login.state = "confirmed";
                    setPresence(me, "Login_Status_PC", "online");
                    return null;
                case "reset":
                    login.state = "created";
                    login.userId = null;
                    return null;
                default:
                    break;
            }
        }
        if (c.parts.length == 2 && "GET".equals(c.method)) {
            String id = c.part(1);
            JsonObject basic = robots.get(id);
            if (basic == null) {
                JsonObject staff = staffs.get(id);
                if (staff == null) {
                    throw new Reply(10100, "user not found");
                }
                basic = new JsonObject();
                for (String key : new String[]{"id", "name", "portrait_url", "user_type"}) {
                    basic.add(key, staff.get(key));
                }
            }
            return basic;
        }
        throw new Reply(10002, "not support");
    }

    private Account accountOf(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        throw new Reply(10100, "user not found");
    }

    /** Disables an account: its sessions end and a login is refused. */
    public synchronized void disable(String userName) {
        Account account = accounts.get(userName);
        account.disabled = true;
        sessions.values().removeIf(s -> account.userId.equals(s.userId));
    }

    private void setPresence(String userId, String title, String value) {
        JsonObject status = new JsonObject();
        status.addProperty("title", title);
        status.addProperty("value", value);
        status.addProperty("updateDt", now());
        status.addProperty("type", 0);
        status.addProperty("targetId", userId);
        presence.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(title, status);
        // the subscribers, and the user's own clients (the phone learns of its PC / web login)
        Set<String> receivers = new LinkedHashSet<>(subscriptions.getOrDefault(userId, Collections.emptySet()));
        receivers.add(userId);
        for (String subscriber : receivers) {
            JsonObject content = new JsonObject();
            content.addProperty("type", 0);
            content.addProperty("targetId", userId);
            content.addProperty("title", title);
            content.addProperty("value", value);
            content.addProperty("updateDt", status.get("updateDt").getAsLong());
            server.imSend("__system__", Conversation.ConversationType.PRIVATE, subscriber, "RCE:PresNtf", content, 0);
        }
    }

    Object misc(Call c) {
        if (c.path.equals("/misc/duty/search")) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String keyword : strings(c.body, "keywords")) {
                for (JsonObject s : staffs.values()) {
                    String duty = str(s, "duty_name");
                    if (!duty.isEmpty() && duty.contains(keyword)) {
                        counts.merge(duty + "\n" + keyword, 1, Integer::sum);
                    }
                }
            }
            JsonArray result = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject duty = new JsonObject();
                duty.addProperty("name", e.getKey().split("\n")[0]);
                duty.addProperty("keyword", e.getKey().split("\n")[1]);
                duty.addProperty("count", e.getValue());
                result.add(duty);
            }
            return result;
        }
        if (c.path.equals("/misc/messages")) {
            // Signalling of calls: delivered to each target as the sender.
            Conversation.ConversationType type = Conversation.ConversationType.setValue(RceAppServer.intOf(str(c.body, "conversation_type")));
            JsonObject content = JsonParser.parseString(str(c.body, "content")).getAsJsonObject();
            for (String target : strings(c.body, "target_ids")) {
                server.imSend(c.userId(), type, target, str(c.body, "object_name"), content, 0);
            }
            return null;
        }
        throw new Reply(10002, "not support");
    }

    // ---------------------------------------------------------------- staff

    Object staff(Call c) {
        String p = c.path;
        String me = c.userId();
        String m = c.method;
        if (p.equals("/staffs") && "GET".equals(m)) {
            String duty = c.query.getOrDefault("duty_name", "");
            JsonArray data = new JsonArray();
            for (JsonObject s : staffs.values()) {
                if (duty.equals(str(s, "duty_name"))) {
                    data.add(searchHit(s, duty));
                }
            }
            JsonObject r = new JsonObject();
            r.add("data", data);
            return r;
        }
        if (p.equals("/staffs/batch")) {
            JsonArray data = new JsonArray();
            for (String id : strings(c.body, "ids")) {
                if (staffs.containsKey(id)) {
                    data.add(staffs.get(id));
                }
            }
            return diffResult(data);
        }
        if (p.startsWith("/staffs/diff/")) {
            long version = RceAppServer.longOf(c.part(2));
            JsonArray data = new JsonArray();
            for (JsonObject s : staffs.values()) {
                if (s.get("update_dt").getAsLong() > version) {
                    data.add(s);
                }
            }
            return diffResult(data);
        }
        if (p.equals("/staffs/search") && RceAppServer.intOf(str(c.body, "type")) == 1) {
            return searchFriends(c, false);
        }
        if (p.equals("/staffs/search") || p.equals("/staffs/search/mobile") || p.equals("/staffs/search/email")) {
            String field = p.endsWith("mobile") ? "mobile" : p.endsWith("email") ? "email" : "name";
            boolean partial = field.equals("name") || c.body.has("partial_match") && c.body.get("partial_match").getAsBoolean();
            JsonArray result = new JsonArray();
            for (String keyword : strings(c.body, "keywords")) {
                for (JsonObject s : staffs.values()) {
                    String value = str(s, field);
                    boolean hit = partial ? value.toLowerCase().contains(keyword.toLowerCase()) : value.equalsIgnoreCase(keyword);
                    if (hit && s.get("user_type").getAsInt() == 0) {
                        result.add(searchHit(s, keyword));
                    }
                }
            }
            return result;
        }
        if (p.equals("/staffs/display_mobile")) {
            JsonObject r = new JsonObject();
            r.addProperty("display_mobile", 1);
            return r;
        }
        if (p.startsWith("/staffs/")) {
            JsonObject s = staffs.get(c.part(1));
            if (s == null) {
                throw new Reply(10500, "staff not found");
            }
            if ("GET".equals(m)) {
                return s;
            }
            if (!c.part(1).equals(me)) {
                throw new Reply(10001, "not permitted");
            }
            if (c.part(2).equals("portrait")) {
                s.addProperty("portrait_url", str(c.body, "portrait_url"));
                s.addProperty("portrait_big_url", str(c.body, "portrait_big_url"));
            } else if (c.body.has("company_id")) {
                s.addProperty("company_id", str(c.body, "company_id"));
            }
            s.addProperty("version", s.get("version").getAsInt() + 1);
            s.addProperty("update_dt", now());
            JsonObject r = new JsonObject();
            r.addProperty("id", c.part(1));
            return r;
        }
        if (p.startsWith("/visitors/")) {
            JsonObject s = staffs.get(c.part(1));
            if (s == null || !c.part(1).equals(me)) {
                throw new Reply(10001, "not permitted");
            }
            s.addProperty("name", str(c.body, "name"));
            s.addProperty("update_dt", now());
            return null;
        }
        if (p.startsWith("/userrelation/starcontacts")) {
            Map<String, JsonObject> stars = starContacts.computeIfAbsent(me, k -> new LinkedHashMap<>());
            if ("GET".equals(m)) {
                return snapshot(stars.values(), RceAppServer.longOf(c.query.get("version")));
            }
            if ("POST".equals(m)) {
                for (String id : str(c.body, "ids").split(",")) {
                    if (!staffs.containsKey(id)) {
                        throw new Reply(10900, "mapping staff not found");
                    }
                    stars.put(id, relation(id));
                }
                return null;
            }
            JsonObject star = stars.get(c.part(2));
            if (star == null || star.has("deleted")) {
                throw new Reply(10901, "favorite contact not existed");
            }
            star.addProperty("deleted", true);
            star.addProperty("update_dt", now());
            return null;
        }
        if (p.startsWith("/userrelation/alias")) {
            Map<String, JsonObject> mine = aliases.computeIfAbsent(me, k -> new LinkedHashMap<>());
            if ("GET".equals(m)) {
                JsonObject r = versioned(mine.values(), RceAppServer.longOf(c.query.get("version")));
                r.addProperty("total_count", mine.size());
                return r;
            }
            JsonObject alias = relation(c.part(2));
            alias.addProperty("alias", str(c.body, "alias"));
            mine.put(c.part(2), alias);
            return null;
        }
        throw new Reply(10002, "not support");
    }

    private JsonObject searchHit(JsonObject s, String keyword) {
        JsonObject hit = new JsonObject();
        for (String key : new String[]{"id", "name", "portrait_url", "email", "mobile", "user_type"}) {
            hit.add(key, s.get(key));
        }
        hit.addProperty("tel", str(s, "mobile"));
        hit.addProperty("keyword", keyword);
        hit.add("is_executive", s.get("is_executive"));
        JsonArray orgPath = new JsonArray();
        for (JsonElement org : s.getAsJsonArray("orgs_info")) {
            for (JsonElement node : org.getAsJsonObject().getAsJsonArray("path")) {
                orgPath.add(node);
            }
        }
        hit.add("org_path", orgPath);
        return hit;
    }

    private JsonObject relation(String id) {
        JsonObject r = new JsonObject();
        long now = now();
        r.addProperty("id", id);
        r.addProperty("create_dt", now);
        r.addProperty("update_dt", now);
        return r;
    }

    /** Records changed since version (deleted ones left out), with the newest version. */
    private JsonObject versioned(Iterable<JsonObject> records, long version) {
        JsonArray data = new JsonArray();
        long newest = version;
        for (JsonObject r : records) {
            long dt = r.get("update_dt").getAsLong();
            newest = Math.max(newest, dt);
            if (dt > version && !r.has("deleted")) {
                data.add(r);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("version", newest);
        return result;
    }

    /** The whole current list (deleted ones left out) when anything changed since version, else no data. */
    private JsonObject snapshot(Iterable<JsonObject> records, long version) {
        JsonObject result = new JsonObject();
        JsonArray data = new JsonArray();
        long newest = version;
        for (JsonObject r : records) {
            newest = Math.max(newest, r.get("update_dt").getAsLong());
            if (!r.has("deleted")) {
                data.add(r.deepCopy());
            }
        }
        if (newest > version) {
            result.add("data", data);
        }
        result.addProperty("version", newest);
        return result;
    }

    private JsonObject diffResult(JsonArray data) {
        JsonObject r = new JsonObject();
        r.add("data", data);
        r.addProperty("timestamp", now());
        return r;
    }

    // ---------------------------------------------------------------- organization

    Object organization(Call c) {
        String p = c.path;
        if (p.startsWith("/departments/diff/") || p.startsWith("/companies/diff/")) {
            long version = RceAppServer.longOf(c.part(2));
            JsonArray data = new JsonArray();
            for (JsonObject d : (p.startsWith("/departments") ? departs : companies).values()) {
                if (d.get("update_dt").getAsLong() > version) {
                    data.add(d);
                }
            }
            return diffResult(data);
        }
        if (p.startsWith("/organization/diff/")) {
            long version = RceAppServer.longOf(c.part(2));
            boolean staff = !"0".equals(c.query.get("include_staff"));
            JsonArray data = new JsonArray();
            for (JsonObject node : nodes) {
                if (node.get("update_dt").getAsLong() > version && (staff || node.get("member_type").getAsInt() != 0)) {
                    data.add(node);
                }
            }
            return diffResult(data);
        }
        if (p.equals("/organization/all_staff_ids")) {
            return new JsonObject();
        }
        if (p.equals("/departments/root") || p.startsWith("/organization/") || p.endsWith("/branches")) {
            String parent = p.equals("/departments/root") ? COMPANY : c.part(1);
            JsonArray data = new JsonArray();
            for (JsonObject node : nodes) {
                if (parent.equals(str(node, "parent_uid")) && node.get("member_state").getAsInt() != 2) {
                    data.add(memberOf(node));
                }
            }
            JsonObject r = new JsonObject();
            r.add("data", data);
            return r;
        }
        if (p.startsWith("/departments/") && c.parts.length == 4) {
            return new JsonObject();
        }
        JsonObject found = (p.startsWith("/companies/") ? companies : departs).get(c.part(1));
        if (found == null) {
            throw p.startsWith("/companies/") ? new Reply(10700, "company not found") : new Reply(10200, "department not found");
        }
        return found;
    }

    /** An organization node as OrganizationMemberInfo: the member's own name and picture. */
    private JsonObject memberOf(JsonObject node) {
        String id = str(node, "member_uid");
        int type = node.get("member_type").getAsInt();
        JsonObject source = type == 0 ? staffs.get(id) : type == 1 ? departs.get(id) : companies.get(id);
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("type", type);
        m.addProperty("parent_id", str(node, "parent_uid"));
        m.addProperty("parentType", node.get("parent_type").getAsInt());
        m.addProperty("name", str(source, "name"));
        m.addProperty("portrait_url", str(source, "portrait_url"));
        m.addProperty("member_count", source.has("member_count") ? source.get("member_count").getAsInt() : 0);
        m.addProperty("order", node.get("order").getAsInt());
        m.addProperty("create_dt", node.get("create_dt").getAsLong());
        m.addProperty("update_dt", node.get("update_dt").getAsLong());
        m.addProperty("isExecutive", type == 0 && source.get("is_executive").getAsInt() == 1);
        m.add("path", node.get("path"));
        return m;
    }

    // ---------------------------------------------------------------- groups

    Object groups(Call c) {
        String p = c.path;
        String m = c.method;
        String me = c.userId();
        if (p.startsWith("/favgroups")) {
            Map<String, JsonObject> favs = favGroups.computeIfAbsent(me, k -> new LinkedHashMap<>());
            if ("GET".equals(m)) {
                return versioned(favs.values(), RceAppServer.longOf(c.query.get("version")));
            }
            if ("POST".equals(m)) {
                for (String id : strings(c.body, "ids")) {
                    if (!groups.containsKey(id)) {
                        throw new Reply(10801, "mapping group not found");
                    }
                    favs.put(id, relation(id));
                }
                return null;
            }
            JsonObject fav = favs.get(c.part(1));
            if (fav == null || fav.has("deleted")) {
                throw new Reply(10802, "favorite group not existed");
            }
            fav.addProperty("deleted", true);
            fav.addProperty("update_dt", now());
            return null;
        }
        if (p.equals("/groups") && "POST".equals(m)) {
            List<String> ids = new ArrayList<>(new LinkedHashSet<>(strings(c.body, "member_ids")));
            ids.remove(me);
            ids.add(0, me);
            for (String id : ids) {
                if (!staffs.containsKey(id)) {
                    throw new Reply(10608, "invalid group member id");
                }
            }
            if (str(c.body, "name").isEmpty()) {
                throw new Reply(10601, "group name cannot be empty");
            }
            Group g = new Group();
            String gid = "g_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            g.info = new JsonObject();
            g.info.addProperty("id", gid);
            g.info.addProperty("name", str(c.body, "name"));
            g.info.addProperty("portrait_url", str(c.body, "portrait_url"));
            g.info.addProperty("type", RceAppServer.intOf(str(c.body, "type")));
            g.info.addProperty("manager_id", me);
            g.info.addProperty("creator_id", me);
            g.info.addProperty("max_count", 500);
            g.info.addProperty("version", 1);
            g.info.addProperty("group_status", 0);
            groups.put(gid, g);
            for (String id : ids) {
                addMember(g, id);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", gid);
            return r;
        }
        if (p.equals("/groups/receiver_unread")) {
            JsonObject r = new JsonObject();
            r.addProperty("unread_count", receiversOf(me, true).size());
            return r;
        }
        if (p.equals("/groups/receivers")) {
            return RceAppServer.array(receiversOf(me, false));
        }
        if (p.equals("/groups/clear_receiver_unread") || p.equals("/groups/clear_receiver")) {
            for (JsonObject r : receiversOf(me, false)) {
                r.addProperty("read", true);
            }
            return null;
        }
        Group g = groups.get(c.part(1));
        if (g == null || g.info.get("group_status").getAsInt() == 2) {
            throw new Reply(10600, "group not found");
        }
        String gid = c.part(1);
        String action = c.part(2);
        boolean member = g.members.containsKey(me);
        boolean manager = me.equals(str(g.info, "manager_id"));
        if (!member && !action.equals("join") && !("GET".equals(m) && c.parts.length == 2)) {
            throw new Reply(10630, "current staff not in group");
        }
        switch (action) {
            case "":
                if ("DELETE".equals(m)) {
                    if (!manager) {
                        throw new Reply(10626, "group operation manager only");
                    }
                    g.info.addProperty("group_status", 2);
                    touch(g);
                    IMServer.get().setGroupMembers(gid, Collections.<String>emptyList());
                    return null;
                }
                return groupInfo(g);
            case "quit":
                removeMember(g, me);
                if (manager && !g.members.isEmpty()) {
                    g.info.addProperty("manager_id", g.members.keySet().iterator().next());
                }
                return null;
            case "name":
                g.info.addProperty("name", str(c.body, "name"));
                touch(g);
                return null;
            case "portrait": {
                g.info.addProperty("portrait_url", str(c.body, "portrait_url"));
                touch(g);
                JsonObject r = new JsonObject();
                r.addProperty("id", gid);
                r.add("version", g.info.get("version"));
                return r;
            }
            case "invite": {
                boolean permit = g.info.has("need_join_permit") && g.info.get("need_join_permit").getAsInt() == 1 && !manager;
                for (String id : strings(c.body, "ids")) {
                    if (!staffs.containsKey(id)) {
                        throw new Reply(10608, "invalid group member id");
                    }
                    if (permit) {
                        addReceiver(g, me, id);
                    } else if (!g.members.containsKey(id)) {
                        addMember(g, id);
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("need_join_permit", permit ? 1 : 0);
                return r;
            }
            case "join":
                if (!member) {
                    addMember(g, me);
                }
                return null;
            case "remove":
                if (!manager) {
                    throw new Reply(10626, "group operation manager only");
                }
                for (String id : strings(c.body, "ids")) {
                    removeMember(g, id);
                }
                return null;
            case "members":
                if (c.parts.length == 3) {
                    JsonObject r = new JsonObject();
                    r.add("data", RceAppServer.array(g.members.values()));
                    return r;
                }
                if (c.parts.length == 5 && c.part(4).equals("alias")) {
                    JsonObject mem = g.members.get(c.part(3));
                    if (mem == null) {
                        throw new Reply(10605, "group member not found");
                    }
                    mem.addProperty("alias", str(c.body, "alias"));
                    mem.addProperty("update_dt", now());
                    touch(g);
                    return null;
                }
                JsonObject single = new JsonObject();
                single.addProperty("gid", gid);
                single.addProperty("mid", c.part(3));
                single.addProperty("status", g.members.containsKey(c.part(3)) ? "1" : "2");
                return single;
            case "transfer_manager": {
                String to = str(c.body, "id");
                if (!manager) {
                    throw new Reply(10626, "group operation manager only");
                }
                if (!g.members.containsKey(to)) {
                    throw new Reply(10605, "group member not found");
                }
                g.info.addProperty("manager_id", to);
                touch(g);
                return null;
            }
            case "permission":
                if (!manager) {
                    throw new Reply(10626, "group operation manager only");
                }
                for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                    g.info.add(e.getKey(), e.getValue());
                }
                touch(g);
                return null;
            case "gag":
                if (!manager) {
                    throw new Reply(10626, "group operation manager only");
                }
                if (c.part(3).equals("set_all_mute")) {
                    g.info.addProperty("is_all_mute", RceAppServer.intOf(str(c.body, "mute_status")));
                } else {
                    for (String id : strings(c.body, "ids")) {
                        JsonObject mem = g.members.get(id);
                        if (mem != null) {
                            mem.addProperty("mute_status", RceAppServer.intOf(str(c.body, "mute_status")));
                        }
                    }
                }
                touch(g);
                return null;
            case "receiver":
                return RceAppServer.array(g.receivers);
            case "approve_receiver":
                if (!manager) {
                    throw new Reply(10626, "group operation manager only");
                }
                for (JsonObject r : g.receivers) {
                    if (str(r, "receiver_id").equals(c.part(3))) {
                        int status = RceAppServer.intOf(str(c.body, "approve_status"));
                        r.addProperty("receiver_status", status);
                        r.addProperty("update_dt", now());
                        if (status == 1 && !g.members.containsKey(c.part(3))) {
                            addMember(g, c.part(3));
                        }
                        return null;
                    }
                }
                throw new Reply(10605, "group member not found");
            case "notice":
                if (c.part(3).equals("publish")) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("title", str(c.body, "title"));
                    notice.addProperty("content", str(c.body, "content"));
                    notice.addProperty("creator_id", me);
                    notice.addProperty("update_dt", now());
                    g.notice = notice;
                    g.info.addProperty("notice", str(c.body, "content"));
                    g.info.addProperty("notice_update_dt", notice.get("update_dt").getAsLong());
                    touch(g);
                    return null;
                }
                if (c.part(3).equals("delete")) {
                    g.notice = null;
                    g.info.addProperty("notice", "");
                    touch(g);
                    return null;
                }
                if (g.notice == null) {
                    throw new Reply(10639, "group notice not found");
                }
                return g.notice;
            default:
                break;
        }
        throw new Reply(10002, "not support");
    }

    private JsonObject groupInfo(Group g) {
        JsonObject info = g.info.deepCopy();
        info.addProperty("member_count", g.members.size());
        info.add("members", RceAppServer.array(g.members.values()));
        return info;
    }

    private void touch(Group g) {
        g.info.addProperty("version", g.info.get("version").getAsInt() + 1);
    }

    private void addMember(Group g, String id) {
        JsonObject s = staffs.get(id);
        JsonObject mem = new JsonObject();
        long now = now();
        mem.addProperty("id", id);
        mem.addProperty("name", str(s, "name"));
        mem.addProperty("portrait_url", str(s, "portrait_url"));
        mem.addProperty("alias", "");
        mem.addProperty("gorder", g.members.size());
        mem.addProperty("mobile", str(s, "mobile"));
        mem.addProperty("user_type", s.get("user_type").getAsInt());
        mem.addProperty("mute_status", 0);
        mem.addProperty("create_dt", now);
        mem.addProperty("update_dt", now);
        g.members.put(id, mem);
        touch(g);
        IMServer.get().setGroupMembers(str(g.info, "id"), g.members.keySet());
    }

    private void removeMember(Group g, String id) {
        if (g.members.remove(id) != null) {
            touch(g);
            IMServer.get().setGroupMembers(str(g.info, "id"), g.members.keySet());
        }
    }

    private void addReceiver(Group g, String requester, String receiver) {
        JsonObject r = new JsonObject();
        r.add("id", g.info.get("id"));
        r.add("name", g.info.get("name"));
        r.addProperty("requester_id", requester);
        r.addProperty("requester_name", str(staffs.get(requester), "name"));
        r.addProperty("receiver_id", receiver);
        r.addProperty("receiver_name", str(staffs.get(receiver), "name"));
        r.addProperty("receiver_portrait_url", str(staffs.get(receiver), "portrait_url"));
        r.addProperty("receiver_status", 0);
        r.addProperty("create_dt", now());
        r.addProperty("update_dt", now());
        JsonObject joinInfo = new JsonObject();
        joinInfo.addProperty("operator_id", requester);
        r.addProperty("join_info", joinInfo.toString());
        g.receivers.add(r);
    }

    /** Join requests waiting in the groups this user manages. */
    private List<JsonObject> receiversOf(String userId, boolean unreadOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (userId.equals(str(g.info, "manager_id"))) {
                for (JsonObject r : g.receivers) {
                    if (!unreadOnly || !r.has("read")) {
                        list.add(r);
                    }
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- friends

    Object friends(Call c) {
        String p = c.path;
        String m = c.method;
        String me = c.userId();
        Map<String, JsonObject> mine = friends.computeIfAbsent(me, k -> new LinkedHashMap<>());
        if (p.equals("/friends") && "GET".equals(m)) {
            return versioned(mine.values(), RceAppServer.longOf(c.query.get("version")));
        }
        if (p.equals("/friends/request_list")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : friendRequests.values()) {
                if (me.equals(str(r, "owner"))) {
                    list.add(r);
                }
            }
            JsonObject result = snapshot(list, RceAppServer.longOf(c.query.get("version")));
            if (result.has("data")) {
                for (JsonElement r : result.getAsJsonArray("data")) {
                    r.getAsJsonObject().remove("owner");
                }
            }
            return result;
        }
        if (p.equals("/friends/invite")) {
            invite(me, str(c.body, "id"), str(c.body, "content"));
            return null;
        }
        if (p.startsWith("/friends/accept/")) {
            JsonObject mineReq = friendRequests.get(c.part(2) + ":" + me);
            if (mineReq == null || mineReq.get("state").getAsInt() != 1) {
                throw new Reply(10401, "request not exist");
            }
            String other = str(mineReq, "uid");
            mineReq.addProperty("state", 2);
            mineReq.addProperty("update_dt", now());
            JsonObject otherReq = friendRequests.get(c.part(2) + ":" + other);
            otherReq.addProperty("state", 3);
            otherReq.addProperty("update_dt", now());
            mine.put(other, friendInfo(other));
            friends.computeIfAbsent(other, k -> new LinkedHashMap<>()).put(me, friendInfo(me));
            contactNotify(2, me, other, other);
            return null;
        }
        if (p.equals("/friends/clear_unread")) {
            for (JsonObject r : friendRequests.values()) {
                if (me.equals(str(r, "owner"))) {
                    r.addProperty("read_state", 1);
                }
            }
            return null;
        }
        if (p.startsWith("/friends/request_list/")) {
            JsonObject r = friendRequests.get(c.part(2) + ":" + me);
            if (r == null) {
                throw new Reply(10401, "request not exist");
            }
            r.addProperty("deleted", true);
            r.addProperty("update_dt", now());
            return null;
        }
        JsonObject friend = mine.get(c.part(1));
        if (friend == null || friend.has("deleted")) {
            throw new Reply(10402, "friend not found");
        }
        if ("DELETE".equals(m)) {
            friend.addProperty("deleted", true);
            friend.addProperty("update_dt", now());
            contactNotify(4, me, c.part(1), c.part(1));
            return null;
        }
        return friend;
    }

    /** A friend request from one user to another (as that user's client would send it). */
    public synchronized String invite(String from, String to, String content) {
        if (to.equals(from)) {
            throw new Reply(10400, "can not add yourself");
        }
        if (!staffs.containsKey(to)) {
            throw new Reply(10100, "user not found");
        }
        JsonObject existing = friends.getOrDefault(from, Collections.emptyMap()).get(to);
        if (existing != null && !existing.has("deleted")) {
            throw new Reply(10404, "friendship is created");
        }
        String requestId = UUID.randomUUID().toString();
        friendRequests.put(requestId + ":" + from, request(requestId, from, to, 0, content));
        friendRequests.put(requestId + ":" + to, request(requestId, to, from, 1, content));
        contactNotify(1, from, to, to);
        return requestId;
    }

    /** RCE:ContactNtfy to a user: 1 add, 2 accept, 4 delete. */
    private void contactNotify(int action, String operator, String target, String to) {
        JsonObject content = new JsonObject();
        content.addProperty("actionType", action);
        JsonObject op = new JsonObject();
        op.addProperty("userId", operator);
        op.addProperty("name", str(staffs.get(operator), "name"));
        JsonObject tg = new JsonObject();
        tg.addProperty("userId", target);
        tg.addProperty("name", str(staffs.get(target), "name"));
        content.add("operator", op);
        content.add("target", tg);
        content.addProperty("data", "");
        server.imSend(operator, Conversation.ConversationType.PRIVATE, to, "RCE:ContactNtfy", content, 0);
    }

    private JsonObject request(String requestId, String owner, String other, int state, String content) {
        JsonObject r = new JsonObject();
        JsonObject s = staffs.get(other);
        long now = now();
        r.addProperty("owner", owner);
        r.addProperty("uid", other);
        r.addProperty("name", str(s, "name"));
        r.addProperty("portrait_url", str(s, "portrait_url"));
        r.addProperty("requestId", requestId);
        r.addProperty("state", state);
        r.addProperty("content", content);
        r.addProperty("read_state", 0);
        r.addProperty("user_type", s.get("user_type").getAsInt());
        r.addProperty("create_dt", now);
        r.addProperty("update_dt", now);
        return r;
    }

    private JsonObject friendInfo(String id) {
        JsonObject s = staffs.get(id);
        JsonObject f = new JsonObject();
        long now = now();
        f.addProperty("id", id);
        f.addProperty("name", str(s, "name"));
        f.addProperty("portrait_url", str(s, "portrait_url"));
        f.addProperty("tel", str(s, "mobile"));
        f.addProperty("user_type", s.get("user_type").getAsInt());
        f.addProperty("is_both_friend", true);
        f.addProperty("create_dt", now);
        f.addProperty("update_dt", now);
        return f;
    }

    /** Users found by mobile (or by name), as FriendInfo. */
    private JsonArray searchFriends(Call c, boolean byMobile) {
        JsonArray result = new JsonArray();
        for (String keyword : strings(c.body, "keywords")) {
            for (JsonObject s : staffs.values()) {
                if (byMobile ? keyword.equals(str(s, "mobile")) : str(s, "name").contains(keyword)) {
                    JsonObject f = friendInfo(s.get("id").getAsString());
                    f.addProperty("is_both_friend", friends.getOrDefault(c.userId(), Collections.emptyMap()).containsKey(s.get("id").getAsString()));
                    result.add(f);
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- pins

    Object pins(Call c) {
        String p = c.path;
        String m = c.method;
        String me = c.userId();
        switch (p) {
            case "/pins":
                if ("POST".equals(m)) {
                    return createPin(c, me);
                }
                return pinPage(c, me, 0);
            case "/pins/inbox":
                return pinPage(c, me, 1);
            case "/pins/outbox":
                return pinPage(c, me, 2);
            case "/pins/unconfirmedcount": {
                int count = 0;
                for (Pin pin : pins.values()) {
                    JsonObject r = pin.receivers.get(me);
                    if (r != null && !r.get("is_confirmed").getAsBoolean()) {
                        count++;
                    }
                }
                return count(count);
            }
            case "/pins/unreadcommentcount":
            case "/pins/inbox/unreadcommentcount":
            case "/pins/outbox/unreadcommentcount": {
                int count = 0;
                int box = p.contains("inbox") ? 1 : p.contains("outbox") ? 2 : 0;
                for (Pin pin : visiblePins(me, box)) {
                    count += unreadComments(pin, me);
                }
                return count(count);
            }
            case "/pins/unread":
            case "/pins/inbox/unread":
            case "/pins/outbox/unread": {
                JsonArray list = new JsonArray();
                for (Pin pin : visiblePins(me, p.contains("inbox") ? 1 : p.contains("outbox") ? 2 : 0)) {
                    if (unreadComments(pin, me) > 0) {
                        list.add(pinJson(pin, me));
                    }
                }
                return list;
            }
            case "/pins/inbox/unconfirm": {
                JsonArray list = new JsonArray();
                for (Pin pin : visiblePins(me, 1)) {
                    if (!pin.receivers.get(me).get("is_confirmed").getAsBoolean()) {
                        list.add(pinJson(pin, me));
                    }
                }
                return list;
            }
            case "/pins/confirm":
                for (String id : strings(c.body, "ids")) {
                    confirm(pinOf(id, me), me);
                }
                return null;
            default:
                break;
        }
        Pin pin = pinOf(c.part(1), me);
        String action = c.part(2);
        switch (action) {
            case "":
                if ("DELETE".equals(m)) {
                    if (!me.equals(str(pin.info, "creator_uid"))) {
                        throw new Reply(11401, "not the creator of the pin");
                    }
                    pins.remove(c.part(1));
                    return null;
                }
                return pinJson(pin, me);
            case "confirm":
                confirm(pin, me);
                return null;
            case "comments":
                if ("POST".equals(m)) {
                    JsonObject comment = new JsonObject();
                    comment.addProperty("uid", UUID.randomUUID().toString());
                    comment.add("pin_uid", pin.info.get("uid"));
                    comment.addProperty("parent_uid", "");
                    comment.addProperty("publisher_uid", me);
                    comment.addProperty("content", str(c.body, "comment"));
                    comment.addProperty("create_dt", now());
                    pin.comments.add(comment);
                    // the pin's people learn of the comment over IM (RCE:PinComment)
                    JsonObject notice = new JsonObject();
                    notice.add("pinUid", pin.info.get("uid"));
                    notice.addProperty("publisherUid", me);
                    notice.add("content", comment.get("content"));
                    notice.add("timestamp", comment.get("create_dt"));
                    Set<String> people = new LinkedHashSet<>(pin.receivers.keySet());
                    people.add(str(pin.info, "creator_uid"));
                    for (String id : people) {
                        server.imSend("__system__", Conversation.ConversationType.PRIVATE, id, "RCE:PinComment", notice, 0);
                    }
                    return comment;
                }
                long start = RceAppServer.longOf(c.query.get("start"));
                long end = c.query.containsKey("end") ? RceAppServer.longOf(c.query.get("end")) : Long.MAX_VALUE;
                JsonArray list = new JsonArray();
                for (JsonObject comment : pin.comments) {
                    long t = comment.get("create_dt").getAsLong();
                    if (t >= start && t <= end) {
                        list.add(comment);
                    }
                }
                markRead(pin, me);
                return list;
            case "receivers":
                if ("POST".equals(m)) {
                    if (!me.equals(str(pin.info, "creator_uid"))) {
                        throw new Reply(11401, "not the creator of the pin");
                    }
                    for (String id : strings(c.body, "ids")) {
                        addPinReceiver(pin, id);
                    }
                    return null;
                }
                return RceAppServer.array(pin.receivers.values());
            case "attachments":
                return RceAppServer.array(pin.attachments);
            case "cancel":
                if (!pin.info.get("delayed").getAsBoolean()) {
                    throw new Reply(11404, "pin has been sent");
                }
                pins.remove(c.part(1));
                return null;
            default:
                break;
        }
        throw new Reply(10002, "not support");
    }

    /** A receiver confirms a pin (as that receiver's client would). */
    public synchronized void confirmPin(String uid, String userId) {
        confirm(pinOf(uid, userId), userId);
    }

    private Object createPin(Call c, String me) {
        Pin pin = new Pin();
        String uid = UUID.randomUUID().toString();
        long now = now();
        boolean delayed = c.body.has("delayed") && c.body.get("delayed").getAsBoolean();
        long delayedTime = c.body.has("delayed_send_time") ? c.body.get("delayed_send_time").getAsLong() : 0;
        pin.info = new JsonObject();
        pin.info.addProperty("uid", uid);
        pin.info.addProperty("creator_uid", me);
        pin.info.addProperty("title", str(c.body, "title"));
        pin.info.addProperty("content", str(c.body, "content"));
        pin.info.addProperty("type", 0);
        pin.info.addProperty("send_dt", delayed ? delayedTime : now);
        pin.info.addProperty("create_dt", now);
        pin.info.addProperty("delayed_send_dt", delayedTime);
        pin.info.addProperty("send_sms", c.body.has("send_sms") && c.body.get("send_sms").getAsBoolean());
        pin.info.addProperty("delayed", delayed);
        pins.put(uid, pin);
        Set<String> receivers = new LinkedHashSet<>(strings(c.body, "receiver_ids"));
        for (String depart : strings(c.body, "depart_ids")) {
            for (JsonObject node : nodes) {
                if (depart.equals(str(node, "parent_uid")) && node.get("member_type").getAsInt() == 0) {
                    receivers.add(str(node, "member_uid"));
                }
            }
        }
        receivers.remove(me);
        if (receivers.isEmpty()) {
            pins.remove(uid);
            throw new Reply(10006, "invalid parameter");
        }
        for (String id : receivers) {
            addPinReceiver(pin, id);
        }
        if (c.body.has("attachments")) {
            for (JsonElement e : c.body.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("uid", UUID.randomUUID().toString());
                a.addProperty("pin_uid", uid);
                a.addProperty("create_dt", now);
                pin.attachments.add(a);
            }
        }
        return pinJson(pin, me);
    }

    private void addPinReceiver(Pin pin, String id) {
        JsonObject s = staffs.get(id);
        if (s == null) {
            throw new Reply(10500, "staff not found");
        }
        JsonObject r = new JsonObject();
        r.add("pin_uid", pin.info.get("uid"));
        r.addProperty("receiver_uid", id);
        r.addProperty("name", str(s, "name"));
        r.addProperty("portrait_url", str(s, "portrait_url"));
        r.addProperty("is_confirmed", false);
        r.addProperty("confirm_dt", 0);
        pin.receivers.put(id, r);
    }

    private Pin pinOf(String uid, String me) {
        Pin pin = pins.get(uid);
        if (pin == null) {
            throw new Reply(11403, "pin has been deleted");
        }
        if (!me.equals(str(pin.info, "creator_uid")) && !pin.receivers.containsKey(me)) {
            throw new Reply(11400, "not in receiver list");
        }
        return pin;
    }

    private void confirm(Pin pin, String me) {
        JsonObject r = pin.receivers.get(me);
        if (r == null) {
            throw new Reply(11400, "not in receiver list");
        }
        r.addProperty("is_confirmed", true);
        r.addProperty("confirm_dt", now());
    }

    /** box 0 all, 1 received, 2 sent; newest first. */
    private List<Pin> visiblePins(String me, int box) {
        List<Pin> list = new ArrayList<>();
        for (Pin pin : pins.values()) {
            boolean mineSent = me.equals(str(pin.info, "creator_uid"));
            boolean received = pin.receivers.containsKey(me) && !pin.info.get("delayed").getAsBoolean();
            if (box == 0 && (mineSent || received) || box == 1 && received || box == 2 && mineSent) {
                list.add(pin);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Object pinPage(Call c, String me, int box) {
        List<Pin> all = visiblePins(me, box);
        int offset = RceAppServer.intOf(c.query.get("offset"));
        int limit = c.query.containsKey("limit") ? RceAppServer.intOf(c.query.get("limit")) : all.size();
        JsonArray data = new JsonArray();
        for (int i = offset; i < all.size() && data.size() < limit; i++) {
            data.add(pinJson(all.get(i), me));
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        r.addProperty("count", data.size());
        r.addProperty("total_count", all.size());
        r.addProperty("offset", offset);
        return r;
    }

    private JsonObject pinJson(Pin pin, String me) {
        JsonObject json = pin.info.deepCopy();
        int unconfirmed = 0;
        for (JsonObject r : pin.receivers.values()) {
            if (!r.get("is_confirmed").getAsBoolean()) {
                unconfirmed++;
            }
        }
        JsonObject mine = pin.receivers.get(me);
        json.addProperty("attachment_count", pin.attachments.size());
        json.addProperty("comment_count", pin.comments.size());
        json.addProperty("un_read_comment_count", unreadComments(pin, me));
        json.addProperty("un_confirm_count", unconfirmed);
        json.addProperty("confirmed", mine == null || mine.get("is_confirmed").getAsBoolean());
        json.addProperty("confirm_dt", mine == null ? 0 : mine.get("confirm_dt").getAsLong());
        return json;
    }

    private int unreadComments(Pin pin, String me) {
        long readUntil = pin.info.has("read_" + me) ? pin.info.get("read_" + me).getAsLong() : 0;
        int unread = 0;
        for (JsonObject comment : pin.comments) {
            if (!me.equals(str(comment, "publisher_uid")) && comment.get("create_dt").getAsLong() > readUntil) {
                unread++;
            }
        }
        return unread;
    }

    private void markRead(Pin pin, String me) {
        pin.info.addProperty("read_" + me, now());
    }

    private JsonObject count(int count) {
        JsonObject r = new JsonObject();
        r.addProperty("cnt", count);
        return r;
    }

    // ---------------------------------------------------------------- conversations, presence, apps, settings

    Object conversation(Call c) {
        String me = c.userId();
        Map<String, JsonObject> mine = conversations.computeIfAbsent(me, k -> new LinkedHashMap<>());
        if ("GET".equals(c.method)) {
            long version = RceAppServer.longOf(c.query.get("version"));
            JsonArray settings = new JsonArray();
            long newest = version;
            for (JsonObject s : mine.values()) {
                long dt = s.get("update_dt").getAsLong();
                newest = Math.max(newest, dt);
                if (dt > version) {
                    settings.add(s);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("version", newest);
            r.add("settings", settings);
            return r;
        }
        String key = str(c.body, "conversation_type") + ":" + str(c.body, "target_id");
        JsonObject s = mine.get(key);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("conversation_type", RceAppServer.intOf(str(c.body, "conversation_type")));
            s.addProperty("target_id", str(c.body, "target_id"));
            s.addProperty("top", false);
            s.addProperty("not_disturb", false);
            s.addProperty("background_url", "");
            mine.put(key, s);
        }
        switch (c.path) {
            case "/conversation/top":
                s.addProperty("top", RceAppServer.intOf(str(c.body, "top")) == 1);
                break;
            case "/conversation/notdisturb":
                s.addProperty("not_disturb", RceAppServer.intOf(str(c.body, "not_disturb")) == 1);
                break;
            case "/conversation/background":
                s.addProperty("background_url", str(c.body, "background_url"));
                break;
            default:
                throw new Reply(10002, "not support");
        }
        s.addProperty("update_dt", now());
        return null;
    }

    Object presence(Call c) {
        String me = c.userId();
        List<String> targets = strings(c.body, "target_ids");
        switch (c.path) {
            case "/presence/subscribe": {
                JsonArray result = new JsonArray();
                for (String target : targets) {
                    subscriptions.computeIfAbsent(target, k -> new LinkedHashSet<>()).add(me);
                    for (String title : strings(c.body, "titles")) {
                        JsonObject status = presence.getOrDefault(target, Collections.emptyMap()).get(title);
                        if (status != null) {
                            result.add(status);
                        }
                    }
                }
                JsonObject r = new JsonObject();
                r.add("data", result);
                return r;
            }
            case "/presence/unsubscribe":
                for (String target : targets) {
                    subscriptions.getOrDefault(target, new HashSet<>()).remove(me);
                }
                return null;
            case "/presence/publish":
                setPresence(me, str(c.body, "title"), str(c.body, "value"));
                return null;
            default:
                throw new Reply(12000, "invalid topic");
        }
    }

    Object apps(Call c) {
        if (c.path.startsWith("/apps/subscriptions/apps")) {
            long since = RceAppServer.longOf(c.query.get("update_dt"));
            JsonArray list = new JsonArray();
            long newest = since;
            for (JsonObject app : apps.values()) {
                long dt = app.get("update_dt").getAsLong();
                newest = Math.max(newest, dt);
                if (dt > since) {
                    list.add(app);
                }
            }
            JsonObject r = new JsonObject();
            r.add("apps", list);
            r.addProperty("update_dt", newest);
            return r;
        }
        JsonObject app = apps.get(c.part(1));
        if (app == null) {
            throw new Reply(10002, "app not found");
        }
        if (c.part(2).equals("menu")) {
            return app.get("menu");
        }
        JsonObject info = app.deepCopy();
        if (!"1".equals(c.query.get("menu"))) {
            info.remove("menu");
        }
        return info;
    }

    Object multiClient(Call c) {
        JsonObject settings = settingsOf(c.userId());
        if ("PUT".equals(c.method) && c.path.endsWith("/mobile_notify")) {
            settings.add("mobile_notify", c.body.get("value"));
            return null;
        }
        return settings;
    }

    private JsonObject settingsOf(String userId) {
        return multiClient.computeIfAbsent(userId, k -> {
            JsonObject s = new JsonObject();
            s.addProperty("mobile_notify", true);
            s.addProperty("pc_lock_screen", false);
            return s;
        });
    }

    // ---------------------------------------------------------------- calls

    /** Phone conferences: state of each participant; the status goes to the participants as IM messages. */
    Object call(Call c) {
        String me = c.userId();
        if (c.path.equals("/call/voip/media_id")) {
            return new com.google.gson.JsonPrimitive(++mediaId);
        }
        String callId = str(c.body, "call_id");
        if (c.path.equals("/call/conference/start")) {
            Conference conf = new Conference();
            conf.callId = callId.isEmpty() ? UUID.randomUUID().toString() : callId;
            conf.initiator = me;
            conf.time = now();
            conf.participants.put(me, 1);
            for (String id : strings(c.body, "participant_ids")) {
                conf.participants.put(id, 0);
            }
            for (String number : strings(c.body, "participant_numbers")) {
                conf.participants.put(number, 0);
            }
            conferences.put(conf.callId, conf);
            broadcast(conf);
            JsonObject r = new JsonObject();
            r.addProperty("conference_number", "4008" + String.format("%06d", conferences.size()));
            r.addProperty("conference_secret", String.format("%04d", random.nextInt(10000)));
            r.addProperty("call_id", conf.callId);
            r.addProperty("expired_time", conf.time + 3600000L);
            return r;
        }
        Conference conf = conferences.get(callId);
        if (conf == null) {
            throw new Reply(11503, "conference not exist");
        }
        String who = str(c.body, "participant_id").isEmpty() ? str(c.body, "participant_number") : str(c.body, "participant_id");
        switch (c.path) {
            case "/call/conference/status": {
                JsonObject r = new JsonObject();
                r.addProperty("initiator", conf.initiator);
                JsonArray ids = new JsonArray();
                JsonArray numbers = new JsonArray();
                for (String id : conf.participants.keySet()) {
                    (staffs.containsKey(id) ? ids : numbers).add(id);
                }
                r.add("participant_ids", ids);
                r.add("participant_numbers", numbers);
                r.addProperty("time", conf.time);
                r.addProperty("status", conf.status == 0 ? "CLOSED" : "INITIATING");
                return r;
            }
            case "/call/conference/participant/status": {
                Integer status = conf.participants.get(who);
                if (status == null) {
                    throw new Reply(11500, "No participant");
                }
                JsonObject r = new JsonObject();
                r.addProperty("user_id", staffs.containsKey(who) ? who : "");
                r.addProperty("number", staffs.containsKey(who) ? "" : who);
                r.addProperty("status", status);
                r.addProperty("time", conf.time);
                return r;
            }
            case "/call/conference/add":
                for (String id : strings(c.body, "participant_ids")) {
                    conf.participants.put(id, 0);
                }
                for (String number : strings(c.body, "participant_numbers")) {
                    conf.participants.put(number, 0);
                }
                broadcast(conf);
                return null;
            case "/call/conference/remove":
            case "/call/conference/redial":
            case "/call/conference/mute":
            case "/call/conference/unmute": {
                if (!me.equals(conf.initiator)) {
                    throw new Reply(11504, "operation not allowed");
                }
                if (!conf.participants.containsKey(who)) {
                    throw new Reply(11500, "No participant");
                }
                int status = c.path.endsWith("remove") ? 8 : c.path.endsWith("redial") ? 0 : c.path.endsWith("unmute") ? 11 : 7;
                conf.participants.put(who, status);
                participantUpdate(conf, who, status);
                return null;
            }
            case "/call/conference/quit":
                conf.participants.put(me, 6);
                participantUpdate(conf, me, 6);
                return null;
            case "/call/conference/stop":
                if (!me.equals(conf.initiator)) {
                    throw new Reply(11504, "operation not allowed");
                }
                conf.status = 0;
                broadcast(conf);
                return null;
            default:
                throw new Reply(10002, "not support");
        }
    }

    private void broadcast(Conference conf) {
        JsonObject content = new JsonObject();
        content.addProperty("callId", conf.callId);
        content.addProperty("type", conf.status);
        content.addProperty("initiator", conf.initiator);
        content.addProperty("endReason", conf.status == 0 ? 1 : 0);
        JsonArray ids = new JsonArray();
        JsonArray numbers = new JsonArray();
        for (String id : conf.participants.keySet()) {
            (staffs.containsKey(id) ? ids : numbers).add(id);
        }
        content.add("participantIds", ids);
        content.add("participantNumbers", numbers);
        for (String id : conf.participants.keySet()) {
            if (staffs.containsKey(id)) {
                server.imSend(CONFERENCE_SENDER, Conversation.ConversationType.PRIVATE, id, "RCE:CnfStatus", content, 0);
            }
        }
    }

    private void participantUpdate(Conference conf, String who, int status) {
        JsonObject content = new JsonObject();
        content.addProperty("callId", conf.callId);
        content.addProperty("status", status);
        content.addProperty(staffs.containsKey(who) ? "participantId" : "participantNumber", who);
        for (String id : conf.participants.keySet()) {
            if (staffs.containsKey(id)) {
                server.imSend(CONFERENCE_SENDER, Conversation.ConversationType.PRIVATE, id, "RCE:CnfPartStatus", content, 0);
            }
        }
    }

    // ---------------------------------------------------------------- json helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        } else if (o.has(key) && o.get(key).isJsonPrimitive()) {
            list.add(o.get(key).getAsString());
        }
        return list;
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static JsonObject flags(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty((String) pairs[i], (Boolean) pairs[i + 1]);
        }
        return o;
    }
}
