/*
 * Shows one attendee row in the presenter's list: a name, a mute toggle, a remove button and a
 * transfer-presenter button. setData binds a PersonEntity. Each button click then acts on that
 * attendee's mobile number through MeetingEngine, which may be absent. Remove, transfer and one
 * mute path first show a FloatLayout wrapping a LogoutDialog and act only when dialog_sure is
 * pressed. A confirmed transfer is also reported through ItemClickListener.
 */
package com.pingan.pfmcdemo.meeting;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.myview.FloatLayout;
import com.pingan.pfmcdemo.myview.LogoutDialog;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

import java.util.ArrayList;

public class PersideItemView extends LinearLayout implements View.OnClickListener
{

	private TextView perside_item_name;
	private ImageView perside_item_mute;
	private ImageView perside_item_transfer;

	private PersonEntity entity;
	private ItemClickListener itemClickListener;
	/**
	 * Holds the dialog shown most recently so that its button listener can hide it. Each new
	 * dialog replaces the reference.
	 */
	FloatLayout floatLayout;
	Context context;
	MeetingEngine pfmcEngine;
	public void setPfmcEngine(MeetingEngine pfmcEngine)
	{
		this.pfmcEngine = pfmcEngine;
	}

	public PersideItemView(Context context){
		super(context);
		this.context = context;
		inflate(context, R.layout.item_perside_view, this);
		perside_item_name = findView(R.id.perside_item_name);
		perside_item_mute = findView(R.id.perside_item_mute);
		perside_item_transfer = findView(R.id.perside_item_transfer);
		perside_item_mute.setOnClickListener(this);
		perside_item_transfer.setOnClickListener(this);
		findViewById(R.id.perside_item_hangup).setOnClickListener(this);
	}

	private <T extends View> T findView(@IdRes int id)
	{
		return (T) findViewById(id);
	}

	public void setData(PersonEntity entity)
	{
		this.entity = entity;
		// A null entity returns early without clearing the widgets, so a reused row keeps showing
		// its previous attendee.
		if (this.entity == null)
		{
			return;
		}
		perside_item_mute.setImageResource(this.entity.isEnableAudio() ? R.drawable.mute_1 : R.drawable
				.mute_0);
		// Show the part of the name after "_", falling back to the mobile number
		try {
			// "abc_def" shows "def". A name with no "_" throws ArrayIndexOutOfBoundsException, and
			// a null name throws NullPointerException; both are caught, so the mobile number is
			// shown instead.
			perside_item_name.setText(this.entity.getName().split("_")[1]);
		}catch(Exception e) {
			perside_item_name.setText(this.entity.getMobile());
		}
	}

	public void setItemListener(ItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(View v)
	{
		if (entity == null)
			return;
		// This one-element list of the attendee's mobile is the target list handed to the engine
		// calls below.
		final ArrayList<String> list = new ArrayList<>();
		list.add(entity.getMobile());
		int i = v.getId();
		if (i == R.id.perside_item_mute) {
			// When audio is enabled the toggle runs at once with no dialog; otherwise it waits for
			// confirmation.
			if (entity.isEnableAudio())
			{
				setMute(list);
			}
			else
			{
				OnClickListener listener = new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{

						// The dialog is hidden before acting, so either button closes it.
						if(floatLayout != null){
							floatLayout.hide();
						}

						int i = view.getId();
						if (i == R.id.dialog_sure) {
							setMute(list);
						} else if (i == R.id.dialog_cancel) {
						}
					}
				};
				LogoutDialog logoutDialog = new LogoutDialog(context, listener, "确认将其静音？", "提示");
				floatLayout = new FloatLayout(logoutDialog);
				floatLayout.setCanceledOnTouchOutside(false);
				floatLayout.setWidthRatio(0.7f);
				floatLayout.show();

			}

		} else if (i == R.id.perside_item_hangup) {
			OnClickListener listener = new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if(floatLayout != null){
						floatLayout.hide();
					}

					int i = view.getId();
					if (i == R.id.dialog_sure) {
						if (pfmcEngine != null)
							pfmcEngine.removeAttendee(list);
					} else if (i == R.id.dialog_cancel) {
					}
				}
			};
			LogoutDialog logoutDialog = new LogoutDialog(context, listener, "确定将" + entity.getMobile() + "移除会议", "移除会议");
			floatLayout = new FloatLayout(logoutDialog);
			floatLayout.setCanceledOnTouchOutside(false);
			floatLayout.setWidthRatio(0.7f);
			floatLayout.show();

		} else if (i == R.id.perside_item_transfer) {
			OnClickListener listener = new OnClickListener()
			{

				@Override
				public void onClick(View view){
					if(floatLayout != null){
						floatLayout.hide();
					}

					int i = view.getId();
					if (i == R.id.dialog_sure) {
						// transferPerside is reached only when an engine is set, so
						// ItemClickListener hears only about transfers the engine was asked to
						// make.
						if (pfmcEngine != null)
							transferPerside(entity.getMobile());
					} else if (i == R.id.dialog_cancel) {
					}
				}
			};
			LogoutDialog logoutDialog = new LogoutDialog(context, listener, "确认将主持人权限转让给\n" + entity.getMobile() + "吗？", "转让主持人");
			floatLayout = new FloatLayout(logoutDialog);
			floatLayout.setCanceledOnTouchOutside(false);
			floatLayout.setWidthRatio(0.7f);
			floatLayout.show();
		}

	}

	private void setMute(ArrayList<String> list){
		// The flag flips first, and the engine gets its inverse. Example: audio on becomes false,
		// and enableAudioInMeeting receives true. The icon then follows the new flag.
		entity.setEnableAudio(!entity.isEnableAudio());
		if (pfmcEngine != null)
			pfmcEngine.enableAudioInMeeting(!entity.isEnableAudio(), list);
		perside_item_mute.setImageResource(entity.isEnableAudio() ? R.drawable.mute_1 : R.drawable
				.mute_0);
	}

	private void transferPerside(String peopleId)
	{
		if (pfmcEngine != null)
			pfmcEngine.changePresenter(peopleId);
		// Called without a null check, so setItemListener must have run before a transfer is
		// confirmed.
		itemClickListener.itemTransferClick(peopleId);
	}
}
