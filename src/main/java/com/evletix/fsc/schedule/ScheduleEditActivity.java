package com.evletix.fsc.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.PickDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.pickview.builder.TimePickerBuilder;
import com.evletix.base.ui.widget.pickview.listener.OnTimeSelectListener;
import com.evletix.base.ui.widget.pickview.view.TimePickerView;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.schedule.bean.LeaderBean;
import com.evletix.fsc.schedule.bean.ScheduleBean;
import com.evletix.fsc.schedule.engine.ScheduleLogicEngine;
import com.evletix.fsc.schedule.ui.widget.ScheduleEditTitleBar;
import com.evletix.fsc.schedule.util.RemindUtil;
import com.evletix.yxtp.engine.LoginEngine;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 日程新建/编辑
 */
public class ScheduleEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ScheduleDetailActivity";
    public static final String IS_ADD = "isAdd";
    public static final String IS_SELF = "isSelf";
    public static final String IS_SECRETARY = "isSecretary";
    public static final String GET_LEADER_LIST = "getLeaderList";
    public static final String LEADER_BEANS = "leaderBeans";
    public static final String IS_CAN_EDIT = "isCanEdit";
    public static final String NOW_CALENDAR = "nowCalendar";
    public static final String SCHEDULE_BEAN = "scheduleBean";
    public static final String LOGIN_NAME = "loginName";
    private String editLeaderName;
    LinearLayout llRemind;
    TextView tvStartTime;
    LinearLayout llStartTime;
    TextView tvEndTime;
    LinearLayout llEndTime;
    TextView tvRemindTime;
    EditText etTitle;
    EditText etAdress;
    EditText etRemark;
    LinearLayout llTypeChoose;
    TextView tvType;
    RelativeLayout rlType;
    TextView tvChoosePersonType;
    TextView tvChooseLeaderType;
    TextView tvLeader;
    RelativeLayout rlLeader;
    TextView tvChooseLeader;
    LinearLayout llLeaderChoose;
    ScheduleEditTitleBar titleBar;
    ScheduleDBHelper scheduleDBHelper;
    DraftDBHelper dbHelper;
    int remindTime = 0;
    boolean isAdd = false;
    boolean isSelf = true;
    boolean isSecretary = false;
    boolean getLeaderList = true;
    Calendar startCalendar, endCalendar;
    List<LeaderBean> leaderBeans;
    DraftData tempDraftData;
    ScheduleBean scheduleBean;
    String loginName;
    private ProgressDialog mProgressDialog;

    public static final long SPAN_TIME = 30 * 60 * 1000;


    @Override
    protected int initContentView() {
        return R.layout.activity_schedule_edit;
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.schedule_edit_titlebar);
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicUtil.isFastDoubleClick(500)) return;
                onBackPressed();
            }
        });
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicUtil.isFastDoubleClick(800)) return;
                titleBar.setRightMenuEnabled(false);
                if (isAdd) {
                    addSchedule();
                } else {
                    updateSchedule();
                }
            }
        });
        llRemind = (LinearLayout) findViewById(R.id.llRemind);
        llRemind.setOnClickListener(this);
        llStartTime = (LinearLayout) findViewById(R.id.llStartTime);
        llStartTime.setOnClickListener(this);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        llEndTime = (LinearLayout) findViewById(R.id.llEndTime);
        llEndTime.setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvRemindTime = (TextView) findViewById(R.id.tvRemindTime);
        etTitle = findViewById(R.id.etTitle);
        etAdress = findViewById(R.id.etAdress);
        etRemark = findViewById(R.id.etRemark);
        tvType = findViewById(R.id.tv_type);
        rlType = findViewById(R.id.rl_type_layout);
        tvChoosePersonType = findViewById(R.id.tv_type_choose_person);
        tvChooseLeaderType = findViewById(R.id.tv_type_choose_leader);
        llTypeChoose = findViewById(R.id.ll_type_choose_layout);
        tvChoosePersonType.setOnClickListener(this);
        tvChooseLeaderType.setOnClickListener(this);
        tvLeader = findViewById(R.id.tv_leader);
        rlLeader = findViewById(R.id.rl_leader_layout);
        tvChooseLeader = findViewById(R.id.tv_leader_choose);
        llLeaderChoose = findViewById(R.id.ll_leader_choose_layout);
        llLeaderChoose.setOnClickListener(this);

        if (LanguageUtil.isEnLanguage()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvChoosePersonType.getLayoutParams();
            params.width = PublicUtil.dp2px(getContext(), 82);
            tvChoosePersonType.setLayoutParams(params);

            ViewGroup.MarginLayoutParams leaderParams = (ViewGroup.MarginLayoutParams) tvChooseLeaderType.getLayoutParams();
            leaderParams.width = PublicUtil.dp2px(getContext(), 82);
            tvChooseLeaderType.setLayoutParams(leaderParams);
        }

        initValue();

        setCheckTypeView();

        addWaterMark();
    }

    /**
     * 添加水印
     */
    private void addWaterMark() {
        try {
            boolean need = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
            if (need) {
                WaterMark waterMark = new WaterMark.Builder(getContext()).build();
                findViewById(R.id.scroll_ll_view).setBackground(waterMark.getBitmapDrawable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initValue() {
        scheduleDBHelper = new ScheduleDBHelper(this);
        dbHelper = new DraftDBHelper(this);
        isAdd = getIntent().getBooleanExtra(IS_ADD, true);
        isSelf = getIntent().getBooleanExtra(IS_SELF, true);
        isSecretary = getIntent().getBooleanExtra(IS_SECRETARY, false);
        getLeaderList = getIntent().getBooleanExtra(GET_LEADER_LIST, true);
        String leaderData = getIntent().getStringExtra(LEADER_BEANS);
        if (!TextUtils.isEmpty(leaderData)) {
            leaderBeans = GSonUtil.get().fromJson(leaderData, new TypeToken<List<LeaderBean>>() {
            }.getType());
        }

        if (isAdd) {
            tempDraftData = new DraftData();
            loginName = getIntent().getStringExtra(LOGIN_NAME);
            titleBar.setTitle(R.string.schedule_add);
            titleBar.setRightText(R.string.schedule_complete);
            titleBar.setRightTextColor(getResources().getColor(R.color.schedule_light_blue));
            Calendar now = (Calendar) getIntent().getSerializableExtra(NOW_CALENDAR);
            startCalendar = DateUtil.getStartTime(now);
            endCalendar = DateUtil.getEndTime(now);
            setStartTime();
            setEndTime();
            tempDraftData.setStartTime(startCalendar.getTimeInMillis());
            tempDraftData.setEndTime(endCalendar.getTimeInMillis());
            tempDraftData.setTitle("");
            tempDraftData.setTime("0");
            tempDraftData.setAdress("");
            tempDraftData.setRemark("");

            setEditTextMaxLength();
        } else {
            tempDraftData = new DraftData();
            scheduleBean = (ScheduleBean) getIntent().getSerializableExtra(SCHEDULE_BEAN);
            loginName = scheduleBean.getLoginname();
            Calendar startCa = Calendar.getInstance();
            startCa.setTimeInMillis(DateUtil.getLongDateFromStr(scheduleBean.getDtstart().replace("+", " "), "yyyy-MM-dd HH:mm"));
            startCalendar = startCa;
            Calendar endCa = Calendar.getInstance();
            endCa.setTimeInMillis(DateUtil.getLongDateFromStr(scheduleBean.getDtend().replace("+", " "), "yyyy-MM-dd HH:mm"));
            endCalendar = endCa;
            setStartTime();
            setEndTime();
            String title = scheduleBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                etTitle.setText(title);
                etTitle.setSelection(title.length());
            }
            try {
                if ("1".equals(scheduleBean.getAlarms())) {
                    if (!TextUtils.isEmpty(scheduleBean.getAlarmoffset())) {
                        int min = Integer.valueOf(scheduleBean.getAlarmoffset());
                        remindTime = Math.abs(min);
                    } else {
                        remindTime = 0;
                    }
                } else {
                    remindTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                remindTime = 0;
            }

            tvRemindTime.setText(RemindUtil.getTimeByMin(getContext(), remindTime));
            etAdress.setText(scheduleBean.getLocation());
            etRemark.setText(scheduleBean.getBody());

            tempDraftData.setTitle(scheduleBean.getTitle());
            tempDraftData.setStartTime(startCalendar.getTimeInMillis());
            tempDraftData.setEndTime(endCalendar.getTimeInMillis());
            tempDraftData.setTime("" + remindTime);
            tempDraftData.setAdress(scheduleBean.getLocation());
            tempDraftData.setRemark(scheduleBean.getBody());
            setViewStatus();
        }

        if (!isSecretary && getLeaderList) {
            getLeaderList();
        }

        resetChooseView();
    }

    /**
     * 获取领导列表
     */
    private void getLeaderList() {
        mProgressDialog = ProgressDialog.createDialog(this, null, false);
        mProgressDialog.show();
        ScheduleLogicEngine.getLeaderList(getContext(), new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject result) {
                mProgressDialog.dismiss();
                try {
                    if (result.optBoolean("isSecretary")) {
                        String leaderList = result.getString("leaderList");
                        leaderBeans = GSonUtil.get().fromJson(leaderList, new TypeToken<List<LeaderBean>>() {
                        }.getType());
                        if (leaderBeans != null && leaderBeans.size() > 0) {
                            isSecretary = true;
                        }
                    }
                    resetChooseView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errorMsg) {
                mProgressDialog.dismiss();
            }
        });
    }

    private void resetChooseView() {
        if (isAdd) {
            llTypeChoose.setVisibility(View.VISIBLE);
            llLeaderChoose.setVisibility(View.VISIBLE);

            tvType.setVisibility(View.GONE);
            tvLeader.setVisibility(View.GONE);
            rlType.setVisibility(isSecretary ? View.VISIBLE : View.GONE);
            rlLeader.setVisibility(View.GONE);
        } else {
            rlType.setVisibility(isSecretary ? View.VISIBLE : View.GONE);
            llTypeChoose.setVisibility(View.GONE);

            tvType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(editLeaderName)) {
                isSelf = false;
                llLeaderChoose.setVisibility(View.GONE);
                rlLeader.setVisibility(View.VISIBLE);
                tvType.setText(getResources().getString(R.string.schedule_detail_leader));
                tvLeader.setText(editLeaderName);
            } else {
                isSelf = true;
                rlLeader.setVisibility(View.GONE);
                tvType.setText(getResources().getString(R.string.schedule_detail_person));
            }
        }
    }

    private void setStartTime() {
        try {
            String startTime = DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            if (!TextUtils.isEmpty(startTime) && startTime.length() == 16) {
                String datePattern = getResources().getString(R.string.data_pattern_ymd);
                String time = DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), datePattern);
                String week = DateUtil.dateForWeekSimple(this, startTime.substring(0, 10));
                String hour = startTime.substring(11, 16);
                if (LanguageUtil.isEnLanguage()) {
                    tvStartTime.setText(time + " " + hour);
                } else {
                    tvStartTime.setText(time + " " + week + " " + hour);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            tvStartTime.setText(DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        }
    }

    private void setEndTime() {
        try {
            String endTime = DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            if (!TextUtils.isEmpty(endTime) && endTime.length() == 16) {
                String datePattern = getResources().getString(R.string.data_pattern_ymd);
                String time = DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), datePattern);
                String week = DateUtil.dateForWeekSimple(this, endTime.substring(0, 10));
                String hour = endTime.substring(11, 16);
                if (LanguageUtil.isEnLanguage()) {
                    tvEndTime.setText(time + " " + hour);
                } else {
                    tvEndTime.setText(time + " " + week + " " + hour);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            tvEndTime.setText(DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        }
    }

    private void setEditTextMaxLength() {
        setTextChangedListener(etTitle, 60);
        setTextChangedListener(etAdress, 40);
        setTextChangedListener(etRemark, 1000);
    }

    private void setViewStatus() {
        setEditTextMaxLength();
        etRemark.setVisibility(View.VISIBLE);
        etTitle.setEnabled(true);
        etAdress.setEnabled(true);
        etRemark.setEnabled(true);
        llRemind.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);

        titleBar.setRightText(R.string.schedule_complete);
        titleBar.setRightTextColor(getResources().getColor(R.color.schedule_light_blue));
        titleBar.setTitle(R.string.schedule_edit_schedule);

        if (!isSelf && scheduleBean != null) {
            editLeaderName = scheduleBean.getUser_LOGIN_NAME();
        }
    }

    private void showTimePickerView(boolean isStart) {
        // 隐藏键盘
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(), 0);
        }

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    startCalendar.setTime(date);
                    setStartTime();

                    if (!needChangeOtherTime()) {
                        return;
                    }

                    // 将结束时间设置为开始时间+30分钟
                    endCalendar.setTimeInMillis(date.getTime() + SPAN_TIME);

                    // 跨天时，结束时间取所选时刻所在小时的59分
                    if (!TextUtils.equals(
                            DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd"),
                            DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd"))) {
                        endCalendar.setTime(date);
                        endCalendar.set(Calendar.MINUTE, 59);
                    }

                    setEndTime();
                } else {
                    endCalendar.setTime(date);
                    setEndTime();

                    if (!needChangeOtherTime()) {
                        return;
                    }

                    // 将开始时间设置为结束时间-30分钟
                    startCalendar.setTimeInMillis(date.getTime() - SPAN_TIME);

                    // 跨天时，开始时间取所选时刻所在小时的0分
                    if (!TextUtils.equals(
                            DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd"),
                            DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd"))) {
                        startCalendar.setTime(date);
                        startCalendar.set(Calendar.MINUTE, 0);
                    }

                    setStartTime();
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//分别对应年月日时分秒
                .setSubmitColor(0xFF108EE9)//确定按钮文字颜色
                .setCancelColor(0xFF333333)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setDividerColor(0xFF999999)
                .setTextColorCenter(0xFF000000)//设置选中项文字颜色
                .setTextColorOut(0xFF999999)//设置没有被选中项文字的颜色
                .build();

        pvTime.setDate(isStart ? startCalendar : endCalendar);
        pvTime.show();
    }

    private boolean needChangeOtherTime() {
        return endCalendar.getTimeInMillis() <= startCalendar.getTimeInMillis()
                || !TextUtils.equals(DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd"), DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd"));
    }

    private JSONObject checkData() {
        return checkData(true);
    }

    private JSONObject checkData(boolean needCheck) {
        String title = etTitle.getText().toString().trim();
        if (needCheck) {
            if (!isSelf && TextUtils.isEmpty(editLeaderName)) {
                ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.schedule_edit_select_leader), Toast.LENGTH_SHORT);
                return null;
            }
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.title_null), Toast.LENGTH_SHORT);
                return null;
            }
            if (startCalendar.compareTo(endCalendar) != -1) {
                ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.time_error), Toast.LENGTH_SHORT);
                return null;
            }
            if (!TextUtils.equals(DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd"),
                    DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd"))) {
                ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.time_data_error1), Toast.LENGTH_SHORT);
                return null;
            }
        }

        String remark = etRemark.getText().toString().trim();
        String startTime = DateUtil.getStrDateFromLong(startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        String endTime = DateUtil.getStrDateFromLong(endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        String isRemind = (remindTime == 0) ? "" : "1";
        String address = etAdress.getText().toString().trim();
        try {
            JSONObject dataParam = new JSONObject();
            dataParam.put("key", ScheduleLogicEngine.getKeyForMail());
            dataParam.put("title", title);
            dataParam.put("body", remark);
            dataParam.put("dtstart", startTime);
            dataParam.put("dtend", endTime);
            dataParam.put("alarms", isRemind);
            dataParam.put("location", address);
            dataParam.put("alarmoffset", "-" + remindTime);
            dataParam.put("alarmunit", "M");
            dataParam.put("chair", "");
            dataParam.put("from", LoginEngine.loginRes.getLoginName());
            dataParam.put("loginname", isSelf ? LoginEngine.loginRes.getLoginName() : loginName);
            return dataParam;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addSchedule() {
        JSONObject dataParam = checkData();
        if (dataParam == null) {
            titleBar.setRightMenuEnabled(true);
            return;
        }
        try {
            dataParam.put("id", "");
            dataParam.put("aore", "1");
            dataParam.put("calid", "");
            dataParam.put("appointmenttype", "0");
            dataParam.put("room", "");
            dataParam.put("requiredattendees", "");
            dataParam.put("receivers", "");
            dataParam.put("universalid", "");
            createSchedule(dataParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSchedule() {
        JSONObject dataParam = checkData();
        if (dataParam == null) {
            titleBar.setRightMenuEnabled(true);
            return;
        }
        try {
            dataParam.put("id", scheduleBean.getId());
            dataParam.put("aore", "2");
            dataParam.put("calid", scheduleBean.getCalid());
            dataParam.put("appointmenttype", TextUtils.isEmpty(scheduleBean.getAppointmenttype()) ? "0" : scheduleBean.getAppointmenttype());
            dataParam.put("room", update(scheduleBean.getRoom()));
            dataParam.put("requiredattendees", update(scheduleBean.getRequiredattendees()));
            dataParam.put("receivers", update(scheduleBean.getReceivers()));
            dataParam.put("universalid", update(scheduleBean.getUniversalid()));
            createSchedule(dataParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.llRemind) {
            showRemindPickerDialog();
        } else if (id == R.id.llStartTime) {
            showTimePickerView(true);
        } else if (id == R.id.llEndTime) {
            showTimePickerView(false);
        } else if (id == R.id.tv_type_choose_person && !tvChoosePersonType.isSelected()) {
            isSelf = true;
            setCheckTypeView();
        } else if (id == R.id.tv_type_choose_leader && !tvChooseLeaderType.isSelected()) {
            isSelf = false;
            setCheckTypeView();
        } else if (id == R.id.ll_leader_choose_layout) {
            showLeaderPickerDialog();
        }
    }

    private void setCheckTypeView() {
        rlLeader.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tvChoosePersonType.setSelected(isSelf);
        tvChooseLeaderType.setSelected(!isSelf);
        if (isSelf) {
            tvChoosePersonType.setTextColor(getResources().getColor(R.color.default_white));
            tvChooseLeaderType.setTextColor(getResources().getColor(R.color.default_text_color));
        } else {
            tvChooseLeaderType.setTextColor(getResources().getColor(R.color.default_white));
            tvChoosePersonType.setTextColor(getResources().getColor(R.color.default_text_color));
        }
    }

    private void showLeaderPickerDialog() {
        try {
            if (leaderBeans == null || leaderBeans.size() == 0) {
                return;
            }
            int selectIndex = 0;
            final List<String> leaderList = new ArrayList<>();

            for (int i = 0; i < leaderBeans.size(); i++) {
                LeaderBean bean = leaderBeans.get(i);
                leaderList.add(bean.getUserName());

                if (!TextUtils.isEmpty(loginName) && TextUtils.equals(loginName, bean.getUserLoginName())) {
                    selectIndex = i;
                }
            }


            PickDialog.Builder builder = PickDialog.builder(getContext());
            builder.setArr(leaderList);
            builder.setSelectNum(selectIndex);
            builder.setOnConfirmListener(new PickDialog.OnConfirmListener() {
                @Override
                public void onNumSelect(int num) {
                    loginName = leaderBeans.get(num).getUserLoginName();
                    editLeaderName = leaderList.get(num);

                    tvChooseLeader.setText(editLeaderName);
                    tvChooseLeader.setTextColor(Color.parseColor("#333333"));
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRemindPickerDialog() {
        PickDialog.Builder builder = PickDialog.builder(getContext());
        builder.setArr(RemindUtil.getRemindStringList(getContext()));
        builder.setSelectNum(RemindUtil.getMinsIndex(remindTime));
        builder.setOnConfirmListener(new PickDialog.OnConfirmListener() {
            @Override
            public void onNumSelect(int num) {
                tvRemindTime.setText(RemindUtil.getRemindStr(getContext(), num));
                remindTime = RemindUtil.mins[num];
            }
        });
        builder.create().show();
    }

    private boolean isInputChange() {
        try {
            String title = etTitle.getText().toString().trim();
            if (tempDraftData.getTitle() == null && !TextUtils.isEmpty(title)) {
                LogUtil.d(TAG, "标题添加");
                return true;
            }
            if (tempDraftData.getTitle() != null && !tempDraftData.getTitle().trim().equals(title)) {
                LogUtil.d(TAG, "标题改变");
                return true;
            }
            if (tempDraftData.getStartTime() != startCalendar.getTimeInMillis()) {
                LogUtil.d(TAG, "起始时间改变");
                return true;
            }
            if (tempDraftData.getEndTime() != endCalendar.getTimeInMillis()) {
                LogUtil.d(TAG, "结束时间改变");
                return true;
            }
            if (!tempDraftData.getTime().equals(remindTime + "")) {
                LogUtil.d(TAG, "提醒时间改变");
                return true;
            }
            String adress = etAdress.getText().toString().trim();
            if (!update(tempDraftData.getAdress()).trim().equals(adress)) {
                LogUtil.d(TAG, "地址改变");
                return true;
            }
            String remark = etRemark.getText().toString().trim();
            if (!update(tempDraftData.getRemark()).trim().equals(remark)) {
                LogUtil.d(TAG, "内容改变");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isAdd) {
            if (TextUtils.isEmpty(editLeaderName) && !isInputChange()) {
                finish();
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.schedule_note)
                        .setMessage(R.string.schedule_content_lost)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            if (isInputChange()) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.schedule_note)
                        .setMessage(R.string.schedule_content_lost)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                finish();
            }
        }
        PhoneUtil.closeKeybord(getContext(), etRemark);
    }

    private void createSchedule(final JSONObject dataParam) {
        mProgressDialog = ProgressDialog.createDialog(this, null, false);
        mProgressDialog.show();
        ScheduleLogicEngine.createSchedule(getContext(), dataParam, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject result) {
                mProgressDialog.dismiss();
                try {
                    if ("1".equals(dataParam.getString("aore"))) {
                        ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.schedule_add_success), Toast.LENGTH_SHORT);
                        dbHelper.deleteDraft(loginName);
                        setResult(Activity.RESULT_OK);
                    } else if ("2".equals(dataParam.getString("aore"))) {
                        ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.schedule_update_success), Toast.LENGTH_SHORT);
                        scheduleBean.setTitle(dataParam.getString("title"));
                        scheduleBean.setBody(dataParam.getString("body"));
                        scheduleBean.setLocation(dataParam.getString("location"));
                        Calendar startCa = Calendar.getInstance();
                        startCa.setTimeInMillis(DateUtil.getLongDateFromStr(dataParam.getString("dtstart"), "yyyy-MM-dd HH:mm"));
                        Calendar endCa = Calendar.getInstance();
                        endCa.setTimeInMillis(DateUtil.getLongDateFromStr(dataParam.getString("dtend"), "yyyy-MM-dd HH:mm"));
                        scheduleBean.setStartTime(startCa.getTimeInMillis());
                        scheduleBean.setEndTime(endCa.getTimeInMillis());
                        scheduleBean.setAlarmoffset(dataParam.getString("alarmoffset"));
                        scheduleBean.setAlarms(dataParam.getString("alarms"));

                        Intent intent = new Intent();
                        intent.putExtra("data", scheduleBean);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.schedule_delete_success), Toast.LENGTH_SHORT);
                        if (scheduleBean.getIds() != null) {
                            scheduleDBHelper.deleteSchedule(scheduleBean.getIds());
                        }
                        setResult(Activity.RESULT_OK);
                    }

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    titleBar.setRightMenuEnabled(true);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errorMsg) {
                titleBar.setRightMenuEnabled(true);
                mProgressDialog.dismiss();
                ToastUtil.showToast(getContext(), errorMsg.getMsg());
            }
        });
    }

    private void setTextChangedListener(final EditText editText, final int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > maxLength && count > 0 && before == 0) {
                    String text = s.toString();
                    String afterStr = text.substring(0, start) + text.substring(start + count, text.length());
                    editText.setText(afterStr);
                    editText.setSelection(start);
                } else {
                    String content = s.toString();
                    Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");
                    // 查找是否含有emoji表情
                    boolean contains = pattern.matcher(content).find();

                    if (contains) {
                        ToastUtil.showToast(getContext(), R.string.schedule_detail_emoticons_not_supported);
                        String replace = content.replaceAll("[^\\u0000-\\uFFFF]", "");
                        editText.setText(replace);
                        editText.setSelection(start);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text) && text.length() > maxLength) {
                    ToastUtil.showToast(getContext(), String.format(getString(R.string.max_length), maxLength));
                    String afterStr = text.substring(0, maxLength);
                    editText.setText(afterStr);
                    editText.setSelection(maxLength);
                }
            }
        });
    }

    private String update(String str) {
        return str == null ? "" : str;
    }
}
