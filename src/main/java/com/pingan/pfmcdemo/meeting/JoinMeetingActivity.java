/*
 * Lets the user enter a room number on an on-screen keypad or by scanning a code, then opens the
 * matching meeting screen. Digit taps store the digit in selectedNumber and post message 1 to
 * mHandler, which appends it to the field's text and enables the join button from six digits on;
 * delete trims one digit and applies the same rule. A scan result is parsed as a URL query by
 * URLRequest, and its roomNo is joined directly. goToMeetingActivity picks the target screen from
 * the type and calltype extras read in initData.
 */
package com.pingan.pfmcdemo.meeting;

import android.common.common;
import ouzd.util.TZNetwork;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.CallLogEntity;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.scan.WeChatCaptureActivity;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.polycom.PolycomActivity;
import com.pingan.pfmcdemo.supermeeting.SuperMeetingActivity;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入会议  页面
 * 
 * 
 */
public class JoinMeetingActivity extends PersonListActivity implements
		View.OnClickListener {

	/**
	 * Request code that ties the scanner's result back to onActivityResult.
	 */
	public static final int REQUEST_SCAN_CODE = 101;

	private String type;
	private String calltype;
	private TitleBar title_bar;
	private EditText edit_enter_number;
	private TextView text_enter_tips;
	private TextView text_number_1;
	private TextView text_number_2;
	private TextView text_number_3;
	private TextView text_number_4;
	private TextView text_number_5;
	private TextView text_number_6;
	private TextView text_number_7;
	private TextView text_number_8;
	private TextView text_number_9;
	private TextView text_number_0;
	private ImageView image_number_del;
	private Button btn_join_meeting;
	
	/**
	 * Digits entered so far; the field's text is copied back into it on each digit press.
	 */
	private String strRoomNumber = "";
	/**
	 * Digit from the last keypad tap; mHandler reads it when it handles the message, not when the
	 * message is sent.
	 */
	private String selectedNumber ="";
	public static final String meeting = "meeting";
	public static final String supermeeting = "supermeeting";
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_join_meeting);
		
		title_bar = (TitleBar) findView(R.id.title_bar);
		edit_enter_number = (EditText) findView(R.id.edit_enter_number);
		text_enter_tips = (TextView) findView(R.id.text_enter_tips);
		text_number_1 = (TextView) findView(R.id.text_number_1);
		text_number_2 = (TextView) findView(R.id.text_number_2);
		text_number_3 = (TextView) findView(R.id.text_number_3);
		text_number_4 = (TextView) findView(R.id.text_number_4);
		text_number_5 = (TextView) findView(R.id.text_number_5);
		text_number_6 = (TextView) findView(R.id.text_number_6);
		text_number_7 = (TextView) findView(R.id.text_number_7);
		text_number_8 = (TextView) findView(R.id.text_number_8);
		text_number_9 = (TextView) findView(R.id.text_number_9);
		text_number_0 = (TextView) findView(R.id.text_number_0);
		image_number_del = (ImageView) findView(R.id.image_number_del);
		btn_join_meeting = (Button) findView(R.id.btn_join_meeting);
		
		// Shows the scan icon in the title bar; a POLYCOM launch hides it again in initData.
		title_bar.isShowSet(true, R.drawable.scan);
		edit_enter_number.setInputType(InputType.TYPE_NULL); // disable the soft keyboard
	}

	@Override
	protected void initEvent() {
		title_bar.setListener(new TitleBar.TitleBarListener() {
			
			@Override
			public void click(View v) {
				int id = v.getId();
				if (id == R.id.title_bar_back) {
					finish();
				} else if (id == R.id.title_bar_set) {
					// The scanner's result comes back in onActivityResult under REQUEST_SCAN_CODE.
					Intent intent = new Intent(JoinMeetingActivity.this, WeChatCaptureActivity.class);
					startActivityForResult(intent, REQUEST_SCAN_CODE);
				}
			}
		});
		
		text_number_1.setOnClickListener(this);
		text_number_2.setOnClickListener(this);
		text_number_3.setOnClickListener(this);
		text_number_4.setOnClickListener(this);
		text_number_5.setOnClickListener(this);
		text_number_6.setOnClickListener(this);
		text_number_7.setOnClickListener(this);
		text_number_8.setOnClickListener(this);
		text_number_9.setOnClickListener(this);
		text_number_0.setOnClickListener(this);
		
		image_number_del.setOnClickListener(this);
		btn_join_meeting.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		type = getIntent().getStringExtra("type");
		calltype = getIntent().getStringExtra("calltype");

		// POLYCOM mode relabels the screen and hides the scan entry; otherwise the title depends
		// on whether calltype is supermeeting.
		if ("POLYCOM".equals(type)) {
			title_bar.setTitle("加入POLYCOM");
			title_bar.isShowSet(false);
			btn_join_meeting.setText("加入POLYCOM");
			edit_enter_number.setHint("请输入POLYCOM号");
			
		}else{
			if (supermeeting.equals(calltype)){
				title_bar.setTitle("加入百人会议");
			}else{
				title_bar.setTitle("加入会议");
			}
		}
		title_bar.isShowBack(true);
		PersonEntity entity = new PersonEntity();

		entity.setState(PersonEntity.PersonEntityState.self);
		entity.setName(PinganApplication.uid);
		entity.setMobile(PinganApplication.uid);
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		int id = v.getId();
		if (id == R.id.text_number_1) {
			selectedNumber = "1";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_2) {
			selectedNumber = "2";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_3) {
			selectedNumber = "3";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_4) {
			selectedNumber = "4";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_5) {
			selectedNumber = "5";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_6) {
			selectedNumber = "6";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_7) {
			selectedNumber = "7";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_8) {
			selectedNumber = "8";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_9) {
			selectedNumber = "9";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.text_number_0) {
			selectedNumber = "0";
			mHandler.sendEmptyMessage(1);
		} else if (id == R.id.image_number_del) {
			// Delete does nothing on an empty number, then re-checks the six-digit rule: deleting
			// from 123456 leaves 12345 and grays out the button.
			if(!"".equals(strRoomNumber)){
                strRoomNumber = strRoomNumber.substring(0,strRoomNumber.length()-1);;
                edit_enter_number.setText(strRoomNumber);
            }
			if(strRoomNumber.length()>=6){             	
            	btn_join_meeting.setBackgroundColor(getResources().getColor(R.color.join_blue));
                btn_join_meeting.setEnabled(true);
            }else{
            	btn_join_meeting.setBackgroundColor(getResources().getColor(R.color.join_gray));
            	btn_join_meeting.setEnabled(false);
            }
		} else if (id == R.id.btn_join_meeting) {
			// Both branches navigate with the current digits; here the six-digit check only
			// re-enables the button.
			if(strRoomNumber.length()>=6){
                btn_join_meeting.setEnabled(true);
                goToMeetingActivity(strRoomNumber);
            }else{
            	goToMeetingActivity(strRoomNumber);
            }
		}
	}
	
	 /**
	  * Handles digit taps on the handler's thread: the field's text plus selectedNumber becomes
	  * the new number, so 12345 plus 6 gives 123456, which turns the button blue and enables it.
	  */
	 public Handler mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					strRoomNumber = edit_enter_number.getText().toString();
					strRoomNumber = strRoomNumber + selectedNumber;
					edit_enter_number.setText(strRoomNumber);
					if(strRoomNumber.length()>=6){             	
		            	btn_join_meeting.setBackgroundColor(getResources().getColor(R.color.join_blue));
		                btn_join_meeting.setEnabled(true);
		            }else{
		            	btn_join_meeting.setBackgroundColor(getResources().getColor(R.color.join_gray));
		            	btn_join_meeting.setEnabled(false);
		            }
					
				}
			}
			
		};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SCAN_CODE) { // mean result from scan...
			if (data != null) {
				// The scanner returns its text under the "result" extra.
				String result = data.getExtras().getString("result");
				
				Map<String, String> map = URLRequest(result);
				String roomNo = map.get("roomNo");
				// Text without a roomNo parameter is shown as a long toast instead of joining a
				// meeting.
				if(roomNo == null){
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				}else{
					goToMeetingActivity(roomNo);
				}
				
			}
		}
	}
	
	/**
	 * Routes by mode. POLYCOM goes to PolycomActivity and supermeeting goes to
	 * SuperMeetingActivity, both with roomNo as an extra and with no connection check. A normal
	 * meeting also needs the network to be up and PFMCEngine's socket state to be true; then
	 * MeetingActivity starts with a CallLogEntity that holds the room number. Each failed check
	 * only shows a toast.
	 */
	private void goToMeetingActivity(String roomNo){
		if("POLYCOM".equals(type)){
			Intent intent = new Intent(JoinMeetingActivity.this,
					PolycomActivity.class);
			intent.putExtra("roomNo", roomNo);
			startActivity(intent);
			
		} else if(supermeeting.equals(calltype)){
			Intent intent = new Intent(JoinMeetingActivity.this,
					SuperMeetingActivity.class);
			intent.putExtra("roomNo", roomNo);
			startActivity(intent);
		}else{
			if (TZNetwork.isConnected()) {
				if(PFMCEngine.getSocketState()){
					CallLogEntity entity = new CallLogEntity();
					entity.roomNo = roomNo;
					Intent intent = new Intent(JoinMeetingActivity.this,
							MeetingActivity.class);
					intent.putExtra("callLogEntity", entity);
					startActivity(intent);
				}else{
					common
							.toast("已掉线，请重新登陆");
				}
			} else {
				common
						.toast("网络异常");
			}
		}
	}
	
	/**
	 * 返回一个字典包含url的字段值
	 * 
	 * @param query
	 * @return map
	 */
	public static Map<String, String> URLRequest(String query) {
		// Collects the key=value pairs after the '?': for a?roomNo=123456&k the map holds
		// roomNo=123456, and k with an empty value. Input without a '?' yields an empty map.
		Map<String, String> map = new HashMap<String, String>();
		String queryString = TruncateUrlPage(query);
		if (queryString == null) {
			return map;
		}

		String[] components = queryString.split("[&]");
		for (String component : components) {
			String[] keyAndValue = component.split("[=]");
			// For a pair such as a=b=c only b is kept, because split breaks on every '='.
			if (keyAndValue.length > 1)
				map.put(keyAndValue[0], keyAndValue[1]);
			else {
				if (keyAndValue[0] != "")
					map.put(keyAndValue[0], "");
			}
		}
		return map;
	}
	
	/**
	 * Returns only the text between the first and second '?' after trimming, so p?x=1?y=2 yields
	 * x=1. Strings of one character, or with no '?', return null.
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		strURL = strURL.trim();

		String[] arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

}
