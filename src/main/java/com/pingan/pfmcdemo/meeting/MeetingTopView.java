/*
 * Shows the meeting's top bar: elapsed time with a signal-quality icon, a name, a subject, and a
 * dot shown only in voice mode. Clicks on the hang-up and switch-camera buttons both go to one
 * ClickListener set through setListener. setTime builds the time text on the caller's thread and
 * then passes the widget updates to common.post. The other setters change their widgets directly.
 */
package com.pingan.pfmcdemo.meeting;

import android.common.common;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class MeetingTopView extends RelativeLayout
{

	/**
	 * May stay null; clicks on either button are then ignored, because each handler checks for
	 * null first.
	 */
	private ClickListener listener;
	private TextView top_view_time_meeting;
	private ImageView top_view_hangup_meeting;
	private ImageView img_round_point;
	private TextView top_view_name;
	private TextView theme_title;

	public void setListener(ClickListener listener)
	{
		this.listener = listener;
	}

	public MeetingTopView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		RelativeLayout.inflate(context, R.layout.view_meeting_top, this);
		top_view_time_meeting = findView(R.id.top_view_time_meeting);
		top_view_hangup_meeting = findView(R.id.top_view_hangup_meeting);
		img_round_point = findView(R.id.img_round_point);
		top_view_name = findView(R.id.top_view_name);
		theme_title = findView(R.id.theme_title);
		top_view_hangup_meeting.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.click(v);
			}
		});
		// This button forwards to the same listener.click as hang-up, so the receiver must tell
		// the two apart by v.getId().
		findViewById(R.id.top_view_switch_camera).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.click(v);
			}
		});
	}

	/**
	 * The cast is unchecked, so an id whose view is not the assigned type fails with
	 * ClassCastException at the caller's assignment, not here.
	 */
	private <T extends View> T findView(@IdRes int id)
	{
		return (T) findViewById(id);
	}

	public void setVoice(boolean isVoice)
	{
		if (isVoice)
		{
			img_round_point.setVisibility(VISIBLE);
		} else
		{
			img_round_point.setVisibility(GONE);
		}
	}

	public void setName(String name)
	{
		top_view_name.setText(name);
	}
	public void setSubject(String subject){
		theme_title.setText(subject);
	}

	public void setTime(long time, final boolean isNormal)
	{
		// Time is treated as milliseconds. Example: 3725000 becomes 3725 s, so hours is 1 ("01"),
		// the remainder 125 gives 2 minutes ("02") and 5 seconds ("05"). Values up to 9 get a
		// leading zero; larger values, including hours over 99, keep all their digits.
		time = time / 1000;
		long hours = time / 3600;
		final String hh = hours > 9 ? hours + "" : "0" + hours;
		time = time % 3600;
		long minutes = time / 60;
		final String mm = minutes > 9 ? minutes + "" : "0" + minutes;
		long seconds = time % 60;
		final String ss = seconds > 9 ? seconds + "" : "0" + seconds;
		common.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Hours appear only when at least one; 125000 ms gives hh "00" and shows just
				// "02:05".
				if (Integer.valueOf(hh) >= 1)
				{
					top_view_time_meeting.setText(hh + ":" + mm + ":" + ss);
				} else
				{
					top_view_time_meeting.setText(mm + ":" + ss);
				}
				Drawable drawable = null;
				if (isNormal)
				{
					drawable = getResources().getDrawable(R.drawable.signal_normal);
				} else
				{
					drawable = getResources().getDrawable(R.drawable.signal_delay);
				}
				// setCompoundDrawables draws with the drawable's own bounds, so without this line
				// the icon would have zero size and not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				top_view_time_meeting.setCompoundDrawables(drawable, null, null, null);
			}
		});
	}
}
