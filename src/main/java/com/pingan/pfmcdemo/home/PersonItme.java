/*
 * Renders one list row that shows either a contact or a call-log record, inflating its layout and
 * caching the child views once. setPersonEntity fills the name fields and draws the selection icon
 * from the entity's state. setSelector and setUnselected change that state on the bound
 * PersonEntity and redraw the icon. setCallLogEntity instead sets a direction icon, the time, a
 * sponsor summary and a room status line.
 */
package com.pingan.pfmcdemo.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.CallLogEntity;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.bean.PersonEntity.PersonEntityState;

public class PersonItme extends LinearLayout {
	private ImageView person_head;
	private ImageView item_selector;
	private TextView txt_self_text;
	private TextView txt_self_phone;
	private PersonEntity entity;
	private TextView item_time;
	/**
	 * Set only by setCallLogEntity, so it stays null for rows bound to a person.
	 */
	private CallLogEntity callLogEntity;
	public CallLogEntity getCallLogEntity() {
		return callLogEntity;
	}

	public PersonItme(Context context) {
		super(context);
		inflate(context, R.layout.listview_person_item, this);
		person_head =(ImageView)findViewById(R.id.person_head);
		item_selector = (ImageView)findViewById(R.id.item_selector);
		txt_self_text =(TextView)findViewById(R.id.txt_self_text);
		txt_self_phone=(TextView)findViewById(R.id.txt_self_phone);
		item_time = (TextView)findViewById(R.id.item_time);
	}
	
	public void setPersonEntity(PersonEntity entity){
		if(entity==null){
			return;
		}
		this.entity=entity;
		String text=entity.getName();
		// A name with an underscore shows only the part after the first one, so "a_Tom" gives
		// "Tom". "abc_" splits to just ["abc"], so the index throws, the exception is caught, and
		// text keeps the full name.
		if(text!=null&&text.contains("_")){
			try{
				text=text.split("_")[1];
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// An empty second part, as in "a__b", falls back to the full name.
		if(TextUtils.isEmpty(text)){
			text=entity.getName();
		}
		txt_self_text.setText(text);
		txt_self_phone.setText(text);
		// Redraws the selector icon from the entity's current state.
		state();
	}
	
	/**
	 * entity must be non-null, because every line below reads its fields. For room types other
	 * than the two handled here, txt_self_text keeps whatever it showed before.
	 */
	public void setCallLogEntity(CallLogEntity entity){
		this.callLogEntity=entity;
		person_head.setImageResource("OUT".equals(entity.callType)?R.drawable.callout:R.drawable.callin);
		item_time.setVisibility(View.VISIBLE);
		item_time.setText(entity.getTime());
		if("meeting".equals(entity.roomType)){
			if(PinganApplication.uid.equals(entity.sponsor)){
				txt_self_text.setText("本人发起的会议"+"("+entity.peopleNum+"人)");
			}else if(entity.sponsor.length()>5){
				txt_self_text.setText("尾号"+entity.sponsor.substring(entity.sponsor.length()-4)+"发起的会议"+"("+entity.peopleNum+"人)");
			}else{
				txt_self_text.setText(entity.sponsor+"发起的会议"+"("+entity.peopleNum+"人)");
			}
		}else if("mcu".equals(entity.roomType)){
			if(PinganApplication.uid.equals(entity.sponsor)){
				txt_self_text.setText("本人发起的通话"+"("+entity.peopleNum+"人)");
			}else if(entity.sponsor.length()>5){
				txt_self_text.setText("尾号"+entity.sponsor.substring(entity.sponsor.length()-4)+"发起的通话"+"("+entity.peopleNum+"人)");
			}else{
				txt_self_text.setText(entity.sponsor+"发起的通话"+"("+entity.peopleNum+"人)");
			}
		}
		// A roomStatus of "0" marks the room as ended and shows it in gray. Any other value, null
		// included, reads as in progress and shows in opaque green 0xff5ebb2b.
		txt_self_phone.setText("0".equals(entity.roomStatus)?"已结束":"进行中");
		txt_self_phone.setTextColor("0".equals(entity.roomStatus)?Color.GRAY:0xff5ebb2b);
		txt_self_phone.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Requires setPersonEntity first, since entity is read directly. Only unselected moves to
	 * select; hide and self are left as they are, so repeated calls change nothing more.
	 */
	public void setSelector(){
		if(entity.getState()==PersonEntityState.unselected){
			entity.setState(PersonEntityState.select);
		}
		state();
	}
	
	public void setUnselected(){
		if(entity.getState()==PersonEntityState.select){
			entity.setState(PersonEntityState.unselected);
		}
		state();
	}
	
	/**
	 * Maps the four states to the indicator: hidden, or visible with one of three drawables.
	 */
	private void state(){
		switch (entity.getState()) {
		case hide:
			item_selector.setVisibility(View.GONE);
			break;
		case self:
			item_selector.setVisibility(View.VISIBLE);
			item_selector.setImageResource(R.drawable.selector_1);
			break;
		case select:
			item_selector.setVisibility(View.VISIBLE);
			item_selector.setImageResource(R.drawable.selector_2);
			break;
		case unselected:
			item_selector.setVisibility(View.VISIBLE);
			item_selector.setImageResource(R.drawable.selector_0);
			break;
		}
	}
	
	public PersonEntity getEntity(){
		return entity;
	}

}
