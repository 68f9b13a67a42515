/*
 * Books a meeting: the user types a subject, picks a start time on a three-column day/weekday/time
 * wheel, picks a duration on a four-column hour/unit/minute/unit wheel, and picks participants
 * from a slide-in list, then submits. initData first fills the option lists, then derives the
 * starting selection from the current time, then builds both pickers, because each picker is
 * seeded with indexes computed in the step before. Chosen values live only as TextView text, and
 * on submit that text is parsed back into a start time in milliseconds and a duration in minutes.
 * These are handed, with the participants' mobiles, to a BookMeetingPresenter that answers through
 * onSucess and onError.
 */
package com.pingan.pfmcdemo.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.common.common;
import ouzd.log.L;
import ouzd.util.TZNetwork;
import android.common.view.TopLayout;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.presenter.BaseView;
import com.pingan.pfmcdemo.meeting.presenter.BookMeetingPresenter;
import com.pingan.pfmcdemo.multipersoncall.AddCallListView;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.myview.wheelView.OnOptionsSelectChangeListener;
import com.pingan.pfmcdemo.myview.wheelView.OnOptionsSelectListener;
import com.pingan.pfmcdemo.myview.wheelView.OptionsPickerBuilder;
import com.pingan.pfmcdemo.myview.wheelView.OptionsPickerView;
import com.pingan.pfmcdemo.utils.CalendarUtils;
import com.pingan.pfmcdemo.utils.Request;
import com.pingan.pfmcdemo.utils.RequestCallback;
import com.pingan.pfmcdemo.utils.ResourceUtils;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * func:预定会议页面
 */

public class BookMeetingActivity extends PersonListActivity implements View.OnClickListener, BaseView<String> {
    private static final String TAG = "BookMeetingActivity";
    private TitleBar title_bar;
    private EditText et_subject;
    private LinearLayout book_meeting_date_ll;
    private TextView book_meeting_date_tv;
    private LinearLayout book_meeting_during_ll;
    private TextView book_meeting_during_tv;
    private LinearLayout book_meeting_person_ll;
    private TextView book_meeting_person_tv;
    private Button book_meeting_btn;
    /**
     * Container that shows addCallListView; it is hidden when the list view reports a selection.
     */
    private TopLayout topLayout;
    /**
     * Minute choices for the duration picker: "00", "05", then 10 to 30 in steps of 5, seven
     * entries in all.
     */
    private ArrayList<String> minutesList;
    /**
     * Hour choices "0" to "23", without padding, used as the first duration column.
     */
    private List<String> mHoursList;
    /**
     * Day labels for the current year from CalendarUtils.getDays; parsing elsewhere expects month
     * and day to sit before 月 and 日.
     */
    private ArrayList<String> mDaysList;
    private ArrayList<String> mWeekdaysList;
    private ArrayList<String> mHoursUitList;
    private ArrayList<String> mMinutesUnitList;
    private OptionsPickerView<String> mPvDurOptions;
    private OptionsPickerView<String> mPvDateOptions;
    /**
     * 312 time labels, 13 per hour (:00, :05, :10 … :55, then :59), each with a zero-padded hour,
     * so a multiple-of-5 time sits at hour * 13 + minute / 5, e.g. "14:30" at 182 + 6 = 188.
     */
    private ArrayList<String> mHoursMinutesList;
    private String mCurrentWeekDay;
    private String mCurrentHours;
    /**
     * Set on submit to the same list object as callList and passed to the presenter.
     */
    private ArrayList<PersonEntity> mCalllist;
    /**
     * Day and weekday indexes last accepted by the date picker; getLastSelectedInDex compares new
     * wheel positions against them to find which column moved.
     */
    private int mCurrentSelectDayIndex;
    private int mCurrentSelectWeekdayIndex;
    /**
     * Index of the current day's label, used again when a past time is picked to put the wheels
     * back on now.
     */
    private int mCurrrentDayIndex;
    /**
     * Year that is prefixed to the year-less day labels before they are parsed with yyyy-MM月dd日
     * HH:mm.
     */
    private int currentYear;
    /**
     * Index in mHoursMinutesList of the current time, rounded up to the next entry.
     */
    private int mCurrentHoursMinutesIndex;
    private BookMeetingPresenter mMeetingPresenter;
    /**
     * Participant panel currently shown; onUserList forwards fetched user data to it.
     */
    private AddCallListView addCallListView;

    /**
     * Inflates the booking layout and caches each input view; initEvent and initData read these
     * fields, so they rely on this having run.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_book_meeting);
        title_bar = (TitleBar) findView(R.id.title_bar);
        et_subject = (EditText) findView(R.id.book_meeting_subject);
        book_meeting_date_ll = (LinearLayout) findView(R.id.book_meeting_date_ll);
        book_meeting_date_tv = (TextView) findView(R.id.book_meeting_date_tv);
        book_meeting_during_ll = (LinearLayout) findView(R.id.book_meeting_during_ll);
        book_meeting_during_tv = (TextView) findView(R.id.book_meeting_during_tv);
        book_meeting_person_ll = (LinearLayout) findView(R.id.book_meeting_person_ll);
        book_meeting_person_tv = (TextView) findView(R.id.book_meeting_person_num_tv);
        book_meeting_btn = (Button) findView(R.id.book_meeting_btn);
        title_bar.isShowBack(true);
        String title = getString(R.string.book_meeting_call);
        title_bar.setTitle(title);
    }

    @Override
    protected void initEvent() {
        // A single onClick dispatches on view id for all four clickable rows.
        book_meeting_btn.setOnClickListener(this);
        book_meeting_date_ll.setOnClickListener(this);
        book_meeting_during_ll.setOnClickListener(this);
        book_meeting_person_ll.setOnClickListener(this);
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                // Only the back button of the title bar is handled.
                if (view.getId() == R.id.title_bar_back) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Capacities are only sizing hints; getDateData replaces this day list with the one from
        // CalendarUtils.
        mDaysList = new ArrayList<>(366);
        mWeekdaysList = new ArrayList<>(8);
        mHoursMinutesList = new ArrayList<>(48);
        mHoursList = new ArrayList<>(24);
        minutesList = new ArrayList<>(30);
        mHoursUitList = new ArrayList<>(1);
        mMinutesUnitList = new ArrayList<>(1);
        // callList has to exist before addSelfToCallList runs; the same object is later handed to
        // AddCallListView and to the presenter.
        callList = new ArrayList<>(40);
        // Order matters: initViewDate reads the filled lists to compute the starting indexes, and
        // initDatePicker seeds its wheels with those indexes.
        getDateData();
        getDuringData();
        initViewDate();
        initDatePicker();
        initDuringPicker();
        //将自己加入与会列表
        addSelfToCallList();
        currentYear = Integer.valueOf(CalendarUtils.getCurrentYear());
        // Created here, attached in onResume and detached in onPause.
        mMeetingPresenter = new BookMeetingPresenter();

    }

    /**
     * 设置view数据
     */
    private void initViewDate() {
        String dayString = CalendarUtils.getCurrentDay();
        mCurrrentDayIndex = getIndexDay(dayString);
        L.d("dayString" + dayString + "dayIndex" + mCurrrentDayIndex);
        // Starting selection counts as today; the date picker's change listener updates this flag
        // from the chosen day index.
        MeetingSetConstant.isSetToday = true;
        mCurrentWeekDay = CalendarUtils.getCurretWeekDay();
        mCurrentHours = CalendarUtils.getHoursMinutes();
        L.d("mCurrentHours" + mCurrentHours);
        mCurrentHoursMinutesIndex = mHoursMinutesList.indexOf(mCurrentHours);
        // When the current time has no exact entry in the list (any minute that is not a multiple
        // of 5 and not 59), the initial selection moves forward to the next entry of that hour.
        if (mCurrentHoursMinutesIndex == -1) {
            String[] hoursMinutes = mCurrentHours.split(":");
            // E.g. 09:37 gives 9 * 13 + 41 / 5 = 117 + 8 = 125, the "09:40" entry; 09:57 gives 117
            // + 12 = 129, the "09:59" entry.
            mCurrentHoursMinutesIndex = Integer.valueOf(hoursMinutes[0]) * 13 + (Integer.valueOf(hoursMinutes[1]) + 4) / 5;
        }
        L.d(" hoursMinutesIndex" + mCurrentHoursMinutesIndex + "hourTime" + mCurrentHours);
        // Label layout is day, two spaces, weekday, two spaces, time; onClick depends on it when
        // it strips the weekday before parsing.
        book_meeting_date_tv.setText(String.format("%s%s%s", mDaysList.get(mCurrrentDayIndex), "  " + mCurrentWeekDay, "  " + mHoursMinutesList.get(mCurrentHoursMinutesIndex)));
        // Default duration "05分钟" matches the duration picker's starting selection (0, 0, 1, 0).
        book_meeting_during_tv.setText(String.format("%s%s", minutesList.get(1), mMinutesUnitList.get(0)));
    }

    //将自己加入与会列表
    private void addSelfToCallList() {
        //将自己加入与会列表
        PersonEntity selfCall = new PersonEntity();
        // The uid serves as both name and mobile, so the uid is what gets submitted for this
        // participant.
        selfCall.setState(PersonEntity.PersonEntityState.self);
        selfCall.setName(PinganApplication.uid);
        selfCall.setMobile(PinganApplication.uid);
        callList.add(selfCall);
    }

    private ArrayList<PersonEntity> callList;

    private void initDuringPicker() {//条件选择器初始化
        OptionsPickerBuilder pvDateBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                // Hour 0 gives minutes only, e.g. "15分钟". Hour 0 with minute "00" is a zero
                // duration, so it only toasts and leaves the text as it was. Other hours give e.g.
                // "2小时30分钟". getDuringTime parses both shapes back to minutes.
                if (options1 == 0) {
                    if (options3 == 0) {
                        common.toast(getStringId(R.string.during_time_is_invaly));
                        return;
                    }
                    book_meeting_during_tv.setText(String.format("%s%s", minutesList.get(options3), mMinutesUnitList.get(options4)));
                } else {
                    book_meeting_during_tv.setText(String.format("%s%s%s%s", mHoursList.get(options1), mHoursUitList.get(options2), minutesList.get(options3), mMinutesUnitList.get(options4)));
                }

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }

            @Override
            public void onOptionsSelectChanged(int i, int i1, int i2, int i3) {
            }
        });

        pvDateBuilder.setCancelText(getStringId(R.string.book_meeting_during));
        pvDateBuilder.setCancelColor(getColorId(R.color.black));
        pvDateBuilder.setTextXOffset(40, 0, -40);
        mPvDurOptions = pvDateBuilder.build();
        mPvDurOptions.setNPicker(mHoursList, mHoursUitList, minutesList, mMinutesUnitList);

        // Starts at 0 hours and "05" minutes, the same value initViewDate wrote into the duration
        // text.
        mPvDurOptions.setSelectOptions(0, 0, 1, 0);

        // When the picker has a dialog, its content is stretched to full width, pinned to the
        // bottom and given a slide-in animation.
        Dialog mDialog = mPvDurOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvDurOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Resolves a color resource through the application context.
     */
    private int getColorId(int color) {
        return getApplicationContext().getResources().getColor(color);
    }

    private String getStringId(int id) {
        return getApplication().getString(id);
    }

    /**
     * Each unit list holds a single label, so both unit columns of the duration picker have one
     * fixed option.
     */
    private void getDuringData() {
        mMinutesUnitList.add("分钟");
        mHoursUitList.add("小时");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.book_meeting_date_ll) {
            closeSoftKeyboard(this);
            // Only one picker is open at a time: opening one dismisses the other.
            if (mPvDurOptions.isShowing())
                mPvDurOptions.dismiss();
            mPvDateOptions.show();
        } else if (viewId == R.id.book_meeting_during_ll) {
            closeSoftKeyboard(this);
            if (mPvDateOptions.isShowing())
                mPvDateOptions.dismiss();
            mPvDurOptions.show();
        } else if (viewId == R.id.book_meeting_person_ll) {
            closeSoftKeyboard(this);
            addCall();

        } else if (viewId == R.id.book_meeting_btn) {
            closeSoftKeyboard(this);
            // Fields are checked in order, and the first empty one stops submission with its own
            // toast.
            String subject = et_subject.getEditableText().toString();
            if (TextUtils.isEmpty(subject)) {
                common.toast(getApplication().getString(R.string.input_meeting_subject));
                return;
            }
            String dateString = book_meeting_date_tv.getText().toString();
            if (TextUtils.isEmpty(dateString)) {
                common.toast(getApplication().getString(R.string.input_meeting_date));
                return;
            }
            String durString = book_meeting_during_tv.getText().toString();
            if (TextUtils.isEmpty(durString)) {
                common.toast(getApplication().getString(R.string.input_meeting_during));
                return;
            }
            // In the shown code this text is set only by the participant callback in addCall.
            String person = book_meeting_person_tv.getText().toString();
            if (TextUtils.isEmpty(person)) {
                common.toast(getApplication().getString(R.string.input_meeting_person));
                return;
            }
            // Removes the two characters starting at the first 周, e.g. day + "  " + two-character
            // weekday + "  " + time becomes day + four spaces + time, which is then prefixed with
            // the year.
            int remvGisniIndex = dateString.indexOf("周");
            int remvXingiIndex = dateString.indexOf("周") + 2;
            String time = dateString.substring(0, remvGisniIndex) + dateString.substring(remvXingiIndex, dateString.length());
            long longFromDate = CalendarUtils.getLongFromDate(currentYear + "-" + time, "yyyy-MM月dd日 HH:mm");
            int i = getDuringTime(durString);
            L.i("time" + i);
            // Participants are submitted by mobile, including the self entry added at startup.
            ArrayList<String> userList = new ArrayList<>(6);
            mCalllist = callList;
            for (PersonEntity callEntity : callList) {
                userList.add(callEntity.getMobile());
            }
            // Network, then the signalling socket, then the start time are checked; the meeting is
            // submitted only when all three pass.
            if (TZNetwork.isConnected()) {
                L.d("socketState" + PFMCEngine.getSocketState());
                if (PFMCEngine.getSocketState()) {
                    long currentTimeMillis = new Date().getTime();
                    if (longFromDate < currentTimeMillis) {
                        common.toast(ResourceUtils.getStringById(this, R.string.date_is_invaly));
                        return;
                    }
                    // Request code 1 is the one onError shows to the user.
                    mMeetingPresenter.submitMeeting(1, subject, longFromDate, i, userList);
                    // The presenter also gets the participant objects themselves, the same list
                    // callList refers to.
                    mMeetingPresenter.setCallList(mCalllist);
                } else {
                    common.toast(ResourceUtils.getStringById(getApplication(), R.string.socket_is_off));
                }

            } else {
                common.toast("网络异常");
            }

        }
    }

    /**
     * Turns the duration text back into minutes by splitting on 小, 时 and 分: "2小时30分钟" yields hours
     * "2" and minutes "30", so 150, while "05分钟" takes the third branch and yields 5. A part that
     * is not all digits counts as 0, and text with neither 时 nor 分 yields 0.
     */
    private int getDuringTime(String durTime) {
        L.i("dur_time" + durTime);
        int dur = 0;
        if (durTime.contains("时") && durTime.contains("分")) {

            String hours = durTime.substring(0, durTime.indexOf("小"));
            String minues = durTime.substring(durTime.indexOf("时") + 1, durTime.indexOf("分"));

            int hour = TextUtils.isDigitsOnly(hours) ? Integer.valueOf(hours) : 0;
            int minute = TextUtils.isDigitsOnly(minues) ? Integer.valueOf(minues) : 0;
            dur = hour * 60 + minute;
        } else if (durTime.contains("时") && !durTime.contains("分")) {
            String hours = durTime.substring(0, durTime.indexOf("小"));
            int hour = TextUtils.isDigitsOnly(hours) ? Integer.valueOf(hours) : 0;
            dur = hour * 60;

        } else if (!durTime.contains("时") && durTime.contains("分")) {

            String minues = durTime.substring(0, durTime.indexOf("分"));
            int minute = TextUtils.isDigitsOnly(minues) ? Integer.valueOf(minues) : 0;
            dur = minute;
        }
        return dur;
    }

    /**
     * Hides the soft keyboard only when some view has focus; the cast means the context passed in
     * must be an Activity.
     */
    private void closeSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private void getDateData() {
        for (int i = 0; i < 24; i++) {
            // Hours below 10 get a leading zero in the time labels, while the duration hour column
            // stays unpadded.
            if (i < 10) {
                mHoursList.add(i + "");
                mHoursMinutesList.add("0" + i + ":" + "00");
                mHoursMinutesList.add("0" + i + ":" + "05");
                for (int j = 2; j < 12; j++) {
                    mHoursMinutesList.add("0" + i + ":" + j * 5);
                }
                // A closing ":59" entry makes 13 entries per hour, which the index fallback in
                // initViewDate depends on.
                mHoursMinutesList.add("0" + i + ":" + "59");
            } else {
                mHoursList.add(i + "");
                mHoursMinutesList.add(i + ":" + "00");
                mHoursMinutesList.add(i + ":" + "05");
                for (int j = 2; j < 12; j++) {
                    mHoursMinutesList.add(i + ":" + j * 5);
                }
                mHoursMinutesList.add(i + ":" + "59");
            }
        }
        minutesList.add("00");
        minutesList.add("05");
        // Adds 10, 15, 20, 25 and 30.
        for (int i = 2; i < 7; i++) {
            minutesList.add(i * 5 + "");
        }

        // Weekday labels are copied in order; getLastSelectedInDex treats indexes 6 and 0 as
        // neighbouring days.
        for (int i = 0; i < CalendarUtils.ALL_WEEKDAYS.length; i++) {
            mWeekdaysList.add(CalendarUtils.ALL_WEEKDAYS[i]);
        }

        mDaysList = CalendarUtils.getDays(Integer.valueOf(CalendarUtils.getTime(new Date(), "yyyy")));
    }

    //获取选中的日子索引
    private int getIndexDay(String currentDay) {
        // Returns -1 when the label is not in the list.
        return mDaysList.indexOf(currentDay);
    }

    private void initDatePicker() {
        OptionsPickerBuilder pvDateBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                //返回的分别是三个级别的选中位置
                mCurrentSelectDayIndex = options1;
                mCurrentSelectWeekdayIndex = options2;

                // Confirming writes the same label layout that onClick later parses.
                book_meeting_date_tv.setText(String.format("%s%s%s", mDaysList.get(options1), "  " + mWeekdaysList.get(options2), "  " + mHoursMinutesList.get(options3)));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                L.d(TAG, " onOptionsSelectChanged star" + str);

                // Reconciles the day and weekday columns, which stop agreeing once the user
                // scrolls only one of them.
                int[] selectDate = getLastSelectedInDex(options1, options2);

                // isSetToday is true only when the reconciled day is the first entry of the day
                // list.
                if (selectDate[0] == 0) {
                    MeetingSetConstant.isSetToday = true;
                } else {
                    MeetingSetConstant.isSetToday = false;
                }

                // Moves the wheels to the reconciled pair and keeps the chosen time.
                mPvDateOptions.setSelectOptions(selectDate[0], selectDate[1], options3);
                //滑到过去的日子返回今天
                long lastSelectedDateTime = CalendarUtils.getLongFromDate(currentYear + "-" + mDaysList.get(selectDate[0]) + " " + mHoursMinutesList.get(options3), "yyyy-MM月dd日 HH:mm");
                long currentTimeMillis = new Date().getTime();
                if (lastSelectedDateTime < currentTimeMillis) {
                    //如果选择的时间比当前时间还小，则设置选择器滑动为当前时间
                    common.toast(ResourceUtils.getStringById(BookMeetingActivity.this, R.string.date_is_invaly));
                    // Puts all three wheels back on the current day, weekday and time; the saved
                    // day and weekday indexes are left as they are here.
                    mPvDateOptions.setSelectOptions(mCurrrentDayIndex, mWeekdaysList.indexOf(mCurrentWeekDay), mCurrentHoursMinutesIndex);
                }
            }

            @Override
            public void onOptionsSelectChanged(int i, int i1, int i2, int i3) {

            }
        });

        pvDateBuilder.setLayoutRes(R.layout.while_pickerview_date_options);

        pvDateBuilder.setCancelText(getStringId(R.string.meeting_date));
        pvDateBuilder.setCancelColor(getColorId(R.color.black));
        // All three columns wrap, so the weekday wheel can step straight between its last and
        // first entries; getLastSelectedInDex reads that step as one day.
        pvDateBuilder.setCyclic(true, true, true);
        pvDateBuilder.setTextXOffset(40, 0, -40);
        mPvDateOptions = pvDateBuilder.build();
        mPvDateOptions.setNPicker(mDaysList, mWeekdaysList, mHoursMinutesList);

        mCurrentSelectDayIndex = mCurrrentDayIndex;
        mCurrentSelectWeekdayIndex = mWeekdaysList.indexOf(mCurrentWeekDay);
        // Starts on today's day and weekday and on the time index computed in initViewDate.
        mPvDateOptions.setSelectOptions(mCurrentSelectDayIndex, mWeekdaysList.indexOf(mCurrentWeekDay), mCurrentHoursMinutesIndex);

        Dialog mDialog = mPvDateOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvDateOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }

    }

    /**
     * 通过滑动判断哪一列里滑动的距离比较多 就用那一列的位置，然后推算另一列的位置。
     */
    private int[] getLastSelectedInDex(int options1, int options2) {
        // roll_type 1 means the day wheel moved, 2 the weekday wheel, 0 neither; if both changed,
        // the day wheel wins.
        int roll_type = 0;
        int[] lastIndex = new int[2];
        if (mCurrentSelectDayIndex != options1) {
            roll_type = 1;
            mCurrentSelectDayIndex = options1;
        } else if (mCurrentSelectWeekdayIndex != options2) {
            roll_type = 2;
        }
        switch (roll_type) {
            case 1:
                // Day moved: the weekday for that month and day is computed and looked up in
                // mWeekdaysList, so the weekday wheel follows the day wheel.
                String date = mDaysList.get(options1);
                // A label shorter than four characters cannot hold a month and a day, so the
                // current day is parsed instead.
                if (date.length() < 4) {
                    date = CalendarUtils.getCurrentDay();
                }
                String month = date.substring(0, date.indexOf("月"));
                String monthDay = date.substring(date.indexOf("月") + 1, date.indexOf("日"));
                Date date1 = new Date(currentYear, Integer.valueOf(month) - 1, Integer.valueOf(monthDay));
                String day = CalendarUtils.calculateWeekDay(currentYear, Integer.valueOf(month), Integer.valueOf(monthDay));
                L.d(TAG, "onOptionsSelectChanged type1 year" + currentYear + ";" + day + ";date" + date + ";mont" + month + ";" + monthDay);
                lastIndex[0] = options1;
                lastIndex[1] = mWeekdaysList.indexOf(day);
                mCurrentSelectWeekdayIndex = lastIndex[1];
                break;
            case 2:
                // Weekday moved: the day moves by the same number of steps, e.g. weekday 2 to 4
                // with day 10 gives day 12.
                int distance = options2 - mCurrentSelectWeekdayIndex;
                L.d("distance" + distance + "dayIndex" + lastIndex[0]);
                lastIndex[0] = options1 + distance;
                // A step from 6 to 0 has distance -6 but is read as one day forward. A move that
                // would land before the first day resets to day 0 with the current weekday and
                // shows a toast.
                if (lastIndex[0] < 0 || (mCurrentSelectWeekdayIndex == 6 && options2 == 0)) {
                    if (mCurrentSelectWeekdayIndex == 6 && options2 == 0) {
                        lastIndex[0] = options1 + 1;
                        lastIndex[1] = options2;
                        mCurrentSelectWeekdayIndex = options2;
                    } else {
                        lastIndex[0] = 0;
                        mCurrentSelectWeekdayIndex = mWeekdaysList.indexOf(mCurrentWeekDay);
                        lastIndex[1] = mCurrentSelectWeekdayIndex;
                        common.toast(ResourceUtils.getStringById(BookMeetingActivity.this, R.string.date_is_invaly));
                    }
                } else {
                    // A wrap from 0 back to 6 is read as one day back, not six forward. The result
                    // may be -1 when options1 is 0; the check below keeps the shown day then.
                    if (mCurrentSelectWeekdayIndex == 0 && options2 == 6) {
                        lastIndex[0] = options1 - 1;
                    }
                    lastIndex[1] = options2;
                    mCurrentSelectWeekdayIndex = options2;
                }

                if (lastIndex[0] < 0 || lastIndex[0] >= mDaysList.size()) {
                    // A move past either end of the day list keeps the day that was shown.
                    lastIndex[0] = options1;
                    // options2 - distance is the previous weekday index, e.g. a 6 to 0 wrap on the
                    // last day gives 0 - (-6) = 6.
                    lastIndex[1] = options2 - distance;
                    mCurrentSelectWeekdayIndex = lastIndex[1];
                }
                // The accepted day is saved so that the next change is measured from it.
                mCurrentSelectDayIndex = lastIndex[0];
                L.d(TAG, "onOptionsSelectChanged  type2 year" + currentYear + "distance" + distance + ";weekday" + mWeekdaysList.get(lastIndex[1]) + ";date" + mDaysList.get(lastIndex[0]));
                break;
            default:
                // Neither column changed (only the time wheel moved), so the positions pass
                // through unchanged.
                lastIndex[0] = options1;
                lastIndex[1] = options2;
                break;

        }
        return lastIndex;
    }

    @Override
    protected void onDestroy() {
        mDaysList.clear();
        mWeekdaysList.clear();
        minutesList.clear();
        mHoursList.clear();
        mHoursUitList.clear();
        mMinutesUnitList.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Pairs with disAttachView in onPause.
        mMeetingPresenter.attachView(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Any open picker dialog is dismissed once the activity is no longer visible.
        if (mPvDateOptions != null && mPvDateOptions.isShowing()) {
            mPvDateOptions.dismiss();
        }
        if (mPvDurOptions != null && mPvDurOptions.isShowing()) {
            mPvDurOptions.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        mMeetingPresenter.disAttachView();
        super.onPause();
    }

    private void addCall() {
        L.d(TAG, "callList" + callList.size());
        // The panel gets the activity's own callList and returns its selection through CallBack.
        addCallListView = new AddCallListView(this, callList, true).setCallBack(new AddCallListView.CallBack() {
            @Override
            public void addCall(ArrayList<PersonEntity> callList) {
                // The panel is hidden first, so a null selection closes it without changing the
                // participants.
                if (topLayout != null) topLayout.hide();
                if (callList == null) return;
                // The list is cleared and refilled rather than reassigned, so the object handed to
                // the panel and to the presenter stays the same.
                BookMeetingActivity.this.callList.clear();
                BookMeetingActivity.this.callList.addAll(callList);
                // Count is shown as e.g. "3人"; this is the text the submit check requires.
                book_meeting_person_tv.setText(BookMeetingActivity.this.callList.size() + "人");
            }

            @Override
            public void refresh() {
                Request.getUserList(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        onUserList(result);
                    }

                    @Override
                    public void onError(String msg) {
                        common.toast(msg);
                        // After the toast the panel still gets a result, the string "error".
                        onUserList("error");
                    }
                });
            }
        });
        // Panel slides in from the right and fills the screen.
        topLayout = new TopLayout(addCallListView)
                .setGravity(TopLayout.Gravity.RIGHT)
                .setFullScreen(true)
                .show();

        // The user list is fetched as soon as the panel is shown, with the same handlers as
        // refresh.
        Request.getUserList(new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                onUserList(result);
            }

            @Override
            public void onError(String msg) {
                common.toast(msg);
                onUserList("error");
            }
        });
    }

    private void onUserList(String result) {
        L.d(TAG, "onUserList" + result);
        // The result is dropped if no participant panel has been created.
        if (addCallListView != null) addCallListView.onUserList(result);

    }

    /**
     * Any successful request opens the meeting log in its created-by-me mode and closes this
     * screen.
     */
    @Override
    public void onSucess(int requestCode, String msg) {
        Intent intent = new Intent(this, MeetingLogActivity.class);
        intent.putExtra("meeting_log_type", "meeting_log_type_creat_by_me");
        startActivity(intent);
        finish();

    }

    @Override
    public void onError(int requestCode, String tips, String msg) {
        // Only failures of request code 1, the code used by submit, are shown.
        if (1 == requestCode) {
            common.toast(msg);
        }
    }

}
