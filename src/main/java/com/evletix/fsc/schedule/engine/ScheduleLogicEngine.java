package com.evletix.fsc.schedule.engine;

import android.content.Context;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程系统（经 xweb 代理访问，系统编号为设置 system_code_schedule）的调用
 */
public class ScheduleLogicEngine {

    private static final String TAG = "ScheduleLogicEngine";

    /**
     * 新建（aore 为 1）、修改（2）或删除（3）日程
     */
    public static void createSchedule(Context context, JSONObject dataParam, BaseCallback<JSONObject> callback) {
        // One endpoint serves create, edit and delete; the aore value in dataParam picks the
        // action.
        LogicEngine.callBusinessSystem(context, PubConstant.SystemCode.schedule, "/saveEvent", dataParam, callback);
    }

    /**
     * 当前用户是否为秘书，及可为其安排日程的领导：{isSecretary, leaderList: [{userName, userLoginName}]}
     */
    public static void getLeaderList(Context context, BaseCallback<JSONObject> callback) {
        JSONObject params = new JSONObject();
        // A JSONException here is only logged; the request is still sent, possibly without
        // loginname.
        try {
            params.put("loginname", LoginEngine.loginRes.getLoginName());
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, PubConstant.SystemCode.schedule, "/getLeaderList", params, callback);
    }

    /**
     * 日程所在的邮箱（日历属于登录人的邮箱）
     */
    public static String getKeyForMail() {
        // Returns an empty string rather than throwing when no one is logged in.
        return LoginEngine.loginRes == null ? "" : LoginEngine.loginRes.getEmail();
    }
}
