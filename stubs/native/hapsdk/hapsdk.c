// Stand-in for the hapsdk media engine's native library: loads and reports its JNI version; the engine itself is
// the Java stand-in in stubs/sdk/com/pingan/hapsdk.
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
