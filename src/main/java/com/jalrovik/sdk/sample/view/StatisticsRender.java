package com.jalrovik.sdk.sample.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jalrovik.sdk.sample.R;
import com.valvirex.module.call.data.NewStatisticsInfo;

/**
 * 通话信息浮层：首次显示时展开 ViewStub，关闭时通知停止刷新
 */
public class StatisticsRender {

    public interface StatisticsOperationListener {
        void stopStatisticsInfo();
    }

    private final ViewStub mStub;
    private final StatisticsOperationListener mListener;
    private View mRoot;
    private TextView mContent;

    public StatisticsRender(ViewStub stub, StatisticsOperationListener listener) {
        this.mStub = stub;
        this.mListener = listener;
    }

    public void show() {
        // ViewStub.inflate can run only once, so mRoot caches the inflated view and later calls
        // only show it.
        if (mRoot == null) {
            mRoot = mStub.inflate();
            mContent = mRoot.findViewById(R.id.tv_statistics_content);
            mRoot.findViewById(R.id.tv_statistics_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden, not removed, so the next show reuses it.
                    mRoot.setVisibility(View.GONE);
                    // onValue does not check visibility, so values arriving after this still
                    // update the text.
                    mListener.stopStatisticsInfo();
                }
            });
        }
        mRoot.setVisibility(View.VISIBLE);
    }

    public void onValue(NewStatisticsInfo info) {
        // Values that arrive before the first show are dropped, since the content view does not
        // exist yet.
        if (mContent == null || info == null) {
            return;
        }
        mContent.setText(mContent.getResources().getString(R.string.xy_statistics_content,
                info.callNumber == null ? "" : info.callNumber, info.participantCount,
                mContent.getResources().getString(info.audioMute ? R.string.mute_mic : R.string.open_mic),
                mContent.getResources().getString(info.videoMute ? R.string.close_video : R.string.open_video)));
    }

    /**
     * 竖屏时浮层占满宽度，横屏时占一半
     */
    public void onConfigurationChanged(boolean portrait) {
        if (mRoot != null) {
            // Before the first show this does nothing, and the inflated layout keeps its own width
            // until the next change.
            mRoot.getLayoutParams().width = portrait ? android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    : mRoot.getResources().getDisplayMetrics().widthPixels / 2;
            mRoot.requestLayout();
        }
    }
}
