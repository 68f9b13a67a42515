/* Stand-in for the sandbox SDK's native library emmsdk: the declared natives of MobileSecurity, NativeStorage,
 * CryptoFilesManager, AppStore, HttpRequest/HttpInputStream, FlowManager, ActivityLifeManager and VerifyCallback.
 * State lives in key-value files; the VPN gateway is the address the caller passes (a setting pointing at the
 * stand-in gateway), spoken to over plain HTTP with form posts and "key=value" line answers. */
#define _GNU_SOURCE
#include "emmsdk_base.h"

#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

#define MS(name) Java_com_garsadex_sdk_Internal_MobileSecurity_##name
#define NS(name) Java_com_garsadex_sdk_storage_NativeStorage_##name
#define CF(name) Java_com_garsadex_sandbox_business_file_jni_CryptoFilesManager_##name

/* auth status, as SFAuthStatus */
enum { AUTH_NONE = 0, AUTH_AUTHING = 1, AUTH_PRIMARY_OK = 2, AUTH_OK = 3, AUTH_LOGOUT = 4 };
/* listener kinds */
enum { L_TUNNEL, L_TCP, L_VERSION, L_LOGOUT, L_KINDS };
#define MAX_LISTENERS 16

typedef struct {
    int mode;
    int flags;
    jobject auth_listener;
    jobject listeners[L_KINDS][MAX_LISTENERS];
    int connect_timeout;
} instance_t;

static instance_t *inst(jlong ptr) {
    return (instance_t *) (intptr_t) ptr;
}

/* ---------- helpers ---------- */

static jobject new_message(JNIEnv *env, int code, const char *text) {
    jclass cls = (*env)->FindClass(env, "com/garsadex/sdk/base/SFBaseMessage");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    return (*env)->NewObject(env, cls, ctor, code, new_jstr(env, text ? text : ""));
}

static jobject enum_of(JNIEnv *env, const char *cls_name, const char *sig, int value) {
    jclass cls = (*env)->FindClass(env, cls_name);
    jmethodID valueOf = (*env)->GetStaticMethodID(env, cls, "valueOf", sig);
    return (*env)->CallStaticObjectMethod(env, cls, valueOf, value);
}

static void notify_tunnel(JNIEnv *env, instance_t *in, int status) {
    jobject st = enum_of(env, "com/garsadex/sdk/base/SFTunnelStatus", "(I)Lcom/garsadex/sdk/base/SFTunnelStatus;",
                         status);
    for (int i = 0; i < MAX_LISTENERS; i++) {
        jobject l = in->listeners[L_TUNNEL][i];
        if (l) {
            jclass c = (*env)->GetObjectClass(env, l);
            jmethodID m = (*env)->GetMethodID(env, c, "onTunnelStatusChanged", "(Lcom/garsadex/sdk/base/SFTunnelStatus;)V");
            (*env)->CallVoidMethod(env, l, m, st);
        }
    }
}

static void notify_logout(JNIEnv *env, instance_t *in, int type, const char *reason) {
    jobject t = enum_of(env, "com/garsadex/sdk/base/SFLogoutType", "(I)Lcom/garsadex/sdk/base/SFLogoutType;", type);
    jobject msg = new_message(env, 0, reason);
    for (int i = 0; i < MAX_LISTENERS; i++) {
        jobject l = in->listeners[L_LOGOUT][i];
        if (l) {
            jclass c = (*env)->GetObjectClass(env, l);
            jmethodID m = (*env)->GetMethodID(env, c, "onLogout",
                                              "(Lcom/garsadex/sdk/base/SFLogoutType;Lcom/garsadex/sdk/base/SFBaseMessage;)V");
            (*env)->CallVoidMethod(env, l, m, t, msg);
        }
    }
}

/* base address "http://host:port" from what the caller gave */
static char *base_url(const char *host) {
    char *b = malloc(strlen(host) + 8);
    if (strncasecmp(host, "http://", 7) == 0 || strncasecmp(host, "https://", 8) == 0) {
        strcpy(b, host);
    } else {
        sprintf(b, "http://%s", host);
    }
    size_t n = strlen(b);
    while (n > 0 && b[n - 1] == '/') {
        b[--n] = 0;
    }
    return b;
}

static void form_add(buf_t *form, const char *key, const char *value) {
    char *k = url_encode(key);
    char *v = url_encode(value ? value : "");
    if (form->len > 0) {
        buf_append(form, "&", 1);
    }
    buf_append(form, k, strlen(k));
    buf_append(form, "=", 1);
    buf_append(form, v, strlen(v));
    free(k);
    free(v);
}

/* form body from a java.util.Map<String,String>; a certificate path is replaced by the file's bytes (hex) */
static void form_from_map(JNIEnv *env, jobject map, buf_t *form) {
    if (map == NULL) {
        return;
    }
    jclass mapClass = (*env)->GetObjectClass(env, map);
    jobject entries = (*env)->CallObjectMethod(env, map,
                                               (*env)->GetMethodID(env, mapClass, "entrySet", "()Ljava/util/Set;"));
    jclass setClass = (*env)->GetObjectClass(env, entries);
    jobject it = (*env)->CallObjectMethod(env, entries,
                                          (*env)->GetMethodID(env, setClass, "iterator", "()Ljava/util/Iterator;"));
    jclass itClass = (*env)->GetObjectClass(env, it);
    jmethodID hasNext = (*env)->GetMethodID(env, itClass, "hasNext", "()Z");
    jmethodID next = (*env)->GetMethodID(env, itClass, "next", "()Ljava/lang/Object;");
    jclass entryClass = (*env)->FindClass(env, "java/util/Map$Entry");
    jmethodID getKey = (*env)->GetMethodID(env, entryClass, "getKey", "()Ljava/lang/Object;");
    jmethodID getValue = (*env)->GetMethodID(env, entryClass, "getValue", "()Ljava/lang/Object;");
    while ((*env)->CallBooleanMethod(env, it, hasNext)) {
        jobject e = (*env)->CallObjectMethod(env, it, next);
        char *k = jstr(env, (jstring) (*env)->CallObjectMethod(env, e, getKey));
        char *v = jstr(env, (jstring) (*env)->CallObjectMethod(env, e, getValue));
        if (k && strcmp(k, "svpn_cert_path") == 0 && v) {
            FILE *f = fopen(v, "rb");
            buf_t hex = {0};
            if (f) {
                int c;
                char two[3];
                while ((c = fgetc(f)) != EOF) {
                    snprintf(two, sizeof two, "%02x", c);
                    buf_append(&hex, two, 2);
                }
                fclose(f);
            }
            form_add(form, "svpn_cert_data", hex.data ? hex.data : "");
            buf_free(&hex);
        } else if (k) {
            form_add(form, k, v);
        }
        free(k);
        free(v);
        (*env)->DeleteLocalRef(env, e);
    }
}

static char *cookie_header(JNIEnv *env) {
    char *twfid = kv_get(env, "emm.twfid");
    if (twfid == NULL || *twfid == 0) {
        free(twfid);
        return NULL;
    }
    char *h = malloc(strlen(twfid) + 32);
    sprintf(h, "Cookie: TWFID=%s\r\n", twfid);
    free(twfid);
    return h;
}

/* POST a form to the current gateway (or base), answer lines in *out; returns HTTP code or -1 */
static int gateway_post(JNIEnv *env, const char *base, const char *path, const char *form, int timeout, char **out) {
    char *url = malloc(strlen(base) + strlen(path) + 1);
    sprintf(url, "%s%s", base, path);
    char *cookie = cookie_header(env);
    buf_t headers = {0};
    const char *ct = "Content-Type: application/x-www-form-urlencoded\r\n";
    buf_append(&headers, ct, strlen(ct));
    if (cookie) {
        buf_append(&headers, cookie, strlen(cookie));
    }
    http_response_t r;
    int rc = http_request(url, "POST", headers.data, form, form ? strlen(form) : 0, 1, timeout, &r);
    free(url);
    free(cookie);
    buf_free(&headers);
    if (rc != 0) {
        *out = NULL;
        return -1;
    }
    *out = r.body.data ? strdup(r.body.data) : strdup("");
    int code = r.code;
    http_response_free(&r);
    return code;
}

/* keep what the gateway tells about the session */
static void store_session(JNIEnv *env, const char *answer) {
    static const char *keys[] = {"twfid", "server_version", "ticket_enable", "ticket_type", "ticket_code",
                                 "lock_interval", "sso_xml", "anti_mitm", "gm_version", "auth_cipher",
                                 "can_create_shortcut", "exit_button", "allow_wallpaper", NULL};
    for (int i = 0; keys[i]; i++) {
        char *v = lines_get(answer, keys[i]);
        if (v) {
            char k[64];
            snprintf(k, sizeof k, "emm.%s", keys[i]);
            kv_set(env, k, v);
            free(v);
        }
    }
    /* conf.X lines are internal configuration read through getInternalConf */
    const char *line = answer;
    while (line && *line) {
        const char *end = strchr(line, '\n');
        if (strncmp(line, "conf.", 5) == 0) {
            const char *eq = strchr(line, '=');
            if (eq && (!end || eq < end)) {
                char key[128];
                size_t klen = eq - line;
                if (klen < sizeof key - 5) {
                    snprintf(key, sizeof key, "emm.%.*s", (int) klen, line);
                    size_t vlen = end ? (size_t) (end - eq - 1) : strlen(eq + 1);
                    char *v = strndup(eq + 1, vlen);
                    if (vlen > 0 && v[vlen - 1] == '\r') {
                        v[vlen - 1] = 0;
                    }
                    kv_set(env, key, v);
                    free(v);
                }
            }
        }
        line = end ? end + 1 : NULL;
    }
}

static void auth_callback(JNIEnv *env, instance_t *in, int status, int next, int code, const char *msg) {
    if (in->auth_listener == NULL) {
        return;
    }
    jclass c = (*env)->GetObjectClass(env, in->auth_listener);
    jmethodID m = (*env)->GetMethodID(env, c, "onAuthResult", "(IIILjava/lang/String;)V");
    (*env)->CallVoidMethod(env, in->auth_listener, m, status, next, code, new_jstr(env, msg));
}

/* one auth step: 0 = done, 1 = next auth needed, 2 = failed (AuthResultListener statuses) */
static void do_auth(JNIEnv *env, instance_t *in, const char *base, const char *path, const char *form) {
    kv_set_long(env, "emm.auth_status", AUTH_AUTHING);
    char *answer = NULL;
    int code = gateway_post(env, base, path, form, in->connect_timeout, &answer);
    if (code != 200 || answer == NULL) {
        kv_set_long(env, "emm.auth_status", AUTH_NONE);
        auth_callback(env, in, 2, -1, 1505, code < 0 ? "network error" : "gateway error");
        free(answer);
        return;
    }
    char *result = lines_get(answer, "result");
    char *next = lines_get(answer, "next_auth");
    char *err = lines_get(answer, "err_code");
    char *msg = lines_get(answer, "err_msg");
    int r = result ? atoi(result) : 2;
    if (r == 0 || r == 1) {
        store_session(env, answer);
        kv_set_long(env, "emm.auth_status", r == 0 ? AUTH_OK : AUTH_PRIMARY_OK);
        if (r == 0) {
            kv_set(env, "emm.conf.login_state", "2");
        }
    } else {
        kv_set_long(env, "emm.auth_status", AUTH_NONE);
    }
    auth_callback(env, in, r, next ? atoi(next) : -1, err ? atoi(err) : 0, msg ? msg : "");
    if (r == 0) {
        notify_tunnel(env, in, 2);
    }
    free(result);
    free(next);
    free(err);
    free(msg);
    free(answer);
}

static char *current_base(JNIEnv *env) {
    return kv_get(env, "emm.vpn_address");
}

/* ---------- MobileSecurity ---------- */

JNIEXPORT jlong JNICALL MS(createInstanceNative)(JNIEnv *env, jclass cls, jint mode, jint flags, jobject options) {
    instance_t *in = calloc(1, sizeof(instance_t));
    if (in == NULL) {
        return 0;
    }
    in->mode = mode;
    in->flags = flags;
    in->connect_timeout = 10;
    /* init extras are kept under their own keys (e.g. the file isolation white rules) */
    if (options != NULL) {
        jclass mapClass = (*env)->GetObjectClass(env, options);
        jobject keys = (*env)->CallObjectMethod(env, options,
                                                (*env)->GetMethodID(env, mapClass, "keySet", "()Ljava/util/Set;"));
        jobjectArray arr = (jobjectArray) (*env)->CallObjectMethod(env, keys,
                (*env)->GetMethodID(env, (*env)->GetObjectClass(env, keys), "toArray", "()[Ljava/lang/Object;"));
        jmethodID get = (*env)->GetMethodID(env, mapClass, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
        for (jsize i = 0; i < (*env)->GetArrayLength(env, arr); i++) {
            jobject k = (*env)->GetObjectArrayElement(env, arr, i);
            char *key = jstr(env, (jstring) k);
            char *value = jstr(env, (jstring) (*env)->CallObjectMethod(env, options, get, k));
            kv_set(env, key, value);
            free(key);
            free(value);
        }
    }
    return (jlong) (intptr_t) in;
}

JNIEXPORT void JNICALL MS(destroyInstanceNative)(JNIEnv *env, jclass cls, jlong ptr) {
    instance_t *in = inst(ptr);
    if (in->auth_listener) {
        (*env)->DeleteGlobalRef(env, in->auth_listener);
    }
    for (int k = 0; k < L_KINDS; k++) {
        for (int i = 0; i < MAX_LISTENERS; i++) {
            if (in->listeners[k][i]) {
                (*env)->DeleteGlobalRef(env, in->listeners[k][i]);
            }
        }
    }
    free(in);
}

JNIEXPORT void JNICALL MS(setOptionsNative)(JNIEnv *env, jclass cls, jlong ptr, jstring key, jstring value) {
    char *k = jstr(env, key);
    char *v = jstr(env, value);
    char name[128];
    snprintf(name, sizeof name, "emm.option.%s", k);
    kv_set(env, name, v);
    if (strcmp(k, "timeOut") == 0) {
        /* value is json such as {"value":5} or a bare number */
        const char *digits = strpbrk(v, "0123456789");
        if (digits) {
            inst(ptr)->connect_timeout = atoi(digits);
        }
    }
    free(k);
    free(v);
}

JNIEXPORT jstring JNICALL MS(getOptionsNative)(JNIEnv *env, jclass cls, jlong ptr, jstring key) {
    char *k = jstr(env, key);
    char name[128];
    snprintf(name, sizeof name, "emm.option.%s", k);
    char *v = kv_get(env, name);
    jstring result = new_jstr(env, v);
    free(k);
    free(v);
    return result;
}

JNIEXPORT jlong JNICALL MS(setAuthListenerNative)(JNIEnv *env, jclass cls, jlong ptr, jobject listener) {
    instance_t *in = inst(ptr);
    if (in->auth_listener) {
        (*env)->DeleteGlobalRef(env, in->auth_listener);
    }
    in->auth_listener = listener ? (*env)->NewGlobalRef(env, listener) : NULL;
    return (jlong) (intptr_t) in->auth_listener;
}

JNIEXPORT jint JNICALL MS(startPrimaryAuthNative)(JNIEnv *env, jclass cls, jlong ptr, jstring url, jstring authUrl,
                                                  jobject args) {
    char *host = jstr(env, url);
    char *path = jstr(env, authUrl);
    if (host == NULL || path == NULL) {
        free(host);
        free(path);
        return -1;
    }
    char *base = base_url(host);
    kv_set(env, "emm.vpn_address", base);
    kv_set(env, "emm.twfid", NULL);
    char enc[1024];
    if (strlen(base) < 500) {
        xor_hex_encrypt(base, enc);
        kv_set(env, "emm.selected_line", enc);
    }
    buf_t form = {0};
    form_from_map(env, args, &form);
    if (args != NULL) {
        jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, args), "get",
                                            "(Ljava/lang/Object;)Ljava/lang/Object;");
        char *name = jstr(env, (jstring) (*env)->CallObjectMethod(env, args, get, new_jstr(env, "svpn_name")));
        if (name) {
            kv_set(env, "emm.login_name", name);
            free(name);
        }
    }
    do_auth(env, inst(ptr), base, path, form.data ? form.data : "");
    buf_free(&form);
    free(base);
    free(host);
    free(path);
    return 0;
}

static const char *secondary_path(int type) {
    switch (type) {
        case 1: return "/por/login_psw.csp";
        case 2: return "/por/login_sms1.csp";
        case 3: return "/por/login_radius.csp";
        case 4: return "/por/login_token.csp";
        case 5: return "/por/rand_code.csp";
        case 6: return "/por/changepwd.csp";
        case 7: return "/por/login_ticket.csp";
        case 0: return "/por/login_cert.csp";
        default: return NULL;
    }
}

JNIEXPORT jint JNICALL MS(doSecondaryAuthNative)(JNIEnv *env, jclass cls, jlong ptr, jint type, jobject args) {
    const char *path = secondary_path(type);
    char *base = current_base(env);
    if (path == NULL || base == NULL) {
        free(base);
        return -1;
    }
    buf_t form = {0};
    form_from_map(env, args, &form);
    do_auth(env, inst(ptr), base, path, form.data ? form.data : "");
    buf_free(&form);
    free(base);
    return 0;
}

JNIEXPORT jboolean JNICALL MS(supportTicketAuthNative)(JNIEnv *env, jclass cls, jlong ptr) {
    char *v = kv_get(env, "emm.ticket_enable");
    jboolean r = v && strcmp(v, "1") == 0;
    free(v);
    return r;
}

JNIEXPORT jboolean JNICALL MS(startTicketAuthNative)(JNIEnv *env, jclass cls, jlong ptr) {
    char *base = current_base(env);
    char *code = kv_get(env, "emm.ticket_code");
    if (base == NULL || code == NULL) {
        free(base);
        free(code);
        return JNI_FALSE;
    }
    buf_t form = {0};
    form_add(&form, "ticket", code);
    do_auth(env, inst(ptr), base, "/por/login_ticket.csp", form.data);
    buf_free(&form);
    free(base);
    free(code);
    return kv_get_long(env, "emm.auth_status", 0) == AUTH_OK;
}

JNIEXPORT void JNICALL MS(logoutNative)(JNIEnv *env, jclass cls, jlong ptr) {
    char *base = current_base(env);
    if (base) {
        char *answer = NULL;
        gateway_post(env, base, "/por/logout.csp", "", inst(ptr)->connect_timeout, &answer);
        free(answer);
        free(base);
    }
    kv_set(env, "emm.twfid", NULL);
    kv_set_long(env, "emm.auth_status", AUTH_LOGOUT);
    kv_set(env, "emm.conf.login_state", "1");
    notify_tunnel(env, inst(ptr), 0);
    notify_logout(env, inst(ptr), 1, "logout");
}

JNIEXPORT void JNICALL MS(cancelNative)(JNIEnv *env, jclass cls, jlong ptr) {
    if (kv_get_long(env, "emm.auth_status", 0) != AUTH_OK) {
        kv_set_long(env, "emm.auth_status", AUTH_NONE);
    }
}

JNIEXPORT jint JNICALL MS(getAuthStatusNative)(JNIEnv *env, jclass cls, jlong ptr) {
    return (jint) kv_get_long(env, "emm.auth_status", AUTH_NONE);
}

static jlong add_listener(JNIEnv *env, instance_t *in, int kind, jobject listener) {
    for (int i = 0; i < MAX_LISTENERS; i++) {
        if (in->listeners[kind][i] == NULL) {
            in->listeners[kind][i] = (*env)->NewGlobalRef(env, listener);
            return (jlong) (kind * MAX_LISTENERS + i + 1);
        }
    }
    return 0;
}

static void remove_listener(JNIEnv *env, instance_t *in, jlong handle) {
    int index = (int) handle - 1;
    int kind = index / MAX_LISTENERS;
    int i = index % MAX_LISTENERS;
    if (index >= 0 && kind < L_KINDS && in->listeners[kind][i]) {
        (*env)->DeleteGlobalRef(env, in->listeners[kind][i]);
        in->listeners[kind][i] = NULL;
    }
}

JNIEXPORT jlong JNICALL MS(registerTunnelListenerNative)(JNIEnv *env, jclass c, jlong ptr, jobject l) {
    return add_listener(env, inst(ptr), L_TUNNEL, l);
}

JNIEXPORT void JNICALL MS(unregisterTunnelListenerNative)(JNIEnv *env, jclass c, jlong ptr, jlong h) {
    remove_listener(env, inst(ptr), h);
}

JNIEXPORT jlong JNICALL MS(registerTcpDisconnectedListenerNative)(JNIEnv *env, jclass c, jlong ptr, jobject l) {
    return add_listener(env, inst(ptr), L_TCP, l);
}

JNIEXPORT void JNICALL MS(unregisterTcpDisconnectedListenerNative)(JNIEnv *env, jclass c, jlong ptr, jlong h) {
    remove_listener(env, inst(ptr), h);
}

JNIEXPORT jlong JNICALL MS(registerVersionChangedListenerNative)(JNIEnv *env, jclass c, jlong ptr, jobject l) {
    return add_listener(env, inst(ptr), L_VERSION, l);
}

JNIEXPORT void JNICALL MS(unregisterVersionChangedListenerNative)(JNIEnv *env, jclass c, jlong ptr, jlong h) {
    remove_listener(env, inst(ptr), h);
}

JNIEXPORT jlong JNICALL MS(registerLogoutListenerNative)(JNIEnv *env, jclass c, jlong ptr, jobject l) {
    jlong h = add_listener(env, inst(ptr), L_LOGOUT, l);
    return h == 0 ? -1 : h;
}

JNIEXPORT void JNICALL MS(unregisterLogoutListenerNative)(JNIEnv *env, jclass c, jlong ptr, jlong h) {
    remove_listener(env, inst(ptr), h);
}

JNIEXPORT jint JNICALL MS(updatePolicyNative)(JNIEnv *env, jclass c, jlong ptr, jstring policy) {
    char *p = jstr(env, policy);
    if (p == NULL) {
        return -1;
    }
    kv_set(env, "com.garsadex.data.policy", p);
    free(p);
    /* hand the policy to the sandbox */
    jclass cm = (*env)->FindClass(env, "com/garsadex/sandbox/business/ConfigManager");
    if (cm == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    jmethodID update = (*env)->GetStaticMethodID(env, cm, "updateConfig", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, cm, update, policy);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 2;
    }
    return 0;
}

JNIEXPORT jboolean JNICALL MS(setNetworkWhitelistNative)(JNIEnv *env, jclass c, jlong ptr, jstring json) {
    char *v = jstr(env, json);
    kv_set(env, "emm.network_whitelist", v);
    free(v);
    return JNI_TRUE;
}

static jint set_list(JNIEnv *env, const char *key, jobjectArray array) {
    if (array == NULL) {
        return -1;
    }
    buf_t b = {0};
    for (jsize i = 0; i < (*env)->GetArrayLength(env, array); i++) {
        char *s = jstr(env, (jstring) (*env)->GetObjectArrayElement(env, array, i));
        buf_append(&b, s ? s : "", s ? strlen(s) : 0);
        buf_append(&b, "\n", 1);
        free(s);
    }
    kv_set(env, key, b.data ? b.data : "");
    buf_free(&b);
    return 0;
}

static jobjectArray get_list(JNIEnv *env, const char *key) {
    char *v = kv_get(env, key);
    int count = 0;
    for (char *p = v; p && *p; p++) {
        if (*p == '\n') {
            count++;
        }
    }
    jobjectArray arr = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    char *line = v;
    for (int i = 0; i < count; i++) {
        char *end = strchr(line, '\n');
        *end = 0;
        (*env)->SetObjectArrayElement(env, arr, i, new_jstr(env, line));
        line = end + 1;
    }
    free(v);
    return arr;
}

JNIEXPORT jobjectArray JNICALL MS(getWhiteAppListNative)(JNIEnv *env, jclass c, jlong ptr) {
    return get_list(env, "emm.white_apps");
}

JNIEXPORT jint JNICALL MS(setWhiteAppListNative)(JNIEnv *env, jclass c, jlong ptr, jobjectArray a) {
    return set_list(env, "emm.white_apps", a);
}

JNIEXPORT jobjectArray JNICALL MS(getWhiteSignatureListNative)(JNIEnv *env, jclass c, jlong ptr) {
    return get_list(env, "emm.white_signatures");
}

JNIEXPORT jint JNICALL MS(setWhiteSignatureListNative)(JNIEnv *env, jclass c, jlong ptr, jobjectArray a) {
    return set_list(env, "emm.white_signatures", a);
}

JNIEXPORT jint JNICALL MS(queryTunnelStatusNative)(JNIEnv *env, jclass c, jlong ptr) {
    return kv_get_long(env, "emm.auth_status", 0) == AUTH_OK ? 2 : 0;
}

static void simple_call(JNIEnv *env, jlong ptr, const char *path, const char *form, char **answer, int *code) {
    char *base = current_base(env);
    *answer = NULL;
    *code = base ? gateway_post(env, base, path, form ? form : "", inst(ptr)->connect_timeout, answer) : -1;
    free(base);
}

static int answer_ok(const char *answer, int code) {
    char *r = lines_get(answer, "result");
    int ok = code == 200 && r && strcmp(r, "0") == 0;
    free(r);
    return ok;
}

static jobject answer_message(JNIEnv *env, const char *answer) {
    char *err = lines_get(answer, "err_code");
    char *msg = lines_get(answer, "err_msg");
    jobject m = new_message(env, err ? atoi(err) : 0, msg ? msg : "");
    free(err);
    free(msg);
    return m;
}

JNIEXPORT jint JNICALL MS(regetSmsCodeNative)(JNIEnv *env, jclass c, jlong ptr, jobject listener) {
    char *answer;
    int code;
    simple_call(env, ptr, "/por/reget_sms.csp", "", &answer, &code);
    if (listener) {
        char *cd = lines_get(answer, "count_down");
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onRegetSmsCode",
                                          "(ZILcom/garsadex/sdk/base/SFBaseMessage;)V");
        (*env)->CallVoidMethod(env, listener, m, (jboolean) answer_ok(answer, code), cd ? atoi(cd) : 0,
                               answer_message(env, answer));
        free(cd);
    }
    free(answer);
    return 0;
}

JNIEXPORT jint JNICALL MS(regetRandCodeNative)(JNIEnv *env, jclass c, jlong ptr, jobject listener) {
    char *base = current_base(env);
    http_response_t r;
    int ok = 0;
    if (base) {
        char *url = malloc(strlen(base) + 32);
        sprintf(url, "%s/por/rand_code.csp", base);
        char *cookie = cookie_header(env);
        ok = http_request(url, "GET", cookie, NULL, 0, 1, inst(ptr)->connect_timeout, &r) == 0 && r.code == 200;
        free(cookie);
        free(url);
        free(base);
    }
    if (listener) {
        jbyteArray image = NULL;
        if (ok) {
            image = (*env)->NewByteArray(env, (jsize) r.body.len);
            (*env)->SetByteArrayRegion(env, image, 0, (jsize) r.body.len, (const jbyte *) r.body.data);
        }
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onRegetRandCode",
                                          "(Z[BLcom/garsadex/sdk/base/SFBaseMessage;)V");
        (*env)->CallVoidMethod(env, listener, m, (jboolean) ok, image, new_message(env, ok ? 0 : 1505, ""));
    }
    if (ok) {
        http_response_free(&r);
    }
    return 0;
}

JNIEXPORT jint JNICALL MS(resetPasswordNative)(JNIEnv *env, jclass c, jlong ptr, jstring oldPwd, jstring newPwd,
                                               jobject listener) {
    char *o = jstr(env, oldPwd);
    char *n = jstr(env, newPwd);
    if (o == NULL || n == NULL) {
        free(o);
        free(n);
        return -1;
    }
    buf_t form = {0};
    form_add(&form, "pripsw", o);
    form_add(&form, "newpsw", n);
    char *answer;
    int code;
    simple_call(env, ptr, "/por/changepwd.csp", form.data, &answer, &code);
    if (listener) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onResetPassword",
                                          "(ZLcom/garsadex/sdk/base/SFBaseMessage;)V");
        (*env)->CallVoidMethod(env, listener, m, (jboolean) answer_ok(answer, code), answer_message(env, answer));
    }
    free(answer);
    buf_free(&form);
    free(o);
    free(n);
    return 0;
}

JNIEXPORT jint JNICALL MS(raiseAuthorNative)(JNIEnv *env, jclass c, jlong ptr, jobject listener) {
    char *answer;
    int code;
    simple_call(env, ptr, "/por/raise_author.csp", "", &answer, &code);
    if (listener) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onRaiseAuthor",
                                          "(ZLcom/garsadex/sdk/base/SFBaseMessage;)V");
        (*env)->CallVoidMethod(env, listener, m, (jboolean) answer_ok(answer, code), answer_message(env, answer));
    }
    free(answer);
    return 0;
}

JNIEXPORT jint JNICALL MS(executeActionNative)(JNIEnv *env, jclass c, jlong ptr, jstring json) {
    char *v = jstr(env, json);
    if (v == NULL) {
        return -1;
    }
    kv_set(env, "emm.last_action", v);
    free(v);
    return 0;
}

JNIEXPORT jstring JNICALL MS(getSdkVersionNative)(JNIEnv *env, jclass c, jlong ptr) {
    return new_jstr(env, "emmsdk-standin-1.0");
}

JNIEXPORT void JNICALL MS(startSelectLineNative)(JNIEnv *env, jclass c, jlong ptr, jstring hosts, jobject listener) {
    char *all = jstr(env, hosts);
    char *chosen = NULL;
    for (char *h = strtok(all, ";,"); h && !chosen; h = strtok(NULL, ";,")) {
        char *base = base_url(h);
        char *url = malloc(strlen(base) + 2);
        sprintf(url, "%s/", base);
        http_response_t r;
        if (http_request(url, "GET", NULL, NULL, 0, 0, inst(ptr)->connect_timeout, &r) == 0) {
            chosen = strdup(base);
            http_response_free(&r);
        }
        free(url);
        free(base);
    }
    if (chosen) {
        kv_set(env, "emm.conf.selectLine", chosen);
        kv_set(env, "emm.selected_line_url", chosen);
    }
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onSelectLineResult",
                                      "(ILjava/lang/String;)V");
    (*env)->CallVoidMethod(env, listener, m, chosen ? 0 : -1, new_jstr(env, chosen));
    free(chosen);
    free(all);
}

JNIEXPORT jstring JNICALL MS(getInternalConfNative)(JNIEnv *env, jclass c, jlong ptr, jstring key) {
    char *k = jstr(env, key);
    char name[160];
    snprintf(name, sizeof name, "emm.conf.%s", k ? k : "");
    char *v = kv_get(env, name);
    jstring result = new_jstr(env, v);
    free(v);
    free(k);
    return result;
}

/* trust on first use: the first signature seen for a package is kept; a different one later fails */
JNIEXPORT jboolean JNICALL MS(checkAppSignature)(JNIEnv *env, jclass c, jstring pkg, jstring sig) {
    char *p = jstr(env, pkg);
    char *s = jstr(env, sig);
    jboolean ok = JNI_FALSE;
    if (p && s && *p && strlen(s) >= 32) {
        char key[256];
        snprintf(key, sizeof key, "emm.appsig.%s", p);
        char *known = kv_get(env, key);
        if (known == NULL) {
            kv_set(env, key, s);
            ok = JNI_TRUE;
        } else {
            ok = strcmp(known, s) == 0;
        }
        free(known);
    }
    free(p);
    free(s);
    return ok;
}

JNIEXPORT void JNICALL MS(nativeExitNative)(JNIEnv *env, jclass c) {
    kv_set(env, "emm.twfid", NULL);
    kv_set_long(env, "emm.auth_status", AUTH_NONE);
}

/* ---------- NativeStorage ---------- */

static jstring kv_jstr(JNIEnv *env, const char *key, const char *fallback) {
    char *v = kv_get_or(env, key, fallback);
    jstring r = new_jstr(env, v);
    free(v);
    return r;
}

static jboolean kv_flag(JNIEnv *env, const char *key) {
    char *v = kv_get(env, key);
    jboolean r = v && strcmp(v, "1") == 0;
    free(v);
    return r;
}

static void user_key(JNIEnv *env, char *out, size_t size, const char *prefix, jstring user) {
    char *u = jstr(env, user);
    snprintf(out, size, "emm.%s.%s", prefix, u ? u : "");
    free(u);
}

JNIEXPORT jstring JNICALL NS(nativeGetSelectedDomainUrl)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.vpn_address", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetTwfid)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.twfid", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetAppListXml)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.applist_xml", ""); }
JNIEXPORT jstring JNICALL NS(nativeGetSSOInfoXml)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.sso_xml", ""); }
JNIEXPORT jstring JNICALL NS(nativeGetServerVersion)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.server_version", NULL); }
JNIEXPORT jboolean JNICALL NS(nativeIsTicketEnable)(JNIEnv *e, jclass c) { return kv_flag(e, "emm.ticket_enable"); }
JNIEXPORT jstring JNICALL NS(nativeGetTicketCode)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.ticket_code", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetTicketType)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.ticket_type", NULL); }

JNIEXPORT jstring JNICALL NS(nativeGetData)(JNIEnv *env, jclass c, jstring key) {
    char *k = jstr(env, key);
    jstring r = k ? kv_jstr(env, k, NULL) : NULL;
    free(k);
    return r;
}

JNIEXPORT void JNICALL NS(nativeSetData)(JNIEnv *env, jclass c, jstring key, jstring data) {
    char *k = jstr(env, key);
    char *v = jstr(env, data);
    if (k) {
        kv_set(env, k, v);
    }
    free(k);
    free(v);
}

JNIEXPORT jint JNICALL NS(nativeGetAuthStatus)(JNIEnv *e, jclass c) { return (jint) kv_get_long(e, "emm.auth_status", 0); }
JNIEXPORT jstring JNICALL NS(nativeGetLoginName)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.login_name", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetAuthCipher)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.auth_cipher", ""); }
JNIEXPORT jboolean JNICALL NS(nativeIsAntiMITMEnable)(JNIEnv *e, jclass c) { return kv_flag(e, "emm.anti_mitm"); }
JNIEXPORT jstring JNICALL NS(nativeGetMessageDigest)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.message_digest", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetSelectedLine)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.selected_line", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetSelectedLineUrl)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.selected_line_url", NULL); }
JNIEXPORT jstring JNICALL NS(nativeGetVPNAddress)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.vpn_address", NULL); }
JNIEXPORT jstring JNICALL NS(nativeIsCanCreateShortcut)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.can_create_shortcut", "0"); }
JNIEXPORT jstring JNICALL NS(nativeGetExitButton)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.exit_button", "0"); }
JNIEXPORT jboolean JNICALL NS(nativeIsAllowChangeWallpaper)(JNIEnv *e, jclass c) { return kv_flag(e, "emm.allow_wallpaper"); }
JNIEXPORT jboolean JNICALL NS(nativeIsPubUser)(JNIEnv *e, jclass c) { return kv_flag(e, "emm.conf.isPubUser"); }
JNIEXPORT jstring JNICALL NS(nativeGetGMVersion)(JNIEnv *e, jclass c) { return kv_jstr(e, "emm.gm_version", NULL); }
JNIEXPORT jlong JNICALL NS(nativeGetLockIntervalTime)(JNIEnv *e, jclass c) { return kv_get_long(e, "emm.lock_interval", 0); }
JNIEXPORT jlong JNICALL NS(nativeGetHiddenTime)(JNIEnv *e, jclass c) { return kv_get_long(e, "emm.hidden_time", 0); }
JNIEXPORT void JNICALL NS(nativeSetHiddenTime)(JNIEnv *e, jclass c, jlong t) { kv_set_long(e, "emm.hidden_time", t); }
JNIEXPORT jboolean JNICALL NS(nativeGetNativeAuthEnable)(JNIEnv *e, jclass c) { return kv_flag(e, "emm.native_auth_enable"); }
JNIEXPORT void JNICALL NS(nativeSetNativeAuthEnable)(JNIEnv *e, jclass c, jboolean b) { kv_set(e, "emm.native_auth_enable", b ? "1" : "0"); }

JNIEXPORT void JNICALL NS(nativeSetGesturePasscode)(JNIEnv *env, jclass c, jstring user, jstring code) {
    char key[512];
    user_key(env, key, sizeof key, "gesture", user);
    char *v = jstr(env, code);
    kv_set(env, key, v);
    free(v);
}

JNIEXPORT jstring JNICALL NS(nativeGetGesturePasscode)(JNIEnv *env, jclass c, jstring user) {
    char key[512];
    user_key(env, key, sizeof key, "gesture", user);
    return kv_jstr(env, key, NULL);
}

JNIEXPORT void JNICALL NS(nativeSetGestureUnLockErrTimes)(JNIEnv *env, jclass c, jstring user, jint times) {
    char key[512];
    user_key(env, key, sizeof key, "gesture_err", user);
    kv_set_long(env, key, times);
}

JNIEXPORT jint JNICALL NS(nativeGetGestureUnLockErrTimes)(JNIEnv *env, jclass c, jstring user) {
    char key[512];
    user_key(env, key, sizeof key, "gesture_err", user);
    return (jint) kv_get_long(env, key, 0);
}

JNIEXPORT void JNICALL NS(nativeSetFrozenTime)(JNIEnv *env, jclass c, jstring user, jlong time) {
    char key[512];
    user_key(env, key, sizeof key, "frozen", user);
    kv_set_long(env, key, time);
}

JNIEXPORT jlong JNICALL NS(nativeGetFrozenTime)(JNIEnv *env, jclass c, jstring user) {
    char key[512];
    user_key(env, key, sizeof key, "frozen", user);
    return kv_get_long(env, key, 0);
}

JNIEXPORT void JNICALL NS(nativeSetUserNativeAuthConfig)(JNIEnv *env, jclass c, jstring key, jstring value) {
    char k[512];
    user_key(env, k, sizeof k, "nauth", key);
    char *v = jstr(env, value);
    kv_set(env, k, v);
    free(v);
}

JNIEXPORT jstring JNICALL NS(nativeGetUserNativeAuthConfig)(JNIEnv *env, jclass c, jstring key) {
    char k[512];
    user_key(env, k, sizeof k, "nauth", key);
    return kv_jstr(env, k, NULL);
}

/* ---------- AppStore ---------- */

JNIEXPORT jstring JNICALL Java_com_garsadex_sdk_appstore_AppStore_requestAppListXmlNative(JNIEnv *env, jclass c) {
    char *base = current_base(env);
    if (base == NULL) {
        return new_jstr(env, "");
    }
    char *answer = NULL;
    int code = gateway_post(env, base, "/por/applist.csp", "", 10, &answer);
    free(base);
    if (code != 200 || answer == NULL) {
        free(answer);
        return new_jstr(env, "");
    }
    kv_set(env, "emm.applist_xml", answer);
    jstring r = new_jstr(env, answer);
    free(answer);
    return r;
}

JNIEXPORT jint JNICALL Java_com_garsadex_sdk_appstore_AppStore_setWhiteAppListNative(JNIEnv *env, jclass c,
                                                                                    jobjectArray list) {
    return set_list(env, "emm.secure_apps", list);
}

/* ---------- HttpRequest / HttpInputStream ---------- */

typedef struct {
    http_response_t response;
    size_t pos;
} request_t;

JNIEXPORT jlong JNICALL Java_com_garsadex_sdk_https_HttpRequest_nativePerform(JNIEnv *env, jclass c, jstring url,
        jstring method, jstring headers, jbyteArray body, jboolean follow, jint timeout) {
    char *u = jstr(env, url);
    char *m = jstr(env, method);
    char *h = jstr(env, headers);
    jbyte *b = NULL;
    jsize blen = 0;
    if (body) {
        blen = (*env)->GetArrayLength(env, body);
        b = (*env)->GetByteArrayElements(env, body, NULL);
    }
    /* requests to the gateway go with the VPN session */
    char *base = current_base(env);
    if (base && strncmp(u, base, strlen(base)) == 0 && (h == NULL || strcasestr(h, "Cookie:") == NULL)) {
        char *cookie = cookie_header(env);
        if (cookie) {
            char *joined = malloc((h ? strlen(h) : 0) + strlen(cookie) + 1);
            sprintf(joined, "%s%s", h ? h : "", cookie);
            free(h);
            free(cookie);
            h = joined;
        }
    }
    free(base);
    request_t *req = calloc(1, sizeof(request_t));
    int rc = http_request(u, m, h, (const char *) b, (size_t) blen, follow, timeout, &req->response);
    if (body) {
        (*env)->ReleaseByteArrayElements(env, body, b, JNI_ABORT);
    }
    free(u);
    free(m);
    free(h);
    if (rc != 0) {
        free(req);
        return 0;
    }
    return (jlong) (intptr_t) req;
}

JNIEXPORT jlong JNICALL Java_com_garsadex_sdk_https_HttpRequest_nativeGetResponseCode(JNIEnv *env, jclass c, jlong p) {
    return ((request_t *) (intptr_t) p)->response.code;
}

JNIEXPORT jstring JNICALL Java_com_garsadex_sdk_https_HttpRequest_nativeGetHeaders(JNIEnv *env, jclass c, jlong p) {
    request_t *req = (request_t *) (intptr_t) p;
    buf_t b = {0};
    buf_append(&b, "X-Request-Url: ", 15);
    buf_append(&b, req->response.url, strlen(req->response.url));
    buf_append(&b, "\r\n", 2);
    if (req->response.headers.data) {
        buf_append(&b, req->response.headers.data, req->response.headers.len);
    }
    jstring r = new_jstr(env, b.data);
    buf_free(&b);
    return r;
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_https_HttpRequest_nativeRelease(JNIEnv *env, jclass c, jlong p) {
    request_t *req = (request_t *) (intptr_t) p;
    http_response_free(&req->response);
    free(req);
}

JNIEXPORT jint JNICALL Java_com_garsadex_sdk_https_HttpInputStream_readInputStreamNative(JNIEnv *env, jclass c,
        jlong p, jbyteArray bytes, jint offset, jint size) {
    request_t *req = (request_t *) (intptr_t) p;
    size_t left = req->response.body.len - req->pos;
    if (left == 0) {
        return -1;
    }
    size_t n = left < (size_t) size ? left : (size_t) size;
    (*env)->SetByteArrayRegion(env, bytes, offset, (jsize) n, (const jbyte *) req->response.body.data + req->pos);
    req->pos += n;
    return (jint) n;
}

JNIEXPORT void JNICALL Java_sangforandroid_VerifyCallback_verify(JNIEnv *env, jclass c, jlong id) {
    /* certificate checks only exist for TLS, which this plain-HTTP stand-in does not speak */
}

/* ---------- FlowManager / ActivityLifeManager ---------- */

JNIEXPORT jobject JNICALL Java_com_garsadex_vpn_business_flow_FlowManager_nativeGetFlowInfo(JNIEnv *env, jobject self) {
    long long up, down;
    traffic_get(&up, &down);
    jclass cls = (*env)->FindClass(env, "com/garsadex/vpn/business/flow/FlowInfo");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(JJ)V"), (jlong) up, (jlong) down);
}

static int flow_handles;

JNIEXPORT jlong JNICALL Java_com_garsadex_vpn_business_flow_FlowManager_nativeStartFlowInfoListener(JNIEnv *e, jobject s) {
    return ++flow_handles;
}

JNIEXPORT void JNICALL Java_com_garsadex_vpn_business_flow_FlowManager_nativeStopFlowInfoListener(JNIEnv *e, jobject s, jlong h) {
}

JNIEXPORT jlong JNICALL Java_com_garsadex_vpn_business_flow_FlowManager_nativeStartFlowExceptionListener(JNIEnv *e, jobject s) {
    return ++flow_handles;
}

JNIEXPORT void JNICALL Java_com_garsadex_vpn_business_flow_FlowManager_nativeStopFlowExceptionListener(JNIEnv *e, jobject s, jlong h) {
}

JNIEXPORT void JNICALL Java_com_garsadex_lifecyclemonitor_ActivityLifeManager_becomeFront(JNIEnv *env, jclass c) {
    kv_set(env, "emm.foreground", "1");
}

JNIEXPORT void JNICALL Java_com_garsadex_lifecyclemonitor_ActivityLifeManager_becomeBack(JNIEnv *env, jclass c) {
    kv_set(env, "emm.foreground", "0");
}
