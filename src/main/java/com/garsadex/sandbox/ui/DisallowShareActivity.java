package com.garsadex.sandbox.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evletix.yxtp.R;

/**
 * 分享到不允许的应用时打开的提示界面
 */
public class DisallowShareActivity extends Activity {

    /** 被拦截的原始intent */
    public static final String EXTRA_ORIGINAL_INTENT = "com.garsadex.extra.ORIGINAL_INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be missing, in which case the generic message is shown.
        Intent original = getIntent().getParcelableExtra(EXTRA_ORIGINAL_INTENT);
        // An explicit component's package takes precedence over the intent's package; with neither
        // set, target is null.
        String target = original == null ? null
                : original.getComponent() != null ? original.getComponent().getPackageName() : original.getPackage();
        String message = target == null ? getString(R.string.share_disallowed)
                : getString(R.string.share_disallowed_to, target);
        new AlertDialog.Builder(this)
                .setTitle(com.garsadex.sangforsdk.R.string.tip)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Finishing on any dismissal (OK, back or outside touch) keeps an empty
                    // activity from staying behind the dialog.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
