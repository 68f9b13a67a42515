/*
 * Abstract base for lock screens that keeps a single lock screen open by finishing earlier
 * instances when a new one is created. init fills the header with the stored user name and avatar,
 * appends the view from the subclass's getContent, and registers for EventBus events. An
 * app-background event closes the screen only while LoginEngine reports a login. The "more" button
 * offers the other enabled unlock methods plus an account change, each routed to LockEngine.
 */
package com.evletix.yxtp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.event.AppLifeCycleEvent;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LockEngine;
import com.evletix.yxtp.engine.LoginEngine;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLockActivity extends BaseActivity {

    private static final String TAG = BaseLockActivity.class.getSimpleName();

    /**
     * Static registry of lock screens that have been created and not yet destroyed, shared by
     * every subclass.
     */
    private static List<BaseLockActivity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保证同时只存在一个子类activity
        synchronized (list) {
            // The older instances are finished rather than this one, so the newest lock screen
            // wins. Instances that are already finishing are skipped.
            for (BaseActivity activity : list) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        // Added after the sweep so the new instance does not finish itself.
        list.add(this);
    }


    @Override
    protected int initContentView() {
        return R.layout.activity_app_lock;
    }

    @Override
    protected void init() {
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);

        // Values saved at login; each falls back to an empty string when absent.
        String imId = SharedPrefsHelper.get("loginIMID", "");
        String userName = SharedPrefsHelper.get("loginUserName", "");
        String imgUrl = SharedPrefsHelper.get("loginImageUrl", "");
        tvName.setText(userName);
        // With no stored image URL, the avatar is built from the IM id and user name. In both
        // branches the default portrait is the fallback drawable.
        if (TextUtils.isEmpty(imgUrl)) {
            ivHeader.setAvatar(imId, userName, R.drawable.rc_default_portrait);
        } else {
            ivHeader.setAvatar(imgUrl, R.drawable.rc_default_portrait);
        }
        // The subclass view fills the width and wraps its height; getContent is called once per
        // init.
        layoutContent.addView(getContent(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Needed for appBackground to receive events; this is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appBackground(AppLifeCycleEvent.AppBackgroundEvent event) {
        // While logged out, the lock screen stays in place when the app goes to the background.
        if (LoginEngine.isLogined()) {
            finish();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the lock screen.
     */
    @Override
    public void onBackPressed() {
        // forbidden
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (list) {
            list.remove(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.iv_lock_header)
    AsyncImageView ivHeader;//头像
    @BindView(R.id.tv_lock_name)
    TextView tvName;
    @BindView(R.id.ll_lock_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_lock_hint_word)
    TextView tvHintWord;

    public abstract View getContent();

    /**
     * Each subclass returns its own class so the menu can hide the option for the unlock method
     * already on screen.
     */
    public abstract Class getMyclass();

    @OnClick({R.id.tv_lock_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_lock_more://更多
                // Declared final because the dialog listener reads the chosen entry from it by
                // index.
                final ArrayList<String> menus = new ArrayList<>();

                Class myClass = getMyclass();
                // 当前是指纹解锁则不显示 否则根据设置显示
                if (myClass != FingerprintActivity.class && SharedPrefsHelper.get("FingerprintEnable", false)) {
                    menus.add(getString(R.string.lock_more_menu_fingerprint));
                }
                // 当前是手势解锁则不显示 否则根据设置显示
                if (myClass != GestureLockActivity.class && SharedPrefsHelper.get("GestureEnable", false)) {
                    menus.add(getString(R.string.lock_more_menu_gesture));
                }
                // Always appended last, so the menu is never empty.
                menus.add(getString(R.string.lock_more_menu_change_account));

                new MenuDialog.Builder(getContext())
                        .setHintText(getString(R.string.lock_more_menu_title))
                        .setMenus(menus)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The choice is matched by its text, because its index depends on
                                // which optional items were added above.
                                String text = menus.get(which);
                                if (text.equals(getString(R.string.lock_more_menu_fingerprint))) {
                                    LockEngine.startFingerprint(getContext());
                                } else if (text.equals(getString(R.string.lock_more_menu_gesture))) {
                                    LockEngine.startGesture(getContext());
                                } else if (text.equals(getString(R.string.lock_more_menu_change_account))) {
                                    LockEngine.startLogin(BaseLockActivity.this);
                                }
                            }
                        })
                        .show();

                break;
        }
    }
}
