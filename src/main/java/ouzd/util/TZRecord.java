/*
 * Records voice clips while a bound view is held down and plays audio files in a dialog. A press
 * asks the listener for an output path, starts a MediaRecorder that writes AMR-NB audio to it, and
 * shows a record dialog. A polling thread sends elapsed-time, volume and stop messages to a
 * handler that updates the dialog. Lifting the finger keeps the file and passes it to onSuccess,
 * but deletes it if the finger slid up past the view's height or the clip is shorter than
 * minDuration. Call setOnRecordListener before the first press, because ACTION_DOWN calls
 * onInitPath with no null check.
 */
package ouzd.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import ouzd.content.TZContent;
import ouzd.io.TZFile;

public class TZRecord {
    private Context context;

    public interface Listener {
        String onInitPath();

        void onSuccess(File file);
    }

    private ObtainDecibelThread decibelThread;
    private ImageView volumeImage;
    private TextView timeText;
    private TextView hintText;
    private MediaRecorder mediaRecorder;
    /**
     * Y of the ACTION_DOWN point in the bound view's coordinates; later moves and the lift are
     * measured against it to detect an upward slide.
     */
    int touchStartY;

    private Dialog recordDialog;
    private View touchView;

    private Handler volumeHandler;
    /**
     * Message codes for ShowVolumeHandler: a volume level in obj, a refresh of the elapsed time,
     * and a request to stop and save.
     */
    private final int MSG_VOLUME = 100;
    private final int MSG_TIME = 101;
    private final int MSG_STOP = 102;

    /**
     * Wall-clock start of the current recording, used for the time label, the maxDuration cutoff
     * and the minDuration check.
     */
    private long startTime;
    private String savePath = null;
    private int minDuration = 1000; // 毫秒，最短录制时长
    private int maxDuration = 60000; // 毫秒，最长录制时长

    /**
     * Vertical slide, in pixels, past which a lift cancels; startRecording resets it to minus the
     * bound view's height on every press.
     */
    private int cancelOffset = -200;
    /**
     * Once a non-empty path has been set this stays true, so startRecording no longer creates a
     * default file even if a later press passes an empty path.
     */
    private boolean pathSet = false;
    private Listener listener;

    private Dialog playDialog;
    private AnimationDrawable playAnimation;
    private TextView playTitleText;
    private ImageView playImage;

    private MediaPlayer mediaPlayer;
    private Handler playTimeHandler;
    private Timer playTimer;
    /**
     * Whole seconds of playback still to count down; the Timer thread decrements it once per
     * second.
     */
    private int playSecondsLeft;

    /**
     * Dismissing the record dialog in any way, including the back key, also stops the recorder.
     * When stopAndSave or cancelRecording have already stopped it, this second call finds both
     * fields null and does nothing.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecorder();
        }
    };

    public TZRecord(Context context) {
        this.context = context;
    }

    /**
     * An empty path creates a new timestamped file but leaves pathSet as it was.
     */
    public void setSavePath(String path) {
        if (!TZContent.isEmpty(path)) {
            savePath = path;
            pathSet = true;
        } else
            createDefaultSavePath();
    }

    /**
     * 设置录制最大间隔时间，单位秒，范围大于15，小于600，默认不设置为60
     *
     * @param seconds 间隔时间
     */
    public void setMaxIntervalTime(int seconds) {
        // Both bounds are exclusive and other values are ignored: 30 gives 30000 ms, while 15 or
        // 600 keep the previous limit.
        if (seconds > 15 && seconds < 600)
            this.maxDuration = seconds * 1000;
    }

    /**
     * Builds a file named after the current millisecond with an .amr suffix in external storage
     * and creates it empty if needed. A creation failure is only logged, and the path is still
     * used.
     */
    private void createDefaultSavePath() {
        File file = new File(Environment.getExternalStorageDirectory(), System
                .currentTimeMillis() + ".amr");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        savePath = file.getAbsolutePath();
    }

    public void setOnRecordListener(Listener listener) {
        this.listener = listener;
    }

    private void createVolumeHandler() {
        volumeHandler = new ShowVolumeHandler();
    }

    /**
     * Creates the volume handler on the calling thread, so its messages and dialog updates run on
     * that thread's looper; call this from the thread that owns the views.
     */
    public void bindView(View view) {
        createVolumeHandler();
        this.touchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press asks the listener for a fresh path, so every recording can go
                        // to its own file.
                        setSavePath(listener.onInitPath());
                        touchStartY = (int) event.getY();
                        startRecording();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int offsetY = (int) event.getY();
                        if (touchStartY < 0)
                            return true;
                        // Moving up lowers y, so the difference goes negative. With a view 120 px
                        // tall, starting at 50 and moving to -80 gives -130 < -120, and the hint
                        // switches to the release-to-cancel text.
                        if ((offsetY - touchStartY) < cancelOffset)
                            hintText.setText("松开手指，取消发送");
                        else
                            hintText.setText("手指上滑，取消发送");
                        break;

                    case MotionEvent.ACTION_UP:
                        // The dialog is no longer showing once MSG_STOP has already saved the clip
                        // at maxDuration; in that case the lift does nothing.
                        if (recordDialog.isShowing()) {
                            int y = (int) event.getY();
                            if (touchStartY < 0)
                                return true;
                            if ((y - touchStartY) < cancelOffset)
                                cancelRecording();
                            else
                                stopAndSave();
                        }
                        break;

                    // The system ending the gesture counts as a cancel, and the file is deleted.
                    case MotionEvent.ACTION_CANCEL:
                        cancelRecording();
                        break;
                }
                return true;
            }
        });
    }

    private void startRecording() {
        // The cancel distance equals the view's height, so the finger must slide up past one view
        // height to cancel.
        cancelOffset = -touchView.getMeasuredHeight();

        if (!pathSet)
            createDefaultSavePath();

        startTime = System.currentTimeMillis();
        recordDialog = new Dialog(context); // 显示对话框
        recordDialog.setContentView(createRecordView());
        recordDialog.setOnDismissListener(dismissListener);
        // The recorder starts before the dialog is shown, so timing and volume polling begin
        // together with startTime.
        startRecorder();
        recordDialog.show();
    }

    private void stopAndSave() {
        stopRecorder();
        recordDialog.dismiss(); // 关闭对话框
        // Duration is measured from startTime: a lift 800 ms after the press is under the 1000 ms
        // minimum, so the file is deleted and no callback runs.
        if (System.currentTimeMillis() - startTime < minDuration) {
            TZToast.showToast("时间太短");
            File file = new File(savePath);
            if (file.exists())
                file.delete(); // 删除已经录制好的文件
        } else {
            File file = new File(savePath);
            if (listener != null && file.exists())
                listener.onSuccess(file);
        }
    }

    private void cancelRecording() {
        stopRecorder();
        recordDialog.dismiss(); // 关闭对话框
        // The file is deleted even if the recorder failed to start, since the path was already
        // created or chosen.
        File file = new File(savePath);
        if (file.exists())
            file.delete(); // 删除已经录制好的文件
    }

    /**
     * A failed prepare is logged and the recorder is released without being started.
     */
    private void startRecorder() {
        // Configuration order matters to MediaRecorder: source, then format, then encoder, then
        // output file, and all of them before prepare.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 声音源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT); // 录制文件格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 录制文件编码
        mediaRecorder.setOutputFile(savePath);
        try {
            mediaRecorder.prepare(); // 创建
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        mediaRecorder.start(); // 开始录制音频
        decibelThread = new ObtainDecibelThread();
        decibelThread.start();
    }

    /**
     * The thread is told to exit first so it stops reading mediaRecorder before release; the
     * recorder is released and the field nulled even if stop fails.
     */
    private void stopRecorder() {
        if (decibelThread != null) {
            decibelThread.exit();
            decibelThread = null;
        }
        // Locks the same monitor the polling thread holds while reading the amplitude, so release
        // cannot run during getMaxAmplitude.
        synchronized (TZRecord.this) {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop(); // 停止录制
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mediaRecorder.release(); // 释放资源
                    mediaRecorder = null;
                }
            }
        }
    }

    /**
     * 录音对话框: a volume bar (a clip drawable whose level follows the volume), the time and the
     * hint.
     */
    private View createRecordView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        volumeImage = new ImageView(context);
        volumeImage.setImageDrawable(new ClipDrawable(new ColorDrawable(Color.GREEN), Gravity.BOTTOM, ClipDrawable.VERTICAL));
        volumeImage.setBackgroundColor(Color.DKGRAY);
        layout.addView(volumeImage, new LinearLayout.LayoutParams(60, 160));
        timeText = new TextView(context);
        timeText.setText("00:00");
        layout.addView(timeText);
        hintText = new TextView(context);
        hintText.setText("手指上滑，取消发送");
        layout.addView(hintText);
        return layout;
    }

    /**
     * 播放对话框: a blinking sound mark and the seconds left.
     */
    private View createPlayView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(new ColorDrawable(Color.GREEN), 300);
        animation.addFrame(new ColorDrawable(Color.DKGRAY), 300);
        animation.setOneShot(false);
        playImage = new ImageView(context);
        playImage.setImageDrawable(animation);
        layout.addView(playImage, new LinearLayout.LayoutParams(60, 60));
        playTitleText = new TextView(context);
        layout.addView(playTitleText);
        return layout;
    }

    /**
     * Maps the dB-like value onto the ClipDrawable level, out of 10000. An amplitude of 1000 gives
     * 20·log10(1000) = 60, then 60·6000/60 + 1000 = 7000, so 70% of the bar is shown green.
     */
    private void updateVolume(int volume) {
        if (volumeImage != null)
            volumeImage.getDrawable().setLevel(volume * 6000 / 60 + 1000);
    }

    public void playMedia(File file) {
        if (file != null && file.exists())
            playMedia(Uri.fromFile(file));
    }

    public void playMedia(String path) {
        if (path != null && TZFile.isFileExists(path))
            playMedia(Uri.fromFile(new File(path)));
    }

    /**
     * Any earlier player is released first, so only one clip plays at a time.
     */
    public void playMedia(Uri uri) {
        if (mediaPlayer != null)
            mediaPlayer.release();
        // create returns a prepared player, or null if the URI cannot be opened, in which case no
        // dialog appears.
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer == null)
            return;
        // Integer division drops the fraction: a 3700 ms clip counts down from 3 seconds.
        playSecondsLeft = mediaPlayer.getDuration() / 1000; // 获取音频时长
        showPlayDialog();
        // When the clip ends, the dialog closes and both the animation and the countdown stop.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playDialog.dismiss();
                playAnimation.stop();
                playTimer.cancel();
            }
        });
    }

    private void showPlayDialog() {
        playDialog = new Dialog(context);
        playDialog.setContentView(createPlayView());

        // playImage is only assigned inside createPlayView, so setContentView must run before this
        // cast.
        playAnimation = (AnimationDrawable) playImage.getDrawable();
        playAnimation.start();
        startPlayTimer();
        // Cancelling the dialog, for example with the back key, stops the player but leaves the
        // Timer running until it reaches zero.
        playDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
        playDialog.show();
    }

    private void startPlayTimer() {
        // Created on the calling thread so that the title text is set there rather than on the
        // Timer thread.
        playTimeHandler = new Handler() {
            public void handleMessage(Message msg) {
                playTitleText.setText(msg.obj.toString());
            }
        };
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first run happens at once, then one per second; each run posts the current seconds
        // and then decrements them.
        playTimer = new Timer();
        playTimer.schedule(new TimerTask() {
            public void run() {
                // Stops before posting zero: a 3-second clip shows 00:03, 00:02, 00:01.
                if (playSecondsLeft == 0) {
                    playTimer.cancel();
                    return;
                }

                String text = "";
                // 75 seconds gives ss 15 and mm 1, which formats as "01:15".
                int ss = playSecondsLeft % 60;
                int mm = playSecondsLeft / 60;
                if (mm < 10) {
                    if (ss < 10) {
                        text = "0" + mm + ":0" + ss;
                    } else {
                        text = "0" + mm + ":" + ss;
                    }
                } else if (mm >= 10 && mm < 60) {
                    if (ss < 10) {
                        text = mm + ":0" + ss;
                    } else {
                        text = mm + ":" + ss;
                    }
                }
                Message msg = new Message();
                msg.obj = text;
                playTimeHandler.sendMessage(msg);
                playSecondsLeft--;
            }
        }, 0, 1000);
    }

    /**
     * Runs on the looper of the thread that called bindView and applies the polling thread's
     * messages to the record dialog.
     */
    class ShowVolumeHandler extends android.os.Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VOLUME:
                    int volume = (Integer) msg.obj;
                    updateVolume(volume);
                    break;
                case MSG_TIME:
                    // The cast applies to the millisecond difference before the division. 125000
                    // ms gives 125 s, so mm is 5 and hh is 2, shown as "02:05".
                    int usedSecond = (int) (System.currentTimeMillis() - startTime) / 1000;
                    int mm = usedSecond % 60;
                    int hh = usedSecond / 60;

                    if (hh < 10) {
                        if (mm < 10)
                            timeText.setText("0" + hh + ":0" + mm);
                        else
                            timeText.setText("0" + hh + ":" + mm);
                    } else if (hh >= 10 && hh < 60) {
                        if (mm < 10)
                            timeText.setText(hh + ":0" + mm);
                        else
                            timeText.setText(hh + ":" + mm);
                    }
                    break;
                // The polling thread asks for this once maxDuration has elapsed, so the clip is
                // saved without a lift.
                case MSG_STOP:
                    stopAndSave();
                    break;
            }
        }
    }

    /**
     * Samples the recorder about every 200 ms until exit() is called, the recorder is gone, or
     * maxDuration is reached.
     */
    class ObtainDecibelThread extends Thread {
        private volatile boolean running = true;

        private ObtainDecibelThread() {
        }

        public void exit() {
            running = false;
        }

        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checks again after sleeping, because stopRecorder may have run during the sleep.
                if (mediaRecorder == null || !running) {
                    break;
                }
                // Hands stopping to the handler thread instead of stopping here, so the recorder
                // and the dialog are only touched there.
                if ((System.currentTimeMillis() - startTime) >= maxDuration) {
                    volumeHandler.sendEmptyMessage(MSG_STOP);
                    break;
                }

                volumeHandler.sendEmptyMessage(MSG_TIME);
                int MAX_AMPLITUDE_IN_SDK;
                // Checks again under the lock, because stopRecorder may null the recorder between
                // the earlier check and this read.
                synchronized (TZRecord.this) {
                    if (mediaRecorder == null || !running)
                        break;
                    MAX_AMPLITUDE_IN_SDK = mediaRecorder.getMaxAmplitude();
                }
                // Zero is skipped because its logarithm is negative infinity; no volume message is
                // sent for silence.
                if (MAX_AMPLITUDE_IN_SDK != 0) {
                    int volume = (int) (Math.log(MAX_AMPLITUDE_IN_SDK)
                            * 20.0 / Math.log(10.0));
                    Message msg = new Message();
                    msg.obj = volume;
                    msg.what = MSG_VOLUME;
                    volumeHandler.sendMessage(msg);
                }
            }
        }

    }
}
