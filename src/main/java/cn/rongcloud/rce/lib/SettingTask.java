/*
 * Singleton that stores settings in the t_setting table and tracks notification quiet hours as a
 * start time plus a span in minutes. getNeedNotify picks the quiet-hours source: values already
 * configured in the IM kit, else the stored NOTIFICATION row, else an asynchronous query to the IM
 * kit. It then reports through the callback whether notifications stay enabled. The chosen start
 * and span live in instance fields that the getters and openNotificationQuietHours read, and are
 * written back to the table when they differ from what was stored. Reads run on the caller's
 * thread, while writes are posted to the dispatcher's work handler.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.SettingModel;
import cn.rongcloud.rce.lib.utils.DateUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imlib.RongIMClient;

public class SettingTask extends ITask {

    /**
     * An empty startTime means no quiet hours are known, and the getters then fall back to string
     * resources.
     */
    private String startTime;
    /**
     * A length in minutes, added to startTime to get the end time.
     */
    private int spanTime;

    public static final String NOTIFICATION = "NOTIFICATION";
    private static final String TIME_FORMAT = "HH:mm:ss";

    public static SettingTask getInstance() {
        return SettingTask.SingletonHolder.sInstance;
    }

    private SettingTask() {
    }

    /**
     * Queries on the calling thread and reads only the first matching row; returns null when the
     * database is not ready or no row exists.
     */
    public SettingModel getSettingValue(String settingType) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        SettingModel model = null;
        if (dbHelper == null) {
            RceLog.e(TAG, "getSettingValue db is not init");
            return null;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT * from t_setting where setting_type = ? ", new String[]{settingType});
        if (cursor.moveToFirst()) {
            model = new SettingModel();
            model.setSettingType(settingType);
            model.setValue(cursor.getString(cursor.getColumnIndex("value")));
            model.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
        }
        cursor.close();

        return model;
    }

    /**
     * The database check happens on the caller's thread, but the INSERT OR REPLACE runs later on
     * the work handler, so a getSettingValue right after this call may still see the old row.
     */
    public void insertSettingValue(final String settingType, final String value, final String extra) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertSettingValue db is not init");
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase()
                        .compileStatement("INSERT OR REPLACE INTO t_setting(setting_type, value, extra) "
                                + "VALUES(?, ?, ?)");
                statement.bindString(1, settingType);
                statement.bindString(2, value);
                statement.bindString(3, extra);
                statement.executeInsert();
                statement.close();
            }
        });
    }


    public void getNeedNotify(final SimpleResultCallback<Boolean> callback) {
        // When the IM kit already has quiet hours, its values win: they are reported first and
        // then compared with the stored row, which is rewritten only if it differs.
        if (RongIM.getInstance().isNotificationQuiteHoursConfigured()) {
            startTime = MessageNotificationManager.getInstance().getNotificationQuietHoursStartTime();
            spanTime = MessageNotificationManager.getInstance().getNotificationQuietHoursSpanTime();
            isNeedNotify(callback);
            boolean isDefault = false;
            String oldNotifyStartTime = "";
            int oldNotifyspanTime = 0;
            SettingModel settingModel = getSettingValue(NOTIFICATION);
            if (settingModel == null) {
                isDefault = true;
            } else {
                oldNotifyStartTime = settingModel.getValue();
                // extra holds the span written as a decimal string by
                // updateNotificationQuiteHours; parseInt throws if it is not a number.
                oldNotifyspanTime = Integer.parseInt(settingModel.getExtra());
            }
            updateNotificationQuiteHours(oldNotifyStartTime, oldNotifyspanTime, startTime, spanTime, isDefault);
        } else {
            // Otherwise the stored row is used, and the IM kit is asked only when there is none;
            // the callback then fires asynchronously and the result is stored.
            SettingModel settingModel = getSettingValue(NOTIFICATION);
            if (settingModel != null) {
                this.startTime = settingModel.getValue();
                this.spanTime = Integer.parseInt(settingModel.getExtra());
                isNeedNotify(callback);
            } else {
                RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
                    @Override
                    public void onSuccess(String s, int i) {
                        startTime = s;
                        spanTime = i;
                        isNeedNotify(callback);
                        updateNotificationQuiteHours(s, i);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On error the state is cleared, so isNeedNotify reports true and nothing
                        // is stored.
                        startTime = "";
                        spanTime = 0;
                        isNeedNotify(callback);
                    }
                });
            }
        }
    }

    /**
     * Reports to the callback and also returns the same value, so callers can pass null and use
     * only the return.
     */
    private boolean isNeedNotify(SimpleResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(startTime)) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            return true;
        } else {
            int resId = context.getResources().getIdentifier("rce_notification_default_time", "string", context.getPackageName());
            String flagTime = context.getString(resId);
            // A start equal to the default-time resource with a span of 1439 minutes, one minute
            // short of a full day, means notifications are off, so false is reported.
            if (flagTime.equals(startTime) && spanTime == 1439) {
                //开关关着
                if (callback != null) {
                    callback.onSuccess(false);
                }
                return false;
            } else {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                return true;
            }
        }
    }


    /**
     * True when notifications are off entirely; otherwise true only when a start time is known.
     */
    public boolean openNotificationQuietHours() {
        if (!isNeedNotify(null)) {
            return true;
        } else {
            return !TextUtils.isEmpty(startTime);
        }
    }

    public String getNotificationQuiteHoursStartTime() {
        if (TextUtils.isEmpty(startTime)) {
            int resId = context.getResources()
                    .getIdentifier("rce_notification_quite_hours_start_time", "string",
                            context.getPackageName());
            return context.getString(resId);
        }
        return startTime;
    }

    public String getNotificationQuiteHoursEndTime() {
        if (TextUtils.isEmpty(startTime)) {
            int resId = context.getResources().getIdentifier("rce_notification_quite_hours_end_time", "string", context.getPackageName());
            return context.getString(resId);
        }
        // The end is startTime plus spanTime minutes, formatted back as HH:mm:ss.
        return DateUtils.addMinutes(startTime, spanTime, TIME_FORMAT);
    }

    public void updateNotificationQuiteHours(String startTime, int spanTime) {
        this.startTime = startTime;
        this.spanTime = spanTime;
        // A null start is stored as an empty string, so the row always holds text and later reads
        // treat it as no quiet hours.
        if (this.startTime == null) {
            this.startTime = "";
        }
        insertSettingValue(NOTIFICATION, this.startTime, "" + this.spanTime);
    }

    /**
     * Skips the write when nothing changed: with an existing row, equal starts and spans, or both
     * starts empty with equal spans; a missing row always writes. Old ""/0 against new ""/0
     * returns without writing.
     */
    private void updateNotificationQuiteHours(String oldStartTime, int oldSpanTime, String newStartTime, int newSpanTime, boolean isNew) {
        if (!isNew) {
            if (!TextUtils.isEmpty(oldStartTime)) {
                if (oldStartTime.equals(newStartTime) && oldSpanTime == newSpanTime) {
                    return;
                }
            } else {
                if (TextUtils.isEmpty(newStartTime) && oldSpanTime == newSpanTime) {
                    return;
                }
            }
        }
        updateNotificationQuiteHours(newStartTime, newSpanTime);
    }

    /**
     * Creates the instance lazily on the first getInstance call.
     */
    private static class SingletonHolder {
        static SettingTask sInstance = new SettingTask();
    }

}
