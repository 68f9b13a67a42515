// Stand-in for the sandbox SDK's native certificate-verify bridge: marks a pending server certificate check as passed.
package sangforandroid;

public final class VerifyCallback {

    private VerifyCallback() {
    }

    /** 通知原生层callBackId对应的证书校验已通过(原生库emmsdk) */
    public static native void verify(long callBackId);
}
