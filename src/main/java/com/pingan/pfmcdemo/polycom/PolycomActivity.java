/*
 * Runs a landscape video call to a room number taken from the launching Intent. init sets window
 * flags, reads the extras, builds the views, starts a one-second UI timer and registers engine
 * callbacks, then checks camera and microphone permissions. Once permissions are granted the
 * engine is set up and makePolycomCall is issued at most once per instance; the CONNECT state then
 * binds the renderers and applies the speaker, microphone and camera flags. The openSpeaker,
 * openMicrophone, openCamera and switchfull fields are shared by click handling, the state
 * callbacks and refresh(), which redraws the button icons from them. Failure states and error
 * codes end the activity, and onDestroy stops the timers, hangs up, saves the call length and
 * releases the engine.
 */
package com.pingan.pfmcdemo.polycom;

import android.Manifest;
import android.common.common;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.util.BluetoothUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.socket.PFMCSocketCallback;
import com.pingan.pfmcbase.socket.SocketState;
import com.pingan.pfmcbase.util.PaTimer;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.ScaleRenderView;
import com.pingan.pfmcdemo.myview.tableview.PCStateBean;
import com.pingan.pfmcdemo.myview.tableview.SingletonPCStats;
import com.pingan.pfmcdemo.polycom.dial.CallLogInfoUtil;
import com.pingan.pfmcrtc.callback.FirstPacketReceived;
import com.pingan.pfmcrtc.callback.StatsCallback;
import com.pingan.pfmcrtc.mode.RtcStatsBean;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.callback.RoomMessageCallback;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingControlCallback;
import com.pingan.pfmcwebrtclib.meeting.PFMCAttendeeMCMediaStateModel;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;
import com.pingan.pfmcwebrtclib.polycom.PolycomCallback;
import com.pingan.pfmcwebrtclib.polycom.PolycomEngine;
import com.pingan.pfmcwebrtclib.polycom.PolycomState;
import com.jalrovik.sdk.sample.utils.CommonTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ouzd.content.TZContent;
import ouzd.util.TZNetwork;

public class PolycomActivity extends BasePolycomActivity implements View.OnClickListener,PFMCStateCallback {

    private static final String TAG = PolycomActivity.class.getSimpleName();
    /**
     * One request code shared by all three permission requests in checkPermission;
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private final int CHECK_PERMISSION_REQUEST_CODE =0x00;
    private TextView tvRoomNo;
    private View polycom_layout_ll;
    private TextView polycom_time_tv;
    private ImageView polycom_mute;
    private ImageView polycom_hands_free;
    private ImageView polycom_videotape;
    private ImageView polycom_switch;
    private EditText polycom_pws_et;
    private TextView polycom_pws_tv;
    private ImageView polycom_local;
    private ImageView ivAvatar;
    /**
     * Filled from Intent extras in init. userName is drawn into the camera-off image, and
     * avatarUrl or userId chooses how the avatar is loaded.
     */
    private String userName;
    private String avatarUrl;
    private String userId;

    /**
     * Bound to the main looper so that dialling and password entry, triggered from engine
     * callbacks, run on the UI thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in initView by casting PFMCEngine.instance(), so every later use depends on
     * initView having run first in init.
     */
    private PolycomEngine polycomEngine;
    private RelativeLayout rlAvatar;
    private ScaleRenderView fullscreen_video_polycom;
    private  RendererView miniscreen_video_polycom;
    private LinearLayout ll_polycom_mute;
    private LinearLayout ll_polycom_hands_free;
    private LinearLayout ll_polycom_videotape;
    private LinearLayout ll_polycom_switch;
    private LinearLayout ll_polycom_local;
    private ImageView polycom_signal_iv;

    private String roomNo;
    private String roomPsw;
    /**
     * True while local video is in the full-screen view and remote video is in the mini view;
     * flipped by tapping the mini view.
     */
    private boolean switchfull;
    private TextView tvTime;
    /**
     * The three media flags hold the wanted state and start as on. Buttons toggle them, the
     * CONNECT state applies them, and refresh() draws them.
     */
    private boolean openSpeaker = true;
    private boolean openCamera = true;
    private boolean openMicrophone = true;
    /**
     * Call start time in wall-clock milliseconds, set in init. It feeds the elapsed-time label and
     * the call length saved in onDestroy.
     */
    private long time;
    /**
     * paTimer ticks every second for the clock, the elapsed time and stats polling; paTimer1
     * pushes the name image as local video while the camera is toggled off.
     */
    private PaTimer paTimer;
    private PaTimer paTimer1;
    /**
     * Stays null until the end of init, which is why onKeyDown checks it before use.
     */
    private AudioManager mAudioManager;

    /**
     * Replaced on each stats callback by the list SingletonPCStats returns; only the delay of
     * element 0 is read.
     */
    ArrayList<PCStateBean> pcStateBeanArrayList =new ArrayList<>();;

    /**
     * 状态回调
     */
    private StatsCallback statsCallback =new StatsCallback() {
        // Maps the delay of the first stats entry to a signal icon: under 100 gives signal4, under
        // 200 signal3, under 400 signal2, under 800 signal1. At 800 or more, signal0 is set only
        // when TZNetwork reports no connection; otherwise the icon is left alone. Example: delay
        // "250" becomes 250f, fails the <100 and <200 tests, passes <400, and so shows signal2.
        @Override
        public void onStats(final List<RtcStatsBean> rtcStatsBeanList) {

            // The icon update is handed to common.post instead of running on the thread that
            // delivered the stats.
            common.post(new Runnable(){
                @Override
                public void run() {
                    // Any exception is swallowed and the icon keeps its last image. That covers
                    // get(0) on an empty list and Float.valueOf on a non-numeric delay.
                    try {
                        pcStateBeanArrayList.clear();
                        pcStateBeanArrayList = SingletonPCStats.getInstance().notifyStateDatas(rtcStatsBeanList);
                        float f= Float.valueOf(pcStateBeanArrayList.get(0).getDelayed());
                        if(f<100){
                            polycom_signal_iv.setImageResource(R.drawable.signal4);
                        }else if(f<200){
                            polycom_signal_iv.setImageResource(R.drawable.signal3);
                        }else if(f<400){
                            polycom_signal_iv.setImageResource(R.drawable.signal2);
                        }else if(f<800){
                            polycom_signal_iv.setImageResource(R.drawable.signal1);
                        }else if (!TZNetwork.isConnected()){
                            polycom_signal_iv.setImageResource(R.drawable.signal0);
                        }
                    } catch (Exception e ){

                    }
                }
            });
        }
    };

    /**
     * Set in onCheckPermissionSuccess so a repeated onSuccess from setupEngine cannot dial the
     * room a second time.
     */
    private boolean bMakePolycomCall = false;
    /**
     * Includes milliseconds and formats the clock shown in tvTime on every timer tick.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    @Override
    protected int initContentView() {
        return R.layout.activity_polycom;
    }

    /**
     * 编码成图片
     */
    private static Bitmap setTextToImg(Context context,String userName) {
        // Builds a new 640x480 bitmap on each call: the all_mute_offwwwww drawable is stretched
        // over it, then the name is drawn in 40px white text. The text is centred horizontally
        // with its baseline at 75% of the height. Example: a measured text width of 200 gives x =
        // 640*0.5 - 100 = 220 and baseline y = 480*0.75 = 360.
        BitmapDrawable bitmapDrawable =(BitmapDrawable) context.getResources().getDrawable(R.mipmap.all_mute_offwwwww);
        Bitmap bitmap=Bitmap.createBitmap(640,480, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        bitmapDrawable.setBounds(0, 0, 640, 480);
        bitmapDrawable.draw(canvas);
        Paint p=new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setTextSize(40);
        p.setColor(Color.parseColor("#FFFFFF"));
        float width = p.measureText(userName);//获取水印文字的占的空间的长度
        double height = bitmap.getHeight();
        canvas.drawText(userName,(float)(bitmap.getWidth() * 0.5 - width/2),(float)(height*0.75), p);
        return bitmap;
    }

    /**
     * initView must run before initData and the callback registration, because it assigns
     * polycomEngine and the views they use. checkPermission runs last, so the call can only start
     * after every callback is in place.
     */
    @Override
    protected void init() {
        // Lets the call screen wake the device, show over the lock screen, hide the status bar and
        // stay on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Forces landscape when the activity opens in portrait; onDestroy turns a landscape screen
        // back to portrait.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_polycom);

        roomNo = getIntent().getStringExtra("roomNo");
        roomPsw = getIntent().getStringExtra("roomPsw");
        userName = getIntent().getStringExtra("userName");
        avatarUrl = getIntent().getStringExtra("avatarUrl");
        userId = getIntent().getStringExtra("userId");

        // finish() only schedules the close, so the setup below still runs for this instance.
        if(TZContent.isEmpty(roomNo)){
            finish();
        }

        // Taken before the timer starts, so the first tick shows an elapsed time close to zero.
        time = System.currentTimeMillis();
        initView();
        initData();
        polycomEngine.setCallback(new PolycomCallback() {
            @Override
            public void onPolycomState(final PolycomState state) {
                LogUtil.d(TAG,"onPolycomState state:"+state.name());
                // CONNECT binds the default layout, with remote video full-screen and local video
                // in the mini view, and applies the current flags so toggles made before
                // connecting take effect. NONUM, BUSY, FAILD and NUMBERERROR each show their
                // message and finish; HANGUP finishes without a message. Any other state is only
                // logged.
                switch (state){
                    case CONNECT:
                        polycomEngine.setVideoQuality(PinganApplication.pfmcVideoQuality);
                        polycomEngine.setRemoteRenderer(fullscreen_video_polycom.getRendererView());
                        polycomEngine.setLocalRenderer(miniscreen_video_polycom);
                        polycomEngine.openSpeaker(openSpeaker);
                        polycomEngine.openMicrophone(openMicrophone);
                        polycomEngine.openCamera(openCamera);

                        // With the camera toggled off before connecting, the name image is sent in
                        // place of camera frames.
                        if(!openCamera){
                            polycomEngine.startLocalCaptureWithImage(setTextToImg(PolycomActivity.this, TextUtils.isEmpty(userName) ? "======" : userName),15);
                        }

                        break;
                    case NONUM:
                        ToastUtil.showToast(PolycomActivity.this,  R.string.pingan_call_polycom_nonum);
                        finish();
                        break;
                    case HANGUP:
                        finish();
                        break;
                    case BUSY:
                        ToastUtil.showToast(PolycomActivity.this,R.string.pingan_call_polycom_busy);
                        finish();
                        break;
                    case FAILD:
                        ToastUtil.showToast(PolycomActivity.this,R.string.pingan_call_polycom_faild);
                        finish();
                        break;
                    case NUMBERERROR:
                        ToastUtil.showToast(PolycomActivity.this,R.string.pingan_call_polycom_number_error);
                        finish();
                        break;
                }
            }

            @Override
            public void onLeaveMeeting(String dstUserId, HangupCode code) {
                LogUtil.d(TAG,"onLeaveMeeting dstUserId:"+dstUserId+"  hangupCode:"+code.name());
            }
        });

        // Clears the camera flag in the shared engine config; this call's camera state comes from
        // openCamera in the CONNECT branch.
        PFMCEngine.getConfig().setOpenCamera(false);

        polycomEngine.setFirstPacketReceived(new FirstPacketReceived() {
            // Makes sure the password from the Intent is sent only once, on the first video
            // packet, and only when it is non-empty; the send is posted to the UI thread.
            private boolean bCall =false;
            @Override
            public void onFirstPacketReceivedVideo(String s) {
                if(!TextUtils.isEmpty(roomPsw) && !bCall){
                    bCall =true;
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            polycomEngine.inputPolycomConferencePwd(roomPsw);
                        }
                    });
                }
            }

            @Override
            public void onFirstPacketReceivedAudio(String s) {

            }
        });

        // Meeting-control events from the engine are only logged here.
        polycomEngine.setPolycomControlCallback(new MeetingControlCallback() {
            @Override
            public void didReceiveMeetingClosedFromMC(PFMCMeetingClosedCode closedInfo) {
                LogUtil.d(TAG,"setPolycomControlCallback didReceiveMeetingClosedFromMC closedInfo:"+closedInfo.name());
            }

            @Override
            public void didReceiveAttendeeMediaStateChangeFromMC(PFMCAttendeeMCMediaStateModel mcMediaStateMode) {
                LogUtil.d(TAG,"setPolycomControlCallback didReceiveAttendeeMediaStateChangeFromMC mcMediaStateMode:"+mcMediaStateMode.toString());
            }
        });

        // Room messages and socket state changes are only logged.
        polycomEngine.setCallback(new RoomMessageCallback() {
            @Override
            public void onMessage(String s, String s1, String s2) {
                LogUtil.d(TAG,"onMessage s:"+s+"  s1:"+s1+"  s2:"+s2);
            }
        });

        PFMCEngine.setCallback(new PFMCSocketCallback() {
            @Override
            public void onSocketState(SocketState socketState) {
                LogUtil.d(TAG,"onSocketState socketState:"+socketState.name());
            }
        });

        checkPermission();
        // Obtained after the permission check starts; key handling copes with it still being null.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Both permissions missing requests both; only RECORD_AUDIO missing requests audio alone; only
     * CAMERA missing requests the camera alone. When neither is missing the engine starts right
     * away, without a result callback.
     */
    private void checkPermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, CHECK_PERMISSION_REQUEST_CODE);
        }else if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, CHECK_PERMISSION_REQUEST_CODE);
        }else if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},CHECK_PERMISSION_REQUEST_CODE );
        }else{
            onCheckPermissionSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CHECK_PERMISSION_REQUEST_CODE) {
            // Every result must be granted. When camera and audio are asked for together, a
            // denied RECORD_AUDIO fails the check even with CAMERA granted.
            if (allGranted(grantResults)) {
                onCheckPermissionSuccess();

            } else {
                PermissionUtil.showMissingPermissionDialog(getContext());
            }
        }
    }

    /**
     * An empty results array, which Android delivers when the request is cancelled, counts as not
     * granted.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets up the engine with the user id from IYxtpCommonService. On success roomNo is dialled on
     * the UI thread at most once; on error the failure is only logged and the screen stays open
     * with no call.
     */
    private void onCheckPermissionSuccess() {
        PinganApplication.setupEngine(TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserId(),new PinganApplication.LoadSdkCallback(){
            @Override
            public void onSuccess() {
                if(!bMakePolycomCall){
                    bMakePolycomCall =true;
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            polycomEngine.makePolycomCall(roomNo);
                        }
                    });

                }
            }

            @Override
            public void onError(String s) {
                LogUtil.d(TAG,"setupEngine onError s:"+s);
            }
        });

    }

    /**
     * The null check means a second call reuses the existing timer rather than creating another.
     * Each tick posts to PFMCBase. While the control panel is visible it refreshes the elapsed
     * time and requests stats, so the signal icon only changes then; the clock label updates on
     * every tick.
     */
    private void initData() {

        if (paTimer == null) {
            paTimer = new PaTimer(1000) {
                @Override
                public void run() {
                    PFMCBase.post(new Runnable() {
                        @Override
                        public void run() {
                            if (polycom_layout_ll.getVisibility() == View.VISIBLE) {
                                refreshTime();
                                polycomEngine.getStats(statsCallback);
                            }

                            String formatStr = format.format(new Date());
                            if(tvTime !=null){
                                tvTime.setText(formatStr);
                            }
                        }
                    });
                }
            };
        }
        paTimer.start();
    }

    private void refreshTime() {
        // The value is in milliseconds and passed as is to CommonTime.formatTime; for example, a
        // start 65,000 ms ago passes 65000.
        long second = System.currentTimeMillis() - time;
        polycom_time_tv.setText(CommonTime.formatTime(second));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so engine state codes reach this activity's onState.
        PFMCEngine.setPFMCStateCallback(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set by onStop when it turns off a camera that was on, so the next onStart reopens it. That
     * only happens if openCamera is still true by then.
     */
    private boolean bNeedOpenCamera =false;
    @Override
    protected void onStart() {
        super.onStart();
        if(bNeedOpenCamera){
            if(openCamera && polycomEngine!=null){
                bNeedOpenCamera =false;
                polycomEngine.openCamera(openCamera);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns the camera off while the screen is hidden but leaves openCamera unchanged, so the
        // button icon and the CONNECT logic still treat the camera as wanted.
        if(openCamera && polycomEngine!=null){
            bNeedOpenCamera =true;
            polycomEngine.openCamera(false);
        }
    }

    /**
     * Each control has an icon and a container, and both are routed to the same branch in onClick.
     */
    private void initView() {
        findViewById(R.id.polycom_handup).setOnClickListener(this);
        ivAvatar = viewById(R.id.iv_avatar);
        rlAvatar = viewById(R.id.rl_avatar);
        tvRoomNo =  viewById(R.id.tv_room_no);
        polycom_layout_ll = viewById(R.id.polycom_layout_ll);
        polycom_signal_iv = viewById(R.id.polycom_signal_iv);
        polycom_time_tv = viewById(R.id.polycom_time_tv);
        polycom_mute = viewById(R.id.polycom_mute);
        polycom_hands_free = viewById(R.id.polycom_hands_free);
        polycom_videotape = viewById(R.id.polycom_videotape);
        polycom_switch = viewById(R.id.polycom_switch);
        polycom_pws_et = viewById(R.id.polycom_pws_et);
        polycom_pws_tv = viewById(R.id.polycom_pws_tv);
        polycom_local = viewById(R.id.polycom_local);
        tvTime = viewById(R.id.tv_time);
        ll_polycom_mute = viewById(R.id.ll_polycom_mute);
        ll_polycom_hands_free = viewById(R.id.ll_polycom_hands_free);
        ll_polycom_videotape = viewById(R.id.ll_polycom_videotape);
        ll_polycom_switch = viewById(R.id.ll_polycom_switch);
        ll_polycom_local = viewById(R.id.ll_polycom_local);

        ll_polycom_mute.setOnClickListener(this);
        ll_polycom_hands_free.setOnClickListener(this);
        ll_polycom_videotape.setOnClickListener(this);
        ll_polycom_switch.setOnClickListener(this);
        ll_polycom_local.setOnClickListener(this);
        polycom_pws_tv.setOnClickListener(this);
        polycom_mute.setOnClickListener(this);
        polycom_hands_free.setOnClickListener(this);
        polycom_videotape.setOnClickListener(this);
        polycom_switch.setOnClickListener(this);
        polycom_local.setOnClickListener(this);

        fullscreen_video_polycom = (ScaleRenderView) findViewById(R.id.fullscreen_video_polycom);
        fullscreen_video_polycom.getRendererView().setEnableHardwareScaler(true);
        fullscreen_video_polycom.setOnMainVideoCellClickListener(new ScaleRenderView.OnMainVideoCellClickListener() {
            @Override
            public void onSingleTap() {

                // A single tap on the main video shows or hides the control panel. Showing it
                // refreshes the elapsed time at once rather than waiting for the next tick.
                if (polycom_layout_ll.getVisibility() == View.VISIBLE) {
                    polycom_layout_ll.setVisibility(View.GONE);

                }
                else {
                    polycom_layout_ll.setVisibility(View.VISIBLE);
                    refreshTime();
                }
                refresh();
            }
        });

        fullscreen_video_polycom.getRendererView().setScalingType(RendererView.ScalingType.FIT_CENTER);
        miniscreen_video_polycom = (RendererView) findViewById(R.id.miniscreen_video_polycom);
        miniscreen_video_polycom.setScalingType(RendererView.ScalingType.SCALE_ASPECT_BALANCED);
        // Draws the mini view's surface above the full-screen surface so the small picture stays
        // visible.
        miniscreen_video_polycom.setZOrderMediaOverlay(true);
        miniscreen_video_polycom.setEnableHardwareScaler(true);
        miniscreen_video_polycom.setOnClickListener(this);

        polycomEngine = (PolycomEngine)PFMCEngine.instance();

        IImKitImageService kitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
        // With no avatar URL the avatar comes from userId and userName; otherwise it is loaded
        // from the URL. Both paths use the default head image as the placeholder.
        if (TextUtils.isEmpty(avatarUrl)) {
            kitImageService.setAvatar(userId, userName, ivAvatar, R.drawable.video_default_head);
        } else {
            kitImageService.setAvatar(avatarUrl, ivAvatar, R.drawable.video_default_head);
        }
        tvRoomNo.setText(roomNo);

        refresh();
    }

    @Override
    public void onClick(View v) {
        // Every branch falls through to refresh(), so the icons always match the flags after a
        // click.
        int id = v.getId();
        if (id == R.id.polycom_pws_tv) {
            // The typed password is trimmed, and an empty result is ignored. The field is cleared
            // before the password is sent to the engine.
            String polycomPwd = polycom_pws_et.getText().toString().trim();
            if ("".equals(polycomPwd)) {
                return;
            }
            polycom_pws_et.setText("");

            polycomEngine.inputPolycomConferencePwd(polycomPwd);

        } else if (id == R.id.polycom_mute || id == R.id.ll_polycom_mute) {
            openMicrophone = !openMicrophone;
            polycomEngine.openMicrophone(openMicrophone);
        } else if (id == R.id.polycom_hands_free || id == R.id.ll_polycom_hands_free) {
            openSpeaker = !openSpeaker;

            polycomEngine.openSpeaker(openSpeaker);

        } else if (id == R.id.polycom_handup) {
            finish();
        } else if (id == R.id.polycom_videotape || id == R.id.ll_polycom_videotape) {

            // Turning the camera on stops paTimer1, if one exists, and reopens the camera. Turning
            // it off starts paTimer1, which sends the name image every second; that timer is
            // created once and reused on later toggles.
            openCamera = !openCamera;
            if(openCamera){
                if(paTimer1 != null) {
                    paTimer1.stop();
                }
                polycomEngine.openCamera(openCamera);
            }else {

                if(paTimer1 == null){
                    paTimer1 = new PaTimer(1000) {
                        @Override
                        public void run() {
                            polycomEngine.startLocalCaptureWithImage(setTextToImg(PolycomActivity.this,TextUtils.isEmpty(userName) ? "======" : userName),15);
                        }
                    };
                }
                paTimer1.start();
            }

        } else if (id == R.id.polycom_switch || id == R.id.ll_polycom_switch) {

            polycomEngine.switchCamera();
        } else if (id == R.id.miniscreen_video_polycom) {
            // Both renderers are released before being bound again, so each view takes the other
            // stream, and switchfull records which layout is active.
            switchfull = !switchfull;
            fullscreen_video_polycom.getRendererView().release();
            miniscreen_video_polycom.release();
            if (switchfull) {
                polycomEngine.setLocalRenderer(fullscreen_video_polycom.getRendererView());
                polycomEngine.setRemoteRenderer(miniscreen_video_polycom);
            } else {
                polycomEngine.setRemoteRenderer(fullscreen_video_polycom.getRendererView());
                polycomEngine.setLocalRenderer(miniscreen_video_polycom);
            }

        } else if (id == R.id.ll_polycom_local || id == R.id.polycom_local) {
            // Shows or hides the avatar overlay and swaps the local icon to match.
            if(rlAvatar.getVisibility() == View.VISIBLE){
                rlAvatar.setVisibility(View.GONE);
                polycom_local.setImageResource(R.drawable.meeting_menu_local_off);
            }else {
                rlAvatar.setVisibility(View.VISIBLE);
                polycom_local.setImageResource(R.drawable.meeting_menu_local_on);

            }
        }
        refresh();
    }

    /**
     * The mini view is hidden only when the camera is off and the mini view holds local video,
     * which is when switchfull is false. In every other case it is shown.
     */
    public void refresh() {
        polycom_hands_free.setImageResource(openSpeaker ? R.drawable.meeting_volume : R.drawable.meeting_unvolume);
        polycom_mute.setImageResource(openMicrophone ? R.drawable.meeting_menu_btn4x : R.drawable.meeting_menu_btn44);
        polycom_videotape.setImageResource(openCamera ? R.drawable.meeting_menu_btn2 : R.drawable.meeting_menu_btn22);
        if (!openCamera && !switchfull ) {
            miniscreen_video_polycom.setVisibility(View.GONE);

        } else {
            miniscreen_video_polycom.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {

        // Undoes the forced landscape from init.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Both timers are stopped before hang-up, so neither pushes frames nor polls stats on a
        // closed call.
        if(paTimer1 != null) {
            paTimer1.stop();
        }
        if(paTimer != null) {
            paTimer.stop();
        }

        // Hang-up comes after the timers stop and before the call log is saved and the engine is
        // released.
        polycomEngine.hangUp();

        // Whole seconds since init, rounded down: for example, 125,400 ms gives 125.
        int length = (int) ((System.currentTimeMillis() - time)/1000L);
        CallLogInfoUtil.getUiCallLogInfo().setCallLength(length);
        CallLogInfoUtil.saveData();

        // The engine is released last, just before super.onDestroy().
        PinganApplication.releaseEngine();
        super.onDestroy();
    }

    @Override
    public void onState(int type, final String id, final String msg) {
        // Can be called off the UI thread, so the toasts go through runOnUiThread. Code 1301003
        // applies the current camera flag again. Code 1301999 shows the
        // pingan_polycom_ice_timeout_failed message, then hangs up and finishes. Codes 1301001 and
        // 9909991 show the engine's msg text, then hang up and finish. Any other code is only
        // logged.
        LogUtil.d(TAG,"onState state:"+type+"  uid:"+id+"  msg:"+msg);
        switch (type) {
            case 1301003:
                polycomEngine.openCamera(openCamera);
                break;
            case 1301999:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PolycomActivity.this,R.string.pingan_polycom_ice_timeout_failed, Toast.LENGTH_SHORT).show();
                    }
                });

                polycomEngine.hangUp();
                finish();

                break;
            case 1301001:
            case 9909991:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PolycomActivity.this,msg, Toast.LENGTH_SHORT).show();
                    }
                });

                polycomEngine.hangUp();
                finish();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are always consumed, even while mAudioManager is null. With a Bluetooth
        // headset plugged in, stream 6 is adjusted; otherwise the voice-call stream is. Both show
        // the volume UI and play a sound. Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mAudioManager != null) {
                    if(BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        // 6: Bluetooth SCO stream
                        mAudioManager.adjustStreamVolume(6,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAudioManager != null) {
                    if(BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        // 6: Bluetooth SCO stream
                        mAudioManager.adjustStreamVolume(6,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


}
