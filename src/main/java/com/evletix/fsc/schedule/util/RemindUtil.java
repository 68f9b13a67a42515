/*
 * Maps reminder offsets in minutes to localized labels. mins and the string ids in remindTips are
 * parallel arrays, so index i pairs one offset with one label. initData rebuilds an
 * insertion-ordered map from them, and the lookup methods rebuild the map or the id array on every
 * call before reading.
 */
package com.evletix.fsc.schedule.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evletix.base.util.LogUtil;
import com.evletix.fsc.schedule.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RemindUtil {
    private static int[] remindTips;
    /**
     * Offsets in minutes: 60 is one hour, 1440 one day and 2880 two days, while 0 means no
     * reminder.
     */
    public static final int[] mins = {0, 5, 15, 30, 60, 120, 1440, 2880};

    
    private static LinkedHashMap<Integer, String> remindDatas = new LinkedHashMap<>();

    public static void initRemindTips() {
        remindTips = new int[]{
                R.string.schedule_remind_none,
                R.string.schedule_remind_5_mins_ago,
                R.string.schedule_remind_15_mins_ago,
                R.string.schedule_remind_30_mins_ago,
                R.string.schedule_remind_1_hour_ago,
                R.string.schedule_remind_2_hours_ago,
                R.string.schedule_remind_1_day_ago,
                R.string.schedule_remind_2_days_ago,
        };
    }


    /**
     * If a string resource is missing, the exception is logged and the map keeps only the entries
     * added before it.
     */
    public static void initData(Context context) {
        try {
            initRemindTips();
            if (remindDatas != null) {
                remindDatas.clear();
            }
            for (int i = 0; i < remindTips.length; i++) {
                remindDatas.put(mins[i], context.getResources().getString(remindTips[i]));
            }
        } catch (Resources.NotFoundException e) {
            LogUtil.exception(e);
        }

    }


    public static List getRemindStringList(Context context) {
        initData(context);
        List list = new ArrayList();
        list.addAll(remindDatas.values());
        return list;
    }

    public static String getRemindStr(Context context, int index) {
        initRemindTips();
        if (index >= 0 && index < remindTips.length) {
            return context.getResources().getString(remindTips[index]);
        }
        return "";
    }

    /**
     * Linear search. An offset not in mins, such as 45, maps to index 0, the no-reminder entry.
     */
    public static int getMinsIndex(int noteTime) {
        for (int i = 0; i < mins.length; i++) {
            if (noteTime == mins[i]) {
                return i;
            }
        }
        return 0;
    }

    public static String getTimeByMin(Context context, int min) {
        initData(context);
        // Unknown offsets fall back to the label for 0. For example, 10 is not a key, so the
        // no-reminder text is returned.
        String str = remindDatas.get(min);
        if (TextUtils.isEmpty(str)) {
            return remindDatas.get(0);
        }
        return str;
    }

}
