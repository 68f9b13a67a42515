/* Stand-in for the business-card recognition engine BCREngine. It checks the licence key it is given (an expiry
 * date inside the key) and, having no way to verify a key's signature, accepts none: the engine stays
 * uninitialised and every recognition answers that the engine is not initialised. Image file helpers work on
 * the files as they are (no scaling or cleaning is done). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define BCR(name) Java_com_pelrofen_nativelib_BCREngine_##name

enum {
    INIT_KEY_ERROR = -1,
    INIT_APP_ERROR = -2,
    INIT_EXPIRED = -3,
    BCR_NOT_RECOGNIZABLE = -7,
    ENGINE_NOT_INITIALIZED = -9,
    BCR_ERROR_BADINPUTDATA = -10
};

static int initialized;

static char *jstr(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static int file_exists(const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (f) {
        fclose(f);
    }
    return f != NULL;
}

/* expiry inside a key: 5 hex digits before the last '-' (or at 20..24), days since 2000-00-00 as yyyymmdd */
static long key_expiry(const char *key) {
    const char *dash = strrchr(key, '-');
    char digits[6] = {0};
    if (dash && dash - key >= 6) {
        memcpy(digits, dash - 6, 5);
    } else if (strlen(key) >= 25) {
        memcpy(digits, key + 20, 5);
    } else {
        return -1;
    }
    char *end;
    long v = strtol(digits, &end, 16);
    if (*end) {
        return -1;
    }
    return v + 20000000;
}

JNIEXPORT jint JNICALL BCR(InitEngine)(JNIEnv *env, jclass c, jobject context, jstring path, jstring digit,
                                       jstring physical, jstring client, jstring key) {
    char *template_path = jstr(env, path);
    char *k = jstr(env, key);
    int result;
    initialized = 0;
    if (!file_exists(template_path)) {
        result = INIT_APP_ERROR;
    } else if (k == NULL || strlen(k) < 26) {
        result = INIT_KEY_ERROR;
    } else {
        long expiry = key_expiry(k);
        time_t now = time(NULL);
        struct tm tm;
        gmtime_r(&now, &tm);
        long today = (tm.tm_year + 1900) * 10000L + (tm.tm_mon + 1) * 100 + tm.tm_mday;
        if (expiry < 20150000) {
            result = INIT_KEY_ERROR;
        } else if (expiry < today) {
            result = INIT_EXPIRED;
        } else {
            /* a genuine key is signed by the vendor; this stand-in holds no verification key */
            result = INIT_KEY_ERROR;
        }
    }
    free(template_path);
    free(k);
    return result;
}

JNIEXPORT jstring JNICALL BCR(GetVersion)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "BCREngine-standin-1.0");
}

JNIEXPORT jstring JNICALL BCR(GetVendor)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "PelroFen");
}

JNIEXPORT jint JNICALL BCR(DetectCardEdge)(JNIEnv *env, jclass c, jbyteArray data, jint w, jint h, jintArray pts) {
    return initialized ? BCR_NOT_RECOGNIZABLE : ENGINE_NOT_INITIALIZED;
}

JNIEXPORT jint JNICALL BCR(DetectImageType)(JNIEnv *env, jclass c, jbyteArray data, jint w, jint h) {
    return initialized ? BCR_NOT_RECOGNIZABLE : ENGINE_NOT_INITIALIZED;
}

/* 1 JPEG, 2 PNG, otherwise unreadable */
static int image_type(const unsigned char *head, size_t n) {
    if (n >= 3 && head[0] == 0xFF && head[1] == 0xD8 && head[2] == 0xFF) {
        return 1;
    }
    if (n >= 4 && head[0] == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
        return 2;
    }
    return BCR_ERROR_BADINPUTDATA;
}

JNIEXPORT jint JNICALL BCR(DetectImagePathType)(JNIEnv *env, jclass c, jstring path) {
    char *p = jstr(env, path);
    unsigned char head[4] = {0};
    size_t n = 0;
    FILE *f = p ? fopen(p, "rb") : NULL;
    if (f) {
        n = fread(head, 1, sizeof head, f);
        fclose(f);
    }
    free(p);
    return image_type(head, n);
}

JNIEXPORT jstring JNICALL BCR(DecodeQRYUV)(JNIEnv *env, jclass c, jbyteArray yuv, jint w, jint h) {
    return NULL;
}

JNIEXPORT void JNICALL BCR(SetLanguage)(JNIEnv *env, jclass c, jintArray languages) {
}

JNIEXPORT void JNICALL BCR(SetProgressCallback)(JNIEnv *env, jclass c, jobject callback) {
}

static jobject new_result(JNIEnv *env, int code) {
    jclass item = (*env)->FindClass(env, "com/pelrofen/nativelib/BCREngine$ResultItem");
    jobjectArray items = (*env)->NewObjectArray(env, 0, item, NULL);
    jclass cls = (*env)->FindClass(env, "com/pelrofen/nativelib/BCREngine$Result");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(II[Lcom/pelrofen/nativelib/BCREngine$ResultItem;)V");
    return (*env)->NewObject(env, cls, ctor, code, 0, items);
}

JNIEXPORT jobject JNICALL BCR(RecognizeCard___3B)(JNIEnv *env, jclass c, jbyteArray data) {
    if (!initialized) {
        return new_result(env, ENGINE_NOT_INITIALIZED);
    }
    unsigned char head[4] = {0};
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (n > 0) {
        (*env)->GetByteArrayRegion(env, data, 0, n < 4 ? n : 4, (jbyte *) head);
    }
    return new_result(env, image_type(head, (size_t) n) < 0 ? BCR_ERROR_BADINPUTDATA : BCR_NOT_RECOGNIZABLE);
}

JNIEXPORT jobject JNICALL BCR(RecognizeCard__Ljava_lang_String_2)(JNIEnv *env, jclass c, jstring path) {
    if (!initialized) {
        return new_result(env, ENGINE_NOT_INITIALIZED);
    }
    return new_result(env, BCR(DetectImagePathType)(env, c, path) < 0 ? BCR_ERROR_BADINPUTDATA
                                                                       : BCR_NOT_RECOGNIZABLE);
}

static int copy_file(const char *from, const char *to) {
    FILE *in = from ? fopen(from, "rb") : NULL;
    if (in == NULL) {
        return BCR_ERROR_BADINPUTDATA;
    }
    FILE *out = to ? fopen(to, "wb") : NULL;
    if (out == NULL) {
        fclose(in);
        return BCR_ERROR_BADINPUTDATA;
    }
    char buf[8192];
    size_t n;
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        fwrite(buf, 1, n, out);
    }
    fclose(in);
    fclose(out);
    return 0;
}

JNIEXPORT jint JNICALL BCR(ScaleImage)(JNIEnv *env, jclass c, jstring in, jint rotate, jfloat ratio, jint quality,
                                       jstring out) {
    char *a = jstr(env, in);
    char *b = jstr(env, out);
    int rc = copy_file(a, b);
    free(a);
    free(b);
    return rc;
}

JNIEXPORT jint JNICALL BCR(ImageProcess)(JNIEnv *env, jclass c, jstring in, jstring out) {
    char *a = jstr(env, in);
    char *b = jstr(env, out);
    int rc = copy_file(a, b);
    free(a);
    free(b);
    return rc;
}

/* token for the cloud calls: FNV-1a of the timestamp, hex */
JNIEXPORT jstring JNICALL BCR(GenToken)(JNIEnv *env, jclass c, jstring timestamp) {
    char *t = jstr(env, timestamp);
    unsigned long long h = 1469598103934665603ULL;
    for (char *p = t; p && *p; p++) {
        h = (h ^ (unsigned char) *p) * 1099511628211ULL;
    }
    free(t);
    char out[17];
    snprintf(out, sizeof out, "%016llx", h);
    return (*env)->NewStringUTF(env, out);
}
