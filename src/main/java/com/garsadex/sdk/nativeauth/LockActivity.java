/*
 * Hosts the lock screen that either unlocks the app or records a new lock, showing a fingerprint
 * or a gesture fragment in native_auth_container. onCreate reads the intent extras first, then
 * picks the fragment from those extras or from the ticket lock configuration in TicketAuthManager.
 * onResume refreshes the title bar and a blurred background. The fragments report back through the
 * verify and record callbacks, which reset the wrong-attempt count, clear the locked flag and save
 * the activity lock model. NativeAuthManager is told when this screen attaches and detaches, and
 * back navigation pops the fragment back stack before it closes the screen.
 */
package com.garsadex.sdk.nativeauth;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garsadex.sangforsdk.R;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFLogoutType;
import com.garsadex.sdk.nativeauth.fingerprint.FingerprintHelper;
import com.garsadex.sdk.nativeauth.util.SFBlurUtil;
import com.garsadex.sdk.nativeauth.util.TicketAuthManager;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.ui.SheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户解锁/录制页面
 */
public class LockActivity extends Activity implements FragmentManager.OnBackStackChangedListener, SFLogoutListener,
        FingerFragment.FingerFragmentCallback, LockVerifyCallback {
    private static final boolean DISABLE = true;

    private static final String TAG = "Lock.LockActivity";

    /**
     * 解锁手势Fragment
     */
    public static final int TYPE_UNLOCK_GESTURE = 2;

    /**
     * 解锁指纹Fragment
     */
    public static final int TYPE_UNLOCK_FINGER = 1;

    /**
     * Activity 的认证类型
     */
    public static final String KEY_AUTH_TYPE = "EasyApp.Lock.AuthType";

    /**
     * 请求录制认证
     */
    public static final int TYPE_RECORD_PATTERN_LOCK = 1;

    /**
     * 此界面作为认证使用
     */
    public static final int TYPE_AUTH_GENERAL = 2;

    /**
     * 此界面仅作为认证使用
     */
    public static final int TYPE_AUTH_LOCK_ACTIVITY = 0;

    /**
     * 认证密码
     */
    public static final String KEY_AUTH_PASSWORD = "EasyApp.Lock.AuthPassword";

    /**
     * 是否校验旧密码
     */
    public static final String KEY_IS_VERIFY_OLD_PATTERN = "EasyApp.Lock.IsVerifyOldPattern";

    /**
     * 手势Tag
     */
    public static final String FRAGMENT_TAG_GESTURE = "TAG.Fragment.Gesture";

    /**
     * 指纹Tag
     */
    public static final String FRAGMENT_TAG_FINGER = "TAG.Fragment.Finger";

    /**
     * Intent extra read into mAllowGoBack; when it is false, the back key on the last fragment is
     * ignored and the title bar's back image is hidden.
     */
    public static final String KEY_ALLOW_GO_BACK = "EasyApp.Lock.AllowGoBack";

    public static final String KEY_ALLOW_LOGOUT = "EasyApp.Lock.AllowLogout";

    public static final String KEY_ALLOW_NAVIGATE_TO_LAUNCHER = "allow_goto_launcher";

    /**
     * Intent extra; when true, the fragment is chosen from the two show-pattern extras instead of
     * the ticket lock configuration, and it is not put on the back stack.
     */
    public static final String KEY_IS_FROM_SETTINGS = "Lock.IsFromSettings";

    public static final String KEY_TYPE_UNLOCK = "Key.Type.UnLock";

    public static final String KEY_RECORD_PATTERN = "Lock.RecordPattern";

    public static final String KEY_SKIP_RECORD = "Key.Skip.Record";

    /**
     * Checked before KEY_SHOW_FINGERPRINT_PATTERN, so when both are true on the settings path the
     * gesture fragment wins.
     */
    public static final String KEY_SHOW_GESTURES_PATTERN = "Lock.ShowGesturesPattern";

    public static final String KEY_SHOW_FINGERPRINT_PATTERN = "Lock.ShowFingerprintPattern";

    /**
     * Mode read from KEY_AUTH_TYPE; TYPE_RECORD_PATTERN_LOCK changes which fragment is chosen and
     * is the only mode in which record callbacks change anything.
     */
    private int mType = TYPE_AUTH_LOCK_ACTIVITY;

    private TicketAuthManager mTicketAuthManager = null;

    private FragmentManager mFragmentManager = null;

    private FingerprintHelper mFingerprintHelper = null;

    /**
     * 是否允许在此界面按返回回退
     */
    private boolean mAllowGoBack = false;

    private boolean mAllowLogout = false;

    private boolean mIsFromSettings = false;

    /**
     * Both set from intent extras and consulted only when mIsFromSettings is true.
     */
    private boolean mShowGesturePattern = false;
    private boolean mShowFingerprintPattern = false;

    private ImageView mIvNativeAuthBg;
    /**
     * Logout progress dialog, kept in a field so that onLogout and onDestroy can dismiss it.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Lock state obtained from NativeAuthManager (locked flag, wrong-attempt count, lock password,
     * last hidden time); changes made here are followed by save().
     */
    private IActivityLockServerModel mActivityLockModel;

    /**
     * Built in initTitleBar during onCreate; onResume relies on it already being set.
     */
    private TitleBuilder mTitleBuilder;
    /**
     * Assigned before the sheet is shown so that its item listener can dismiss it.
     */
    SheetDialog mSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SFLogN.info(TAG, "Lock activity onCreate. " + getIntent().toUri(0));
        // Paired with onDetachLockView in onDestroy.
        NativeAuthManager.getInstance().onAttachLockView(this);
        // Window features must be requested before setContentView below, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mTicketAuthManager = TicketAuthManager.getInstance();
        mFragmentManager = getFragmentManager();
        mFingerprintHelper = FingerprintHelper.getInstance();

        mActivityLockModel = getActivityLockServerModel();
        registerVPNLogoutEvent();
        // Must run before selectLockFragment, which reads mType and the show-pattern flags set
        // here.
        getIntentData();
        setContentView(R.layout.activity_lock);
        mFragmentManager.addOnBackStackChangedListener(this);
        // May call finish() without adding any fragment when the config is TICKET_AUTH_FREE and
        // nothing is configured; onCreate still runs to the end.
        selectLockFragment();
        initTitleBar();
        Window window = getWindow();
        //transparent the systembar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Looked up here and painted by freshBackground in onResume, which always runs after
        // onCreate.
        mIvNativeAuthBg = (ImageView) findViewById(R.id.iv_native_auth_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The left click handler does not check mAllowGoBack itself; whether the back image shows
        // is decided here on every resume.
        if (mAllowGoBack) {
            mTitleBuilder.showLeftImage();
        } else {
            mTitleBuilder.hideLeftImage();
        }
        // Redone on each resume, so a changed stored wallpaper or wallpaper setting takes effect
        // when the user returns.
        freshBackground();
    }

    private void initTitleBar() {
        mTitleBuilder = new TitleBuilder(this)
                .setLeftImage(R.drawable.back)
                .setLeftText("")
                .setTitleText("")
                .setLeftOnClickListener(new TitleBuilder.LeftOnClickListener() {
                    @Override
                    public void leftOnClick() {
                        // Same rule as onBackPressed: with more than one back stack entry it pops
                        // to the previous fragment, otherwise it closes the activity.
                        if (mFragmentManager.getBackStackEntryCount() > 1) {
                            mFragmentManager.popBackStack();
                        } else {
                            LockActivity.this.finish();
                        }
                    }
                });
    }

    private void freshBackground() {
        Drawable future_background = DataStorageManager.getInstance().getNativeAuthBg();
        boolean userConfig = DataStorageManager.getInstance().isAllowChangeWallpaper();
        // Falls back to the bundled background when no custom one is stored or the user setting
        // disallows changing it.
        if (null == future_background || !userConfig) {
            SFLogN.info(TAG, "use default login_background");
            future_background = getResources().getDrawable(R.drawable.login_background);
        }
        // The cast assumes the drawable is a BitmapDrawable; any other Drawable type would throw
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) future_background).getBitmap();
        Bitmap surface = SFBlurUtil.toBlur(bitmap, 8);
        mIvNativeAuthBg.setImageBitmap(surface);
    }

    private IActivityLockServerModel getActivityLockServerModel() {
        return NativeAuthManager.getInstance().getActivityLockServerModel();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras default to TYPE_AUTH_LOCK_ACTIVITY and to false for every flag read here.
        mType = intent.getIntExtra(KEY_AUTH_TYPE, TYPE_AUTH_LOCK_ACTIVITY);
        mAllowGoBack = intent.getBooleanExtra(KEY_ALLOW_GO_BACK, false);
        mIsFromSettings = (intent.getBooleanExtra(KEY_IS_FROM_SETTINGS, mIsFromSettings));
        mShowGesturePattern = (intent.getBooleanExtra(KEY_SHOW_GESTURES_PATTERN, mShowGesturePattern));
        mShowFingerprintPattern = (intent.getBooleanExtra(KEY_SHOW_FINGERPRINT_PATTERN, mShowFingerprintPattern));
        SFLogN.info(TAG, "LockActivity Create." + "Type:" + mType + ". From settings:" + mIsFromSettings);
    }

    private void selectLockFragment() {
        // On the settings path the gesture flag wins over the fingerprint flag, and the fragment
        // is added without a back stack entry.
        if (mIsFromSettings) {
            if (mShowGesturePattern) {
                loadGestureFragment(false);
            } else if (mShowFingerprintPattern) {
                loadFingerFragment(false);
            } else {
                SFLogN.error(TAG, "This from settings, need some params!!!");
            }
        } else {
            // Each case adds one fragment to the back stack, except TICKET_AUTH_FREE with nothing
            // configured outside record mode, which unlocks and finishes, and the default case,
            // which adds nothing.
            switch (mTicketAuthManager.getTicketLockConfig()) {
                case TICKET_AUTH_FIGURE:
                    // Example: with fingerprint config on a device that has no fingerprint
                    // hardware but has a gesture set, the gesture shows; every other case shows
                    // the fingerprint fragment.
                    if (!mFingerprintHelper.isHardwareDetected() && mTicketAuthManager.isGestureConfigured()) {
                        loadGestureFragment(true);
                        break;
                    }
                    loadFingerFragment(true);
                    break;
                case TICKET_AUTH_GESTURE:
                    loadGestureFragment(true);
                    break;
                case TICKET_AUTH_BOTH:
                case TICKET_AUTH_INVALID:
                    // In record mode each inner branch breaks out of the switch, so the
                    // configured-method checks below run only for the other modes.
                    if (mType == TYPE_RECORD_PATTERN_LOCK) {
                        // Example: fingerprint usable but only a gesture recorded so far shows the
                        // gesture; any other state shows the fingerprint. Without a usable
                        // fingerprint, a gesture is recorded.
                        if (mFingerprintHelper.isFingerprintAvailable()) {
                            if (!mTicketAuthManager.isFingerprintConfigured() && mTicketAuthManager.isGestureConfigured()) {
                                loadGestureFragment(true);
                                break;
                            } else if (mTicketAuthManager.isFingerprintConfigured()) {
                                loadFingerFragment(true);
                                break;
                            } else {
                                loadFingerFragment(true);
                                break;
                            }
                        } else {
                            loadGestureFragment(true);
                            break;
                        }
                    }

                    // Outside record mode an already configured fingerprint is preferred, then a
                    // gesture, and the fingerprint fragment is the fallback when neither is set.
                    if (mTicketAuthManager.isFingerprintConfigured()) {
                        loadFingerFragment(true);
                    } else if (mTicketAuthManager.isGestureConfigured()) {
                        loadGestureFragment(true);
                    } else {
                        loadFingerFragment(true);
                    }
                    break;
                case TICKET_AUTH_FREE:
                    if (mType == TYPE_RECORD_PATTERN_LOCK) {
                        // Recording here checks only whether fingerprint hardware exists, not
                        // isFingerprintAvailable as the branch above does.
                        if (mFingerprintHelper.isHardwareDetected()) {
                            loadFingerFragment(true);
                        } else {
                            loadGestureFragment(true);
                        }
                    } else {
                        if (mTicketAuthManager.isFingerprintConfigured()) {
                            loadFingerFragment(true);
                        } else if (mTicketAuthManager.isGestureConfigured()) {
                            loadGestureFragment(true);
                        } else {
                            // Nothing to verify: clear the lock, save, and close without showing a
                            // fragment.
                            mActivityLockModel.setLocked(false)
                                    .updateLastHiddenTimeIfNeed()
                                    .save();
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载指纹认证界面
     */
    private void loadFingerFragment(boolean addToStack) {
        FingerFragment fingerFragment = new FingerFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Back stack entries let onBackPressed and the title bar count fragments; with a single
        // entry back closes the screen rather than popping it to an empty container.
        if (addToStack) {
            ft.addToBackStack(FRAGMENT_TAG_FINGER);
        }
        ft.add(R.id.native_auth_container, fingerFragment, FRAGMENT_TAG_FINGER)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .commit();
    }

    /**
     * 加载手势验证界面
     */
    private void loadGestureFragment(boolean addToStack) {
        GestureFragment gestureFragment = new GestureFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (addToStack) {
            // Same back stack handling as loadFingerFragment.
            ft.addToBackStack(FRAGMENT_TAG_GESTURE);
        }
        ft.add(R.id.native_auth_container, gestureFragment, FRAGMENT_TAG_GESTURE)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .commit();
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onUnLockVerifySuccess(int fatherTye) {
        SFLogN.info(TAG, "UnLock Verify Success[%s]", fatherTye);
        // A successful unlock resets the wrong-attempt count and forces the last hidden time
        // update, while the record path only updates it if needed.
        mActivityLockModel.setCurrentWrongTimes(0);
        mActivityLockModel.setLocked(false)
                .updateLastHiddenTimeForce()
                .save();
        // Called only after the unlocked state has been saved.
        NativeAuthManager.getInstance().onVerifySuccess();
        switch (fatherTye) {
            case TYPE_AUTH_LOCK_ACTIVITY:
                break;
            case TYPE_AUTH_GENERAL:
                break;
            case TYPE_RECORD_PATTERN_LOCK:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordPatternPasswordSuccess(int fatherType, String password) {

        // Record results are ignored unless this activity was started with
        // TYPE_RECORD_PATTERN_LOCK.
        if (mType != TYPE_RECORD_PATTERN_LOCK) {
            return;
        }
        SFLogN.info(TAG, "record pattern Success.");
        // fatherType uses the TYPE_UNLOCK_* values: 1 marks the fingerprint as configured, and 2
        // marks the gesture as configured and stores the given password.
        switch (fatherType) {
            case TYPE_UNLOCK_FINGER:
                if (mType == TYPE_RECORD_PATTERN_LOCK) {
                    mTicketAuthManager.setFingerprintConfigured(true);
                }
                break;
            case TYPE_UNLOCK_GESTURE:
                if (mType == TYPE_RECORD_PATTERN_LOCK) {
                    mTicketAuthManager.setGesturesConfigured(true);
                    mActivityLockModel.setLockPassword(password);
                }
                break;
            default:
                break;
        }
        // Reached for either method and for an unknown fatherType: the count is reset and the lock
        // is cleared and saved.
        mActivityLockModel.setCurrentWrongTimes(0);
        mActivityLockModel.setLocked(false).updateLastHiddenTimeIfNeed().save();
    }

    /**
     * 结束验证: 把结果码交给启动方(如取消验证时)并关闭页面
     */
    void finishWithVerifyResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With one entry or fewer, back closes the screen only when KEY_ALLOW_GO_BACK was set;
        // otherwise the key does nothing and the lock stays up.
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            if (mAllowGoBack) {
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            int flag = intent.getFlags();
            // The whole task is moved forward only when the activity is relaunched with
            // FLAG_ACTIVITY_REORDER_TO_FRONT.
            if ((flag & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
                ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (null != activityManager) {
                    // moveTaskToFront needs the REORDER_TASKS permission; any exception is caught
                    // and logged below instead of crashing.
                    activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
                }
            }
        } catch (Exception e) {
            SFLogN.error(TAG, "moveTaskToFront failed.", e);
        }

    }

    @Override
    protected void onDestroy() {

        // Dismissed before destroy so that the dialog window is not leaked.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        NativeAuthManager.getInstance().onDetachLockView(this);
        unRegisterVPNLogoutEvent();
        super.onDestroy();
        SFLogN.info(TAG, "Lock activity destroy.");
    }

    @Override
    public void finish() {
        super.finish();
        SFLogN.info(TAG, "Lock activity finished.");
    }

    private void registerVPNLogoutEvent() {
        if (DISABLE) {
            return;
        }
    }

    private void unRegisterVPNLogoutEvent() {
        if (DISABLE) {
            return;
        }
    }

    @Override
    public void onLogout(SFLogoutType type, SFBaseMessage msgInfo) {
        SFLogN.info(TAG, "LockActivity receive LogoutEvent");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Skips finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onSwitchGestureFragment(boolean isFromSettings) {
        SFLogN.info(TAG, "Switch to gesture fragment");
        GestureFragment fragment = new GestureFragment();
        Bundle bundle = new Bundle();
        // The replacing gesture fragment always gets go-back enabled, and the replace is on the
        // back stack, so popping it restores the previous fragment.
        bundle.putBoolean(KEY_ALLOW_GO_BACK, true);
        fragment.setArguments(bundle);
        mFragmentManager.beginTransaction()
                .replace(R.id.native_auth_container, fragment, FRAGMENT_TAG_GESTURE)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .addToBackStack(FRAGMENT_TAG_GESTURE)
                .commit();
    }

    @Override
    public void onVPNLogout() {
        // The dialog stays up until onLogout or onDestroy dismisses it.
        showVPNLogoutProgressDialog();
        // The lock is cleared and saved before NativeAuthManager is asked to log out.
        mActivityLockModel.updateLastHiddenTimeIfNeed();
        mActivityLockModel.setLocked(false).save();
        NativeAuthManager.getInstance().performLogoutVpn(false, false);
    }

    /**
     * 跳过录制手势或指纹
     */
    final void skipRecordProcess() {
        // With ticket auth on, only the cancel result is set; otherwise the lock is cleared,
        // saved, and the screen closed.
        if (mTicketAuthManager.isTicketAuthEnable()) {
            setResult(RESULT_CANCELED);
        } else {
            mActivityLockModel.setLocked(false).save();
            finish();
        }
    }

    @Override
    public void onShowMoreSettings(FingerFragment.OperateTAG tag) {
        showSheetDialog(tag);
    }

    private void showSheetDialog(FingerFragment.OperateTAG tag) {
        List<String> items = new ArrayList<>();
        // The gesture entry's label depends on the mode: record wording in record mode, verify
        // wording otherwise.
        String handRecord = getString(mType == TYPE_RECORD_PATTERN_LOCK ? R.string.record_gesture : R.string.verify_gesture_lock);
        // Example: TAG_OPERATE_SWITCH_AND_LOGOUT gives [gesture, log off], so index 0 switches and
        // 1 logs out; TAG_OPERATE_LOGOUT gives only [log off] at index 0.
        switch (tag) {
            case TAG_OPERATE_SWITCH_AND_LOGOUT:
                items.add(handRecord);
                items.add(getString(R.string.log_off));
                break;
            case TAG_OPERATE_SWITCH_AND_SKIP:
                items.add(handRecord);
                break;
            case TAG_OPERATE_LOGOUT:
                items.add(getString(R.string.log_off));
                break;
            case TAG_OPERATE_SWITCH_GESTURE:
                items.add(handRecord);
                break;
            default:
                SFLogN.error(TAG, "This is a Wrong Operate TAG");
        }
        SheetDialog.a builder = new SheetDialog.a();
        builder.a(Gravity.BOTTOM)
                .b(Color.TRANSPARENT)
                .c(R.style.DialogRiseUpStyle)
                .b(true)
                .a(true)
                .a(items, new SheetDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Dialog dialog, View view, int which) {
                        switch (which) {
                            case 0:
                                // Index 0 means log off only for TAG_OPERATE_LOGOUT; for the other
                                // tags it is the gesture entry.
                                switch (tag) {
                                    case TAG_OPERATE_LOGOUT:
                                        onVPNLogout();
                                        break;
                                    case TAG_OPERATE_SWITCH_AND_SKIP:
                                    case TAG_OPERATE_SWITCH_AND_LOGOUT:
                                    case TAG_OPERATE_SWITCH_GESTURE:
                                        onSwitchGestureFragment(true);
                                }
                                break;
                            case 1:
                                onVPNLogout();
                                break;
                            default:
                                SFLogN.error(TAG, "This is a unknown item.");
                        }
                        // Every selection closes the sheet, including unknown indexes.
                        mSheetDialog.dismiss();
                    }
                });
        mSheetDialog = builder.a();
        mSheetDialog.show(getFragmentManager(), FRAGMENT_TAG_SHEET_DIALOG);

    }

    private void showVPNLogoutProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.logouting));
        // Not cancelable, so the user cannot dismiss it while logout runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Fragment manager tag under which the sheet dialog is shown.
     */
    public static final String FRAGMENT_TAG_SHEET_DIALOG = "TAG.Fragment.Sheet.Dialog";
}
