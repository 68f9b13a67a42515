/* Stand-in for the sandbox SDK's native library emmsdk: CryptoFilesManager's file-path redirection.
 * Redirect rules map a source directory to a directory inside the isolated area; white rules keep a path as it is.
 * Paths are only created where the source directory exists on this machine. File contents are not encrypted. */
#include "emmsdk_base.h"

#include <errno.h>
#include <fcntl.h>
#include <fnmatch.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define CF(name) Java_com_garsadex_sandbox_business_file_jni_CryptoFilesManager_##name
#define MAX_RULES 128

typedef struct {
    char *src;
    char *dest;
} redirect_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static redirect_t redirects[MAX_RULES];
static int redirect_count;
static char *white[MAX_RULES];
static int white_count;
static char *crypto[MAX_RULES];
static int crypto_count;
static char *crypto_white[MAX_RULES];
static int crypto_white_count;
static int isofs_flags;
static int path_version;

static void add_string(char **list, int *count, const char *value) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < *count; i++) {
        if (strcmp(list[i], value) == 0) {
            pthread_mutex_unlock(&lock);
            return;
        }
    }
    if (*count < MAX_RULES) {
        list[(*count)++] = strdup(value);
    }
    pthread_mutex_unlock(&lock);
}

static int is_prefix(const char *prefix, const char *path) {
    size_t n = strlen(prefix);
    return strncmp(prefix, path, n) == 0 && (path[n] == 0 || path[n] == '/');
}

/* the redirected form of path (malloc'ed), or a copy of it when no rule applies */
static char *redirect_path(const char *path) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < white_count; i++) {
        if (is_prefix(white[i], path)) {
            pthread_mutex_unlock(&lock);
            return strdup(path);
        }
    }
    const redirect_t *best = NULL;
    for (int i = 0; i < redirect_count; i++) {
        if (is_prefix(redirects[i].src, path) && !is_prefix(redirects[i].dest, path)
            && (best == NULL || strlen(redirects[i].src) > strlen(best->src))) {
            best = &redirects[i];
        }
    }
    char *result;
    if (best == NULL) {
        result = strdup(path);
    } else {
        const char *rest = path + strlen(best->src);
        result = malloc(strlen(best->dest) + strlen(rest) + 1);
        sprintf(result, "%s%s", best->dest, rest);
    }
    pthread_mutex_unlock(&lock);
    return result;
}

static int mkdirs(const char *path) {
    char *copy = strdup(path);
    for (char *p = copy + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(copy, 0700);
            *p = '/';
        }
    }
    int rc = mkdir(copy, 0700);
    free(copy);
    return rc == 0 || errno == EEXIST ? 0 : -1;
}

static int dir_exists(const char *path) {
    struct stat st;
    return stat(path, &st) == 0 && S_ISDIR(st.st_mode);
}

/* source root of the rule that redirects path exists here */
static int source_exists(const char *path) {
    int found = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < redirect_count; i++) {
        if (is_prefix(redirects[i].src, path)) {
            found = dir_exists(redirects[i].src);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return found;
}

JNIEXPORT void JNICALL CF(nativeAddCryptoRule)(JNIEnv *env, jobject self, jstring path) {
    char *p = jstr(env, path);
    add_string(crypto, &crypto_count, p);
    free(p);
}

JNIEXPORT void JNICALL CF(nativeAddCryptoWihteRule)(JNIEnv *env, jobject self, jstring path) {
    char *p = jstr(env, path);
    add_string(crypto_white, &crypto_white_count, p);
    free(p);
}

JNIEXPORT void JNICALL CF(nativeAddRedirectRule)(JNIEnv *env, jobject self, jstring src, jstring dest) {
    char *s = jstr(env, src);
    char *d = jstr(env, dest);
    pthread_mutex_lock(&lock);
    int exists = 0;
    for (int i = 0; i < redirect_count; i++) {
        if (strcmp(redirects[i].src, s) == 0) {
            free(redirects[i].dest);
            redirects[i].dest = strdup(d);
            exists = 1;
        }
    }
    if (!exists && redirect_count < MAX_RULES) {
        redirects[redirect_count].src = strdup(s);
        redirects[redirect_count].dest = strdup(d);
        redirect_count++;
    }
    pthread_mutex_unlock(&lock);
    free(s);
    free(d);
}

JNIEXPORT void JNICALL CF(nativeAddRedirectWhiteRule)(JNIEnv *env, jobject self, jstring path) {
    char *p = jstr(env, path);
    add_string(white, &white_count, p);
    free(p);
}

JNIEXPORT void JNICALL CF(nativeCreateRedirectPath)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < redirect_count; i++) {
        if (dir_exists(redirects[i].src)) {
            mkdirs(redirects[i].dest);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL CF(nativeRemovePath)(JNIEnv *env, jobject self, jstring path) {
    char *p = jstr(env, path);
    char *r = redirect_path(p);
    if (source_exists(p)) {
        remove(r);
    }
    free(r);
    free(p);
}

JNIEXPORT void JNICALL CF(nativeRedirecFilepath)(JNIEnv *env, jobject self, jstring path, jboolean isDir) {
    char *p = jstr(env, path);
    char *r = redirect_path(p);
    if (strcmp(p, r) != 0 && source_exists(p)) {
        if (isDir) {
            mkdirs(r);
        } else {
            char *slash = strrchr(r, '/');
            if (slash && slash != r) {
                *slash = 0;
                mkdirs(r);
            }
        }
    }
    free(r);
    free(p);
}

JNIEXPORT void JNICALL CF(nativeRedirectFilepathTo)(JNIEnv *env, jobject self, jstring src, jstring dest) {
    CF(nativeAddRedirectRule)(env, self, src, dest);
}

JNIEXPORT void JNICALL CF(nativeMakeDirectory)(JNIEnv *env, jobject self, jstring path) {
    char *p = jstr(env, path);
    char *r = redirect_path(p);
    if (source_exists(p) || strcmp(p, r) == 0) {
        mkdirs(r);
    }
    free(r);
    free(p);
}

JNIEXPORT void JNICALL CF(nativeAddRemoteDescriptor)(JNIEnv *env, jobject self, jobject fd) {
    /* descriptors of files opened by other apps: nothing to decrypt, contents are plain */
}

JNIEXPORT void JNICALL CF(nativeInitCryptoFiles)(JNIEnv *env, jobject self, jstring cacheDir, jbyteArray key,
        jbyteArray nKey, jint apiLevel, jboolean enableCrypto, jint flags, jint version) {
    isofs_flags = flags;
    path_version = version;
    CF(nativeCreateRedirectPath)(env, self);
}

JNIEXPORT void JNICALL CF(nativeUpdateIsofsFlags)(JNIEnv *env, jobject self, jint flags) {
    isofs_flags = flags;
}

JNIEXPORT void JNICALL CF(nativeResetPathEncoder)(JNIEnv *env, jobject self, jint version) {
    path_version = version;
}

JNIEXPORT jboolean JNICALL CF(nativeMakeDirectoryDirect)(JNIEnv *env, jclass c, jstring path) {
    char *p = jstr(env, path);
    size_t n = strlen(p);
    if (n > 1 && p[n - 1] == '/') {
        p[n - 1] = 0;
    }
    int rc = mkdirs(p);
    free(p);
    return rc == 0;
}

JNIEXPORT jint JNICALL CF(nativeOpenFileDirect)(JNIEnv *env, jclass c, jstring path) {
    char *p = jstr(env, path);
    int fd = open(p, O_RDONLY);
    free(p);
    return fd;
}

JNIEXPORT jboolean JNICALL CF(nativeIsRemoteFileEncrypted)(JNIEnv *env, jclass c, jobject fd, jboolean read) {
    /* this stand-in never encrypts file contents */
    return JNI_FALSE;
}

JNIEXPORT void JNICALL CF(nativeCloseFileDescriptor)(JNIEnv *env, jclass c, jobject fd) {
    jclass cls = (*env)->GetObjectClass(env, fd);
    jfieldID field = (*env)->GetFieldID(env, cls, "fd", "I");
    if (field == NULL) {
        (*env)->ExceptionClear(env);
        field = (*env)->GetFieldID(env, cls, "descriptor", "I");
    }
    if (field != NULL) {
        int value = (*env)->GetIntField(env, fd, field);
        if (value >= 0) {
            close(value);
            (*env)->SetIntField(env, fd, field, -1);
        }
    } else {
        (*env)->ExceptionClear(env);
    }
}
