package com.garsadex.sdk.nativeauth;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsadex.sangforsdk.R;

/**
 * 手势页: 提示文字、手势图案和"重新绘制"按钮。录制模式需画两次相同的图案(至少4个点), 验证模式画一次。
 */
class LockPageView extends LinearLayout {

    interface SubmitListener {
        void onSubmit(String password);
    }

    private static final long NEXT_PHASE_DELAY = 600;

    final Resources mRes;
    final TextView mTipsView;
    final LockPatternView mLockView;
    final Button mResetButton;
    /** 录制阶段: 0 第一次绘制, 1 确认 */
    int mRecordState;
    String mPassword;
    SubmitListener mSubmitListener;

    LockPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mRes = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        mTipsView = (TextView) inflater.inflate(R.layout.pattern_lock_textview, this, false);
        addView(mTipsView);
        mLockView = new LockPatternView(context);
        int size = mRes.getDisplayMetrics().widthPixels * 3 / 4;
        addView(mLockView, new LayoutParams(size, size));
        mResetButton = (Button) inflater.inflate(R.layout.pattern_lock_button, this, false);
        mResetButton.setText(R.string.pattern_lock_record_action_reset);
        mResetButton.setVisibility(View.INVISIBLE);
        mResetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
        addView(mResetButton);
    }

    void setSubmitListener(SubmitListener listener) {
        mSubmitListener = listener;
    }

    /** 进入录制模式, 从第一次绘制开始 */
    void startRecord() {
        mRecordState = 0;
        mPassword = null;
        mResetButton.setVisibility(View.INVISIBLE);
        mLockView.setEnabled(true);
        mLockView.clearPattern();
        setTips(R.string.pattern_lock_record_draw);
        mLockView.setOnPatternListener(new PatternRecordListener(this));
    }

    /** 进入验证模式 */
    void startVerify(int tipsRes) {
        mResetButton.setVisibility(View.INVISIBLE);
        mLockView.setEnabled(true);
        mLockView.clearPattern();
        setTips(tipsRes);
        mLockView.setOnPatternListener(new PatternSubmitListener(this));
    }

    void setTips(int resId) {
        mTipsView.setText(resId);
        mTipsView.setTextColor(mRes.getColor(R.color.pattern_lock_tips_normal));
    }

    void showError(CharSequence text) {
        mTipsView.setText(text);
        mTipsView.setTextColor(mRes.getColor(R.color.pattern_lock_tips_error));
        mLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
    }

    /** 第一次绘制完成, 稍后进入确认阶段 */
    void gotoNextPhaseDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordState = 1;
                mLockView.setEnabled(true);
                mLockView.clearPattern();
                setTips(R.string.pattern_lock_record_draw_next);
            }
        }, NEXT_PHASE_DELAY);
    }
}
