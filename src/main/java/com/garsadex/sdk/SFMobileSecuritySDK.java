/*
 * Exposes the SDK's public entry points as one process-wide instance obtained through getInstance,
 * with every override forwarding straight to the MobileSecurity superclass that holds the
 * behaviour. The calls cover setup and options, password, certificate, primary, secondary and
 * ticket authentication, logout and tunnel-status listeners, app and network whitelists, policy
 * updates, logging, password reset and code re-requests. Results reach callers through the
 * listener objects they register or pass in. Two methods hand their arguments to the superclass in
 * a different order from their own parameter lists, so signatures must be checked when changing
 * either side.
 */
package com.garsadex.sdk;

import android.content.Context;

import com.garsadex.sdk.Internal.MobileSecurity;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.base.SFRegetSmsListener;
import com.garsadex.sdk.base.SFResetPasswordListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSDKOptions;
import com.garsadex.sdk.base.SFTunnelStatus;
import com.garsadex.sdk.base.SFTunnelStatusListener;
import com.garsadex.sdk.base.SFUpdatePolicyErrorCode;

import java.util.Map;

public class SFMobileSecuritySDK extends MobileSecurity {
    private static final String TAG = "SFMobileSecuritySDK";

    /**
     * Holder class for lazy creation: the JVM initializes it only on the first getInstance call,
     * and class initialization runs once under the JVM's lock, so every caller receives the same
     * instance without explicit locking.
     */
    private static final class InstanceHolder {
        private static final SFMobileSecuritySDK INSTANCE = new SFMobileSecuritySDK();
    }

    public static SFMobileSecuritySDK getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void initSDK(Context context, SFSDKMode mode, int requestCode, Map<SFSDKExtras, String> extra) {
        super.initSDK(context, mode, requestCode, extra);
    }

    @Override
    public void setSDKOptions(SFSDKOptions key, String value) {
        super.setSDKOptions(key, value);
    }

    @Override
    public void setAuthResultListener(SFAuthResultListener listener) {
        super.setAuthResultListener(listener);
    }

    /**
     * Parameters arrive as username, secretId, host, but the superclass receives host first, then
     * username and secretId; keep this mapping when changing either signature.
     */
    @Override
    public void startPasswordAuth(String username, String secretId, String host) {
        super.startPasswordAuth(host, username, secretId);
    }

    @Override
    public void startCertAuth(String host, String certPath, String certPassword) {
        super.startCertAuth(host, certPath, certPassword);
    }

    @Override
    public void startPrimaryAuth(String host, String certPath, String certPassword) {
        super.startPrimaryAuth(host, certPath, certPassword);
    }

    @Override
    public void doSecondaryAuth(SFAuthType authType, Map<String, String> authInfo) {
        super.doSecondaryAuth(authType, authInfo);
    }

    @Override
    public boolean supportTicketAuth() {
        return super.supportTicketAuth();
    }

    @Override
    public boolean startTicketAuth() {
        return super.startTicketAuth();
    }

    @Override
    public void cancelAuth() {
        super.cancelAuth();
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void registerLogoutListener(SFLogoutListener listener) {
        super.registerLogoutListener(listener);
    }

    @Override
    public void unregisterLogoutListener(SFLogoutListener listener) {
        super.unregisterLogoutListener(listener);
    }

    @Override
    public void clearLogoutListeners() {
        super.clearLogoutListeners();
    }

    @Override
    public SFAuthStatus getAuthStatus() {
        return super.getAuthStatus();
    }

    @Override
    public SFTunnelStatus queryTunnelStatus() {
        return super.queryTunnelStatus();
    }

    @Override
    public void registerTunnelStatusListener(SFTunnelStatusListener listener) {
        super.registerTunnelStatusListener(listener);
    }

    @Override
    public void unregisterTunnelStatusListener(SFTunnelStatusListener listener) {
        super.unregisterTunnelStatusListener(listener);
    }

    @Override
    public void clearTunnelStatusListeners() {
        super.clearTunnelStatusListeners();
    }

    @Override
    public void setWhiteAppList(String[] packageNameList, String[] signatureList) {
        super.setWhiteAppList(packageNameList, signatureList);
    }

    @Override
    public String[] getWhiteAppList() {
        return super.getWhiteAppList();
    }

    @Override
    public String[] getWhiteSignatureList() {
        return super.getWhiteSignatureList();
    }

    @Override
    public SFUpdatePolicyErrorCode updatePolicy(String serverAddr) {
        return super.updatePolicy(serverAddr);
    }

    /**
     * Synchronized on the singleton, so concurrent whitelist updates through this class run one at
     * a time; other overridden methods take no lock here.
     */
    @Override
    public synchronized boolean setNetworkWhitelist(String whitelist) {
        return super.setNetworkWhitelist(whitelist);
    }

    @Override
    public void enableDebugLog(boolean enable) {
        super.enableDebugLog(enable);
    }

    @Override
    public String packLog(String dumpId) {
        return super.packLog(dumpId);
    }

    /**
     * Parameters arrive as newPassword then oldPassword, but the superclass receives oldPassword
     * first and newPassword second.
     */
    @Override
    public void resetPassword(String newPassword, String oldPassword, SFResetPasswordListener callback) {
        super.resetPassword(oldPassword, newPassword, callback);
    }

    @Override
    public void regetSmsCode(SFRegetSmsListener callback) {
        super.regetSmsCode(callback);
    }

    @Override
    public void regetRandCode(SFRegetRandCodeListener callback) {
        super.regetRandCode(callback);
    }

    @Override
    public String getSdkVersion() {
        return super.getSdkVersion();
    }
}
