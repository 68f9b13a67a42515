package com.pingan.pfmcdemo.activity;

import android.app.Application;
import android.util.Xml;

import com.evletix.base.util.ConfigUtil;
import com.evletix.fsc.service.TpApplicationManager;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.server.MeetingServer;

import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

/**
 * Starts the meeting SDK as the app does (settings from assets/config.xml, IApplication modules from the manifest)
 * against the meeting server stand-in.
 */
public class PinganTestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(getAssets().open("config.xml"), "UTF-8");
            ConfigUtil.init(parser);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MeetingServer.start();
        // A front camera on the device
        android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
        camera.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, camera);
        TpApplicationManager.getInstance(this).onCreate(this);
    }

    /** Logs in to the meeting service; returns null on success, else the error. */
    public static String login(String uid) {
        final String[] result = {null};
        PinganApplication.setupEngine(uid, new PinganApplication.LoadSdkCallback() {
            @Override
            public void onSuccess() {
                result[0] = "";
            }

            @Override
            public void onError(String msg) {
                result[0] = msg;
            }
        });
        waitFor(new Check() {
            @Override
            public boolean done() {
                return result[0] != null;
            }
        });
        return result[0] == null || result[0].isEmpty() ? null : result[0];
    }

    public interface Check {
        boolean done();
    }

    /** Runs the main looper until the check holds (at most 10 s). */
    public static void waitFor(Check check) {
        for (int i = 0; i < 200 && !check.done(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Books a meeting for the logged-in user (ORDERMEETING) and returns its number from the meeting list. */
    public static String bookedRoom(String subject) {
        PFMCEngine.orderMeeting(subject, System.currentTimeMillis() + 3600 * 1000L, 30, java.util.Arrays.asList("bob"));
        final java.util.List<com.pingan.pfmcdemo.bean.MeetingLogEntity> found = new java.util.ArrayList<>();
        final com.pingan.pfmcdemo.meeting.presenter.MeetingLogPresenter presenter = new com.pingan.pfmcdemo.meeting.presenter.MeetingLogPresenter();
        presenter.attachView(new com.pingan.pfmcdemo.meeting.presenter.BaseView<Object>() {
            @Override
            public void onSucess(int state, Object msg) {
                for (Object o : (java.util.List<?>) msg) {
                    com.pingan.pfmcdemo.bean.MeetingLogEntity e = (com.pingan.pfmcdemo.bean.MeetingLogEntity) o;
                    if (found.isEmpty()) found.add(e);
                }
            }

            @Override
            public void onError(int state, String uid, String msg) {
            }
        });
        for (int i = 0; i < 20 && found.isEmpty(); i++) {
            presenter.getMeetingLogList(0, "0");
            waitFor(new Check() {
                @Override
                public boolean done() {
                    return !found.isEmpty();
                }
            });
        }
        return found.isEmpty() ? null : found.get(0).getRoomNo();
    }

    public static void logout() {
        PFMCEngine.releaseEngine();
    }
}
