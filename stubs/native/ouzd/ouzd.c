// Stand-in for the native library "ouzd": the buffered log cache of ouzd.core.OUFileCache.
// Text is appended to the cache file (so it survives a crash) and moved to the end of the log
// file when the cache holds cacheSize bytes, on flush, on a change of log path and on release;
// text left in the cache by an earlier run is moved to the log at init.
// Tests also load it as a JVM agent (-agentpath): a JNI library binds to one class loader only,
// and each Robolectric sandbox has its own; the JVM looks natives up in agent libraries for all.
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

typedef struct {
    pthread_mutex_t lock;
    FILE *cache;
    char *log_path;
    long size;
    long used;
} file_cache;

static char *copy_string(JNIEnv *env, jstring value) {
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

// Appends the cache's bytes to the log file and empties the cache; the caller holds the lock.
static void move_to_log(file_cache *c) {
    if (c->used > 0) {
        FILE *log = fopen(c->log_path, "ab");
        if (log == NULL) return;  // kept in the cache until the log can be written
        char buffer[8192];
        size_t n;
        fflush(c->cache);
        rewind(c->cache);
        while ((n = fread(buffer, 1, sizeof buffer, c->cache)) > 0) fwrite(buffer, 1, n, log);
        fclose(log);
    }
    if (ftruncate(fileno(c->cache), 0) == 0) c->used = 0;
}

JNIEXPORT jlong JNICALL Java_ouzd_core_OUFileCache_initNative(JNIEnv *env, jobject self, jstring cachePath,
                                                             jint cacheSize, jstring logPath, jboolean enabled) {
    char *cache_path = copy_string(env, cachePath);
    FILE *cache = fopen(cache_path, "a+b");
    free(cache_path);
    if (cache == NULL) return 0;
    file_cache *c = calloc(1, sizeof(file_cache));
    pthread_mutex_init(&c->lock, NULL);
    c->cache = cache;
    c->log_path = copy_string(env, logPath);
    c->size = cacheSize > 0 ? cacheSize : 4096;
    fseek(cache, 0, SEEK_END);
    c->used = ftell(cache);
    move_to_log(c);
    return (jlong) (intptr_t) c;
}

JNIEXPORT void JNICALL Java_ouzd_core_OUFileCache_writeNative(JNIEnv *env, jobject self, jlong handle, jstring data) {
    file_cache *c = (file_cache *) (intptr_t) handle;
    const char *chars = (*env)->GetStringUTFChars(env, data, NULL);
    size_t length = strlen(chars);
    pthread_mutex_lock(&c->lock);
    fwrite(chars, 1, length, c->cache);
    fflush(c->cache);
    c->used += (long) length;
    if (c->used >= c->size) move_to_log(c);
    pthread_mutex_unlock(&c->lock);
    (*env)->ReleaseStringUTFChars(env, data, chars);
}

JNIEXPORT void JNICALL Java_ouzd_core_OUFileCache_flushAsyncNative(JNIEnv *env, jobject self, jlong handle) {
    file_cache *c = (file_cache *) (intptr_t) handle;
    pthread_mutex_lock(&c->lock);
    move_to_log(c);
    pthread_mutex_unlock(&c->lock);
}

JNIEXPORT void JNICALL Java_ouzd_core_OUFileCache_changePathNative(JNIEnv *env, jobject self, jlong handle,
                                                                  jstring logPath) {
    file_cache *c = (file_cache *) (intptr_t) handle;
    pthread_mutex_lock(&c->lock);
    move_to_log(c);
    free(c->log_path);
    c->log_path = copy_string(env, logPath);
    pthread_mutex_unlock(&c->lock);
}

JNIEXPORT void JNICALL Java_ouzd_core_OUFileCache_releaseNative(JNIEnv *env, jobject self, jlong handle) {
    file_cache *c = (file_cache *) (intptr_t) handle;
    pthread_mutex_lock(&c->lock);
    move_to_log(c);
    fclose(c->cache);
    pthread_mutex_unlock(&c->lock);
    pthread_mutex_destroy(&c->lock);
    free(c->log_path);
    free(c);
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return JNI_OK;
}
