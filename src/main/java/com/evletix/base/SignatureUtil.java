package com.evletix.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.evletix.base.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 应用签名工具类
 */
public class SignatureUtil {

    /**
     * 本应用签名证书的公钥（X.509 编码后 Base64，不换行）；取不到时返回空串
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignPubKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is used. An app signed with several certificates reports
            // just that one.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            // Only the public key is encoded, not the whole certificate.
            return Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns "", the same as having no signature, so callers cannot tell the
            // two apart.
            LogUtil.exception(e);
            return "";
        }
    }
}
