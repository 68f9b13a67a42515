/*
 * Sets up a conference screen in a fixed order: it keeps the screen on, lets the user rotate it,
 * reads call details from the launching intent, lets the subclass build its views, and then makes
 * sure the camera and microphone are granted. Subclasses supply the views and react to the
 * permission outcome through the three abstract hooks. Success may come straight from init or
 * later from the platform's permission callback, so subclasses must handle either timing.
 */
package com.evletix.conference;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.evletix.base.ui.activity.BaseActivity;

public abstract class BaseConferenceActivity extends BaseActivity {

    /**
     * initExtraData reads these intent extra keys; a launcher must use these exact keys, or the
     * matching fields stay null and bFromIM stays true.
     */
    protected static final String EXTRA_DISPLAY_NAME = "displayName";
    protected static final String EXTRA_USER_ID = "userId";
    protected static final String EXTRA_MEETING_NUMBER = "meetingNumber";
    protected static final String EXTRA_ROOM_ID = "roomID";
    protected static final String EXTRA_PSW = "psw";
    protected static final String EXTRA_SHOW_PARTICIPANT_NUM = "showParticipantNum";

    protected FragmentManager mFragmentManager;

    protected String mDisplayName;
    protected String mUserId;
    protected String mAvatar;
    protected String mCallNumber;
    protected String mRoomId;
    protected String mRoomPsw;

    /**
     * All three permission requests share this request code, so one check in
     * onRequestPermissionsResult covers them.
     */
    private final int CHECK_PERMISSION_REQUEST_CODE = 0;
    /**
     * Only checkPermission sets this to true, and only when both permissions were already held; a
     * grant made through the dialog leaves it false.
     */
    protected boolean bCheckPermission = false;
    /**
     * Filled from the showParticipantNum extra, and true when that extra is absent.
     */
    protected boolean bFromIM = true;

    @Override
    protected int initContentView() {
        return R.layout.conference_ui_activity_base_conference;
    }

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        mFragmentManager = getSupportFragmentManager();
        // Extras are read before initView so the subclass can use the fields, and the permission
        // check runs last so its hooks find the views already built.
        initExtraData();
        initView();
        checkPermission();
    }

    private void initExtraData() {
        Intent intent = getIntent();
        mDisplayName = intent.getStringExtra(EXTRA_DISPLAY_NAME);
        mCallNumber = intent.getStringExtra(EXTRA_MEETING_NUMBER);
        mUserId = intent.getStringExtra(EXTRA_USER_ID);
        mRoomId = intent.getStringExtra(EXTRA_ROOM_ID);
        mRoomPsw = intent.getStringExtra(EXTRA_PSW);
        bFromIM = intent.getBooleanExtra(EXTRA_SHOW_PARTICIPANT_NUM, true);
    }

    private void checkPermission() {
        // Asks only for what is missing: if both are denied, it asks for camera and audio
        // together; if the camera is held but audio is denied, it asks just for audio; if audio is
        // held but the camera is denied, it asks just for the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, CHECK_PERMISSION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO}, CHECK_PERMISSION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, CHECK_PERMISSION_REQUEST_CODE);
        } else {
            // Both are already granted, so no dialog appears and success is reported synchronously
            // from init.
            bCheckPermission = true;
            onCheckPermissionSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code go only to the superclass.
        if (requestCode == CHECK_PERMISSION_REQUEST_CODE) {
            // Every grant result must be granted. An empty array, which the platform gives
            // when the request is cancelled, counts as failure.
            if (allGranted(grantResults)) {
                onCheckPermissionSuccess();
            } else {
                onCheckPermissionFail();
            }
        }
    }

    private static boolean allGranted(int[] grantResults) {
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

    protected abstract void initView();

    protected abstract void onCheckPermissionSuccess();

    protected abstract void onCheckPermissionFail();
}
