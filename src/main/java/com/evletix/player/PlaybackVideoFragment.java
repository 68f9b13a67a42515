package com.evletix.player;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放本地视频：VideoView 加系统播放控制条，点击画面显示或隐藏控制条并通知宿主
 */
public class PlaybackVideoFragment extends Fragment {

    /**
     * Key of the argument bundle entry that holds the video path.
     */
    private static final String ARG_PATH = "path";

    /**
     * Called with true when the control bar shows and false when it hides. Both the overridden
     * show and hide below call it, so the bar hiding itself after its timeout is reported too.
     */
    public interface OnShowControlListener {
        void showControls(boolean show);
    }

    private OnShowControlListener onShowControlListener;
    private VideoView videoView;
    private MediaController controller;

    public static PlaybackVideoFragment newInstance(String path) {
        PlaybackVideoFragment fragment = new PlaybackVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnShowControlListener(OnShowControlListener listener) {
        this.onShowControlListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The video is centered in a full-size frame with its height set to WRAP_CONTENT, so the
        // frame, not the video, receives taps on empty space.
        FrameLayout root = new FrameLayout(getActivity());
        videoView = new VideoView(getActivity());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        controller = new MediaController(getActivity()) {
            @Override
            public void show(int timeout) {
                super.show(timeout);
                notifyControls(true);
            }

            @Override
            public void hide() {
                super.hide();
                notifyControls(false);
            }
        };
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Starts playback as soon as the file is prepared. Without this the video waits for the
        // user to press play.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        // The touch listener must return true for ACTION_DOWN too, otherwise the later ACTION_UP
        // is never delivered and the bar never toggles.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (controller.isShowing()) {
                        controller.hide();
                    } else {
                        controller.show();
                    }
                }
                return true;
            }
        });

        String path = getArguments() == null ? null : getArguments().getString(ARG_PATH);
        if (path != null) {
            videoView.setVideoURI(path.startsWith("file://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
        }
        return root;
    }

    private void notifyControls(boolean show) {
        if (onShowControlListener != null) {
            onShowControlListener.showControls(show);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            // Stops playback when the view is torn down.
            videoView.stopPlayback();
        }
    }
}
