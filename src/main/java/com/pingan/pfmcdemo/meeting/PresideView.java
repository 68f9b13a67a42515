/*
 * Builds the presenter's control panel. It shows the attendee list without the current user,
 * through PersideAdapter rows of PersideItemView, and has an all-mute button and an end-meeting
 * button. The static isAllMute flag drives the all-mute icon, the per-entity audio flags and
 * MeetingEngine.silenceMeeting. Row mute clicks report back through itemMuteClick, and transfers
 * reach PresideViewCallBack through itemTransferClick. The engine, room id and callback are set
 * afterwards by setters, and each must be in place before the action that uses it.
 */
package com.pingan.pfmcdemo.meeting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.myview.FloatLayout;
import com.pingan.pfmcdemo.myview.LogoutDialog;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

import java.util.ArrayList;
import java.util.List;

public class PresideView extends RelativeLayout implements ItemClickListener
{

	private ImageView perside_all_mute;
	private ImageView perside_leave_the_chair;
	private ListView perside_lv;
	private Activity context;
	private PersideAdapter adapter;
	/**
	 * This is a separate ArrayList from the caller's; addAll copies the references, so the
	 * PersonEntity objects themselves are shared.
	 */
	private ArrayList<PersonEntity> list;
	private PresideViewCallBack callBack;
	FloatLayout floatLayout;
	private String mRoomId;

	MeetingEngine pfmcEngine;

	public void setPfmcEngine(MeetingEngine pfmcEngine)
	{
		this.pfmcEngine = pfmcEngine;
	}

	/**
	 * Static, so it is shared by every panel and outlives any single one. Confirming end-meeting
	 * resets it to false.
	 */
	public static boolean isAllMute;

	public PresideView setCallBack(PresideViewCallBack callBack){
		this.callBack = callBack;
		return this;
	}

	public PresideView(Activity context, ArrayList<PersonEntity> list)
	{
		super(context);
		RelativeLayout.inflate(context, R.layout.view_perside, this);
		this.context = context;
		perside_all_mute = (ImageView)findViewById(R.id.perside_all_mute);
		perside_leave_the_chair = (ImageView)findViewById(R.id.perside_leave_the_chair);
		perside_lv = (ListView)findViewById(R.id.perside_lv);
		this.list = new ArrayList<>();
		this.list.addAll(list);
		// Remove the current user from the list
		PersonEntity entity = new PersonEntity();
		entity.setMobile(PinganApplication.uid);
		entity.setName(PinganApplication.uid);
		// remove(Object) drops only the first element that PersonEntity.equals matches against
		// this probe; with no match the list is unchanged.
		this.list.remove(entity);
		adapter = new PersideAdapter();
		perside_lv.setAdapter(adapter);

		perside_leave_the_chair.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v){
				OnClickListener listener = new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (floatLayout != null)
						{
							floatLayout.hide();
						}
						if (view.getId() == R.id.dialog_sure)
						{
							isAllMute = false;
							if (pfmcEngine != null)
								pfmcEngine.closeMeeting(mRoomId);

							// Finishing the hosting activity is what closes the panel after the
							// meeting is dissolved.
							context.finish();

						} else if (view.getId() == R.id.dialog_cancel)
						{
						}
					}
				};
				LogoutDialog logoutDialog = new LogoutDialog(context, listener, "确定解散此会议吗？", "结束会议");
				floatLayout = new FloatLayout(logoutDialog);
				floatLayout.setCanceledOnTouchOutside(false);
				floatLayout.setWidthRatio(0.7f);
				floatLayout.show();
			}
		});

		perside_all_mute.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setAllMute();
			}
		});
	}

	private void setAllMute()
	{
		// Turning all-mute off happens immediately; turning it on needs confirmation. In both
		// cases the icon is swapped before the flag flips, and notifyMuteImage then applies it.
		if (isAllMute)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.all_mute);
			perside_all_mute.setImageDrawable(drawable);
			isAllMute = !isAllMute;
			notifyMuteImage();
		} else
		{
			OnClickListener listener = new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (floatLayout != null)
					{
						floatLayout.hide();
					}
					if (view.getId() == R.id.dialog_sure)
					{
						Drawable drawable = getResources().getDrawable(R.drawable.all_mute_off);
						perside_all_mute.setImageDrawable(drawable);
						isAllMute = !isAllMute;
						notifyMuteImage();
					} else if (view.getId() == R.id.dialog_cancel)
					{
					}
				}
			};
			LogoutDialog logoutDialog = new LogoutDialog(context, listener, "确认将所有人静音吗？", "全体静音");
			floatLayout = new FloatLayout(logoutDialog);
			floatLayout.setCanceledOnTouchOutside(false);
			floatLayout.setWidthRatio(0.7f);
			floatLayout.show();
		}
	}

	/**
	 * Copies the new flag into every attendee's audio flag and sends it to silenceMeeting.
	 * notifyDataSetChanged then makes each visible row rebind through setData, which redraws its
	 * mute icon.
	 */
	private void notifyMuteImage()
	{
		ArrayList<String> temp = new ArrayList<>();
		for (int i = 0; i < list.size(); i++)
		{
			PersonEntity entity = list.get(i);
			temp.add(entity.getMobile());
			entity.setEnableAudio(isAllMute);
		}
		if (pfmcEngine != null)
			pfmcEngine.silenceMeeting(isAllMute);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Redraws the all-mute icon from the static flag alone, for example when a new panel must
	 * match the state left by an earlier one.
	 */
	public void getAllMuteImageStatus()
	{
		if (isAllMute)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.all_mute_off);
			perside_all_mute.setImageDrawable(drawable);
		} else
		{
			Drawable drawable = getResources().getDrawable(R.drawable.all_mute);
			perside_all_mute.setImageDrawable(drawable);
		}
	}

	/**
	 * A null argument is ignored. Otherwise the list is replaced and the current user is removed
	 * again the same way as in the constructor.
	 */
	public void setList(List<PersonEntity> list)
	{
		if (list == null)
			return;
		this.list.clear();
		this.list.addAll(list);
		PersonEntity entity = new PersonEntity();
		entity.setMobile(PinganApplication.uid);
		entity.setName(PinganApplication.uid);
		this.list.remove(entity);
		adapter.notifyDataSetChanged();
	}

	private class PersideAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// convertView is reused as is. Only newly created rows get the engine and listener, so
			// setPfmcEngine must run before rows are first built, or those rows keep a null
			// engine.
			PersideItemView itemView = (PersideItemView)view;
			if (itemView == null)
			{
				itemView = new PersideItemView(context);
				itemView.setPfmcEngine(pfmcEngine);
				itemView.setItemListener(PresideView.this);
			}
			PersonEntity entity = list.get(position);
			itemView.setData(entity);
			return itemView;
		}
	}

	@Override
	public void itemMuteClick()
	{
		// Sync the all-mute button with the state of every attendee
		for (int i = 0; i < list.size(); i++)
		{
			PersonEntity entity = list.get(i);
			// The first attendee with audio off clears the flag and stops. The flag becomes true
			// only if the last index is reached with audio on. Example: [on, off] gives false at
			// i=1; [on, on] gives true at i=1. An empty list changes nothing.
			if (!entity.isEnableAudio())
			{
				Drawable drawable = getResources().getDrawable(R.drawable.all_mute);
				perside_all_mute.setImageDrawable(drawable);
				isAllMute = false;
				break;
			} else if (i == list.size() - 1 && entity.isEnableAudio())
			{
				Drawable drawable = getResources().getDrawable(R.drawable.all_mute_off);
				perside_all_mute.setImageDrawable(drawable);
				isAllMute = true;
			}
		}
	}

	@Override
	public void itemTransferClick(String peopleId)
	{
		// setCallBack must have been called before any transfer, since callBack is used without a
		// null check.
		callBack.changePresenterCallBack(peopleId);
	}

	public void setRoomId(String roomId)
	{
		// Used only by closeMeeting when the meeting is dissolved; it stays null if never set.
		mRoomId = roomId;
	}

	public interface PresideViewCallBack{
		void changePresenterCallBack(String peopleId);
	}
}
