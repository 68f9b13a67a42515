// Stand-in for the XY NemoSDK: the native call engine's callbacks.
package vulture.module.call.sdk;

public interface CallSdkJniListener {
    class PostRosterInfo {
        public int participantsNum;
    }
}
