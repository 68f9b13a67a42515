/*
 * Runs a local lock screen (LockActivity) for the SDK. It decides when the user must verify,
 * launches the lock activity with intent extras for the verify, record and modify flows, and
 * tracks which lock activity is attached. All state sits in one process-wide singleton: lock state
 * is held in an ActivityLockModel, and configuration flags are read from and written to
 * TicketAuthManager's singleton. Android only calls the nested lifecycle handler once the host
 * registers what getNativeAuthActivityLifecycleEventsHandler returns. On every pause the handler
 * updates the hidden time; on every resume it reloads the model and then either sends the user
 * back to the lock screen or locks anew.
 */
package com.garsadex.sdk.nativeauth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garsadex.sdk.nativeauth.fingerprint.FingerprintHelper;
import com.garsadex.sdk.nativeauth.util.TicketAuthManager;
import com.garsadex.sdk.utils.BitmapCache;
import com.garsadex.sdk.utils.SFLogN;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Reached only through getInstance, since the constructor is private, so every caller shares the
 * same lock model, whitelist, attached lock activity and listener set.
 */
public class NativeAuthManager implements INativeAuth {

    private static final String TAG = "SFSDK-NativeAuth-MGR";
    public static final int PATTERN_LOCK_MAX_WRONG_TIMES = 5;
    public static final long PATTERN_LOCK_SHOW_INTERVAL = TimeUnit.MINUTES.toMillis(1L);//锁显示间隔
    public static final long PATTERN_LOCK_FREEZE_INTERVAL = TimeUnit.MINUTES.toMillis(10L);//锁冻结时间

    /**
     * Gates only the lock-on-resume branch of the lifecycle handler; set by enableAutoAuthPolicy
     * and cleared by disableAutoAuthPolicy.
     */
    private boolean mEnableAutoAuthPolicy = false;
    /**
     * Holds fully qualified class names that are compared with activity.getClass().getName().
     * Because it is a List, adding a name twice keeps two entries and a single remove drops only
     * the first one.
     */
    private List<String> mWhiteActivitiesList = new ArrayList<>();
    /**
     * Bound to the main looper so that cancelVerify can finish the lock activity when it is called
     * from any thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final BitmapCache mBitmapCache = new BitmapCache(1.0f/3);

    NativeAuthEventHandle mNativeAuthEventHandler;
    private AutoNativeAuthCbk mAutoNativeAuthCbk;

    private ActivityLockModel mActivityLockModel = new ActivityLockModel();
    /**
     * Set by onAttachLockView and cleared by onDetachLockView; a non-null value is what
     * isVerifying reports and what cancelVerify finishes.
     */
    LockActivity mCurrentAttachLockView;


    /**
     * Its constructor calls getActivityLockServerModel, so this field must stay declared after
     * mActivityLockModel; Java runs field initializers in declaration order, and moving it higher
     * would hand the handler a null model.
     */
    private NativeAuthActivityLifecycleEventHandler mActivityLifecycleEventHandler = new NativeAuthActivityLifecycleEventHandler(this);
    /**
     * A HashSet, so a listener added twice collapses to one entry; every access is guarded by
     * synchronized (this).
     */
    private Set<NativeAuthStatusChangeListener> mAuthStatusChangeListeners = new HashSet<>();

    /**
     * Returns true when the configured ticket type has no usable unlock method, meaning a gesture
     * has to be recorded. For example, TICKET_AUTH_GESTURE with a gesture flagged as configured
     * but a stored password that isLockPasswordValid rejects gives true, while TICKET_AUTH_FREE
     * always gives false.
     */
    public boolean isNeedRecorderGesture()
    {
        FingerprintHelper fingerprintHelper = FingerprintHelper.getInstance();
        TicketAuthManager.TicketConfig config = getNativeAuthType();
        boolean result = false;
        switch (config)
        {

            case TICKET_AUTH_FREE:
                SFLogN.info(TAG, "Lock config is not enable, no need config native lock auth");
                //未开启本地锁
                result = false;
                break;
            // Gives false when no fingerprint hardware is reported and a gesture is configured, or
            // when a fingerprint is configured and available; otherwise true. Unlike the other
            // cases, this branch does not check isLockPasswordValid.
            case TICKET_AUTH_FIGURE://指纹 && 手势(可选)
                //1.手机不支持指纹
                //2.支持指纹没录入 或者 支持指纹没开启
                if (!fingerprintHelper.isHardwareDetected() && isGestureConfigured()) {
                    SFLogN.info(TAG, "Hardware of fingerprint is detected and gesture available");
                    result = false;
                } else if (isFingerprintConfigured() && fingerprintHelper.isFingerprintAvailable()) {
                    SFLogN.info(TAG,"Fingerprint recorded and available");
                    result = false;
                }else{
                    result = true;
                }
                break;
            case TICKET_AUTH_GESTURE://手势
                if(isGestureConfigured() && mActivityLockModel.isLockPasswordValid()){
                    result = false;
                }else{
                    result = true;
                }
                break;
            // INVALID is handled the same as BOTH: either a configured, available fingerprint or a
            // configured gesture with a valid password is enough to return false.
            case TICKET_AUTH_INVALID:
            case TICKET_AUTH_BOTH://指纹 || 手势
                if (isFingerprintConfigured() && fingerprintHelper.isFingerprintAvailable()) {
                    SFLogN.info(TAG,"Fingerprint recorded and available");
                    result = false;
                }else if(isGestureConfigured() && mActivityLockModel.isLockPasswordValid()){
                    result = false;
                }else{
                    result = true;
                }
                break;
        }
        // The switch has no default, so every enum constant it does not list leaves result false;
        // a null config would throw NullPointerException at the switch.
        return result;
    }

    /**
     * Clears the gesture flag in TicketAuthManager, then resets the model's password, wrong count
     * and locked flag before calling save(), so all three edits are made before the model is
     * persisted.
     */
    public void clearGestureConfig()
    {
        setGesturesConfigured(false);
        mActivityLockModel.clearLockPassword();
        mActivityLockModel.setCurrentWrongTimes(0);
        mActivityLockModel.setLocked(false);
        mActivityLockModel.save();
    }

    public void clearFingerprintConfigured()
    {
        TicketAuthManager.getInstance().setFingerprintConfigured(false);
    }

    public boolean isLockPasswordValid()
    {
        return mActivityLockModel.isLockPasswordValid();
    }

    public void setFingerprintConfigured(boolean fingerprintConfigured)
    {
        TicketAuthManager.getInstance().setFingerprintConfigured(fingerprintConfigured);
    }

    public void setGesturesConfigured(boolean gesturesConfigured)
    {
        TicketAuthManager.getInstance().setGesturesConfigured(gesturesConfigured);
    }

    public boolean isFingerprintConfigured()
    {
        return TicketAuthManager.getInstance().isFingerprintConfigured();
    }

    public boolean isGestureConfigured()
    {
        return TicketAuthManager.getInstance().isGestureConfigured();
    }

    public TicketAuthManager.TicketConfig getNativeAuthType()
    {
        return TicketAuthManager.getInstance().getTicketLockConfig();
    }

    @Override
    public boolean isNativeAuthEnabled() {
        return TicketAuthManager.getInstance().isTicketAuthEnable();
    }

    public boolean isLockEnabled()
    {
        return mActivityLockModel.isLockEnabled();
    }

    public boolean isLocked(){ return mActivityLockModel.isLocked(); }

    /**
     * Needs both conditions: the lock is enabled and the hidden interval has expired.
     */
    @Override
    public boolean isNeedAuthNow() {
        return isLockEnabled() && backgroundIntervalExpired();
    }

    /**
     * Counts any non-positive value from getLockHiddenDuration as expired. It is protected so a
     * subclass can change the rule that isNeedAuthNow and the resume handler depend on.
     */
    protected boolean backgroundIntervalExpired() {
        return mActivityLockModel.getLockHiddenDuration() <= 0;
    }

    @Override
    public boolean isVerifying(){
        return mCurrentAttachLockView != null;
    }

    @Override
    public boolean isVerifyActivity(Activity activity)
    {
        return activity instanceof LockActivity;
    }

    /**
     * Returns true either when a lock activity is already attached, in which case nothing new is
     * launched, or when one was just launched; it returns false only when no auth is needed now.
     */
    @Override
    public boolean verifyIfNeed(Activity from,int requestCode)
    {
        if (isVerifying()) {
            return true;
        }

        if(!isNeedAuthNow()){
            return false;
        }

        verifyNow(from,requestCode);
        return true;
    }

    @Override
    public void verifyNow(Activity from,int requestCode)
    {
        verifyBy(from,requestCode,AuthTypeEnum.AUTH_BOTH,false);
    }


    /**
     * AuthType is always 2 on this path. From settings, AUTH_GESTURE or AUTH_FIGURE add an extra
     * that shows only that pattern, and every settings call allows going back; verifyNow passes
     * AUTH_BOTH with false, so none of these extras are added.
     */
    @Override
    public void verifyBy(Activity from, int requestCode, AuthTypeEnum authType,boolean isFromSettings)
    {
        SFLogN.info(TAG,"verify...requestId:" + requestCode + " type:" + authType + " isFromSetting:" + isFromSettings + " from:" + from);
        Intent intent = new Intent(from, LockActivity.class);
        // REORDER_TO_FRONT brings an existing LockActivity in the task forward instead of stacking
        // a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EasyApp.Lock.AuthType", 2);
        intent.putExtra("Lock.IsFromSettings",isFromSettings);

        if(isFromSettings){
            if(authType == AuthTypeEnum.AUTH_GESTURE){
                intent.putExtra("Lock.ShowGesturesPattern",true);
            }else if(authType == AuthTypeEnum.AUTH_FIGURE){
                intent.putExtra("Lock.ShowFingerprintPattern",true);
            }
            intent.putExtra("EasyApp.Lock.AllowGoBack", true);
        }
        showNativeAuthActivity(from, requestCode, intent);
    }

    @Override
    public void cancelVerify(){
        cancelVerify(0);
    }

    /**
     * The field is read inside the posted runnable, not at call time, so if the lock activity
     * detaches before the runnable runs, nothing is finished. The no-argument overload passes 0.
     */
    public void cancelVerify(final int resultCode)
    {
       SFLogN.info(TAG,"cancelVerify...reason:" + resultCode);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentAttachLockView != null) {
                    mCurrentAttachLockView.finishWithVerifyResult(resultCode);
                }
            }
        });
    }

    void onAttachLockView(LockActivity activity)
    {
        SFLogN.info(TAG,"onAttachLockView...activity:" + activity);
        mCurrentAttachLockView = activity;
    }

    /**
     * The reference is cleared whichever instance detaches; a mismatch with the attached one is
     * only logged.
     */
    void onDetachLockView(LockActivity activity)
    {
        SFLogN.info(TAG,"onDetachLockView...activity:" + activity);
        if (mCurrentAttachLockView != activity) {
            SFLogN.warn(TAG,"onDetachLockView activity not eq! old:" + mCurrentAttachLockView + " new:" + activity);
        }
        mCurrentAttachLockView = null;
    }

    /**
     * Uses the same AuthType as verifyBy and adds the verify-old-pattern flag; it always runs in
     * settings mode with the gesture pattern shown and going back allowed.
     */
    @Override
    public void modifyGesture(Activity from, int requestCode)
    {
        SFLogN.info(TAG,"modifyGesture...requestId:" + requestCode + " activity:" + from);
        Intent intent = new Intent(from, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EasyApp.Lock.AuthType", 2);
        intent.putExtra("EasyApp.Lock.IsVerifyOldPattern",true);
        intent.putExtra("Lock.IsFromSettings",true);
        intent.putExtra("Lock.ShowGesturesPattern", true);
        intent.putExtra("EasyApp.Lock.AllowGoBack", true);
        showNativeAuthActivity(from,requestCode,intent);
    }

    /**
     * A negative requestCode launches with startActivity and no result, as lockNow and
     * bringVerifyActivityToFront do with -1; zero or any positive value uses
     * startActivityForResult.
     */
    private void showNativeAuthActivity(Activity from, int requestCode, Intent intent)
    {
        SFLogN.info(TAG,"showNativeAuthActivity...requestId:" + requestCode + " intent:" + intent + " from:" + from);
        if(requestCode < 0)
        {
            from.startActivity(intent);
        }else {
            from.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void recorderGesture(Activity from, int requestCode)
    {
       recorderGesture(from,requestCode,false);
    }

    /**
     * Uses AuthType 1 with the gesture pattern shown, and allows going back only when called from
     * settings; the two-argument overload passes false.
     */
    public void recorderGesture(Activity from, int requestCode, boolean isFromSettings)
    {
        SFLogN.info(TAG,"recorderGesture...requestId:" + requestCode + " isFromSetting:" + isFromSettings + " activity:" + from);
        Intent intent = new Intent(from, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EasyApp.Lock.AuthType", 1);
        intent.putExtra("Lock.IsFromSettings",isFromSettings);
        intent.putExtra("Lock.ShowGesturesPattern", true);
        if(isFromSettings) {
            intent.putExtra("EasyApp.Lock.AllowGoBack", true);
        }
        showNativeAuthActivity(from,requestCode,intent);
    }

    public Application.ActivityLifecycleCallbacks getNativeAuthActivityLifecycleEventsHandler() {
        return mActivityLifecycleEventHandler;
    }

    @Override
    public void enableAutoAuthPolicy() {
        this.mEnableAutoAuthPolicy = true;
    }

    @Override
    public void setAutoAuthEventCbk(AutoNativeAuthCbk autoNativeAuthCbk) {
        this.mAutoNativeAuthCbk = autoNativeAuthCbk;
    }

    private NativeAuthManager() {
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static NativeAuthManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder
    {
        private static final NativeAuthManager INSTANCE = new NativeAuthManager();
    }


    @Override
    public void disableAutoAuthPolicy() {
        this.mEnableAutoAuthPolicy = false;
    }

    @Override
    public boolean updateNativeAuthPolicy(String policy) {
       return  false;
    }

    /**
     * 重置本地认证的运行状态信息。
     */
    public void resetNativeAuthRuntimeStatus() {
        mActivityLockModel.setCurrentWrongTimes(0);
        mActivityLockModel
                .setLocked(false)
                .updateLastHiddenTimeIfNeed()
                .save();
    }

    @Override
    public boolean isAutoAuthPolicyEnabled() {
        return mEnableAutoAuthPolicy;
    }

    @Override
    public void addWhiteActivity(String activityClassName) {
        mWhiteActivitiesList.add(activityClassName);
    }

    /**
     * The match is on the exact runtime class name, so a subclass of a whitelisted activity is not
     * matched.
     */
    public boolean isWhiteActivity(Activity activity)
    {
        if (activity == null) {
            return false;
        }
        return mWhiteActivitiesList.contains(activity.getClass().getName());
    }

    @Override
    public void removeWhiteActivity(String activityClassName) {
        mWhiteActivitiesList.remove(activityClassName);
    }

    @Override
    public List<String> getWhiteActivitiesList() {
        // Returns the same list object that isWhiteActivity reads, so changes a caller makes
        // through it take effect immediately.
        return mWhiteActivitiesList;
    }

    /**
     * Called by the resume handler only after the model has been locked and saved; a requestCode
     * of -1 means the caller gets no result.
     */
    private void lockNow(Activity activity) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EasyApp.Lock.AuthType", 0);
        showNativeAuthActivity(activity,-1,intent);
    }

    /**
     * setFlags replaces any flags rather than adding to them. With SINGLE_TOP, a LockActivity
     * already on top receives the intent again instead of a new instance being created.
     */
    private void bringVerifyActivityToFront(Activity activity){
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra("EasyApp.Lock.AuthType", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_FROM_BACKGROUND);

        showNativeAuthActivity(activity, -1, intent);
    }

    /**
     * 检测是否需要拦截锁屏认证。
     *
     * @return true 不需要认证，false 需要认证。
     */
    protected boolean disAllowedLockNow() {
        if (mAutoNativeAuthCbk != null) {
            return mAutoNativeAuthCbk.preVerify();
        }
        return false;
    }

    public IActivityLockServerModel getActivityLockServerModel() {
        return mActivityLockModel;
    }

    public void setLogoutHandler(final NativeAuthEventHandle handler) {
        this.mNativeAuthEventHandler = handler;
    }

    public void performLogoutVpn() {
        performLogoutVpn(false, false);
    }

    /**
     * If no handler has been set, this only logs a warning; the no-argument overload passes force
     * and silent as false.
     */
    public void performLogoutVpn(boolean force, boolean silent) {
        if (mNativeAuthEventHandler == null) {
            SFLogN.warn(TAG, " logout handler is null!");
            return;
        }
        mNativeAuthEventHandler.requestLogout(force, silent);
    }

    /**
     * The contains check and the add run under the same monitor; set membership depends on the
     * listener's equals and hashCode.
     */
    public void registerAuthStatusChangeListener(NativeAuthStatusChangeListener listener)
    {
        synchronized (this)
        {
            if(mAuthStatusChangeListeners.contains(listener))
            {
                SFLogN.warn(TAG,"already register, noting to do.");
            }else{
                mAuthStatusChangeListeners.add(listener);
            }
        }
    }

    public void unRegisterAuthStatusChangeListener(NativeAuthStatusChangeListener listener)
    {
        synchronized (this)
        {
            if(mAuthStatusChangeListeners.contains(listener))
            {
                mAuthStatusChangeListeners.remove(listener);
            }
        }
    }


    /**
     * Iterates over a copy, so a listener can unregister itself inside the callback without a
     * ConcurrentModificationException. The monitor is held during callbacks, so other threads that
     * register or unregister wait until they finish.
     */
    public void onVerifySuccess()
    {
        SFLogN.info(TAG,"Notify Native VerifySuccess");
        synchronized (this)
        {
            for (NativeAuthStatusChangeListener listener : new ArrayList<>(mAuthStatusChangeListeners))
            {
                listener.onVerifySuccess();
            }
        }
    }

    public BitmapCache getBitmapCache() {
        return mBitmapCache;
    }


    private static class NativeAuthActivityLifecycleEventHandler implements Application.ActivityLifecycleCallbacks {

        private ActivityLockModel mModel;
        private NativeAuthManager mAuthManager;

        NativeAuthActivityLifecycleEventHandler(NativeAuthManager authManager) {
            this.mAuthManager = authManager;
            // The cast holds because getActivityLockServerModel returns the ActivityLockModel
            // field.
            this.mModel = (ActivityLockModel) authManager.getActivityLockServerModel();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Read before load(), so this value, which is used only in logs, reflects the
            // in-memory state from before the reload.
            final long lockHiddenDuration = mModel.getLockHiddenDuration();
           SFLogN.info(TAG, "onActivityResumed... lockHiddenDuration:" + lockHiddenDuration + " activity:" + activity);
            mModel.load();
            if (!mModel.isLockEnabled()) {
                SFLogN.info(TAG, "onActivityResumed...auto native auth not enabled");
                return;
            }
            final boolean isWhiteActivity = mAuthManager.isWhiteActivity(activity);

            // While locked, resuming any activity that is neither LockActivity nor whitelisted
            // sends the user back to the lock screen; those two kinds are let through.
            if (mModel.isLocked())
            {
                if(!mAuthManager.isVerifyActivity(activity) && !isWhiteActivity){
                    mAuthManager.bringVerifyActivityToFront(activity);
                }
            }else {
                // When not locked, a new lock needs all of these: the auto policy is on,
                // isNeedAuthNow is true, the activity is not whitelisted, and the callback does
                // not veto.
                if (!mAuthManager.isAutoAuthPolicyEnabled()) {
                    SFLogN.info(TAG, "onActivityResumed...auto native auth not enabled");
                    return;
                }

               SFLogN.info(TAG, "onActivityResumed... lockHiddenDuration:" + lockHiddenDuration + " isNativeAuthEnabled:" + mAuthManager.isNativeAuthEnabled());

                if (!mAuthManager.isNeedAuthNow()) {
                    return;
                }

                if (isWhiteActivity) {
                    SFLogN.info(TAG, "no need  native auth now...is White Activity:" + activity);
                    return;
                } else {
                    SFLogN.info(TAG, "need native auth now..." + activity);
                    if (mAuthManager.disAllowedLockNow()) {
                        SFLogN.info(TAG, "disAllowedLockNow..." + activity);
                        return;
                    }

                    // The locked state is saved before LockActivity starts, so any activity that
                    // resumes in between takes the locked branch and is redirected.
                    mModel.lock().save();
                    mAuthManager.lockNow(activity);
                    activity.overridePendingTransition(android.R.anim.fade_in, 0);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Runs on every pause, LockActivity's own included, so the hidden time follows the
            // most recently paused activity.
            mModel.updateLastHiddenTimeIfNeed();

            final long lockHiddenDuration = mModel.getLockHiddenDuration();
            SFLogN.info(TAG, "onActivityPaused... " + activity.getClass().getName() + " lockHiddenDuration:" + lockHiddenDuration + " isLocked:" + mModel.isLocked());
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
