package com.garsadex.sdk.nativeauth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsadex.sangforsdk.R;

import java.util.concurrent.TimeUnit;

/**
 * 手势解锁/录制页面。录制(AuthType 1)时画两次相同的图案后保存;
 * 验证时与已保存的手势比较, 连续错误达到上限后冻结; 修改手势时先验证旧手势再录制新手势。
 */
public class GestureFragment extends Fragment implements LockPageView.SubmitListener {

    private LockPageView mPageView;
    private LockVerifyCallback mLockVerifyCallback;
    private IActivityLockServerModel mActivityLockModel;
    private int mType;
    private boolean mVerifyOldPattern;
    private boolean mRecordingNew;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LockVerifyCallback) {
            mLockVerifyCallback = (LockVerifyCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLockVerifyCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityLockModel = NativeAuthManager.getInstance().getActivityLockServerModel();
        Intent intent = getActivity().getIntent();
        mType = intent.getIntExtra(LockActivity.KEY_AUTH_TYPE, LockActivity.TYPE_AUTH_LOCK_ACTIVITY);
        mVerifyOldPattern = intent.getBooleanExtra(LockActivity.KEY_IS_VERIFY_OLD_PATTERN, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPageView = new LockPageView(inflater.getContext());
        mPageView.setSubmitListener(this);
        if (mType == LockActivity.TYPE_RECORD_PATTERN_LOCK) {
            startRecord();
        } else {
            mPageView.startVerify(mVerifyOldPattern ? R.string.pattern_lock_verify_old_pattern
                    : R.string.pattern_lock_verify_pattern);
            showFrozenIfNeed();
        }
        return mPageView;
    }

    private void startRecord() {
        mRecordingNew = true;
        mPageView.startRecord();
    }

    private boolean showFrozenIfNeed() {
        long frozen = mActivityLockModel.getLockFrozenDuration();
        if (frozen <= 0) {
            return false;
        }
        long minutes = Math.max(1, TimeUnit.MILLISECONDS.toMinutes(frozen + TimeUnit.MINUTES.toMillis(1) - 1));
        mPageView.showError(getString(R.string.pattern_lock_frozen_tips, minutes));
        mPageView.mLockView.setEnabled(false);
        return true;
    }

    @Override
    public void onSubmit(String password) {
        if (mRecordingNew) {
            onRecorded(password);
            return;
        }
        if (mActivityLockModel.tryUnlock(password)) {
            if (mLockVerifyCallback != null) {
                mLockVerifyCallback.onUnLockVerifySuccess(LockActivity.TYPE_UNLOCK_GESTURE);
            }
            if (mVerifyOldPattern) {
                startRecord();
            } else {
                finishWith(Activity.RESULT_OK);
            }
            return;
        }
        if (showFrozenIfNeed()) {
            return;
        }
        int left = mActivityLockModel.getMaxWrongTimes() - mActivityLockModel.getCurrentWrongTimes();
        mPageView.showError(getString(R.string.pattern_lock_auth_failed, left));
        mPageView.mLockView.clearPattern();
    }

    private void onRecorded(String password) {
        if (mType == LockActivity.TYPE_RECORD_PATTERN_LOCK) {
            if (mLockVerifyCallback != null) {
                mLockVerifyCallback.onRecordPatternPasswordSuccess(LockActivity.TYPE_UNLOCK_GESTURE, password);
            }
        } else {
            mActivityLockModel.setLockPassword(password);
        }
        finishWith(Activity.RESULT_OK);
    }

    private void finishWith(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra(LockActivity.KEY_TYPE_UNLOCK, LockActivity.TYPE_UNLOCK_GESTURE);
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}
