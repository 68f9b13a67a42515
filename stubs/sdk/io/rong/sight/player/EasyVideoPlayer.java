// Stand-in for the io.rong IM SDK's short video player: a VideoView with a thumbnail / list button.
package io.rong.sight.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class EasyVideoPlayer extends FrameLayout {
    private final VideoView video;
    private final ImageView sightList;
    private EasyVideoCallback callback;
    private OnInfoCallBack infoListener;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        sightList = new ImageView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sightList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sightList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSightListRequest();
                }
            }
        });
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callback != null) {
                    callback.onPrepared(EasyVideoPlayer.this);
                }
                video.start();
                if (infoListener != null) {
                    infoListener.onInfo();
                }
                if (callback != null) {
                    callback.onStarted(EasyVideoPlayer.this);
                }
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onCompletion(EasyVideoPlayer.this);
                }
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (callback != null) {
                    callback.onError(EasyVideoPlayer.this, new Exception("media error " + what));
                }
                return true;
            }
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setOnInfoListener(OnInfoCallBack listener) {
        infoListener = listener;
    }

    public void setSource(Uri source) {
        if (source == null) {
            return;
        }
        if (callback != null) {
            callback.onPreparing(this);
        }
        video.setVideoURI(source);
    }

    public ImageView getImageViewSightList() {
        return sightList;
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void start() {
        video.start();
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        video.pause();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    public void stop() {
        video.stopPlayback();
    }

    public void release() {
        video.stopPlayback();
    }

    public interface OnInfoCallBack {
        /** Playback began to show frames. */
        void onInfo();
    }
}
