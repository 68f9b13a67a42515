package com.evletix.yxtp.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.yxtp.db.manager.SportManager;
import com.evletix.yxtp.entity.SportStepsRecordEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 步数：计步传感器（开机以来的累计步数）的读数按天记入 sport.db，今日步数 = 今日累计增加的步数。
 * 第一次查询时开始监听。
 */
public class SportEngine {

    private static SensorEventListener listener;

    /**
     * 日期为 yyyy-MM-dd，含首尾两天
     */
    public static List<SportStepsRecordEntity> getStepCount(String startDate, String endDate) {
        Context context = LanguageUtil.getApplication();
        listen(context);
        List<SportStepsRecordEntity> result = new ArrayList<>();
        for (SportStepsRecordEntity entity : SportManager.getInstance(context).getSportStepsRecordEntityList()) {
            String date = entity.getDate();
            if (date != null && date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
                result.add(entity);
            }
        }
        return result;
    }

    private static synchronized void listen(final Context context) {
        if (listener != null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null) {
            return;
        }
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                record(context, (int) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * deviceSteps 是传感器的累计值；它变小说明设备重启过，从 0 重新累计。
     */
    static void record(Context context, int deviceSteps) {
        SportManager manager = SportManager.getInstance(context);
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        SportStepsRecordEntity entity = manager.getSportStepsRecordEntity(today);
        if (entity == null) {
            entity = new SportStepsRecordEntity(null, today, 0, deviceSteps, 0);
        }
        int added = deviceSteps >= entity.getDeviceSteps() ? deviceSteps - entity.getDeviceSteps() : deviceSteps;
        entity.setTodaySteps(entity.getTodaySteps() + added);
        entity.setAllHistorySteps(entity.getAllHistorySteps() + added);
        entity.setDeviceSteps(deviceSteps);
        manager.saveSportStepsRecordEntity(entity);
    }
}
