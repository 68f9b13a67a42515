/*
 * Launch screen that decides where the app goes after start-up. init closes duplicate launches and
 * stops on rooted devices, then runs the database upgrade behind a progress dialog. Only the
 * upgrade's onFinish callback moves on to initForStart. initForStart reads the guide and ad flags,
 * builds a one-shot timer, does one-time cache clean-ups and then starts the timer, whose onFinish
 * routes to the guide, ad, lock, login or auto-login path. needShowAD is shared with onRestart,
 * which starts auto-login when this screen is restarted after being left open behind the ad
 * screen.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.DataCleanManager;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.RootUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.DbManager;
import com.evletix.yxtp.engine.LockEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";

    /**
     * Intent flag set by startForLock. It lets a launch that is not the task root carry on in
     * init, and when no guide or ad is due it sends the timer straight to the lock view.
     */
    private static final String EXTRA_FOR_LOCK = "EXTRA_FOR_LOCK";


    /**
     * 点击锁屏通知栏标记语启动的启动页
     */
    public static void startForLock(Context context) {
        // The extra is what keeps this launch from being closed by the task-root check in init.
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(EXTRA_FOR_LOCK, true);
        context.startActivity(intent);
    }

    /**
     * One-shot timer created in initForStart and cancelled in onDestroy, so its routing never runs
     * after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Both flags are read in initForStart and again in the timer's onFinish. needShowAD also
     * decides in onRestart whether to auto-login, and is cleared there after the first restart.
     */
    private boolean needShowGuide;
    private boolean needShowAD;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The language reset is done before super.attachBaseContext, so it comes before the base
        // context is attached.
        if(LanguageUtil.isClearSysLanguage()){
            //重置系统语言
            LanguageUtil.clearSystemLanuage();
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes fullscreen through the notch helper, then applies the language chosen for this
        // screen.
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);

        LanguageUtil.setLanguage(WelcomeActivity.this, LanguageUtil.getLanguageType("WelcomeActivity"));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {

        // If this activity is not the task root, other activities sit below it in the task. A
        // plain launch then closes itself here, while a lock-notification launch carries on.
        if (!isTaskRoot()) {
            if (!getIntent().getBooleanExtra(EXTRA_FOR_LOCK, false)) {
                finish();
                return;
            }
        }

        // On a rooted device only a non-cancelable message is shown. Confirming it finishes the
        // screen, so the database upgrade and routing never start.
        if (RootUtil.isDeviceRooted()) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.welcome_root_forbidden)
                    .setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();

            return;
        }

        updateDb();
    }

    private ProgressDialog mDbUpgradeDialog;

    /**
     * The dialog is created once and reused, and DbManager drives it through onStart (show) and
     * onFinish (dismiss). Routing continues only from onFinish; onProgress and onError only log.
     */
    private void updateDb() {
        if (mDbUpgradeDialog == null) {
            mDbUpgradeDialog = ProgressDialog.createDialog(WelcomeActivity.this, false);
        }

        DbManager.getInstance().updateDb(WelcomeActivity.this, new DbManager.IUpdateDbCallback() {
            @Override
            public void onFinish() {
                LogUtil.d(TAG, "updateDb | onFinish");

                if (mDbUpgradeDialog != null) {
                    mDbUpgradeDialog.dismiss();
                }

                initForStart();
            }

            @Override
            public void onStart() {
                LogUtil.d(TAG, "updateDb | onStart");

                if (mDbUpgradeDialog != null) {
                    mDbUpgradeDialog.show();
                }
            }


            @Override
            public void onProgress(int executedCount, int successCount, int totalCount) {
                LogUtil.d(TAG, "updateDb | onProgress | executedCount:" + executedCount + " | successCount:" + successCount + " | totalCount:" + totalCount);
            }

            @Override
            public void onError(int version, String errorMsg) {
                LogUtil.d(TAG, "updateDb | onError | code:" + version + " | errorMsg:" + errorMsg);
            }
        });
    }

    private void initForStart() {
        //预加载IM配置
        LoginEngine.fetchIMConfigInfo(getContext().getApplicationContext(), null);

        needShowGuide = LogicEngine.isShowGuide();
        needShowAD = LogicEngine.isShowkTpAd(getContext());

        // The default wait is 1000 ms. It drops to 100 ms only when neither guide nor ad is due
        // and auto-login is possible: guide false, ad false and canAutoLogin true gives 100, while
        // any due guide or ad keeps 1000.
        int sleep = 1000;
        if (!needShowGuide && !needShowAD) {//如果不需要显示引导页和广告页
            if (LoginEngine.canAutoLogin()) {//可自动登录缩短时间
                sleep = 100;
            }
        }

        // The interval equals the total time and onTick is empty, so routing happens once, in
        // onFinish, after sleep ms.
        countDownTimer = new CountDownTimer(sleep, sleep) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The guide takes precedence over the ad, and the ad over the lock flag. The ad
                // branch leaves this screen open only when auto-login is possible and no lock view
                // is due, so onRestart can auto-login afterwards; otherwise it finishes.
                if (needShowGuide) {
                    SoftGuideActivity.start(getContext());
                    finish();
                } else if (needShowAD) {
                    TpADShowActivity.start(getContext());

                    //没有登录信息直接结束
                    if (!LoginEngine.canAutoLogin()) {
                        finish();
                    } else if (LockEngine.needShowLockView()) {
                        finish();
                    }
                } else if (getIntent().getBooleanExtra(EXTRA_FOR_LOCK, false)) {
                    LockEngine.showLockView(getContext());
                    finish();
                } else {
                    // In the auto-login path with no lock view due, this branch does not finish
                    // the screen.
                    if (LoginEngine.canAutoLogin()) {
                        //如果有锁屏就只是显示锁屏
                        if (LockEngine.needShowLockView()) {
                            LockEngine.showLockView(getContext());
                            finish();
                        } else {
                            //开启自动登录
                            LoginEngine.autoLogin(WelcomeActivity.this);
                        }
                    } else {
                        LoginActivity.start(getContext());
                        finish();
                    }
                }
            }
        };


        // One-time avatar cache clean. The flag is set right after the clean call, and its result
        // is not checked.
        boolean hasClearAvatar = SharedPrefsHelper.get("clearRongAvatarV1", false);
        LogUtil.i(TAG, "hasClearAvatar : " + hasClearAvatar);

        if (!hasClearAvatar) {
            DataCleanManager.cleanRongAvatarCache(getContext());
            SharedPrefsHelper.put("clearRongAvatarV1", true);
        }

        // 清除融云数据库缓存
        boolean hasClearDatabase = SharedPrefsHelper.get("clearRongDatabase20191231", false);

        // The general database-cleared flag read above is forced to false for accounts whose own
        // flag is unset: logins containing @tpl, or logins whose part from the last @ matches one
        // of the listed domains. For example, a login in a listed domain with its flag unset gets
        // a clean even when the general flag is true.
        String loginUser = SharedPrefsHelper.get("loginUser", "");
        ArrayList<String> otherDomainList = new ArrayList<String>() {{
            add("@corp-a.example");
            add("@corp-b.example");
        }};

        boolean hasClearTplDatabase = false;
        boolean isTplAccount = false;

        boolean hasClearOtherDatabase = false;
        boolean isOtherAccount = false;

        if (!TextUtils.isEmpty(loginUser) && loginUser.contains("@tpl")) {
            // **@tpl** 账号
            hasClearTplDatabase = SharedPrefsHelper.get("clearRongTplDatabase", false);
            LogUtil.i(TAG, "hasClearTplDatabase : " + hasClearTplDatabase);

            if (!hasClearTplDatabase) {
                hasClearDatabase = false;
            }
            isTplAccount = true;
        } else if (!TextUtils.isEmpty(loginUser)) {
            // 其他域名账号
            int index = loginUser.lastIndexOf("@");
            // substring(index) keeps the @, which matches the format of the list entries. A login
            // without @ gives -1 and is not treated as a special account.
            if (index > -1 && otherDomainList.contains(loginUser.substring(index))) {
                hasClearOtherDatabase = SharedPrefsHelper.get("clearRongOtherDatabase", false);
                LogUtil.i(TAG, "hasClearOtherDatabase : " + hasClearOtherDatabase);

                if (!hasClearOtherDatabase) {
                    hasClearDatabase = false;
                }
                isOtherAccount = true;
            }
        }

        LogUtil.i(TAG, "hasClearDatabase : " + hasClearDatabase);

        // The clean runs synchronously, before the timer starts. Flags are written only on
        // success, so a failed clean is tried again on the next launch; the timer starts either
        // way.
        if (!hasClearDatabase) {
            boolean isClearDatabaseSuccess = DataCleanManager.cleanRongDatabaseCache(getContext());
            LogUtil.i(TAG, "isClearDatabaseSuccess : " + isClearDatabaseSuccess);

            if (isClearDatabaseSuccess) {
                SharedPrefsHelper.put("clearRongDatabase20191231", true);
                // Only the flag for the account type found above is set, so another account type
                // still gets its own clean later.
                if (isTplAccount) {
                    LogUtil.i(TAG, "clearRongTplDatabase : true");
                    SharedPrefsHelper.put("clearRongTplDatabase", true);
                } else if (isOtherAccount) {
                    LogUtil.i(TAG, "clearRongOtherDatabase : true");
                    SharedPrefsHelper.put("clearRongOtherDatabase", true);
                }
            }

            countDownTimer.start();
        } else {
            countDownTimer.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the first restart after the ad was shown triggers auto-login, because needShowAD is
        // cleared right after.
        if (needShowAD) {
            if (LoginEngine.canAutoLogin()) {//如果有登录信息，自动登录
                LoginEngine.autoLogin(WelcomeActivity.this);
            }
        }
        needShowAD = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is still null when init ended early (duplicate launch, rooted device, or
        // an upgrade that has not finished).
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
