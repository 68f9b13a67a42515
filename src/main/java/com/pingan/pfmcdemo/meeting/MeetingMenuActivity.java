/*
 * Meeting menu that sends each row to the next activity. Create and join each come in a regular
 * and a super-meeting row that open the same CreateMeetingActivity or JoinMeetingActivity. The two
 * differ only in the "calltype" extra, "meeting" or "supermeeting". Booking, history and the title
 * bar's settings button open their screens without that extra. Every launch goes through the
 * private startActivity(String, Class) helper.
 */
package com.pingan.pfmcdemo.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.home.CreateMeetingActivity;
import com.pingan.pfmcdemo.myview.TitleBar;

public class MeetingMenuActivity extends PersonListActivity implements View.OnClickListener {


    private TitleBar title_bar;
    private LinearLayout begin_call_ll;
    private LinearLayout join_call_ll;
    private LinearLayout book_call_ll;
    private LinearLayout log_call_ll;
    private LinearLayout begin_super_meeting_call_ll;
    private LinearLayout join_super_meeting_call_ll;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_meeting_menu);
        title_bar = findView(R.id.title_bar);
        begin_call_ll = findView(R.id.begin_meeting_call_ll);
        join_call_ll = findView(R.id.join_meeting_call_ll);
        book_call_ll = findView(R.id.book_meeting_call_ll);
        log_call_ll = findView(R.id.log_meeting_call_ll);
        begin_super_meeting_call_ll = findView(R.id.begin_super_meeting_call_ll);
        join_super_meeting_call_ll = findView(R.id.join_super_meeting_call_ll);
        title_bar.setTitle(getString(R.string.meeting_title));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        begin_call_ll.setOnClickListener(this);
        join_call_ll.setOnClickListener(this);
        book_call_ll.setOnClickListener(this);
        log_call_ll.setOnClickListener(this);
        begin_super_meeting_call_ll.setOnClickListener(this);
        join_super_meeting_call_ll.setOnClickListener(this);

        title_bar.isShowBack(true);
        title_bar.isShowSet(true);
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                if (view.getId() == R.id.title_bar_set) {
                    // The null first argument still selects the private helper, since Activity's
                    // own startActivity overloads take an Intent and a Bundle, not a Class.
                    startActivity(null, MeetingSettingsActivity.class);
                } else if (view.getId() == R.id.title_bar_back) {
                    onBackPressed();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.begin_super_meeting_call_ll) {
            startActivity("supermeeting", CreateMeetingActivity.class);
        } else if (v.getId() == R.id.join_super_meeting_call_ll) {
            startActivity("supermeeting", JoinMeetingActivity.class);

        } else if (v.getId() == R.id.begin_meeting_call_ll) {
            startActivity("meeting", CreateMeetingActivity.class);
        } else if (v.getId() == R.id.join_meeting_call_ll) {
            startActivity("meeting", JoinMeetingActivity.class);

        } else if (v.getId() == R.id.book_meeting_call_ll) {
            startActivity(null, BookMeetingActivity.class);
        } else if (v.getId() == R.id.log_meeting_call_ll) {
            startActivity(null, MeetingLogActivity.class);
        }

    }

    /**
     * The extra is put only when callType is non-null, so booking, history and settings receive no
     * "calltype" extra at all.
     */
    private void startActivity(String callType, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (callType != null) {
            intent.putExtra("calltype", callType);
        }
        startActivity(intent);
    }
}
