/* Stand-in for the sandbox SDK's native library emmsdk: shared helpers (key-value files, HTTP on sockets, JNI). */
#ifndef EMMSDK_BASE_H
#define EMMSDK_BASE_H

#include <jni.h>
#include <stddef.h>

/* A heap buffer. */
typedef struct {
    char *data;
    size_t len;
} buf_t;

void buf_append(buf_t *b, const char *data, size_t len);
void buf_free(buf_t *b);

/* Key-value store: one file per key under <app files dir>/emmsdk_kv. Returned strings are malloc'ed. */
char *kv_get(JNIEnv *env, const char *key);
void kv_set(JNIEnv *env, const char *key, const char *value);
char *kv_get_or(JNIEnv *env, const char *key, const char *fallback);
long long kv_get_long(JNIEnv *env, const char *key, long long fallback);
void kv_set_long(JNIEnv *env, const char *key, long long value);
char *app_files_dir(JNIEnv *env);

/* Plain HTTP/1.1 client (http:// only). Returns 0 on success. */
typedef struct {
    int code;
    char *url;       /* final url after redirects */
    buf_t headers;   /* raw header lines */
    buf_t body;
} http_response_t;

int http_request(const char *url, const char *method, const char *headers, const char *body, size_t body_len,
                 int follow, int timeout_seconds, http_response_t *out);
void http_response_free(http_response_t *r);
char *http_header(const http_response_t *r, const char *name);

/* "key=value" lines of a body: value of key or NULL (malloc'ed). */
char *lines_get(const char *text, const char *key);

/* JNI helpers */
char *jstr(JNIEnv *env, jstring s);
jstring new_jstr(JNIEnv *env, const char *s);
void xor_hex_encrypt(const char *in, char *out);
char *url_encode(const char *s);
void traffic_add(long long up, long long down);
void traffic_get(long long *up, long long *down);

#endif
