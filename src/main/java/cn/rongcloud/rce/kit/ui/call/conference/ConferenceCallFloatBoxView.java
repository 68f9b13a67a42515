/*
 * Shows a draggable overlay window for a running conference call, counts elapsed seconds and
 * reopens ConferenceCallActivity when tapped. All state is static, so at most one box exists at a
 * time. showFloatBox fills that state, starts the timer and registers a conference listener.
 * removeView clears it all when the box is hidden or the call ends. hideFloatBox returns the
 * elapsed seconds before they are reset, and onClickToResume passes them to the activity with the
 * resume action.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallOperation;
import cn.rongcloud.rce.lib.conference.IConferenceCallListener;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;

import io.rong.common.RLog;
import io.rong.imkit.utils.NotificationUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ConferenceCallFloatBoxView {
    private static final String TAG = "ConferenceCallFloatBoxView";
    private static WindowManager wm;
    /**
     * Makes a second showFloatBox call a no-op while the box is shown; reset by removeView and by
     * a failed addView.
     */
    private static Boolean isShown = false;
    private static Context mContext;
    /**
     * Set when the box is shown and cleared by removeView and after a resume tap, so
     * onClickToResume acts once per show.
     */
    private static Bundle mBundle;
    private static View mView;
    /**
     * Elapsed seconds, seeded by showFloatBox and incremented once a second by the timer on the
     * main thread.
     */
    private static int mTime;
    private static Timer timer;

    /**
     * time seeds the elapsed-second counter, which then ticks upward from that value.
     */
    public static void showFloatBox(Context ctx, Bundle bundle, int time) {
        if (isShown) {
            return;
        }
        mContext = ctx;
        isShown = true;
        mTime = time;
        mBundle = bundle;

        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From O on TYPE_APPLICATION_OVERLAY is used, from KITKAT TYPE_TOAST, otherwise TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? WindowManager.LayoutParams.TYPE_TOAST
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.type = type;
        // Not focusable and not touch modal, so key input and touches outside the box go to the
        // windows below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;// 窗口的宽和高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER | Gravity.CENTER;
        // x starts at the screen width in pixels, measured from the centered gravity position.
        params.x = mContext.getResources().getDisplayMetrics().widthPixels;
        params.y = 0;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.rce_conference_call_float_box,
                null);
        mView.setOnTouchListener(new View.OnTouchListener() {
            float lastX;
            float lastY;
            int oldOffsetX;
            int oldOffsetY;
            int tag = 0;// 是否处于拖动中
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                // While tag is 0 the start offsets are captured again on every event; once a move
                // sets tag to 1 they stay fixed until a long drag ends.
                if (tag == 0) {
                    oldOffsetX = params.x;// 偏移量
                    oldOffsetY = params.y;// 偏移量
                }

                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Movement is scaled down by 3, e.g. a finger move of 60 px shifts the window
                    // by 20 px.
                    params.x += (int) (x - lastX) / 3; // 减小偏移量
                    params.y += (int) (y - lastY) / 3; // 减小偏移量
                    tag = 1;
                    if (mView != null)
                        wm.updateViewLayout(mView, params); // 刷新显示
                } else if (action == MotionEvent.ACTION_UP) {
                    int newOffsetX = params.x;
                    int newOffsetY = params.y;
                    // A release within 20 px of the start offsets on both axes counts as a tap and
                    // resumes the call; a longer drag resets tag so the next gesture captures new
                    // start offsets.
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20
                            && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                        onClickToResume();
                    } else {
                        tag = 0;
                    }
                }
                return true;
            }
        });

        // The timer and the listener are set up only after addView succeeds, so a refused window
        // leaves neither behind.
        try {
            wm.addView(mView, params);
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused; a later call may try again.
            isShown = false;
            mView = null;
            return;
        }
        setupTime();
        // Replaces the conference listener; removeView sets it back to null.
        ConferenceCallClient.getInstance().setConferenceCallListener(new IConferenceCallListener() {
            @Override
            public void onConferenceCallStarting() {

            }

            @Override
            public void onConferenceCallConnected(ConferenceCallInfo conferenceCallInfo) {

            }

            @Override
            public void onConferenceCallTerminate(ConferenceCallEndReason reason) {
                // The toast text depends on the end reason (all hung up, timed out, or a generic
                // finished message), and then the box is removed.
                if(reason.equals(ConferenceCallEndReason.ALL_HANG_UP)) {
                    Toast.makeText(mContext, mContext.getString(R.string.rce_conference_end_all_hang_up), Toast.LENGTH_SHORT).show();
                } else if(reason.equals(ConferenceCallEndReason.TIME_OUT)) {
                    Toast.makeText(mContext, mContext.getString(R.string.rce_conference_end_time_out), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.rce_conference_finished), Toast.LENGTH_SHORT).show();
                }
                NotificationUtil.clearNotification(mContext, 5000);
                removeView();
            }

            @Override
            public void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo participant) {
                // Only the current user's own QUIT status ends the box; updates about other
                // participants are ignored.
                if(participant.getUserId() != null && participant.getUserId().equals(CacheTask.getInstance().getUserId())
                        && participant.getStatus().equals(ConferenceCallParticipantStatus.QUIT)) {
                    conferenceEnd();
                }
            }

            @Override
            public void onError(ConferenceCallOperation operation, ConferenceCallErrorCode error) {
                // An error in the CREATE operation ends the box; errors in other operations are
                // ignored.
                if(operation.equals(ConferenceCallOperation.CREATE)) {
                    conferenceEnd();
                }
            }
        });
    }

    /**
     * Reads mTime before removeView resets it to 0, so the caller receives the elapsed count.
     */
    public static int hideFloatBox() {
        int time = mTime;
        removeView();
        return time;
    }

    /**
     * Does nothing while mBundle is null, as after an earlier tap. Otherwise it starts the
     * activity as a new task with the resume action and the elapsed time, and it leaves the box on
     * screen.
     */
    public static void onClickToResume() {
        if (mBundle == null) {
            RLog.d(TAG, "onClickToResume mBundle is null");
            return;
        }
        Intent intent = new Intent(mContext, ConferenceCallActivity.class);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_RESUME.getValue());
        intent.putExtra(Const.TIME, mTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(mContext.getPackageName());
        mContext.startActivity(intent);
        mBundle = null;
    }

    public static int getTime() {
        return mTime;
    }

    /**
     * A background Timer fires once a second but posts each increment to the main looper, so the
     * increments run on the main thread.
     */
    private static void setupTime() {
        final Handler handler = new Handler(Looper.getMainLooper());
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTime++;
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The listener is cleared on every call, and the rest runs only while the window is attached;
     * timer is non-null there because it is created right after a successful addView.
     */
    private static void removeView() {
        ConferenceCallClient.getInstance().setConferenceCallListener(null);
        if (wm != null && mView != null) {
            wm.removeView(mView);
            timer.cancel();
            timer = null;
            isShown = false;
            mView = null;
            mTime = 0;
            mBundle = null;
        }
    }

    /**
     * Shared ending for the user's own quit and for create errors: shows the generic finished
     * toast, clears the notification and removes the box.
     */
    private static void conferenceEnd() {
        Toast.makeText(mContext, mContext.getString(R.string.rce_conference_finished), Toast.LENGTH_SHORT).show();
        NotificationUtil.clearNotification(mContext, 5000);
        removeView();
    }
}
