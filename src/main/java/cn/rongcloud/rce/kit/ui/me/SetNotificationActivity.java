package cn.rongcloud.rce.kit.ui.me;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import io.rong.imkit.RongIM;

import java.util.Locale;

/**
 * 新消息通知设置：接收新消息通知（关闭即全天免打扰），免打扰时段及其起止时间。设置同时写入 IM 和本地设置表
 */
public class SetNotificationActivity extends BaseActivity {

    /** 全天免打扰的时长（分钟），与 SettingTask 判断"通知已关闭"的约定一致 */
    private static final int ALL_DAY_SPAN = 1439;

    private Switch receiveSwitch;
    private Switch quietSwitch;
    private View quietTimeLayout;
    private TextView startTimeTv;
    private TextView endTimeTv;
    /**
     * Set while refresh() changes the switches in code. The change listeners check it, so they do
     * not write those changes back as user actions.
     */
    private boolean updating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_notification);
        receiveSwitch = (Switch) findViewById(R.id.switch_notification_receive);
        quietSwitch = (Switch) findViewById(R.id.switch_quite_hours);
        quietTimeLayout = findViewById(R.id.ll_notification_quite_hours_time);
        startTimeTv = (TextView) findViewById(R.id.tv_quite_hours_start);
        endTimeTv = (TextView) findViewById(R.id.tv_quite_hours_end);

        receiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updating) {
                    if (isChecked) {
                        // Turning notifications on clears quiet hours entirely: a span of 0
                        // removes them from IM and stores an empty start.
                        setQuietHours("", 0);
                    } else {
                        // Turning notifications off stores the all-day span from the default start
                        // time. refresh() reads exactly this pair as "notifications off".
                        setQuietHours(getString(R.string.rce_notification_default_time), ALL_DAY_SPAN);
                    }
                }
            }
        });
        quietSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updating) {
                    if (isChecked) {
                        String start = getString(R.string.rce_notification_quite_hours_start_time);
                        String end = getString(R.string.rce_notification_quite_hours_end_time);
                        // Uses the default quiet period from resources. The span wraps past
                        // midnight when the end time is earlier than the start.
                        setQuietHours(start, span(start, end));
                    } else {
                        setQuietHours("", 0);
                    }
                }
            }
        });
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(true);
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(false);
            }
        });

        // The switches reflect stored settings only once this async load returns. Until then they
        // show the layout's state.
        SettingTask.getInstance().getNeedNotify(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean needNotify) {
                refresh(needNotify);
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_notification_message_disturb);
        titleBar.setRightMenuVisible(View.GONE);
    }

    private void refresh(boolean needNotify) {
        updating = true;
        // Quiet hours only show as on while notifications are received.
        boolean quiet = needNotify && SettingTask.getInstance().openNotificationQuietHours();
        receiveSwitch.setChecked(needNotify);
        quietSwitch.setEnabled(needNotify);
        quietSwitch.setChecked(quiet);
        quietTimeLayout.setVisibility(quiet ? View.VISIBLE : View.GONE);
        // The stored time is HH:mm:ss. Only the HH:mm prefix is shown, e.g. "22:00:00" shows as
        // "22:00".
        startTimeTv.setText(SettingTask.getInstance().getNotificationQuiteHoursStartTime().substring(0, 5));
        endTimeTv.setText(SettingTask.getInstance().getNotificationQuiteHoursEndTime().substring(0, 5));
        updating = false;
    }

    /**
     * A positive span sets IM quiet hours and 0 removes them. The local settings table is updated
     * either way, then the page redraws.
     */
    private void setQuietHours(String startTime, int spanMinutes) {
        if (spanMinutes > 0) {
            RongIM.getInstance().setNotificationQuietHours(startTime, spanMinutes, null);
        } else {
            RongIM.getInstance().removeNotificationQuietHours(null);
        }
        SettingTask.getInstance().updateNotificationQuiteHours(startTime, spanMinutes);
        // needNotify is false only when the span is ALL_DAY_SPAN and the start equals the default
        // time. Any other quiet period keeps notifications on.
        refresh(spanMinutes != ALL_DAY_SPAN || !getString(R.string.rce_notification_default_time).equals(startTime));
    }

    private void pickTime(final boolean isStart) {
        String time = (isStart ? startTimeTv : endTimeTv).getText().toString();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The picker gives hour and minute, stored with seconds: 9 and 5 become
                // "09:05:00". Locale.ROOT keeps the digits ASCII.
                String picked = String.format(Locale.ROOT, "%02d:%02d:00", hourOfDay, minute);
                // The other end is read back from its HH:mm label and given ":00", so both strings
                // share the HH:mm:ss form span() parses.
                String start = isStart ? picked : startTimeTv.getText() + ":00";
                String end = isStart ? endTimeTv.getText() + ":00" : picked;
                setQuietHours(start, span(start, end));
            }
        }, Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3, 5)), true).show();
    }

    /**
     * 起止时间（HH:mm:ss）之间的分钟数，结束早于开始时跨到次日
     */
    private static int span(String start, String end) {
        // Example: 22:00 to 07:00 gives 420 - 1320 = -900, which becomes 540. Equal times give 0,
        // which becomes 1440, a full day.
        int minutes = toMinutes(end) - toMinutes(start);
        return minutes > 0 ? minutes : minutes + 24 * 60;
    }

    private static int toMinutes(String time) {
        // Needs a zero-padded "HH:mm" prefix: hours at indexes 0-1, minutes at 3-4.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }
}
