/*
 * Starts a new email to the address given in the email extra, then closes itself. If the
 * email-original light app is registered, it opens the in-app composer with that address as the
 * only recipient. Otherwise it sends a mailto intent, or shows a toast when no app can handle it.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.WorkEngine;
import android.text.TextUtils;

import java.util.List;

/**
 * 创建邮件的快捷入口
 */
public class EmailCreateJumperActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init() {
        String mName = getIntent().getStringExtra("name");
        String mEmail = getIntent().getStringExtra("email");

        String name = TextUtils.isEmpty(mName) ? mEmail : mName;
        String email = mEmail;

        // With no address there is nothing to compose, so the activity closes without opening
        // anything.
        if (TextUtils.isEmpty(email)) {
            finish();
            return;
        }
        if (WorkEngine.getLightAppByCode(PubConstant.AppCode.emailOriginal) != null) {
            EmailCreateActivity.startWithCreate(getContext(), null, null, new String[]{email},
                    new String[]{name}, null, null);
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + email));
            if (checkIntent(getContext(), intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.email_not_found_email_app, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached from both branches, so this screen never stays open.
        finish();
    }


    /**
     * Returns true when at least one activity resolves the intent, so startActivity is only called
     * when something can handle it.
     */
    private boolean checkIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
        boolean isIntentSafe = appList.size() > 0;
        return isIntentSafe;
    }
}
