/*
 * Starts the scanner for a scan tpurl, choosing AR-only or QR scanning from the type parameter.
 * The startTip parameter is passed through as a bundle extra. Results from the QR scanner are
 * forwarded as JSON text to the common service's QR code handler. createDefaultTpUri builds a
 * plain QR-only scan link.
 */
package com.evletix.yxtp.tpuri;

import android.content.Context;
import android.os.Bundle;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.qrcode.ScanQrCodeActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.TpUri;

import org.json.JSONObject;

public class ScanTpUri implements ITpUriHandler<Boolean> {

    private final static String TAG = "ScanTpUri";

    private final String TYPE = "type";
    private final String START_TIP = "startTip";
    private final String AR = "AR";
    private final String QR = "QRCode";
    private final String ALL = "all";

    @Override
    public Boolean handle(final Context context, TpUri tpUri) {
        if (tpUri.getUri() == null) {
            return false;
        }
        // The defaults are type all (QR scanning with AR enabled), the built-in scan tip and an
        // empty start tip.
        String type = ALL;
        String tip = context.getString(R.string.qrcode_scan_qr_tip);
        String startTip = "";
        if (tpUri.getParams().containsKey(TYPE)) {
            type = (String) tpUri.getParams().get(TYPE);
        }
        if (tpUri.getParams().containsKey(START_TIP)) {
            startTip = (String) tpUri.getParams().get(START_TIP);
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_start_tip", startTip);
        // type=AR opens AR scanning directly and QRCode disables AR; any other value, including
        // all or an unknown value, keeps AR enabled.
        if (AR.equals(type)) {
            ScanQrCodeActivity.startAR(context, bundle);
        } else {
            boolean enableAr = !QR.equals(type);
            ScanQrCodeActivity.start(context, enableAr, false, false, false, false, false, tip, bundle, new BaseCallback<JSONObject>() {
                @Override
                public void success(JSONObject result) {
                    // A null result is ignored; any exception from the service lookup or from the
                    // handler is caught and printed, so it does not escape the callback.
                    if (result == null) {
                        return;
                    }
                    LogUtil.d(TAG, result.toString());
                    try {
                        TpServiceManager.getInstance().getService(IYxtpCommonService.class)
                                .handleQrCodeResult(context, result.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Scanner failures are ignored.
                @Override
                public void faild(FaildMsg msg) {
                }
            });
        }

        // Both branches launch a scanner, so the link is reported as handled.
        return true;
    }

    /**
     * Parses to method scan with type=QRCode, so handle opens the QR scanner with AR disabled.
     */
    public static TpUri createDefaultTpUri() {
        return TpUri.parse("tpurl://scan?type=QRCode");
    }
}
