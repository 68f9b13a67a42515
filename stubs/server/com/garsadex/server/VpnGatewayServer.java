// Stand-in for the sandbox SDK's VPN gateway on loopback: password / certificate / SMS / ticket login,
// logout, password change, the enterprise app list with its packages, and log upload.
package com.garsadex.server;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Keeps accounts (name, password, whether an SMS code is also required), the certificates that log an account
 * in, the sessions (TWFID cookie), the local-lock policy sent at login, and the published apps. Requests are form
 * posts; answers are "key=value" lines (result 0 logged in, 1 another step needed, 2 refused).
 */
public class VpnGatewayServer extends Dispatcher {
    public static final int PORT = 18085;
    private static final int SMS = 2;
    private static VpnGatewayServer instance;

    static final class Account {
        String name;
        String password;
        boolean needSms;
        String smsCode;
    }

    static final class Session {
        Account account;
        boolean complete;
    }

    static final class App {
        String id;
        String name;
        String pkg;
        int versionCode;
        byte[] apk;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> certificates = new LinkedHashMap<>();   // hex of the certificate file -> account
    final Map<String, Session> sessions = new LinkedHashMap<>();      // twfid -> session
    final Map<String, App> apps = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    String ticketType = "0";
    int lockInterval = 60;
    private final SecureRandom random = new SecureRandom();
    private MockWebServer server;

    public static synchronized VpnGatewayServer start() {
        if (instance == null) {
            VpnGatewayServer s = new VpnGatewayServer();
            try {
                s.server = new MockWebServer();
                s.server.setDispatcher(s);
                s.server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (Exception e) {
                throw new IllegalStateException("VPN gateway stand-in failed to start", e);
            }
            instance = s;
        }
        return instance;
    }

    public synchronized void addAccount(String name, String password, boolean needSms) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.needSms = needSms;
        accounts.put(name, a);
    }

    public synchronized void addCertificate(byte[] certificate, String account) {
        certificates.put(hex(certificate), account);
    }

    /** The SMS code last sent to the account's phone. */
    public synchronized String lastSmsCode(String name) {
        return accounts.get(name).smsCode;
    }

    /** Local lock the gateway asks for: "0" none, "1" fingerprint, "2" gesture, "3" either. */
    public synchronized void setLockPolicy(String ticketType, int lockIntervalSeconds) {
        this.ticketType = ticketType;
        this.lockInterval = lockIntervalSeconds;
    }

    public synchronized void publishApp(String id, String name, String pkg, int versionCode, byte[] apk) {
        App app = new App();
        app.id = id;
        app.name = name;
        app.pkg = pkg;
        app.versionCode = versionCode;
        app.apk = apk;
        apps.put(id, app);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        Map<String, String> form = parseForm(request.getBody().readUtf8());
        Session session = sessions.get(cookie(request, "TWFID"));
        switch (path) {
            case "/":
                return lines("result=0");
            case "/por/login_psw.csp":
                return passwordLogin(form);
            case "/por/login_cert.csp":
                return certificateLogin(form);
            case "/por/login_sms1.csp":
                return smsLogin(session, form);
            case "/por/login_ticket.csp":
                return ticketLogin(form);
            case "/por/reget_sms.csp":
                if (session == null) {
                    return refused(1011, "session timeout");
                }
                sendSms(session.account);
                return lines("result=0\ncount_down=60");
            case "/por/logout.csp":
                if (session != null) {
                    sessions.values().remove(session);
                }
                return lines("result=0");
            case "/por/changepwd.csp":
                if (session == null || !session.complete) {
                    return refused(1011, "session timeout");
                }
                if (!session.account.password.equals(form.get("pripsw"))) {
                    return refused(1101, "old password invalid");
                }
                session.account.password = form.get("newpsw");
                return lines("result=0");
            case "/por/applist.csp":
                if (session == null || !session.complete) {
                    return new MockResponse().setResponseCode(403);
                }
                return new MockResponse().setBody(appListXml());
            case "/por/upload_log.csp":
                if (session == null || !session.complete) {
                    return new MockResponse().setResponseCode(403);
                }
                uploads.put(session.account.name, request.getBody().readByteArray());
                return lines("result=0");
            default:
                if (path.startsWith("/apps/") && path.endsWith(".apk")) {
                    App app = apps.get(path.substring(6, path.length() - 4));
                    if (session == null || !session.complete) {
                        return new MockResponse().setResponseCode(403);
                    }
                    if (app == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setBody(new Buffer().write(app.apk));
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse passwordLogin(Map<String, String> form) {
        Account account = accounts.get(form.get("svpn_name"));
        if (account == null || !account.password.equals(form.get("svpn_password"))) {
            return refused(1101, "user name or password invalid");
        }
        return login(account);
    }

    private MockResponse certificateLogin(Map<String, String> form) {
        String name = certificates.get(form.get("svpn_cert_data"));
        if (name == null || !accounts.containsKey(name)) {
            return refused(1201, "certificate invalid");
        }
        return login(accounts.get(name));
    }

    /** The ticket a login handed out is the session it opened: it logs the account in again while that lives. */
    private MockResponse ticketLogin(Map<String, String> form) {
        if ("0".equals(ticketType)) {
            return refused(1303, "ticket login closed");
        }
        Session held = sessions.get(form.get("ticket"));
        if (held == null || !held.complete) {
            return refused(1302, "ticket invalid");
        }
        Session session = new Session();
        session.account = held.account;
        session.complete = true;
        String twfid = Long.toHexString(random.nextLong());
        sessions.put(twfid, session);
        return welcome(twfid);
    }

    private MockResponse login(Account account) {
        Session session = new Session();
        session.account = account;
        String twfid = Long.toHexString(random.nextLong());
        sessions.put(twfid, session);
        if (account.needSms) {
            sendSms(account);
            return lines("result=1\nnext_auth=" + SMS + "\ntwfid=" + twfid + "\nerr_msg=sms code sent")
                    .addHeader("Set-Cookie", "TWFID=" + twfid + "; path=/");
        }
        session.complete = true;
        return welcome(twfid);
    }

    private MockResponse smsLogin(Session session, Map<String, String> form) {
        if (session == null) {
            return refused(1011, "session timeout");
        }
        if (session.account.smsCode == null || !session.account.smsCode.equals(form.get("svpn_inputsms"))) {
            return refused(1402, "sms code invalid");
        }
        session.account.smsCode = null;
        session.complete = true;
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue() == session) {
                return welcome(e.getKey());
            }
        }
        return refused(1011, "session timeout");
    }

    private MockResponse welcome(String twfid) {
        return lines("result=0\ntwfid=" + twfid + "\nserver_version=M7.6.8\nticket_enable=" + ("0".equals(ticketType) ? 0 : 1)
                + "\nticket_type=" + ticketType + "\nticket_code=" + twfid + "\nlock_interval=" + lockInterval
                + "\nconf.isLocal=1\nconf.isPubUser=0\nconf.chg_pwd_enable=1\nconf.enableautologin=1\nconf.enablesavepwd=1")
                .addHeader("Set-Cookie", "TWFID=" + twfid + "; path=/");
    }

    private void sendSms(Account account) {
        // The code is only kept on the account, where lastSmsCode reads it, and nothing is sent,
        // unlike the gateway it imitates, which texts the code to the account's phone.
        account.smsCode = String.format("%06d", random.nextInt(1000000));
    }

    private String appListXml() {
        StringBuilder sb = new StringBuilder("<AppList>");
        for (App app : apps.values()) {
            sb.append("<App id=\"").append(app.id).append("\" mark=\"m").append(app.id).append("\" name=\"")
                    .append(app.name).append("\" pkg=\"").append(app.pkg).append("\" type=\"0\" size=\"")
                    .append(app.apk.length).append("B\" versionCode=\"").append(app.versionCode)
                    .append("\" url=\"/apps/").append(app.id).append(".apk\"/>");
        }
        return sb.append("</AppList>").toString();
    }

    private static MockResponse lines(String body) {
        return new MockResponse().setBody(body + "\n");
    }

    private static MockResponse refused(int code, String message) {
        return lines("result=2\nerr_code=" + code + "\nerr_msg=" + message);
    }

    private static String cookie(RecordedRequest request, String name) {
        String header = request.getHeader("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
