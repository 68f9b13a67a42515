package com.evletix.yxtp.engine;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.CollectionActivity;
import com.evletix.yxtp.db.manager.WebManager;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.entity.SportStepsRecordEntity;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.event.WebEvent;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ApiEngine {

    private WebCall webCall;
    private WebCard webCard;

    private HashMap<String, String> mapNotify = new HashMap<>();

    class JsParam {
        String callback;
        JSONObject param;
    }

    private void setStaffListBack(final JsParam jsParam, List<String> userids) {
        final JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();
        SimpleResultCallback<List<StaffInfo>> staffInfoCallback = new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                if (result == null) return;
                for (StaffInfo userInfo : result) {
                    if (userInfo == null) continue;
                    try {
                        JSONObject member = new JSONObject();
                        member.put("id", userInfo.getUserId());
                        member.put("userName", userInfo.getName());
                        member.put("avatar", userInfo.getPortraitUrl());
                        member.put("companyId", userInfo.getCompanyId());
                        String name = "";
                        if (!TextUtils.isEmpty(userInfo.getCompanyId())) {
                            CompanyInfo companyDb = CompanyTask.getInstance().getCompanyInfoFromDb(userInfo.getCompanyId());
                            if (companyDb != null) {
                                List<OrganizationMemberInfo> organizationMemberInfos = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(userInfo.getUserId(), companyDb);
                                if (organizationMemberInfos != null && organizationMemberInfos.size() > 0) {
                                    if (organizationMemberInfos.get(0).getPath().size() > 1) {
                                        name = organizationMemberInfos.get(0).getPath().get(1).getName();
                                    } else if (organizationMemberInfos.get(0).getPath().size() > 0) {
                                        name = organizationMemberInfos.get(0).getPath().get(0).getName();
                                    }
                                }
                            }
                        }
                        member.put("company", name);
                        member.put("phone", userInfo.getMobile());
                        member.put("telephone", userInfo.getTel());
                        member.put("IPPhone", userInfo.getExtra3());
                        member.put("email", userInfo.getEmail());
                        member.put("departmentId", userInfo.getDepartmentId());
                        member.put("department", userInfo.getDepartmentName());
                        member.put("position", userInfo.getDuty());
                        jsonArray.put(member);
                    } catch (JSONException e) {
                        LogUtil.exception(e);
                    }
                }
                try {
                    jsonObject.put("users", jsonArray);
                    webCall.call(jsParam.callback, getSuccessCallback(jsonObject));
                } catch (JSONException e) {
                    LogUtil.exception(e);
                }
            }
        };
        UserTask.getInstance().getStaffInfoList(true, userids, staffInfoCallback);

    }

    /**
     * 获取步数
     */
    @JavascriptInterface
    public void getStepCount(String strJs) {

        LogUtil.d("H5-Api", "getStepCount(" + strJs + ")");
        final JsParam jsParam = trans(strJs);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getStepCount", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("getStepCount", jsParam.callback, "param");
            return;
        }
        String startDate = jsParam.param.optString("startDate", null);
        if (startDate == null) {
            illegalParameters("getStepCount", jsParam.callback, "param.startDate");
            return;
        }
        String endDate = jsParam.param.optString("endDate", null);
        if (endDate == null) {
            illegalParameters("getStepCount", jsParam.callback, "param.endDate");
            return;
        }
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray weatherdatas = new JSONArray();
        JSONObject dataObject = null;
        try {
            if (startDate.compareTo(endDate) > 0) {
                illegalParameters("getStepCount", jsParam.callback, "param.startDate");
                return;
            }
            List<SportStepsRecordEntity> list = SportEngine.getStepCount(startDate, endDate);
            if (list == null) {
                illegalParameters("getStepCount", jsParam.callback, "steps is null");
                return;
            }

            for (SportStepsRecordEntity bean : list) {
                if (bean == null) continue;
                dataObject = new JSONObject();
                dataObject.put("date", bean.getDate());
                dataObject.put("stepCount", bean.getTodaySteps());
                weatherdatas.put(dataObject);
            }
            data.put("result", weatherdatas);
            result.put("code", 0);
            result.put("data", data);
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, result);
    }

    //---------------------------------------Public Method(@JavascriptInterface)--------------------------------------
    @JavascriptInterface
    public void setTimedTasks(String strJs) {
        LogUtil.d("H5-Api", "setTimedTasks(" + strJs + ")");
        JsParam jsParam = trans(strJs);
        if (jsParam == null) return;
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("setTimedTasks", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("setTimedTasks", jsParam.callback, "param");
            return;
        }
        JSONArray jsTasks = jsParam.param.optJSONArray("tasks");
        if (jsTasks == null) {
            missingParameters("setTimedTasks", jsParam.callback, "tasks");
            return;
        }
        List<ScheduleEvent.Task> tasks = new ArrayList<>();
        for (int i = 0; i < jsTasks.length(); i++) {
            JSONObject jsTask = jsTasks.optJSONObject(i);
            if (jsTask == null) {
                illegalParameters("setTimedTasks", jsParam.callback, "");
                return;
            }

            String task = jsTask.optString("task");
            if (TextUtils.isEmpty(task)) {
                missingParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].task");
                return;
            }

            int iTimeInterval = jsTask.optInt("timeInterval");
            if (iTimeInterval < 5) {
                //timeInterval的单位是分钟
                webCall.call(jsParam.callback, getFaildCallback(400, "tasks[" + i + "].timeInterval must >= 5"));
                return;
            }
            long timeInterval = iTimeInterval * 60 * 1000;

            String strStartDate = jsTask.optString("startDate");
            long startDate = 0;
            if (!TextUtils.isEmpty(strStartDate)) {
                try {
                    startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strStartDate).getTime();
                } catch (ParseException e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].startDate");
                    return;
                }
            }
            String strEndDate = jsTask.optString("endDate");
            long endDate = 0;
            if (!TextUtils.isEmpty(strEndDate)) {
                try {
                    endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strEndDate).getTime();
                } catch (ParseException e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].endDate");
                    return;
                }
            }
            if ((endDate > 0) && (startDate >= endDate)) {
                webCall.call(jsParam.callback, getFaildCallback(400, "tasks[" + i + "].endDate must > tasks[" + i + "].startDate"));
                return;
            }
            if (endDate == 0) {
                endDate = Long.MAX_VALUE;
            }

            String strStartTime = jsTask.optString("startTime");
            if (!TextUtils.isEmpty(strStartTime) && !DateUtil.isValidDate(strStartTime)) {
                illegalParameters("setTimedTasks", jsParam.callback, "startTime error");
                return;
            }
            long startTime = 0;
            if (!TextUtils.isEmpty(strStartTime)) {
                try {
                    String[] temp = strStartTime.split(":");
                    startTime = Integer.parseInt(temp[0]) * 60 * 60 * 1000 + Integer.parseInt(temp[1]) * 60 * 1000 + Integer.parseInt(temp[2]) * 1000;
                } catch (Exception e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].startTime");
                    return;
                }
            }
            String strEndTime = jsTask.optString("endTime");
            if (!TextUtils.isEmpty(strEndTime) && !DateUtil.isValidDate(strEndTime)) {
                illegalParameters("setTimedTasks", jsParam.callback, "endTime error");
                return;
            }
            long endTime = 0;
            if (!TextUtils.isEmpty(strEndTime)) {
                try {
                    String[] temp = strEndTime.split(":");
                    endTime = Integer.parseInt(temp[0]) * 60 * 60 * 1000 + Integer.parseInt(temp[1]) * 60 * 1000 + Integer.parseInt(temp[2]) * 1000;
                } catch (Exception e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].endTime");
                    return;
                }
            }
            if ((endTime > 0) && (startTime >= endTime)) {
                webCall.call(jsParam.callback, getFaildCallback(400, "tasks[" + i + "].endTime must > tasks[" + i + "].startTime"));
                return;
            }
            if (endTime == 0) {
                endTime = 24 * 60 * 60 * 1000;
            }
            ScheduleEvent.Task taskBean = new ScheduleEvent.Task(task, timeInterval, startDate, endDate, startTime, endTime);
            tasks.add(taskBean);
        }
        EventBus.getDefault().post(new WebEvent.TaskEvent(tasks));
        webCall.call(jsParam.callback, getSuccessCallback());
    }

    @JavascriptInterface
    public void adjustCardHeight(String strJs) {

        JsParam jsParam = trans(strJs);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("adjustCardHeight", jsParam.callback, "callback");
            return;
        }

        if (jsParam.param == null) {
            missingParameters("adjustCardHeight", jsParam.callback, "param");
            return;
        }

        try {
            double rate = jsParam.param.getDouble("rate");

            webCard.setHeight(rate);

            LogUtil.d("H5-Api", "rate:" + rate);
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
    }

    @JavascriptInterface
    public void executeSQL(String strJs) {

        LogUtil.d("H5-Api", "executeSQL(" + strJs + ")");

        final JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jsParam.callback)) {
                    missingParameters("executeSQL", jsParam.callback, "callback");
                    return;
                }

                if (jsParam.param == null) {
                    missingParameters("executeSQL", jsParam.callback, "param");
                    return;
                }

                JSONArray jsSqls = jsParam.param.optJSONArray("sqls");
                if (jsSqls == null) {
                    missingParameters("executeSQL", jsParam.callback, "sqls");
                    return;
                }

                List<WebManager.Sql> sqls = new ArrayList<>();
                for (int i = 0; i < jsSqls.length(); i++) {
                    JSONObject jsSql = jsSqls.optJSONObject(i);
                    if (jsSql == null) {
                        illegalParameters("executeSQL", jsParam.callback, "");
                        return;
                    }

                    String sql = jsSql.optString("sql");
                    if (TextUtils.isEmpty(sql)) {
                        illegalParameters("executeSQL", jsParam.callback, "sqls[" + i + "].sql");
                        return;
                    }

                    JSONArray jsParameter = jsSql.optJSONArray("parameter");
                    String[] parameter = null;
                    if (jsParameter != null) {
                        parameter = new String[jsParameter.length()];
                        for (int j = 0; j < jsParameter.length(); j++) {
                            parameter[j] = jsParameter.optString(j);
                        }
                    }
                    sqls.add(new WebManager.Sql(sql, parameter));
                }

                try {
                    WebManager.execSQL(webCall.getContext(), sqls);

                    webCall.call(jsParam.callback, getSuccessCallback());
                } catch (Exception e) {
                    LogUtil.exception(e);

                    webCall.call(jsParam.callback, getFaildCallback(500, e.getMessage()));
                }
            }
        }).start();
    }

    @JavascriptInterface
    public void querySQL(String strJs) {

        LogUtil.d("H5-Api", "querySQL(" + strJs + ")");

        final JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jsParam.callback)) {
                    missingParameters("querySQL", jsParam.callback, "callback");
                    return;
                }

                if (jsParam.param == null) {
                    missingParameters("querySQL", jsParam.callback, "param");
                    return;
                }

                String sql = jsParam.param.optString("sql");
                if (TextUtils.isEmpty(sql)) {
                    missingParameters("querySQL", jsParam.callback, "sql");
                    return;
                }

                JSONArray jsParameter = jsParam.param.optJSONArray("parameter");
                String[] parameter = null;
                if (jsParameter != null) {
                    parameter = new String[jsParameter.length()];
                    for (int i = 0; i < jsParameter.length(); i++) {
                        parameter[i] = jsParameter.optString(i);
                    }
                }

                try {
                    JSONArray jsResult = WebManager.query(webCall.getContext(), new WebManager.Sql(sql, parameter));
                    JSONObject result = new JSONObject();
                    result.put("result", jsResult);

                    webCall.call(jsParam.callback, getSuccessCallback(result));
                } catch (Exception e) {
                    LogUtil.exception(e);

                    webCall.call(jsParam.callback, getFaildCallback(500, e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * 设置屏幕方向是否跟随全局而变化
     *
     * @param jsOptions allOrientation:是否允许全局变化：false-只能竖屏，true-跟随变化
     */
    @JavascriptInterface
    public void setScreenOrientation(String jsOptions) {

        LogUtil.d("H5-Api", "setScreenOrientation(" + jsOptions + ")");

        JsParam jsParam = trans(jsOptions);
        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("setScreenOrientation", jsParam.callback, "param");
            return;
        }

        boolean allOrientation = jsParam.param.optBoolean("allOrientation", false);
        EventBus.getDefault().post(new WebEvent.SetScreenOrientationEvent(webCall.getContext().toString(), allOrientation));
    }

    @JavascriptInterface
    public void postNotification(String strJs) {

        LogUtil.d("H5-Api", "postNotification(" + strJs + ")");

        JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("postNotification", jsParam.callback, "param");
            return;
        }

        String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("postNotification", jsParam.callback, "param.name");
            return;
        }

        EventBus.getDefault().post(new WebEvent.NotifyMsgEvent(name, jsParam.param.optJSONObject("content")));
    }

    /**
     * 根据通知名获取回调事件
     */
    public String getNotifyByName(String name) {
        return mapNotify.get(name);
    }

    @JavascriptInterface
    public void subscribeNotification(String strJs) {

        LogUtil.d("H5-Api", "subscribeNotification(" + strJs + ")");

        JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("subscribeNotification", jsParam.callback, "param");
            return;
        }

        //通知名
        String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("subscribeNotification", jsParam.callback, "param.name");
            return;
        }

        //回调事件-这是h5的js方法的名字
        String function = jsParam.param.optString("function", null);
        if (TextUtils.isEmpty(function)) {
            illegalParameters("subscribeNotification", jsParam.callback, "param.function");
            return;
        }
        mapNotify.put(name, function);
    }

    @JavascriptInterface
    public void unsubscribeNotification(String strJs) {

        LogUtil.d("H5-Api", "subscribeNotification(" + strJs + ")");

        JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("subscribeNotification", jsParam.callback, "param");
            return;
        }

        //通知名
        String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("subscribeNotification", jsParam.callback, "param.name");
            return;
        }
        mapNotify.remove(name);

    }

    @JavascriptInterface
    public void selectFile(String strJs) {
        LogUtil.d("H5-Api", "selectFile(" + strJs + ")");

        final JsParam jsParam = trans(strJs);
        if (jsParam == null) return;
        if (jsParam.param == null) {
            missingParameters("selectFile", jsParam.callback, "param");
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("selectFile", jsParam.callback, "callback");
            return;
        }
        final JSONObject jsonObject = jsParam.param;
        CollectionActivity.start(webCall.getContext(), jsonObject, new BaseCallback<List<CollectionEntity>>() {
            @Override
            public void success(final List<CollectionEntity> result) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setFileListBack(jsParam, result);
                    }
                });
            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {

            }
        });

    }

    private void setFileListBack(JsParam jsParam, List<CollectionEntity> result) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (CollectionEntity entity : result) {
                JSONObject object = new JSONObject();
                object.put("name", entity.getFileName());//文件名
                object.put("type", entity.getFileType());//文件类型
                object.put("size", entity.getFileSize());//文件大小
                object.put("path", entity.getFileAbsolutePath());//文件绝对路径
                String source = entity.getSource();
                if (TextUtils.isEmpty(source) || webCall.getContext().getResources().getString(R.string.share_source_third_app).equals(source)) {
                    object.put("source", "");//文件来源
                } else {
                    object.put("source", source);//文件来源
                }

                jsonArray.put(object);
            }
            jsonObject.put("files", jsonArray);
            webCall.call(jsParam.callback, getSuccessCallback(jsonObject));
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
    }

    @JavascriptInterface
    public void getFileBase64String(String strJs) {
        LogUtil.d("H5-Api", "getFileBase64String(" + strJs + ")");

        final JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jsParam.callback)) {
                    missingParameters("getFileBase64String", jsParam.callback, "callback");
                    return;
                }

                if (jsParam.param == null) {
                    missingParameters("getFileBase64String", jsParam.callback, "param");
                    return;
                }

                String path = jsParam.param.optString("path");
                if (TextUtils.isEmpty(path)) {
                    missingParameters("getFileBase64String", jsParam.callback, "path");
                    return;
                }

                File file = new File(path);
                if (!file.exists()) {
                    webCall.call(jsParam.callback, getFaildCallback(500, "File not exists"));
                    return;
                }

                try {
                    byte[] data = new byte[(int) file.length()];
                    FileInputStream inputStream = new FileInputStream(file);
                    inputStream.read(data);
                    inputStream.close();

                    String base64String = Base64.encodeToString(data, Base64.DEFAULT);

                    JSONObject result = new JSONObject();
                    result.put("base64String", base64String);

                    webCall.call(jsParam.callback, getSuccessCallback(result));
                } catch (Exception e) {
                    LogUtil.exception(e);

                    webCall.call(jsParam.callback, getFaildCallback(500, e.getMessage()));
                }
            }
        }).start();
    }

}
