/*
 * Receives content shared into the app. Each incoming intent is decoded by the ShareManager
 * singleton, and the activity finishes at once if decoding yields type NONE. On every resume it
 * either hands the decoded content to ShareManager.share when logged in, or restarts the app from
 * its launcher entry when not.
 */
package com.evletix.yxtp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LanguageUtil;
import com.evletix.share.engine.ShareEngine;
import com.evletix.share.manager.ShareManager;
import com.evletix.yxtp.engine.LoginEngine;

public class ShareActivity extends Activity {
    /**
     * Static, so onCreate, onNewIntent and onResume all use the same manager reference.
     */
    private static ShareManager shareManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the activity's resources use the language LanguageUtil
        // configures.
        if (LanguageUtil.isClearSysLanguage()) {
            LanguageUtil.clearSystemLanuage();
        }
        super.attachBaseContext(LanguageUtil.getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareManager = ShareManager.getInstance();
        shareManager.decode(this, getIntent());

        if (shareManager.getType() == ShareEngine.Type.NONE) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent replaces the decoded content and gets the same NONE check.
        shareManager.decode(this, intent);
        if (shareManager.getType() == ShareEngine.Type.NONE) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LoginEngine.isLogined()) {
            // Only a failure finishes the activity; the isFinishing guard avoids finishing twice.
            shareManager.share(this, new BaseCallback() {
                @Override
                public void success(Object o) {

                }

                @Override
                public void faild(FaildMsg msg) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else {
            goWelcome();
        }
    }

    private void goWelcome() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Clearing the task makes the launcher activity start fresh, and the zero transitions
        // suppress the animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
