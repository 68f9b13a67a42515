/*
 * Sends HTTP and HTTPS requests for the SDK and keeps the cookies that go with them. Each instance
 * holds its own request settings: timeout, cipher, GM version, keep-alive, upload file and extra
 * headers. Some of these are read from DataStorageManager in the constructor, and every setter
 * must run before the request it should affect. By default all instances share one static cookie
 * list, so a cookie set through one instance reaches the others until setUseIsolatedCookie gives
 * that instance a private list. The string and byte request methods build an HttpRequest for POST
 * or GET, attach cipher, certificate, GM version and cookies, accept only status 200, then read
 * the body; the PUT methods instead open an HttpURLConnection through makeHttpConn, write the
 * payload and record the status in responseCode.
 */
package com.garsadex.sdk.https;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.garsadex.sdk.base.SFException;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.IoUtils;
import com.garsadex.vpn.common.DeviceUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.impl.cookie.BasicClientCookie;

import sangforandroid.VerifyCallback;

/**
 * @brief http请求
 */
public class HttpConnect {
    // Tag
    private static final String TAG = "HttpConnect";

    // timeout
    public static final int DEFAULT_CONNECT_TIME = 10;

    // mdm connect time
    public static final int DEFAULT_MDM_CONNECT_TIME = 10000;

    // 全局cookie列表
    private static final List<BasicClientCookie> sGlobalCookieList = new ArrayList<BasicClientCookie>();

    // connect TimeOut
    private int timeOut = 10;

    // is use cache
    private boolean isUseCache = true;

    // do output
    private boolean isDoOutput = true;

    // add http header
    private Map<String, String> headMap = new HashMap<String, String>();

    // response code
    private int responseCode = -1;

    // SSL Context
    protected SSLContext sslContext = null;

    // upload file
    private File uploadFile = null;

    /**
     * SDK是否自动在HTTP请求中添加"emm","dev"和"language"参数 默认为true添加参数
     * 其中dev参数用于区分使用什么设备登录vpn
     */
    private boolean isAddDevParam = true;

    /**
     * Copied from the stored switch in the constructor. setAntiMITMEnable can change it only while
     * that stored switch is still open. The byte requestWithURL path and the cert == null branch
     * of the nine-argument requestStringWithURL read it.
     */
    private boolean mAntiMITMEnable = false;
    /**
     * Zero means no GM version is handed to HttpRequest, because every HttpRequest path calls
     * setGMVersion only for a non-zero value. This field is used by requestBytesWithURL and by the
     * three-argument requestWithURL.
     */
    private long mGmVersion = 0;

    /**
     * Read from the stored auth cipher at construction. Only the three-argument requestWithURL
     * uses it; the other request methods take their cipher as an argument.
     */
    private String mCipher = null;
    /**
     * Passed to HttpRequest.setKeepAlive in the HttpRequest paths. The PUT paths ignore it and
     * always set Connection to Close.
     */
    private boolean mIsKeepLive = true;
    /**
     * Starts as the very same object as sGlobalCookieList, not a copy. In this default mode,
     * addCookie, setCookie and delCookie on any such instance change the cookies that every other
     * default instance sends.
     */
    private List<BasicClientCookie> mCookieList = sGlobalCookieList;

    /**
     * Headers added here go into headMap, which only makeHttpConn applies, so they reach the PUT
     * requests. The HttpRequest-based request methods do not read headMap.
     */
    public HttpConnect() {
        addRequestHeader("User-Agent",
                "Mozilla/5.0 (Linux; U; Google; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        // Below Gingerbread, keep-alive is switched off for the whole process through the system
        // property and a close header is sent. On later versions a keep-alive header is stored
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            System.setProperty("http.keepAlive", "false");
            addRequestHeader("connection", "close");
        }
        else {
            addRequestHeader("connection", "keep-alive");
        }
        // Leaving this null makes makeHttpConn build a fresh default TLS context for each HTTPS
        // connection, until setSSLContext supplies one.
        sslContext = null;
        // These three values are a snapshot taken at construction. Later changes to the stored
        // settings do not reach an instance that already exists.
        mAntiMITMEnable = DataStorageManager.getInstance().isAntiMITMOpen();
        mGmVersion = DataStorageManager.getInstance().getGMVersion();
        mCipher = DataStorageManager.getInstance().getAuthCipher();
    }
    
    /**
     * Chooses how setUseIsolatedCookie builds a private cookie list. COPY_GLOBAL_COOKIES starts
     * from copies of the shared cookies; CLEAR_EXIST_COOKIES starts from an empty list.
     */
    public enum IsolatedCookieMode {
        COPY_GLOBAL_COOKIES,
        CLEAR_EXIST_COOKIES
    }

    /**
     * Once this runs, cookie changes on this instance no longer reach sGlobalCookieList, and
     * changes to the global list no longer reach this instance. A null mode fails in the switch
     * with a NullPointerException. The default branch is reached only if the enum gains a constant
     * that has no case here.
     */
    public HttpConnect setUseIsolatedCookie(IsolatedCookieMode mode) {
        switch (mode) {
        case COPY_GLOBAL_COOKIES:
            // Each cookie is cloned rather than shared. Without the clone, setCookie's setValue on
            // this instance would also change the cookie object held in the global list.
            mCookieList = new ArrayList<BasicClientCookie>(sGlobalCookieList.size());
            for (BasicClientCookie ck : sGlobalCookieList) {
                mCookieList.add(cloneCookie(ck));
            }
            break;
        case CLEAR_EXIST_COOKIES:
            mCookieList = new ArrayList<BasicClientCookie>();
            break;
        default:
            throw new IllegalArgumentException("Unhandled IsolatedCookieMode: " + mode);
        }
        
        return this;
    }
    
    /**
     * Copies only name, value and domain; any other attribute is dropped. Only name and domain are
     * used for matching anywhere in this class, so the copy matches exactly as the original does.
     */
    private static BasicClientCookie cloneCookie(BasicClientCookie ck) {
        BasicClientCookie cloned = new BasicClientCookie(ck.getName(), ck.getValue());
        cloned.setDomain(ck.getDomain());
        return cloned;
    }

    /**
     * The stored switch acts as a gate. While it reports closed, the call changes nothing, so it
     * can neither enable nor disable the flag, which keeps the value read at construction.
     */
    public HttpConnect setAntiMITMEnable(boolean enable) {
        if (!DataStorageManager.getInstance().isAntiMITMOpen()) {
            SFLogN.warn(TAG, "Anti MITM is already close");
            return this;
        }
        mAntiMITMEnable = enable;
        return this;
    }

    /**
     * 设置超时时间
     * 
     * @param timeout 超时时间
     */
    public HttpConnect setConnectTimeout(int timeout) {
        // Zero or negative values are ignored, so the previous value stays, which is 10 unless it
        // was set before. timeOut reaches only HttpRequest.setConnectTimeout. The PUT methods use
        // DEFAULT_MDM_CONNECT_TIME or their own argument instead.
        if (timeout <= 0) {
            return this;
        }
        this.timeOut = timeout;
        return this;
    }

    /**
     * Stored in mCipher, which only the three-argument requestWithURL reads.
     */
    public HttpConnect setCipher(String cipher) {
        mCipher = cipher;
        return this;
    }

    /**
     * Affects only the HttpRequest paths; the PUT methods always send Connection: Close.
     */
    public HttpConnect setKeepAlive(boolean isKeepLive) {
        mIsKeepLive = isKeepLive;
        return this;
    }

    /**
     * Stored in mGmVersion, which requestBytesWithURL and the three-argument requestWithURL pass
     * on. Zero means no GM version is set.
     */
    public HttpConnect setGmVersion(long gmVersion) {
        mGmVersion = gmVersion;
        return this;
    }

    /**
     * 添加cookie
     */
    public void addCookie(BasicClientCookie cookie) {
        // No duplicate check is made. A second cookie with the same name and domain becomes a
        // separate entry: getCookie returns the first one, while makeCookiesString sends both.
        // Domains are compared exactly, so a domain that is not lowercase never matches a request
        // host.
        SFLogN.info(TAG, "add cookie");
        mCookieList.add(cookie);
    }

    public void delCookie(BasicClientCookie cookie) {
        // 从列表中删除cookie
        mCookieList.remove(cookie);
        SFLogN.info(TAG, "del cookie");
    }

    /**
     * 获取所有的cookies
     * 
     * @return
     */
    public List<BasicClientCookie> getAllCookie() {
        // Returns the live list, not a copy. Edits made by the caller change what later requests
        // send, and in the default mode they change the global list.
        return mCookieList;
    }

    public String getCookie(String url, String cookieName) {
        if (url != null) {
            if (cookieName != null) {
                URL urlObj = null;
                try {
                    urlObj = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "";
                }

                String host = urlObj.getHost().toLowerCase();
                // 遍历cookie列表， 查找匹配cookie
                for (BasicClientCookie cookie : mCookieList) {
                    if (cookie.getDomain().equals(host)) {
                        if (cookie.getName().equals(cookieName)) {
                            return cookie.getValue();
                        }
                    }
                }
            }
        }
        return "";
    }

    public HttpConnect setCookie(String url, String cookieName, String cookieValue) {
        if (url != null) {
            if (cookieName != null) {
                URL urlObj = null;
                try {
                    urlObj = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return this;
                }

                // 遍历cookie列表， 查找匹配cookie， 找到则改变cookie值
                boolean get_cookie = false;
                // Uses an explicit Iterator so that iter.remove can drop matched or null entries
                // during the scan without a ConcurrentModificationException.
                for (Iterator<BasicClientCookie> iter = mCookieList.iterator(); iter.hasNext();) {
                    BasicClientCookie cookie = iter.next();
                    if (null != cookie) {
                        if (cookie.getName().equals(cookieName) && cookie.getDomain().equals(urlObj.getHost().toLowerCase())) {
                            if (cookieValue.toLowerCase().equals("deleted")) {
                                iter.remove();
                            }
                            else {
                                cookie.setValue(cookieValue);
                            }
                            get_cookie = true;
                        }
                    }
                    else {
                        SFLogN.info(TAG, "cookie in cookieList is null");
                        iter.remove();
                    }
                }

                // 没有找到则新添cookie
                if (!get_cookie) {
                    if (!cookieValue.toLowerCase().equals("deleted")) {
                        BasicClientCookie cookie = new BasicClientCookie(cookieName, cookieValue);
                        cookie.setDomain(urlObj.getHost().toLowerCase());
                        addCookie(cookie);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Clears only the static list. Default-mode instances see the empty list at once because they
     * hold that same object. Instances switched by setUseIsolatedCookie keep their own cookies.
     */
    public static void initializeCookies() {
        SFLogN.info(TAG, "clear cookielist");
        sGlobalCookieList.clear();
    }

    /**
     * 设置SSL
     * 
     * @param sslContext
     */
    public void setSSLContext(SSLContext sslContext) {
        // Only makeHttpConn uses it, for HTTPS PUT requests. The HttpRequest paths never read it.
        this.sslContext = sslContext;
    }

    /**
     * 设置是否输出
     * 
     * @param isDoOutput
     */
    public void setDoOutput(boolean isDoOutput) {
        this.isDoOutput = isDoOutput;
    }

    /**
     * 设置是否使用缓存
     * 
     * @param isUseCache
     */
    public void setUseCache(boolean isUseCache) {
        // Handed to makeHttpConn by the PUT methods.
        this.isUseCache = isUseCache;
    }

    /**
     * 设置是否添加“emm，dev，language”等打点参数
     */
    public void setAddDevParam(boolean isAddDevParam) {
        // When set to false, only dev and language are left out; emm=awork is always appended.
        this.isAddDevParam = isAddDevParam;
    }

    /**
     * 设置上传文件
     * 
     * @param uploadfile
     */
    public void setUploadFile(File uploadfile) {
        // While non-null, a POST in the HttpRequest paths sends the parameters as an encoded map
        // plus this file, instead of a plain body. The field is not cleared after a request, so
        // later POSTs on the same instance upload the file again.
        this.uploadFile = uploadfile;
    }

    /**
     * 获取响应码
     * 
     * @return
     */
    public int getResponseCode() {
        // Only the three PUT requestWithURL methods set this value, and each resets it to -1
        // first. A -1 after such a call means the status was never read: the request failed
        // earlier, or reading the status threw an IOException.
        return responseCode;
    }

    /**
     * 添加http请求头
     * 
     * @param name
     * @param value
     */
    public void addRequestHeader(String name, String value) {
        // A null name is ignored, but a null value is stored. Keys are case-sensitive, so
        // "connection" and "Connection" become separate entries, each applied on its own.
        if (name == null) {
            return;
        }
        if (headMap.containsKey(name)) {
            headMap.remove(name);
        }
        headMap.put(name, value);
    }

    /**
     * 设置请求头信息
     * 
     * @param httpResponse
     */
    private void applyRequestHeader(HttpURLConnection httpResponse) {
        // setRequestProperty replaces any value already on the connection for that key. Cookies
        // are added after the stored headers. HttpURLConnection rejects new request properties
        // once it is connected, so this must run before connect().
        if (httpResponse == null) {
            return;
        }

        Set<String> keySet = headMap.keySet();
        String key;

        for (Iterator<String> iter = keySet.iterator(); iter.hasNext();) {
            key = iter.next();
            httpResponse.setRequestProperty(key, headMap.get(key));
        }
        applyCookieHeader(httpResponse);
    }

    /**
     * 添加cookie至http的请求头
     * 
     * @param httpResponse
     */
    private void applyCookieHeader(HttpURLConnection httpResponse) {
        // The cookie host comes from the connection's own URL. No Cookie header is added when no
        // stored cookie matches that host.
        String cookiestr = makeCookiesString(httpResponse.getURL().toString());

        if (cookiestr.length() > 0) {
            httpResponse.addRequestProperty("Cookie", cookiestr);
        }
    }

    /**
     * 生成cookie字符串
     */
    private String makeCookiesString(String url) {
        if (url == null) {
            return "";
        }

        URL urlObj = null;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }

        // 生成domain, cookiename对应的cookie键
        String host = urlObj.getHost().toLowerCase();
        StringBuilder sb = new StringBuilder();
        for (BasicClientCookie cookie : mCookieList) {
            if (null != cookie) {
                if (cookie.getDomain().equals(host)) {
                    // 拼接成"name=value;"格式
                    if (sb.length() > 0) {
                        sb.append(';');
                    }
                    sb.append(cookie.getName());
                    sb.append('=');
                    sb.append(cookie.getValue());
                }
            }
            else {
                delCookie(cookie);// 删除，避免报错
                SFLogN.info(TAG, "cookie is null");
            }
        }
        return sb.toString();
    }

    /**
     * 解析响应头，读取cookie
     */
    private void readResponseHeader(HttpURLConnection httpResponse) {
        if (httpResponse == null) {
            return;
        }

        List<String> setCookieList = httpResponse.getHeaderFields().get("set-cookie");
        if (setCookieList == null)
            return;

        String[] cookieArray = null;
        for (String cookie_str : setCookieList) {
            cookieArray = cookie_str.split(";");
            // 取第一个元素， 即实际设置的cookie值
            String firstPart = cookieArray[0];
            String[] pairct = firstPart.split("=");
            if (pairct.length == 2) {
                String cookieName = pairct[0];
                String cookieValue = pairct[1];

                // 更新到已存在cookie列表, 只处理第一个匹配项
                boolean get_cookie = false;
                for (Iterator<BasicClientCookie> iter = mCookieList.iterator(); iter.hasNext();) {
                    BasicClientCookie cookie = iter.next();
                    if (cookie.getName().equals(cookieName) && cookie.getDomain().equals(httpResponse.getURL().getHost().toLowerCase())) {
                        if (cookieValue.toLowerCase().equals("deleted")) {
                            iter.remove();
                        }
                        else {
                            cookie.setValue(cookieValue);
                        }
                        get_cookie = true;
                        break;
                    }

                }

                // 更新到cookie列表
                if (!get_cookie) {
                    BasicClientCookie cookie = new BasicClientCookie(cookieName, cookieValue);
                    cookie.setDomain(httpResponse.getURL().getHost().toLowerCase());
                    addCookie(cookie);
                }
            }
        }
    }

    /**
     * 利用Map拼接成StringBuilder
     * 
     * @param paramsMap
     * @return
     */
    protected static StringBuilder makeStringBuilder(Map<String, String> paramsMap) {
        // Joins the parameters as name=value pairs separated by '&', in the map's iteration order.
        // Values are URL-encoded and names are left as they are. A null value becomes an empty
        // value rather than the text "null". For example, {user: "a b", pw: null} gives
        // "user=a+b&pw=", with the pair order set by the map. A null map gives an empty builder.
        StringBuilder paramBuilder = new StringBuilder();
        if (paramsMap != null) {
            // 添加参数
            for (String name : paramsMap.keySet()) {

                if (paramBuilder.length() != 0) {
                    paramBuilder.append('&');
                }

                paramBuilder.append(name);
                paramBuilder.append('=');

                // 参数值为null时，传空字符，避免出现null
                if (paramsMap.get(name) == null) {
                    paramBuilder.append("");
                }
                else {
                    paramBuilder.append(URLEncoder.encode(paramsMap.get(name)));
                }
            }
        }
        return paramBuilder;
    }

    /**
     * Encodes the values the same way makeStringBuilder does, but returns a new map for
     * HttpRequest.post instead of a joined string. Names are copied unchanged, and a null input
     * gives an empty map.
     */
    protected static Map<String, String> makeUrlEncodeMap(Map<String, String> paramsMap) {
        Map<String, String> paramMap = new HashMap<String, String>();
        if (paramsMap != null) {
            for (String name : paramsMap.keySet()) {
                // 参数值为null时，传空字符，避免出现null
                if (paramsMap.get(name) == null) {
                    paramMap.put(name, "");
                }
                else {
                    paramMap.put(name, URLEncoder.encode(paramsMap.get(name)));
                }
            }
        }
        return paramMap;
    }

    /**
     * 生成http链接<br>
     * 
     * @param url
     *            请求的地址
     * @param requestMethod
     *            请求类型
     * @param isConnectTimeout
     *            超时时间
     * @param isDoOutput
     *            是否有输出
     * @param isUseCache
     *            是否使用缓存
     * @param isHttps
     *            是否为https
     * @return 生成的http链接
     * @throws IOException
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     */
    protected HttpURLConnection makeHttpConn(String url, String requestMethod, int isConnectTimeout, boolean isDoOutput, boolean isUseCache,
            boolean isHttps) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // Returns null for a null or empty url, and every caller treats null as a failed
        // connection. The callers set isHttps from isHttpsAddr on the same url, which keeps the
        // cast to HttpsURLConnection in line with the scheme.
        if (null == url || 0 == url.length()) {
            return null;
        }
        HttpURLConnection httpConn = null;
        if (isHttps) {
            URL httpsurl = new URL(url);
            httpConn = (HttpsURLConnection) httpsurl.openConnection();

            // 未设置SSLContext时，使用系统默认的TrustManager初始化一个临时的SSLContext
            SSLContext context = sslContext;
            // Initialising TLS with null key and trust managers makes the platform use its default
            // ones. This context is rebuilt on every call that has no sslContext set.
            if (null == context) {
                context = SSLContext.getInstance("TLS");
                context.init(null, null, new SecureRandom());
            }
            // 生成SSLSocket
            SSLSocketFactory _sslSocket = context.getSocketFactory();
            ((HttpsURLConnection) httpConn).setSSLSocketFactory(_sslSocket);
            ((HttpsURLConnection) httpConn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
        else {
            URL httpsurl = new URL(url);
            httpConn = (HttpURLConnection) httpsurl.openConnection();
        }

        // The response is limited here to what the caller asked for: redirects are turned off, so
        // a 3xx reaches the caller as a non-200 status. The same value becomes both the connect
        // and the read timeout, in milliseconds, so DEFAULT_MDM_CONNECT_TIME allows 10 seconds for
        // each.
        httpConn.setRequestMethod(requestMethod);

        // 设置是否有输出
        httpConn.setDoOutput(isDoOutput);
        httpConn.setUseCaches(isUseCache);
        httpConn.setConnectTimeout(isConnectTimeout);
        httpConn.setReadTimeout(isConnectTimeout);
        httpConn.setInstanceFollowRedirects(false);
        // Headers and cookies are applied last, once the URL is final and before the caller
        // connects, because request properties cannot be set after connecting.
        applyRequestHeader(httpConn);

        return httpConn;
    }

    /**
     * 双证书认证时发送网络请求
     * 
     * @param url
     *            网络请求地址
     * @param type
     *            请求类型
     * @param cipher
     *            加密套件
     * @param gmVersion
     *            国密版本
     * @return 响应内容
     */
    public String requestForDkeyAuth(String url, Map<String, String> paramsMap, String type, String isCypher, CertType isCryptMode,
            String cipher, long gmVersion, String certPasswd, String servicePublicKey, CertEngineType certEngineType) {

        // Follows the same flow as requestStringWithURL, except that the cipher is taken from the
        // cert engine type when none is given. An empty url fails at once with SFException.
        if (TextUtils.isEmpty(url)) {
            SFLogN.warn(TAG, "url is empty,stacktrace:%s", SFLogN.getExceptionContent(new Throwable()));
            throw new SFException("Url is empty.");
        }

        String newUrl = url;
        // 若果链接中不带http或https开头，则添加http
        if (!isHttpsAddr(url) && !isHttpAddr(url)) {
            newUrl = "http://" + url;
        }

        // url里添加参数
        newUrl = addParam(newUrl, "emm", "awork");

        if (isAddDevParam) {
            newUrl = addParam(newUrl, "dev", DeviceUtils.isTablet() ? "android-tablet" : "android-phone");
            newUrl = addParam(newUrl, "language", DeviceUtils.isChinese() ? "zh_CN" : "en_US");
        }

        HttpRequest httpRequest = null;
        String content = null;

        try {
            // type is compared case-sensitively, so "post" or "PUT" ends in the "invalid http
            // type!" SFException.
            if (type.equals("POST")) {
                // 构建httpRequest
                if (uploadFile == null) {
                    httpRequest = HttpRequest.post(newUrl);
                    httpRequest.setPostBody(makeStringBuilder(paramsMap).toString());
                }
                else {
                    // In the upload branch the parameters go as an encoded map. The file is sent
                    // with a description "user=...&vpn=...&mobile=...", built from stored
                    // settings, where "unknown" fills in any missing value.
                    httpRequest = HttpRequest.post(newUrl, makeUrlEncodeMap(paramsMap));
                    // 获取上传文件者和VPN益服务器地址，作为post附近熟悉参数上传
                    String userName = DataStorageManager.getInstance().getGlobalValue("settings.userName", "unknown");
                    String vpnName = DataStorageManager.getInstance().getGlobalValue("key.string.VPN_HOST", "unknown");
                    String deviceModel = android.os.Build.MODEL;
                    httpRequest.setPostFile(new FileInfo(uploadFile, String.format(Locale.getDefault(), "user=%s&vpn=%s&mobile=%s", userName, vpnName, deviceModel)));
                }
            }
            else if (type.equals("GET")) {
                httpRequest = HttpRequest.get(newUrl, paramsMap);
            }
            else {
                throw new SFException("invalid http type!");
            }

            // A non-empty cipher always wins. Otherwise the engine type decides: an unknown type
            // sets no cipher, a GM type uses the engine's cipher if it is not empty, and any other
            // type leaves the cipher to negotiation.
            if (!cipher.isEmpty()) {
                httpRequest.setCipher(cipher);
            }
            else {
                // 传证书类型
                if (CertEngineUtil.isCertTypeUnKnown(certEngineType)) {
                    // 有未知类型是先不传cipher 后面再set
                    SFLogN.info(TAG, "No Certain CertType, set cipher later");
                }
                else if (CertEngineUtil.isGMCert(certEngineType)) {
                    String gmCipher = CertEngineUtil.getCipher(certEngineType);
                    if (TextUtils.isEmpty(gmCipher)) {
                        SFLogN.warn2(TAG, "cannot setCipher", "gmCipher is emtpy");
                    }
                    else {
                        httpRequest.setCipher(gmCipher);
                    }
                }
                else {
                    SFLogN.info(TAG, "RSA, auto negotiate cipher!");
                }
            }

            // Zero skips setGMVersion, so HttpRequest keeps its own default.
            if (0 != gmVersion) {
                httpRequest.setGMVersion(gmVersion);
            }
            // 添加cookies
            String cookiestr = makeCookiesString(url);
            if (!TextUtils.isEmpty(cookiestr)) {
                httpRequest.setCookies(cookiestr);
            }
            // Unlike makeHttpConn, this path follows redirects, so a 3xx is passed through and
            // only the final status is checked.
            httpRequest.setKeepAlive(mIsKeepLive);
            httpRequest.setFollowRedirects(true);
            httpRequest.setConnectTimeout(timeOut);

            // Any status other than 200, including other 2xx codes, becomes an HttpException that
            // carries the status code.
            long code = httpRequest.getResponseCode();
            if (code != 200) {
                SFLogN.warn(TAG, "http request responsecode error!!");
                throw new HttpException(CURLCode.CURLE_NONE.intValue(), "Http connection failed, the response code is "
                        + code, (int) code);
            }

            // 获取cookies
            String headers = httpRequest.getHeaders();
            // The raw response header text goes to an HttpHeadReader built with this instance
            // before the body is read.
            HttpHeadReader httpHeadReader = new HttpHeadReader(this);
            httpHeadReader.parseHttpHeaderN(headers);

            content = httpRequest.getResponse();

        } catch (SFException e) {
            // SFException
            throw e;
        } catch (IOException e) {
            // IOException
            throw new SFException(e.getMessage());
        } finally {
            // The request is closed on success and on every exception path, including runtime
            // exceptions, which still propagate after the close.
            IoUtils.closeQuietly(httpRequest);
        }

        return content;
    }

    /**
     * Defaults to POST, a null cipher and GM version 0, which means no version.
     */
    public String requestStringWithURL(String url, Map<String, String> paramsMap) {
        return requestStringWithURL(url, paramsMap, "POST", null, 0);
    }

    /**
     * Same as the two-argument form, except that the caller picks the method.
     */
    public String requestStringWithURL(String url, Map<String, String> paramsMap, String type) {
        return requestStringWithURL(url, paramsMap, type, null, 0);
    }

    /**
     * Reads the GM version from storage at call time, not from the instance's mGmVersion snapshot.
     */
    public String requestStringWithURL(String url, Map<String, String> paramsMap, String type, String cipher) {
        return requestStringWithURL(url, paramsMap, type, cipher, DataStorageManager.getInstance().getGMVersion());
    }

    /**
     * Uses this instance's mGmVersion, so a value set by setGmVersion applies here.
     */
    public byte[] requestBytesWithURL(String url, Map<String, String> paramsMap, String type, String cipher) {
        return requestWithURL(url, paramsMap, type, cipher, mGmVersion);
    }

    /**
     * Same URL and request building as the string paths, but it returns the raw body bytes. A
     * non-200 status becomes a plain SFException rather than an HttpException. The cipher is
     * passed on even when it is null or empty.
     */
    public byte[] requestWithURL(String url, Map<String, String> paramsMap, String type, String cipher, long gmVersion) {

        if (TextUtils.isEmpty(url)) {
            SFLogN.warn(TAG, "url is empty,stacktrace:%s", SFLogN.getExceptionContent(new Throwable()));
            throw new SFException("MdmNetWork -> Url is empty.");
        }

        String newUrl = url;
        // 若果链接中不带http或https开头，则添加http
        if (!isHttpsAddr(url) && !isHttpAddr(url)) {
            newUrl = "http://" + url;
        }

        // url里添加参数
        newUrl = addParam(newUrl, "emm", "awork");

        if (isAddDevParam) {
            newUrl = addParam(newUrl, "dev", DeviceUtils.isTablet() ? "android-tablet" : "android-phone");
            newUrl = addParam(newUrl, "language", DeviceUtils.isChinese() ? "zh_CN" : "en_US");
        }

        HttpRequest httpRequest = null;
        byte[] resultData = null;
        try {
            if (type.equals("POST")) {
                // 构建httpRequest
                if (uploadFile == null) {
                    httpRequest = HttpRequest.post(newUrl);
                    httpRequest.setPostBody(makeStringBuilder(paramsMap).toString());
                }
                else {
                    httpRequest = HttpRequest.post(newUrl, makeUrlEncodeMap(paramsMap));
                    // 获取上传文件者和VPN益服务器地址，作为post附近熟悉参数上传
                    String userName = DataStorageManager.getInstance().getGlobalValue("settings.userName", "unknown");
                    String vpnName = DataStorageManager.getInstance().getGlobalValue("key.string.VPN_HOST", "unknown");
                    String deviceModel = android.os.Build.MODEL;
                    httpRequest.setPostFile(new FileInfo(uploadFile, String.format(Locale.getDefault(), "user=%s&vpn=%s&mobile=%s", userName, vpnName, deviceModel)));
                }
            }
            else if (type.equals("GET")) {
                httpRequest = HttpRequest.get(newUrl, paramsMap);
            }
            else {
                throw new SFException("invalid http type!");
            }

            httpRequest.setCipher(cipher);
            if (mAntiMITMEnable) {
                // 添加yunCertificateVerifier
                httpRequest.setCertificateVerifier(new HttpRequest.ICertificateVerifier() {

                    @Override
                    public boolean doVerify(long callBackId) {
                        VerifyCallback.verify(callBackId);
                        return true;
                    }
                });
            }

            if (0 != gmVersion) {
                httpRequest.setGMVersion(gmVersion);
            }
            // 添加cookies
            String cookiestr = makeCookiesString(url);
            if (!TextUtils.isEmpty(cookiestr)) {
                httpRequest.setCookies(cookiestr);
            }
            httpRequest.setKeepAlive(mIsKeepLive);
            httpRequest.setFollowRedirects(true);
            httpRequest.setConnectTimeout(timeOut);

            long code = httpRequest.getResponseCode();
            if (code != 200) {
                SFLogN.warn(TAG, "http request responsecode error!!");
                throw new SFException("Http connection failed, the response code is " + code);
            }

            // 获取cookies
            String headers = httpRequest.getHeaders();
            // Unlike the string paths, the header reader here is built without this instance.
            HttpHeadReader httpHeadReader = new HttpHeadReader();
            httpHeadReader.parseHttpHeaderN(headers);

            // readStream buffers the whole body in memory and closes the stream before the request
            // itself is closed in finally.
            InputStream in = httpRequest.getInputStream();
            resultData = readStream(in);

        } catch (SFException e) {
            // SFException
            throw e;
        } catch (IOException e) {
            // IOException
            throw new SFException(e.getMessage());
        } finally {
            IoUtils.closeQuietly(httpRequest);
        }

        return resultData;
    }

    /**
     * 请求mdm数据 <br>
     */
    public String requestStringWithURL(String url, Map<String, String> paramsMap, String type, String cert, String certPasswd, CertType certType,
            String cipher, long gmVersion, String version) {

        // The cert argument picks the API branch. When cert is null, the given cipher is used as
        // it is. With a cert, the cipher depends on certType, and then setCert is called.
        if (TextUtils.isEmpty(url)) {
            SFLogN.warn(TAG, "url is empty,stacktrace:%s", SFLogN.getExceptionContent(new Throwable()));
            throw new SFException("Url is empty.");
        }

        String newUrl = url;
        // 若果链接中不带http或https开头，则添加http
        if (!isHttpsAddr(url) && !isHttpAddr(url)) {
            newUrl = "http://" + url;
        }

        // url里添加参数
        newUrl = addParam(newUrl, "emm", "awork");

        if (isAddDevParam) {
            newUrl = addParam(newUrl, "dev", DeviceUtils.isTablet() ? "android-tablet" : "android-phone");
            newUrl = addParam(newUrl, "language", DeviceUtils.isChinese() ? "zh_CN" : "en_US");
        }

        HttpRequest httpRequest = null;
        String content = null;
        try {
            if (type.equals("POST")) {
                // 构建httpRequest
                if (uploadFile == null) {
                    httpRequest = HttpRequest.post(newUrl);
                    httpRequest.setPostBody(makeStringBuilder(paramsMap).toString());
                }
                else {
                    httpRequest = HttpRequest.post(newUrl, makeUrlEncodeMap(paramsMap));
                    // 获取上传文件者和VPN益服务器地址，作为post附近熟悉参数上传
                    String userName = DataStorageManager.getInstance().getGlobalValue("settings.userName", "unknown");
                    String vpnName = DataStorageManager.getInstance().getGlobalValue("key.string.VPN_HOST", "unknown");
                    String deviceModel = android.os.Build.MODEL;
                    httpRequest.setPostFile(new FileInfo(uploadFile, String.format(Locale.getDefault(), "user=%s&vpn=%s&mobile=%s", userName, vpnName, deviceModel)));
                }
            }
            else if (type.equals("GET")) {
                httpRequest = HttpRequest.get(newUrl, paramsMap);
            }
            else {
                throw new SFException("invalid http type!");
            }

            // 判断新版api还是老版api
            if (cert == null) {
                // 老版api
                httpRequest.setCipher(cipher);
                if (mAntiMITMEnable) {
                    // 添加yunCertificateVerifier
                    httpRequest.setCertificateVerifier(new HttpRequest.ICertificateVerifier() {
                        @Override
                        public boolean doVerify(long callBackId) {
                            VerifyCallback.verify(callBackId);
                            return true;
                        }
                    });
                }
            }
            else {
                // 新版api 后台判断version 是否是v2 如果不是 要重新判断选择的套件
                if (certType == CertType.CERT_TYPE_GM) {
                    // For a GM certificate, only version "2" keeps the caller's cipher. Any other
                    // version, such as "1", is forced to "ECDHE-SM2-SM4-SM3:ECC-SM2-SM4-SM3".
                    if (version.equals("2")) {
                        httpRequest.setCipher(cipher);
                    }
                    else {
                        String ciphergm2 = "ECDHE-SM2-SM4-SM3:ECC-SM2-SM4-SM3";
                        httpRequest.setCipher(ciphergm2);
                    }
                }
                else if (certType == CertType.CERT_TYPE_BUS) {
                    SFLogN.info(TAG, "auto negotiate cipher!");
                }
                else {
                    SFLogN.info(TAG, "invalid certType");
                }
                httpRequest.setCert(cert, certPasswd, certType);
            }
            if (0 != gmVersion) {
                httpRequest.setGMVersion(gmVersion);
            }

            // 添加cookies
            String cookiestr = makeCookiesString(url);
            if (!TextUtils.isEmpty(cookiestr)) {
                httpRequest.setCookies(cookiestr);
            }
            httpRequest.setKeepAlive(mIsKeepLive);
            httpRequest.setFollowRedirects(true);
            httpRequest.setConnectTimeout(timeOut);

            long code = httpRequest.getResponseCode();
            if (code != 200) {
                // The original url goes into the failure log, which helps tell which endpoint
                // failed.
                SFLogN.warn(TAG, "http request responsecode error!!" + "url:" + url);
                throw new HttpException(CURLCode.CURLE_NONE.intValue(), "Http connection failed, the response code is "
                        + code, (int) code);
            }

            // 获取cookies
            String headers = httpRequest.getHeaders();
            HttpHeadReader httpHeadReader = new HttpHeadReader(this);
            httpHeadReader.parseHttpHeaderN(headers);
            content = httpRequest.getResponse();

        } catch (SFException e) {
            // SFException
            throw e;
        } catch (IOException e) {
            // IOException
            throw new SFException(e.getMessage());
        } finally {
            IoUtils.closeQuietly(httpRequest);
        }

        return content;
    }

    /**
     * 根据url生成http请求数据 <br>
     * 根据请求类生产请求内容
     * 
     * @param url
     *            请求地址
     * @param type
     *            请求的类型
     * @return 数据
     */
    @SuppressLint("NewApi")
    public String requestStringWithURL(String url, Map<String, String> paramsMap, String type, String cipher, long gmVersion) {
        // Passes cert as null, so the request always takes the cert == null branch with the given
        // cipher.
        return requestStringWithURL(url, paramsMap, type, null, null, CertType.CERT_TYPE_NONE, cipher, gmVersion, null);
    }

    /**
     * Uses the instance's mCipher and mGmVersion. These start from stored settings and can be
     * changed through setCipher and setGmVersion.
     */
    public byte[] requestWithURL(String url, Map<String, String> paramsMap, String type) {
        return requestWithURL(url, paramsMap, type, mCipher, mGmVersion);
    }

    /**
     * 发送PUT请求mdm数据 <br>
     * 
     * @param url
     *            地址
     * @param byteData
     *            数据
     * @return 请求数据
     * @throws Exception
     */
    public byte[] requestWithURL(String url, byte[] byteData) throws Exception {
        // Resets responseCode so a stale status from an earlier call is never reported. Unlike the
        // HttpRequest paths, no emm, dev or language parameters are added here.
        this.responseCode = -1;

        if (TextUtils.isEmpty(url)) {
            SFLogN.warn(TAG, "url is empty,stacktrace:%s", SFLogN.getExceptionContent(new Throwable()));
            throw new Exception("MdmNetWork -> Url is empty.");
        }

        boolean isHttps = false;

        String newUrl = url;
        // An https scheme is detected case-insensitively and sets isHttps. A url with no scheme is
        // sent as http.
        if (isHttpsAddr(newUrl)) {
            isHttps = true;
        }
        else if (!isHttpAddr(newUrl)) {
            newUrl = "http://" + newUrl;
        }

        // 发送PUT请求
        HttpURLConnection httpConn = makeHttpConn(newUrl, "PUT", DEFAULT_MDM_CONNECT_TIME, true, this.isUseCache, isHttps);

        if (null == httpConn) {
            SFLogN.warn(TAG, "make http connection failed");
            throw new Exception("MdmNetWork -> Http connection failed.");
        }
        // These two headers are set after makeHttpConn applied headMap, so they replace any stored
        // value under the same key.
        httpConn.setRequestProperty("Connection", "Close");
        httpConn.setRequestProperty("Content-Type", "application/x-apple-aspen-mdm; charset=UTF-8");
        // 建立连接
        httpConn.connect();
        OutputStream out = httpConn.getOutputStream();
        out.write(byteData);
        out.flush();

        try {
            // A non-200 status is recorded in responseCode and then raised as a plain Exception,
            // which the IOException handler does not catch. If reading the status itself throws an
            // IOException, it is only logged and the body read is still tried.
            int code = httpConn.getResponseCode();
            this.responseCode = code;
            if (code != 200) {
                throw new Exception("MdmNetWork -> Http connection failed, the response code is " + code);
            }
        } catch (IOException e) {
            SFLogN.error(TAG, "fail to get Response Code,%s", e.getMessage());
        }

        // A failed body read is logged and null is returned, so a null result can also follow an
        // otherwise sent request.
        byte[] content = null;
        try {
            content = readStream(httpConn.getInputStream());
        } catch (IOException e) {
            SFLogN.error(TAG, "get response fail,%s", e.getMessage());
        }
        httpConn.disconnect();
        return content;
    }

    /**
     * Same as the two-argument PUT, but the caller's value is used for both the connect and the
     * read timeout, in milliseconds. HttpURLConnection treats 0 as no limit and rejects negative
     * values.
     */
    public byte[] requestWithURL(String url, byte[] byteData, int connectionTimeout) throws Exception {
        this.responseCode = -1;
        if (TextUtils.isEmpty(url)) {
            SFLogN.warn(TAG, "url is empty,stacktrace:%s", SFLogN.getExceptionContent(new Throwable()));
            throw new Exception("MdmNetWork -> Url is empty.");
        }

        boolean isHttps = false;

        String newUrl = url;
        if (isHttpsAddr(newUrl)) {
            isHttps = true;
        }
        else if (!isHttpAddr(newUrl)) {
            newUrl = "http://" + newUrl;
        }

        // 发送PUT请求
        HttpURLConnection httpConn = makeHttpConn(newUrl, "PUT", connectionTimeout, true, this.isUseCache, isHttps);

        if (null == httpConn) {
            SFLogN.warn(TAG, "make http connection failed");
            throw new Exception("MdmNetWork -> Http connection failed.");
        }
        httpConn.setRequestProperty("Connection", "Close");
        httpConn.setRequestProperty("Content-Type", "application/x-apple-aspen-mdm; charset=UTF-8");

        // 建立连接
        httpConn.connect();

        OutputStream out = httpConn.getOutputStream();
        out.write(byteData);
        out.flush();
        try {
            int code = httpConn.getResponseCode();
            this.responseCode = code;
            if (code != 200) {
                throw new Exception("MdmNetWork -> Http connection failed, the response code is " + code);
            }
        } catch (IOException e) {
            SFLogN.error(TAG, "fail to get Response Code,%s", e.getMessage());
        }

        byte[] content = null;
        try {
            content = readStream(httpConn.getInputStream());
        } catch (IOException e) {
            SFLogN.error(TAG, "get response fail,%s", e.getMessage());
        }

        httpConn.disconnect();
        return content;
    }

    /**
     * 发送PUT请求<br>
     * 
     * @param url
     *            上传的地址
     * @param byteData
     *            数据
     * @param file
     *            附加上传的文件
     * @return 请求结果数据
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    public byte[] requestWithURL(String url, byte[] byteData, File file) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // Unlike the other PUT methods, this one returns null instead of throwing for an empty
        // url, a connection that could not be made, or a non-200 status. responseCode still holds
        // the status whenever it was read.
        this.responseCode = -1;

        if (TextUtils.isEmpty(url)) {
            SFLogN.warn(TAG, "url is empty,stacktrace:%s", SFLogN.getExceptionContent(new Throwable()));
            return null;
        }

        boolean isHttps = false;

        String newUrl = url;
        if (isHttpsAddr(newUrl)) {
            isHttps = true;
        }
        else if (!isHttpAddr(newUrl)) {
            newUrl = "http://" + newUrl;
        }

        // 发送PUT请求
        HttpURLConnection httpConn = makeHttpConn(newUrl, "PUT", DEFAULT_MDM_CONNECT_TIME, true, this.isUseCache, isHttps);

        if (null == httpConn) {
            SFLogN.warn(TAG, "make http connection failed");
            return null;
        }
        httpConn.setRequestProperty("Connection", "Close");
        httpConn.setRequestProperty("Content-Type", "application/x-apple-aspen-mdm; charset=UTF-8");
        // 建立连接
        httpConn.connect();
        // 写入 byteData + [0x00] + 文件内容
        OutputStream out = httpConn.getOutputStream();
        out.write(byteData);

        // With a file, the body is byteData, then one zero byte, then the file contents. For
        // example, 5 bytes of data and a 2000-byte file send 5 + 1 + 2000 = 2006 bytes. Without a
        // file only byteData is sent, with no separator.
        if (file != null) {
            out.write("\0".getBytes());
            FileInputStream fis = new FileInputStream(file);
            int ch;
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the file, which ends the loop. Each chunk is copied at
            // most 1024 bytes at a time, using only the count actually read.
            while ((ch = fis.read(buf, 0, buf.length)) > 0) {
                out.write(buf, 0, ch);
            }
            fis.close();
        }
        out.flush();

        try {
            int code = httpConn.getResponseCode();
            this.responseCode = code;

            SFLogN.error("response:::", code + "");
            if (code != 200) {
                return null;
            }
        } catch (IOException e) {
            SFLogN.error(TAG, "fail to get Response Code,%s", e.getMessage());
        }

        byte[] content = null;
        try {
            content = readStream(httpConn.getInputStream());
        } catch (IOException e) {
            SFLogN.error(TAG, "get response fail,%s", e.getMessage());
        }
        httpConn.disconnect();
        return content;
    }

    private static String addParam(String url, String paramName, String paramValue) {
        StringBuilder builder = new StringBuilder(url);
        String prefix;
        if (-1 == url.indexOf('?')) {
            prefix = "?";
        }
        else if (url.endsWith("?") || url.endsWith("&")) {
            prefix = "";
        }
        else {
            prefix = "&";
        }

        return builder.append(prefix).append(paramName).append("=").append(paramValue).toString();
    }

    /**
     * 从stream中读取数据
     * 
     * @param in
     *            流的资源
     * @return 读到的数据
     * @throws IOException
     *             IOExecption
     */
    protected static byte[] readStream(InputStream in) throws IOException {
        // Copies the stream in 4096-byte chunks until read returns -1. An empty stream gives a
        // zero-length array, not null. Closing the buffered wrapper in finally also closes the
        // caller's stream, on success and on failure. An IOException is logged and then rethrown.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int readCount = 0;
        BufferedInputStream bin = null;
        try {
            bin = new BufferedInputStream(in);
            while ((readCount = bin.read(bytes, 0, bytes.length)) > 0) {
                out.write(bytes, 0, readCount);
            }
        } catch (IOException e) {
            SFLogN.error(TAG, "read content fail,%s", e.getMessage());
            throw e;
        } finally {
            if (null != bin) {
                bin.close();
            }
        }
        return out.toByteArray();
    }

    /**
     * 根据url地址的头来判断是否是https地址
     * <p/>
     * <br>
     * 
     * @param url
     *            检测的url地址
     * @return 如果是https为true,否则为false
     */
    public static boolean isHttpsAddr(String url) {
        return url.toLowerCase().indexOf("https://") == 0;
    }

    /**
     * 根据url地址的头来判断是否是http地址
     * 
     * @param url
     *            检测的url地址
     * @return 如果是http为true,否则为false
     */
    public static boolean isHttpAddr(String url) {
        return url.toLowerCase().indexOf("http://") == 0;
    }

    public static class TrustAnyHostnameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            if (TextUtils.isEmpty(hostname) || session == null) {
                SFLogN.error2(TAG, "verify HostnameVerifier failed!", "hostname is empty or session is null!");
                return false;
            }

            return true;
        }
    }

    public static class TrustAnyTrustManager implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (null == chain || TextUtils.isEmpty(authType)) {
                SFLogN.error2(TAG, "checkClientTrusted failed!", "authType is empty or chain is null!");
                throw new CertificateException("authType is empty or chain is null!");
            }
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (null == chain || TextUtils.isEmpty(authType)) {
                SFLogN.error2(TAG, "checkServerTrusted failed!", "authType is empty or chain is null!");
                throw new CertificateException("authType is empty or chain is null!");
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
