/*
 * Records audio through a small state machine and plays audio files through a single MediaPlayer,
 * all behind one process-wide instance. Both start and startPlay first check the RECORD_AUDIO
 * permission. If it is missing, they store their arguments, attach a headless fragment to the
 * caller's Activity and, after 200 ms, ask that fragment to request the permission. The fragment's
 * result callback either replays the stored call through onGetPermissionSuccess or reports 403 to
 * the matching callback. Recording calls go through mStateMachine: one IAudioRecordState per
 * RecordState, each deciding which recorder calls run and which state comes next. The same
 * fragment's onStop stops and releases the player and releases the recorder.
 */
package com.evletix.yxtp.h5.audio;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AudioManager {



    /**
     * Permission array passed to requestPermissions for both recording and playback requests.
     */
    public static String[] MICROPHONE = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AudioManager mInstance = null;
    /**
     * Tag under which the headless fragment is looked up, so repeated calls on one Activity reuse
     * a single fragment.
     */
    private static final String FRAGMENT_TAG = "RECORD_LIFE_FRAG_TAG";
    /**
     * The request code comes back in onRequestPermissionsResult and chooses whether recording or
     * playback is replayed.
     */
    private static final int REQ_CODE_START_RECORD = 1;
    private static final int REQ_CODE_START_PLAY = 2;

    /**
     * startPlay replaces this on each successful call, and the fragment's onStop may release it.
     * Every call on it is wrapped in an IllegalStateException catch.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Set by pausePlay and cleared by startPlay, stopPlay and resumePlay. getPlayStatus uses it to
     * report "paused", and resumePlay uses it to decide whether to call start.
     */
    private boolean isPausePlay;

    /**
     * Context and the fields below hold the arguments of a start or startPlay that had to wait for
     * permission; onGetPermissionSuccess replays the call with them. Recording and playback share
     * this context field.
     */
    private Context context;

    private String type,path;
    private int maxDuration;
    private boolean enableRealTimeVolume;
    /**
     * mRecordCallback is also handed to each new recorder and receives permission and format
     * errors; mPlayCallback only receives playback permission errors.
     */
    private IRecordCallback mRecordCallback,mPlayCallback;
    /**
     * Start position in seconds; startPlay multiplies it by 1000 for seekTo.
     */
    private int location;

    /**
     * Only startRecordAudio assigns this, always to a new object, so it stays non-null once the
     * first recorder exists.
     */
    private IRecord mRecorder;

    /**
     * Fragment from the latest start or startPlay; null when that context was not an Activity.
     */
    private IPermission mFragment;

    /**
     * One state object per RecordState, built once, so a transition only swaps the reference in
     * mStateMachine.
     */
    private Map<RecordState, IAudioRecordState> mRecordStateMap;

    /**
     * Current recording state; starts at Init and is changed only by the state objects.
     */
    private IAudioRecordState mStateMachine;

    /**
     * Main-thread handler used to delay permission requests and to add fragments when called from
     * another thread.
     */
    private Handler MAIN_HANDLER;

    public static AudioManager getInstance() {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new AudioManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance; the player and all five
     * state objects are created here once.
     */
    private AudioManager() {
        mMediaPlayer=new MediaPlayer();
        isPausePlay=false;
        mRecordStateMap = new HashMap<>();
        mRecordStateMap.put(RecordState.Init, new InitState());
        mRecordStateMap.put(RecordState.Start, new StartState());
        mRecordStateMap.put(RecordState.Pause, new PauseState());
        mRecordStateMap.put(RecordState.Resume, new ResumeState());
        mRecordStateMap.put(RecordState.Stop, new StopState());
        mStateMachine = mRecordStateMap.get(RecordState.Init);
        MAIN_HANDLER=new Handler(Looper.getMainLooper());
    }

    /**
     * Starts recording in the given format. Without permission it returns at once, and the
     * recording begins only when the permission result calls start again with the stored
     * arguments.
     */
    public void start(Context context, String type,
                      int maxDuration, boolean enableRealTimeVolume,
                      final IRecordCallback callback) {
        // The fragment is found or added on every call, even when permission is already granted,
        // so the Activity carries a fragment whose onStop releases the player and recorder.
        mFragment = createTag(context,this);
        if (!hasPermission(context,
                Manifest.permission.RECORD_AUDIO)) {
            this.context=context;
            this.type=type;
            this.maxDuration=maxDuration;
            this.enableRealTimeVolume=enableRealTimeVolume;
            mRecordCallback=callback;
            // The request runs 200 ms later on the main thread. If the fragment cannot make the
            // request yet, requestPermissions throws IllegalStateException, which is reported as
            // error 500.
            MAIN_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFragment == null) {
                        if(callback!=null) callback.onError(500,"context is not an Activity");
                        return;
                    }
                    try {
                        mFragment.requestPermissions(MICROPHONE,REQ_CODE_START_RECORD);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                        if(callback!=null) callback.onError(500,e.getMessage());
                    }
                }
            },200);
            return;
        }
        mRecordCallback=callback;
        // With permission granted, the current state decides the effect; from Init this creates
        // and starts the recorder and moves to Start.
        mStateMachine.startRecord(type,maxDuration,enableRealTimeVolume, callback);
    }

    /**
     * The effect depends on the state: from Start, Pause or Resume it stops the recorder and moves
     * to Stop; from Init or Stop it only logs.
     */
    public void stop() {
        mStateMachine.stopRecord();
    }

    /**
     * Acts only in Start or Resume; the other states just log.
     */
    public void pause() {
        mStateMachine.pauseRecord();
    }

    /**
     * Acts only in Pause, moving to Resume; in Start it reports code 0 through the record
     * callback.
     */
    public void resume() {
        mStateMachine.resumeRecord();
    }

    /**
     * Returns the recorder's own State rather than the RecordState of the state machine; NONE
     * before any recorder exists.
     */
    public State getRecordStatus() {
        if (mRecorder != null)
            return mRecorder.getState();
        return State.NONE;
    }

    private boolean hasPermission(Context context,
                                  String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Headless fragment for plain Activities that requests the permission and frees the player and
     * recorder when its Activity stops. It holds the manager weakly, so it does not keep the
     * manager alive.
     */
    public static class LifeFragment extends Fragment implements IPermission {

        private WeakReference<AudioManager> managerWeakReference;

        /**
         * Public no-arg constructor required for the framework to re-create the fragment; it falls
         * back to the singleton.
         */
        public LifeFragment(){
            managerWeakReference=new WeakReference<AudioManager>(AudioManager.getInstance());
        }

        public LifeFragment(AudioManager manager){
            managerWeakReference=new WeakReference<AudioManager>(manager);
        }

        /**
         * When the host Activity stops, playback is stopped and the player released; the field
         * keeps the released player until the next startPlay replaces it.
         */
        @Override
        public void onStop() {
            super.onStop();
            AudioManager manager=managerWeakReference.get();
            if(manager==null)
                return;
            if(manager.mMediaPlayer!=null){
                try {
                    if (manager.mMediaPlayer.isPlaying()) {
                        manager.mMediaPlayer.stop();
                    }
                    manager.mMediaPlayer.release();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }

            // The recorder is released but not cleared, and errors from either release are only
            // logged.
            if (manager.mRecorder != null) {
                try {
                    manager.mRecorder.release();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Rechecks the permission with checkSelfPermission instead of reading grantResults. When
         * granted, both known codes go to onGetPermissionSuccess; when denied, the matching
         * callback gets 403 with a string resource. Unknown codes are ignored.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            AudioManager manager=managerWeakReference.get();
            if(manager==null)
                return;
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case REQ_CODE_START_RECORD:
                    case REQ_CODE_START_PLAY:
                        manager.onGetPermissionSuccess(requestCode);
                        break;
                }
            } else {
                switch (requestCode) {
                    case REQ_CODE_START_RECORD:
                        if (manager.mRecordCallback != null) {
                            manager.mRecordCallback.onError(403, getString(R.string.qrcode_permission_deny));
                        }
                        break;
                    case REQ_CODE_START_PLAY:
                        if(manager.mPlayCallback!=null){
                            manager.mPlayCallback.onError(403, getString(R.string.qrcode_permission_deny));
                        }
                        break;
                }
            }
        }

    }

    /**
     * Same behaviour as LifeFragment, but for a FragmentActivity through the support fragment
     * manager.
     */
    public static class SupportLifeFragment extends android.support.v4.app.Fragment implements IPermission {

        private WeakReference<AudioManager> managerWeakReference;

        /**
         * The framework re-creates the fragment through this constructor, so it binds to the
         * singleton.
         */
        public SupportLifeFragment(){
            managerWeakReference=new WeakReference<AudioManager>(AudioManager.getInstance());
        }

        public SupportLifeFragment(AudioManager manager){
            managerWeakReference=new WeakReference<AudioManager>(manager);
        }

        /**
         * Mirrors LifeFragment.onStop: stops and releases the player and releases the recorder,
         * logging any IllegalStateException.
         */
        @Override
        public void onStop() {
            super.onStop();
            AudioManager manager=managerWeakReference.get();
            if(manager==null)
                return;
            if(manager.mMediaPlayer!=null){
                try {
                    if (manager.mMediaPlayer.isPlaying()) {
                        manager.mMediaPlayer.stop();
                    }
                    manager.mMediaPlayer.release();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }

            if (manager.mRecorder != null) {
                try {
                    manager.mRecorder.release();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Mirrors LifeFragment: on grant it replays the stored call; on denial it sends 403 to the
         * record or play callback chosen by the request code.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            AudioManager manager=managerWeakReference.get();
            if(manager==null)
                return;
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case REQ_CODE_START_RECORD:
                    case REQ_CODE_START_PLAY:
                        manager.onGetPermissionSuccess(requestCode);
                        break;
                }
            } else {
                switch (requestCode) {
                    case REQ_CODE_START_RECORD:
                        if (manager.mRecordCallback != null) {
                            manager.mRecordCallback.onError(403, getString(R.string.qrcode_permission_deny));
                        }
                        break;
                    case REQ_CODE_START_PLAY:
                        if(manager.mPlayCallback!=null){
                            manager.mPlayCallback.onError(403, getString(R.string.qrcode_permission_deny));
                        }
                        break;
                }
            }
        }

    }

    /**
     * Replays the call that was waiting for permission, using the stored fields. Because the
     * permission is now granted, the replayed start or startPlay passes its check and runs.
     */
    public void onGetPermissionSuccess(int requestCode) {
        switch (requestCode) {
            case REQ_CODE_START_RECORD:
                start(context,type,maxDuration,enableRealTimeVolume,mRecordCallback);
                break;
            case REQ_CODE_START_PLAY:
                startPlay(context,path,location,mPlayCallback);
                break;
        }
    }

    /**
     * Plays the file at path from location seconds. Playback is also gated on RECORD_AUDIO, with
     * the same deferred request as start but under REQ_CODE_START_PLAY.
     */
    public void startPlay(Context context,String path,int location,final IRecordCallback callback){
        mFragment = createTag(context,this);
        if(!hasPermission(context, Manifest.permission.RECORD_AUDIO)){
            this.context=context;
            this.path=path;
            this.location=location;
            mPlayCallback=callback;
            MAIN_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFragment == null) {
                        if(callback!=null) callback.onError(500,"context is not an Activity");
                        return;
                    }
                    try {
                        mFragment.requestPermissions(MICROPHONE,REQ_CODE_START_PLAY);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                        if(callback!=null) callback.onError(500,e.getMessage());
                    }
                }
            },200);
            return;
        }
        // The old player is stopped if it is playing and then released before it is replaced
        // below.
        try {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        // prepare is synchronous here. An IOException from setDataSource or prepare is only
        // logged, and the following seekTo and start then fail on the unprepared player; the broad
        // catch below logs that.
        try {
            mMediaPlayer=new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
        }catch (IOException e){
            e.printStackTrace();
        }
        try {
            // Negative positions clamp to 0. For example, location 5 seeks to 5000 ms and location
            // -3 seeks to 0.
            mMediaPlayer.seekTo(location<0?0:location*1000);
            mMediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
        isPausePlay=false;
    }

    /**
     * Stops only a player that is currently playing. A paused player is not stopped, but clearing
     * the flag makes getPlayStatus report "none" and resumePlay do nothing.
     */
    public void stopPlay(){
        try {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        isPausePlay=false;
    }

    /**
     * The flag is set even when nothing was playing, so a later resumePlay will call start on the
     * current player.
     */
    public void pausePlay(){
        try {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        isPausePlay=true;
    }

    /**
     * Starts only when the player is idle and the paused flag is set. The flag is cleared in every
     * case, so a second resumePlay does nothing.
     */
    public void resumePlay(){
        try {
            if(!mMediaPlayer.isPlaying()){
                if(isPausePlay) mMediaPlayer.start();
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        isPausePlay=false;
    }

    /**
     * Returns "playing", "paused" or "none", with playing checked first. If isPlaying throws on a
     * released player, the result falls through to "none".
     */
    public String getPlayStatus(){
        try {
            if(mMediaPlayer.isPlaying()) return "playing";
            if(isPausePlay) return "paused";
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        return "none";
    }

    /**
     * Releases any earlier recorder, then builds one for the format. A null or empty type becomes
     * "amr", and the match ignores case, so "WAV" selects AudioRecord. Any other format reports
     * error 2 to the record callback and starts nothing.
     */
    private void startRecordAudio(String type, int maxDuration,
                                  boolean enableRealTimeVolume) {
        if (mRecorder != null) {
            mRecorder.release();
        }
        if (TextUtils.isEmpty(type)) {
            type = "amr";
        }
        if (type.toLowerCase().equals("amr")) {
            mRecorder = new MediaRecord(maxDuration, enableRealTimeVolume);
            mRecorder.setRecordCallback(mRecordCallback);
        } else if (type.toLowerCase().equals("wav")) {
            mRecorder = new AudioRecord(maxDuration, enableRealTimeVolume);
            mRecorder.setRecordCallback(mRecordCallback);
        } else {
            if (mRecordCallback != null) {
                mRecordCallback.onError(2, "不支持的录音文件格式");
            }
            return;
        }
        // Started only after the callback is attached, so its events reach mRecordCallback.
        mRecorder.start();
    }

    /**
     * Returns null when the context is not an Activity; start and startPlay then report error 500
     * instead of asking for the permission.
     */
    private IPermission createTag(final Context context, AudioManager manager) {
        // FragmentActivity is tested first because it is also an Activity and needs the support
        // fragment manager.
        if (context instanceof Activity) {
            if (context instanceof FragmentActivity) {
                return getTag((FragmentActivity) context,manager);
            } else {
                return getTag((Activity) context,manager);
            }
        }
        return null;
    }

    /**
     * Reuses the fragment under FRAGMENT_TAG or adds a new one. Off the main thread, the add is
     * posted to the main handler, and the fragment is returned before that commit runs.
     * commitAllowingStateLoss lets the add go through even after the Activity has saved its state.
     */
    private IPermission getTag(final FragmentActivity activity, AudioManager manager) {
        final android.support.v4.app.FragmentManager fm = activity
                .getSupportFragmentManager();
        // The cast assumes anything under FRAGMENT_TAG is a SupportLifeFragment; another fragment
        // type under that tag would throw ClassCastException.
        SupportLifeFragment fragment = (SupportLifeFragment) fm
                .findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new SupportLifeFragment(manager);
            if (Looper.getMainLooper().getThread() == Thread
                    .currentThread()) {
                fm.beginTransaction().add(fragment, FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            } else {
                final SupportLifeFragment finalOne = fragment;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        fm.beginTransaction().add(finalOne, FRAGMENT_TAG)
                                .commitAllowingStateLoss();
                    }
                });
            }
        }
        return fragment;
    }

    /**
     * Same lookup-or-add as the FragmentActivity overload, using the platform fragment manager and
     * LifeFragment.
     */
    private IPermission getTag(final Activity activity, AudioManager manager) {
        final android.app.FragmentManager fm = activity
                .getFragmentManager();
        LifeFragment fragment = (LifeFragment) fm
                .findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new LifeFragment(manager);
            if (Looper.getMainLooper().getThread() == Thread
                    .currentThread()) {
                fm.beginTransaction().add(fragment, FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            } else {
                final LifeFragment finalOne = fragment;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        fm.beginTransaction().add(finalOne, FRAGMENT_TAG)
                                .commitAllowingStateLoss();
                    }
                });
            }
        }
        return fragment;
    }

    /**
     * Initial state: only startRecord acts; pause, resume, stop and release only log.
     */
    private class InitState implements IAudioRecordState {

        @Override
        public void startRecord(String type, int maxDuration,
                                boolean enableRealTimeVolume,
                                IRecordCallback callback) {
            LogUtil.d(TAG, getClass().getSimpleName() + ":startRecord");
            // startRecordAudio may return early on an unsupported format; the state becomes Start
            // only once a recorder exists.
            startRecordAudio(type, maxDuration, enableRealTimeVolume);
            if (mRecorder != null) {
                mStateMachine = mRecordStateMap.get(RecordState.Start);
            }
        }

        @Override
        public void pauseRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":pauseRecord");
        }

        @Override
        public void resumeRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":resumeRecord");
        }

        @Override
        public void stopRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":stopRecord");
        }

        @Override
        public void release() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":release");
        }

        @Override
        public RecordState getState() {
            return RecordState.Init;
        }
    }

    /**
     * Recorder is running: pause and stop drive the recorder and change state. A second
     * startRecord builds a new recorder and stays in Start, while release only resets the state to
     * Init without touching the recorder.
     */
    private class StartState implements IAudioRecordState {

        @Override
        public void startRecord(String type, int maxDuration,
                                boolean enableRealTimeVolume,
                                IRecordCallback callback) {
            LogUtil.d(TAG, getClass().getSimpleName() + ":startRecord");
            startRecordAudio(type, maxDuration, enableRealTimeVolume);
        }

        @Override
        public void pauseRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":pauseRecord");
            // mRecorder is non-null here, because Init moves to Start only once a recorder exists
            // and no code sets it back to null.
            mRecorder.pause();
            mStateMachine = mRecordStateMap.get(RecordState.Pause);
        }

        @Override
        public void resumeRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":resumeRecord");
            if (mRecordCallback != null) {
                // Resuming a recording that is not paused is reported through onError with code 0.
                mRecordCallback.onError(0, "");
            }
        }

        @Override
        public void stopRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":stopRecord");
            mRecorder.stop();
            mStateMachine = mRecordStateMap.get(RecordState.Stop);
        }

        @Override
        public void release() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":release");
            mStateMachine = mRecordStateMap.get(RecordState.Init);
        }

        @Override
        public RecordState getState() {
            return RecordState.Start;
        }
    }

    /**
     * Paused: resume continues the same recorder. startRecord replaces the recorder and moves to
     * Start even when the format was rejected.
     */
    private class PauseState implements IAudioRecordState {

        @Override
        public void startRecord(String type, int maxDuration,
                                boolean enableRealTimeVolume,
                                IRecordCallback callback) {
            LogUtil.d(TAG, getClass().getSimpleName() + ":startRecord");
            startRecordAudio(type, maxDuration, enableRealTimeVolume);
            mStateMachine = mRecordStateMap.get(RecordState.Start);
        }

        @Override
        public void pauseRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":pauseRecord");
        }

        @Override
        public void resumeRecord() {
            // resume is called on the same recorder that pause acted on, so the recording
            // continues rather than starting a new file.
            LogUtil.d(TAG, getClass().getSimpleName() + ":resumeRecord");
            mRecorder.resume();
            mStateMachine = mRecordStateMap.get(RecordState.Resume);
        }

        @Override
        public void stopRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":stopRecord");
            mRecorder.stop();
            mStateMachine = mRecordStateMap.get(RecordState.Stop);
        }

        @Override
        public void release() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":release");
            mStateMachine = mRecordStateMap.get(RecordState.Init);
        }

        @Override
        public RecordState getState() {
            return RecordState.Pause;
        }
    }

    /**
     * Behaves like StartState, except that resumeRecord only logs, since the recording is already
     * running.
     */
    private class ResumeState implements IAudioRecordState {

        @Override
        public void startRecord(String type, int maxDuration,
                                boolean enableRealTimeVolume,
                                IRecordCallback callback) {
            LogUtil.d(TAG, getClass().getSimpleName() + ":startRecord");
            startRecordAudio(type, maxDuration, enableRealTimeVolume);
            mStateMachine = mRecordStateMap.get(RecordState.Start);
        }

        @Override
        public void pauseRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":pauseRecord");
            mRecorder.pause();
            mStateMachine = mRecordStateMap.get(RecordState.Pause);
        }

        @Override
        public void resumeRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":resumeRecord");
        }

        @Override
        public void stopRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":stopRecord");
            mRecorder.stop();
            mStateMachine = mRecordStateMap.get(RecordState.Stop);
        }

        @Override
        public void release() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":release");
            mStateMachine = mRecordStateMap.get(RecordState.Init);
        }

        @Override
        public RecordState getState() {
            return RecordState.Resume;
        }
    }

    /**
     * Recording has ended: only startRecord, which begins a new recording and moves to Start, and
     * release change anything.
     */
    private class StopState implements IAudioRecordState {

        @Override
        public void startRecord(String type, int maxDuration,
                                boolean enableRealTimeVolume,
                                IRecordCallback callback) {
            LogUtil.d(TAG, getClass().getSimpleName() + ":startRecord");
            startRecordAudio(type, maxDuration, enableRealTimeVolume);
            mStateMachine = mRecordStateMap.get(RecordState.Start);
        }

        @Override
        public void pauseRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":pauseRecord");
        }

        @Override
        public void resumeRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":resumeRecord");
        }

        @Override
        public void stopRecord() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":stopRecord");
        }

        @Override
        public void release() {
            LogUtil.d(TAG, getClass().getSimpleName() + ":release");
            mStateMachine = mRecordStateMap.get(RecordState.Init);
        }

        @Override
        public RecordState getState() {
            return RecordState.Stop;
        }
    }

    /**
     * Log tag used by every state transition message.
     */
    private static final String TAG = "AudioManager";

    /**
     * Lets start and startPlay request permissions through either fragment type. Both fragment
     * base classes already provide requestPermissions with this signature, which satisfies the
     * interface.
     */
    public interface IPermission {

        void requestPermissions(@NonNull String[] permissions, final int requestCode);

    }

}
