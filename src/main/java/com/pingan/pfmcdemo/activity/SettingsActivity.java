/*
 * Builds the settings screen through its overrides of initView, initEvent and initData. initView
 * binds the title bar, rows and toggle icons. initData loads saved values from
 * TZSharedPreferences, builds the video-quality and call-type pickers and marks each toggle's
 * selected state. initEvent wires the clicks. Changes go three ways: back into preferences, into
 * PFMCEngine for software encode and decode, and into the static
 * PinganApplication.pfmcVideoQuality. The log-to-SD toggle starts or stops LogService with intents
 * shaped like the application's own, and the two pickers are kept from showing together by
 * dismissing one before the other opens.
 */
package com.pingan.pfmcdemo.activity;

import android.common.common;
import ouzd.util.TZSharedPreferences;
import android.common.widget.pickerview.builder.OptionsPickerBuilder;
import android.common.widget.pickerview.listener.OnOptionsSelectListener;
import android.common.widget.pickerview.view.OptionsPickerView;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.log.LogService;
import com.pingan.pfmcdemo.log.writer.FileLogWriter;
import com.pingan.pfmcdemo.log.writer.LogWriterManager;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.utils.ResourceUtils;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SettingsActivity extends PersonListActivity {
    /**
     * Preference key for the saved index into PFMCVideoQuality.values().
     */
    private static final String level = "myProfileLevel";
    private TitleBar title_bar;
    private LinearLayout setting_level_ll;
    private TextView setting_level;
    private LinearLayout setting_mut_call_type_ll;
    private TextView setting_mut_call_type_tv;

    private ImageView mSetLogWriteSDImag;
    private ImageView mSetVideoCodeImag;
    private ImageView mSetWebSocket;

    private ImageView setting_decode_set_img;

    private boolean mIsOpenWriteLogToSD;
    private boolean mIsOpenSoftEcode;
    /**
     * Saved indexes: mVideoLeval points into levels and mSetMutCallType into mutCallTypeList.
     */
    private int mVideoLeval, mSetMutCallType;


    private boolean mIsOpenSoftDecode;

    /**
     * Seeded from PFMCEngine.getSocketState(); its toggle changes only this flag and the icon's
     * selected state.
     */
    private boolean mIsopenWebSocket;
    private OptionsPickerView<String> mSetMutCallTypePickerView; // 设置通话类型pickerview
    private ArrayList<PFMCVideoQuality> levels;
    private List<String> mutCallTypeList;
    private OptionsPickerView mVideoLevalpickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_settings);
        title_bar = (TitleBar) findView(R.id.title_bar);
        setting_level_ll = (LinearLayout) findView(R.id.setting_level_ll);
        setting_level = (TextView) findView(R.id.setting_level);
        setting_mut_call_type_ll = (LinearLayout) findView(R.id.setting_mut_call_type_ll);
        setting_mut_call_type_tv = (TextView) findView(R.id.setting_mut_call_type_tv);
        title_bar.setTitle("设置");
        title_bar.isShowBack(true);

        mSetLogWriteSDImag = (ImageView) findView(R.id.setting_log_write_sd_img);

        mSetVideoCodeImag = (ImageView) findView(R.id.setting_ecode_set_img);
        setting_decode_set_img = (ImageView) findView(R.id.setting_decode_set_img);
        mSetWebSocket = (ImageView) findView(R.id.setting_open_close_websocket);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View v) {
                switch (v.getId()) {
                    case R.id.title_bar_back:
                        finish();
                        return;

                }

            }
        });
        setting_level_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the call-type picker first so the two pickers never overlap.
                if(null != mSetMutCallTypePickerView && mSetMutCallTypePickerView.isShowing()) {
                    mSetMutCallTypePickerView.dismissImmediately();
                }

                if (null != mVideoLevalpickerView) {
                    mVideoLevalpickerView.show();
                }
            }
        });

        setting_mut_call_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mVideoLevalpickerView && mVideoLevalpickerView.isShowing()) {
                    mVideoLevalpickerView.dismissImmediately();
                }

                // Has no null check, so it relies on initData having built this picker before any
                // click arrives.
                mSetMutCallTypePickerView.show();
            }
        });

        mSetVideoCodeImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, mirrors it in the icon, persists it, then passes both encode and
                // decode flags to the engine, because that call sets the two together.
                mIsOpenSoftEcode = !mIsOpenSoftEcode;
                mSetVideoCodeImag.setSelected(mIsOpenSoftEcode);
                TZSharedPreferences.putBoolean(getApplicationContext(),
                    SetConstant.SET_OPEN_SOFT_WARE_CODE, mIsOpenSoftEcode);

                PFMCEngine.setIsOpenSoftWareCode(mIsOpenSoftEcode,mIsOpenSoftDecode);

            }
        });

        setting_decode_set_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same flow as the encode toggle; the current encode flag is passed
                // alongside so it is kept.
                mIsOpenSoftDecode = !mIsOpenSoftDecode;
                setting_decode_set_img.setSelected(mIsOpenSoftDecode);
                TZSharedPreferences.putBoolean(getApplicationContext(),
                    SetConstant.SET_OPEN_SOFT_WARE_DECODE, mIsOpenSoftDecode);

                PFMCEngine.setIsOpenSoftWareCode(mIsOpenSoftEcode,mIsOpenSoftDecode);
            }
        });

        mSetLogWriteSDImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved flag decides whether LogService is started or sent the stop request
                // below.
                mIsOpenWriteLogToSD = !mIsOpenWriteLogToSD;
                mSetLogWriteSDImag.setSelected(mIsOpenWriteLogToSD);
                TZSharedPreferences.putBoolean(getApplicationContext(),
                    SetConstant.SET_OPEN_WRITE_LOG_TO_SD, mIsOpenWriteLogToSD);

                if (mIsOpenWriteLogToSD) {
                    startLogService();
                }
                else {
                    stopLogService();
                }
            }
        });

        mSetWebSocket.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mIsopenWebSocket = !mIsopenWebSocket;
                mSetWebSocket.setSelected(mIsopenWebSocket);
            }
        });
    }

    @Override
    protected void initData() {
        // levels follows the enum's declaration order, so saved positions stay meaningful only
        // while that order holds.
        PFMCVideoQuality[] qualitys = PFMCVideoQuality.values();
        levels = new ArrayList<>(qualitys.length);
        for(int i = 0; i< qualitys.length; i++) {
            levels.add(qualitys[i]);
        }

        mutCallTypeList = new ArrayList<>(2);
        String[] mutCallTypeArr = getApplication().getResources().getStringArray(R.array.set_mut_call_type);
        // Only the first two entries of set_mut_call_type are used, so a stored call type must be
        // 0 or 1 to index this list.
        mutCallTypeList.add(mutCallTypeArr[0].toString());
        mutCallTypeList.add(mutCallTypeArr[1].toString());


        SharedPreferences share = TZSharedPreferences.getDefaultSharedPreferences(this);

        // The default index is 3, and an index past the end is clamped: with three qualities, a
        // stored 3 becomes 2.
        mVideoLeval = share.getInt(level, 3);
        if(mVideoLeval >= qualitys.length) {
            mVideoLeval = qualitys.length - 1;
        }
        mSetMutCallType = share.getInt(SetConstant.MUT_CALL_TYPE_KEY, SetConstant.DEFAULT_MUT_CALL_TYPE);

        // Must run after levels, mutCallTypeList and both saved indexes are set, because the
        // pickers read all four.
        initPickerView();

        mIsOpenSoftEcode = share.getBoolean(SetConstant.SET_OPEN_SOFT_WARE_CODE, SetConstant.DEFAULT_SET_OPEN_SOFT_WARE_CODE);
        mIsOpenSoftDecode = share.getBoolean(SetConstant.SET_OPEN_SOFT_WARE_DECODE, false);
        mSetVideoCodeImag.setSelected(mIsOpenSoftEcode);
        setting_decode_set_img.setSelected(mIsOpenSoftDecode);

        mIsOpenWriteLogToSD = share.getBoolean(SetConstant.SET_OPEN_WRITE_LOG_TO_SD, SetConstant.DEFAULT_SET_OPEN_WRITE_LOG_TO_SD);

        mSetLogWriteSDImag.setSelected(mIsOpenWriteLogToSD);

        // Pushes the saved codec flags to the engine each time the screen loads, even if nothing
        // is changed.
        PFMCEngine.setIsOpenSoftWareCode(mIsOpenSoftEcode, mIsOpenSoftDecode);

        mIsopenWebSocket = PFMCEngine.getSocketState();
        mSetWebSocket.setSelected(mIsopenWebSocket);
    }

    private void initPickerView() {
        // 视频质量选择器
        initVideoLevalPickerView();

        // 设置入会通话类型选择器
        initSetMutCallTypePickerView();
    }

    /**
     * 设置会议通话类型选择器
     */
    private void initSetMutCallTypePickerView() {
        mSetMutCallTypePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int position, int option2, int options3, View v) {
                // Stores the raw picker position as the call type and queues the label refresh
                // through common.post.
                TZSharedPreferences.putInt(SettingsActivity.this, SetConstant.MUT_CALL_TYPE_KEY, position);

                common.post(new Runnable() {
                    @Override
                    public void run() {
                        setting_mut_call_type_tv.setText(mutCallTypeList.get(position) + " >");
                    }
                });
            }
        }).build();

        mSetMutCallTypePickerView.setNPicker(mutCallTypeList, null, null);
        mSetMutCallTypePickerView.setSelectOptions(mSetMutCallType);
        mSetMutCallTypePickerView.setTitleText(ResourceUtils.getStringById(this, R.string.set_mut_type_picker_title));

        setting_mut_call_type_tv.setText(mutCallTypeList.get(mSetMutCallType) + " >");
    }

    /**
     * 视频质量选择器
     */
    private void initVideoLevalPickerView() {
        mVideoLevalpickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int position, int option2, int options3, View v) {
                // Saves the position under "myProfileLevel" and updates the shared quality before
                // the label refresh is queued.
                TZSharedPreferences.putInt(SettingsActivity.this, level, position);
                PinganApplication.pfmcVideoQuality = levels.get(position);
                common.post(new Runnable() {
                    @Override
                    public void run() {
                        setting_level.setText(levels.get(position).name() + " >");
                    }
                });
            }
        }).build();
        mVideoLevalpickerView.setNPicker(levels, null, null);
        mVideoLevalpickerView.setSelectOptions(mVideoLeval);
        mVideoLevalpickerView.setTitleText("请选择通话视频质量");

        // Also applies the saved quality to PinganApplication.pfmcVideoQuality when the picker is
        // built, so the stored choice takes effect just by opening this screen.
        setting_level.setText(levels.get(mVideoLeval).name() + " >");
        PinganApplication.pfmcVideoQuality = levels.get(mVideoLeval);
    }

    /**
     * Sends the same request as PinganApplication.startLogService: index 0 with a one-writer
     * LogWriterManager for main.txt under LogService.LOG_PATH.
     */
    private void startLogService() {
        Intent intent = new Intent(this, LogService.class);
        List writers = new LinkedList<>();

        FileLogWriter fileLogWriter;
        Bundle bundle = new Bundle();
        bundle.putInt("log_thread_index", 0);
        fileLogWriter = new FileLogWriter(true, LogService.LOG_PATH + "main.txt", null);
        writers.add(fileLogWriter);

        LogWriterManager logWriterManager = new LogWriterManager(writers);
        bundle.putSerializable("log_writer", logWriterManager);
        intent.putExtras(bundle);
        startService(intent);
    }

    /**
     * Sends only log_thread_index 5 and no writer, through startService, so LogService receives it
     * as another command instead of being stopped directly.
     */
    private void stopLogService() {
        Intent intent = new Intent(this, LogService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("log_thread_index", 5);
        intent.putExtras(bundle);
        startService(intent);
    }
}
