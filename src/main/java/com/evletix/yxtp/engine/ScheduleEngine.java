package com.evletix.yxtp.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evletix.yxtp.event.ScheduleEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定时任务：每个任务每隔 timeInterval 毫秒检查一次，在 [startDate, endDate] 日期范围内、且当天时刻在
 * [startTime, endTime]（当天零点起的毫秒数）之内时，发出 ScheduleEvent.Run（taskCode 为任务的 hashCode），
 * 由订阅者按 taskCode 执行对应的任务。
 */
public class ScheduleEngine {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<ScheduleEvent.Task, Runnable> TASKS = new HashMap<>();

    public static void init(Context context) {
        destroy();
    }

    public static synchronized void start(final ScheduleEvent.Task task) {
        if (task == null || task.getTimeInterval() <= 0) {
            return;
        }
        stop(task);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isDue(task, System.currentTimeMillis())) {
                    EventBus.getDefault().post(new ScheduleEvent.Run(task.hashCode()));
                }
                HANDLER.postDelayed(this, task.getTimeInterval());
            }
        };
        TASKS.put(task, runnable);
        HANDLER.postDelayed(runnable, task.getTimeInterval());
    }

    public static void start(List<ScheduleEvent.Task> tasks) {
        if (tasks != null) {
            for (ScheduleEvent.Task task : tasks) {
                start(task);
            }
        }
    }

    public static synchronized void stop(ScheduleEvent.Task task) {
        Runnable runnable = TASKS.remove(task);
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
        }
    }

    public static void stop(List<ScheduleEvent.Task> tasks) {
        if (tasks != null) {
            for (ScheduleEvent.Task task : tasks) {
                stop(task);
            }
        }
    }

    public static synchronized void destroy() {
        for (Runnable runnable : TASKS.values()) {
            HANDLER.removeCallbacks(runnable);
        }
        TASKS.clear();
    }

    static boolean isDue(ScheduleEvent.Task task, long now) {
        if (now < task.getStartDate() || now > task.getEndDate()) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long timeOfDay = now - day.getTimeInMillis();
        return timeOfDay >= task.getStartTime() && timeOfDay <= task.getEndTime();
    }
}
