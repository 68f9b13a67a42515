/* Stand-in for the sandbox SDK's native library emmsdk: key-value files, a plain HTTP client, JNI helpers. */
#include "emmsdk_base.h"

#include <errno.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <unistd.h>

void buf_append(buf_t *b, const char *data, size_t len) {
    b->data = realloc(b->data, b->len + len + 1);
    memcpy(b->data + b->len, data, len);
    b->len += len;
    b->data[b->len] = 0;
}

void buf_free(buf_t *b) {
    free(b->data);
    b->data = NULL;
    b->len = 0;
}

char *jstr(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

jstring new_jstr(JNIEnv *env, const char *s) {
    return s == NULL ? NULL : (*env)->NewStringUTF(env, s);
}

/* The files dir of the app, asked from GarsadexCore.getContext() each time (tests change it). */
char *app_files_dir(JNIEnv *env) {
    jclass core = (*env)->FindClass(env, "com/garsadex/sdk/Internal/GarsadexCore");
    if (core == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jmethodID getContext = (*env)->GetStaticMethodID(env, core, "getContext", "()Landroid/content/Context;");
    jobject context = (*env)->CallStaticObjectMethod(env, core, getContext);
    if (context == NULL) {
        return NULL;
    }
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getFilesDir = (*env)->GetMethodID(env, contextClass, "getFilesDir", "()Ljava/io/File;");
    jobject dir = (*env)->CallObjectMethod(env, context, getFilesDir);
    if ((*env)->ExceptionCheck(env) || dir == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass fileClass = (*env)->GetObjectClass(env, dir);
    jmethodID getPath = (*env)->GetMethodID(env, fileClass, "getAbsolutePath", "()Ljava/lang/String;");
    jstring path = (jstring) (*env)->CallObjectMethod(env, dir, getPath);
    char *result = jstr(env, path);
    (*env)->DeleteLocalRef(env, path);
    (*env)->DeleteLocalRef(env, dir);
    (*env)->DeleteLocalRef(env, context);
    return result;
}

static char *kv_path(JNIEnv *env, const char *key) {
    char *dir = app_files_dir(env);
    if (dir == NULL) {
        return NULL;
    }
    size_t klen = strlen(key);
    char *path = malloc(strlen(dir) + 16 + klen * 2);
    sprintf(path, "%s/emmsdk_kv", dir);
    mkdir(dir, 0700);
    mkdir(path, 0700);
    char *p = path + strlen(path);
    *p++ = '/';
    for (size_t i = 0; i < klen; i++) {
        p += sprintf(p, "%02x", (unsigned char) key[i]);
    }
    free(dir);
    return path;
}

char *kv_get(JNIEnv *env, const char *key) {
    char *path = kv_path(env, key);
    if (path == NULL) {
        return NULL;
    }
    FILE *f = fopen(path, "rb");
    free(path);
    if (f == NULL) {
        return NULL;
    }
    buf_t b = {0};
    char chunk[4096];
    size_t n;
    while ((n = fread(chunk, 1, sizeof chunk, f)) > 0) {
        buf_append(&b, chunk, n);
    }
    fclose(f);
    if (b.data == NULL) {
        return strdup("");
    }
    return b.data;
}

void kv_set(JNIEnv *env, const char *key, const char *value) {
    char *path = kv_path(env, key);
    if (path == NULL) {
        return;
    }
    if (value == NULL) {
        unlink(path);
    } else {
        FILE *f = fopen(path, "wb");
        if (f != NULL) {
            fwrite(value, 1, strlen(value), f);
            fclose(f);
        }
    }
    free(path);
}

char *kv_get_or(JNIEnv *env, const char *key, const char *fallback) {
    char *v = kv_get(env, key);
    return v != NULL ? v : (fallback == NULL ? NULL : strdup(fallback));
}

long long kv_get_long(JNIEnv *env, const char *key, long long fallback) {
    char *v = kv_get(env, key);
    long long result = (v == NULL || *v == 0) ? fallback : atoll(v);
    free(v);
    return result;
}

void kv_set_long(JNIEnv *env, const char *key, long long value) {
    char text[32];
    snprintf(text, sizeof text, "%lld", value);
    kv_set(env, key, text);
}

char *lines_get(const char *text, const char *key) {
    if (text == NULL) {
        return NULL;
    }
    size_t klen = strlen(key);
    const char *line = text;
    while (*line) {
        const char *end = strchr(line, '\n');
        size_t len = end ? (size_t) (end - line) : strlen(line);
        if (len > klen && strncmp(line, key, klen) == 0 && line[klen] == '=') {
            size_t vlen = len - klen - 1;
            if (vlen > 0 && line[klen + vlen] == '\r') {
                vlen--;
            }
            char *v = malloc(vlen + 1);
            memcpy(v, line + klen + 1, vlen);
            v[vlen] = 0;
            return v;
        }
        if (!end) {
            break;
        }
        line = end + 1;
    }
    return NULL;
}

/* Same scheme as com.garsadex.vpn.crypto.ConfigValueCipher: UTF-8 bytes xor key, as hex. */
void xor_hex_encrypt(const char *in, char *out) {
    static const char key[] = "garsadex.config";
    size_t klen = strlen(key);
    for (size_t i = 0; in[i]; i++) {
        out += sprintf(out, "%02x", (unsigned char) (in[i] ^ key[i % klen]));
    }
    *out = 0;
}

char *url_encode(const char *s) {
    char *out = malloc(strlen(s) * 3 + 1);
    char *p = out;
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || strchr("-_.~", c)) {
            *p++ = c;
        } else {
            p += sprintf(p, "%%%02X", c);
        }
    }
    *p = 0;
    return out;
}

static pthread_mutex_t traffic_lock = PTHREAD_MUTEX_INITIALIZER;
static long long traffic_up, traffic_down;

void traffic_add(long long up, long long down) {
    pthread_mutex_lock(&traffic_lock);
    traffic_up += up;
    traffic_down += down;
    pthread_mutex_unlock(&traffic_lock);
}

void traffic_get(long long *up, long long *down) {
    pthread_mutex_lock(&traffic_lock);
    *up = traffic_up;
    *down = traffic_down;
    pthread_mutex_unlock(&traffic_lock);
}

/* ---- HTTP ---- */

static int parse_url(const char *url, char *host, char *port, char **path) {
    const char *p = url;
    if (strncasecmp(p, "http://", 7) == 0) {
        p += 7;
    } else if (strncasecmp(p, "https://", 8) == 0) {
        return -1;
    }
    const char *slash = strchr(p, '/');
    size_t hlen = slash ? (size_t) (slash - p) : strlen(p);
    if (hlen == 0 || hlen >= 256) {
        return -1;
    }
    char hostport[256];
    memcpy(hostport, p, hlen);
    hostport[hlen] = 0;
    char *colon = strrchr(hostport, ':');
    if (colon) {
        *colon = 0;
        strcpy(port, colon + 1);
    } else {
        strcpy(port, "80");
    }
    strcpy(host, hostport);
    *path = strdup(slash ? slash : "/");
    return 0;
}

char *http_header(const http_response_t *r, const char *name) {
    size_t nlen = strlen(name);
    const char *line = r->headers.data;
    while (line && *line) {
        const char *end = strstr(line, "\r\n");
        size_t len = end ? (size_t) (end - line) : strlen(line);
        if (len > nlen && strncasecmp(line, name, nlen) == 0 && line[nlen] == ':') {
            const char *v = line + nlen + 1;
            while (*v == ' ') {
                v++;
            }
            size_t vlen = len - (v - line);
            char *out = malloc(vlen + 1);
            memcpy(out, v, vlen);
            out[vlen] = 0;
            return out;
        }
        line = end ? end + 2 : NULL;
    }
    return NULL;
}

/* whole response received: by Content-Length, the last chunk, or (otherwise) only at end of stream */
static int response_complete(const buf_t *raw) {
    char *sep = strstr(raw->data, "\r\n\r\n");
    if (sep == NULL) {
        return 0;
    }
    size_t header_len = sep + 4 - raw->data;
    const char *p = raw->data;
    while (p < sep) {
        const char *line = strstr(p, "\r\n");
        if (line == NULL) {
            break;
        }
        line += 2;
        if (strncasecmp(line, "Content-Length:", 15) == 0) {
            return raw->len >= header_len + strtoul(line + 15, NULL, 10);
        }
        if (strncasecmp(line, "Transfer-Encoding:", 18) == 0 && strstr(line, "chunked") != NULL
            && strstr(line, "chunked") < strstr(line, "\r\n")) {
            return raw->len >= 5 && memcmp(raw->data + raw->len - 5, "0\r\n\r\n", 5) == 0;
        }
        p = line;
    }
    return 0;
}

static int once(const char *url, const char *method, const char *headers, const char *body, size_t body_len,
                int timeout, http_response_t *out) {
    char host[256], port[16];
    char *path;
    if (parse_url(url, host, port, &path) != 0) {
        return -1;
    }
    struct addrinfo hints = {0}, *res = NULL;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) {
        free(path);
        return -1;
    }
    int fd = socket(res->ai_family, res->ai_socktype, res->ai_protocol);
    struct timeval tv = {timeout > 0 ? timeout : 10, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
    if (connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        freeaddrinfo(res);
        close(fd);
        free(path);
        return -1;
    }
    freeaddrinfo(res);
    buf_t req = {0};
    char line[1024];
    snprintf(line, sizeof line, "%s %s HTTP/1.1\r\nHost: %s:%s\r\nContent-Length: %zu\r\n", method, path, host,
             port, body_len);
    free(path);
    buf_append(&req, line, strlen(line));
    if (headers) {
        /* our own Connection header below wins */
        const char *h = headers;
        while (*h) {
            const char *end = strstr(h, "\r\n");
            size_t len = end ? (size_t) (end - h) : strlen(h);
            if (strncasecmp(h, "Connection:", 11) != 0 && len > 0) {
                buf_append(&req, h, len);
                buf_append(&req, "\r\n", 2);
            }
            if (!end) {
                break;
            }
            h = end + 2;
        }
    }
    buf_append(&req, "Connection: close\r\n\r\n", 21);
    if (body_len > 0) {
        buf_append(&req, body, body_len);
    }
    size_t sent = 0;
    while (sent < req.len) {
        ssize_t n = send(fd, req.data + sent, req.len - sent, 0);
        if (n <= 0) {
            break;
        }
        sent += n;
    }
    traffic_add((long long) sent, 0);
    buf_free(&req);
    buf_t raw = {0};
    char chunk[8192];
    ssize_t n;
    while ((n = recv(fd, chunk, sizeof chunk, 0)) > 0) {
        buf_append(&raw, chunk, n);
        if (response_complete(&raw)) {
            break;
        }
    }
    close(fd);
    traffic_add(0, (long long) raw.len);
    char *sep = raw.data ? strstr(raw.data, "\r\n\r\n") : NULL;
    if (sep == NULL || sscanf(raw.data, "HTTP/%*s %d", &out->code) != 1) {
        buf_free(&raw);
        return -1;
    }
    char *first = strstr(raw.data, "\r\n");
    buf_append(&out->headers, first + 2, sep - (first + 2) + 2);
    char *data = sep + 4;
    size_t dlen = raw.len - (data - raw.data);
    char *te = http_header(out, "Transfer-Encoding");
    if (te && strcasecmp(te, "chunked") == 0) {
        char *p = data;
        char *end = data + dlen;
        while (p < end) {
            size_t size = strtoul(p, NULL, 16);
            char *crlf = strstr(p, "\r\n");
            if (size == 0 || crlf == NULL || crlf + 2 + size > end) {
                break;
            }
            buf_append(&out->body, crlf + 2, size);
            p = crlf + 2 + size + 2;
        }
    } else if (dlen > 0) {
        buf_append(&out->body, data, dlen);
    }
    free(te);
    buf_free(&raw);
    return 0;
}

int http_request(const char *url, const char *method, const char *headers, const char *body, size_t body_len,
                 int follow, int timeout_seconds, http_response_t *out) {
    memset(out, 0, sizeof *out);
    char *current = strdup(url);
    for (int i = 0; i < 6; i++) {
        http_response_t r = {0};
        if (once(current, method, headers, body, body_len, timeout_seconds, &r) != 0) {
            free(current);
            return -1;
        }
        char *location = (r.code >= 300 && r.code < 400 && follow) ? http_header(&r, "Location") : NULL;
        if (location == NULL) {
            *out = r;
            out->url = current;
            return 0;
        }
        if (location[0] == '/') {
            /* relative: keep scheme://host:port of current */
            char *slash = strchr(strstr(current, "://") + 3, '/');
            size_t base = slash ? (size_t) (slash - current) : strlen(current);
            char *next = malloc(base + strlen(location) + 1);
            memcpy(next, current, base);
            strcpy(next + base, location);
            free(location);
            location = next;
        }
        free(current);
        current = location;
        http_response_free(&r);
        method = "GET";
        body = NULL;
        body_len = 0;
    }
    free(current);
    return -1;
}

void http_response_free(http_response_t *r) {
    free(r->url);
    r->url = NULL;
    buf_free(&r->headers);
    buf_free(&r->body);
}
