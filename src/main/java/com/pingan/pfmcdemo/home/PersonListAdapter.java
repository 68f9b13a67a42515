/*
 * Feeds PersonItme rows to a list from one of two sources: a person list given at construction, or
 * a call-log list set later. A non-null person list always wins in both getCount and getView, so
 * call-log mode needs the one-argument constructor. Rows are recycled by casting convertView, so
 * this adapter must only receive views it created itself.
 */
package com.pingan.pfmcdemo.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pingan.pfmcdemo.bean.CallLogEntity;
import com.pingan.pfmcdemo.bean.PersonEntity;

import java.util.ArrayList;

public class PersonListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PersonEntity> personList;
	
	private ArrayList<CallLogEntity> callLogEntities;
	

	public void setCallLogEntities(ArrayList<CallLogEntity> callLogEntities) {
		this.callLogEntities = callLogEntities;
	}

	public PersonListAdapter(Context context,ArrayList<PersonEntity> personLsit){
		this.context=context;
		this.personList=personLsit;
	}
	
	public PersonListAdapter(Context context){
		this.context=context;
	}

	@Override
	public int getCount() {
		if(personList!=null){
			return personList.size();
		}else if(callLogEntities!=null){
			return callLogEntities.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return personList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound in full below; a null convertView inflates a fresh row.
		PersonItme itme=(PersonItme)convertView;
		if(itme==null){
			itme=new PersonItme(context);
		}
		if(personList!=null){
			PersonEntity entity=personList.get(position);
			itme.setPersonEntity(entity);
		}else if(callLogEntities!=null){
			CallLogEntity entity=callLogEntities.get(position);
			itme.setCallLogEntity(entity);
		}
		return itme;
	}

}
