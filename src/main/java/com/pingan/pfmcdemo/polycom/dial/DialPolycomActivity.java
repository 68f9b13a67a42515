package com.pingan.pfmcdemo.polycom.dial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.polycom.PolycomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨打 Polycom 会议室：输入会议室号（与密码）后进入 Polycom 通话；下方为拨号记录，点一条即重拨
 */
public class DialPolycomActivity extends AppCompatActivity {

    private EditText numberEt;
    private EditText pswEt;
    private List<CallLogInfoUtil.CallLogInfo> logs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_polycom);
        // Must run before any log is read or saved.
        CallLogInfoUtil.init(this);
        numberEt = (EditText) findViewById(R.id.dial_polycom_number);
        pswEt = (EditText) findViewById(R.id.dial_polycom_psw);
        findViewById(R.id.dial_polycom_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(numberEt.getText().toString().trim());
            }
        });
        ListView logList = (ListView) findViewById(R.id.dial_polycom_log);
        logList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // logs comes from the last onResume and matches the row order.
                dial(logs.get(position).getNumber());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a call saved while away shows up.
        logs = CallLogInfoUtil.getCallLogs();
        List<String> rows = new ArrayList<>();
        for (CallLogInfoUtil.CallLogInfo info : logs) {
            rows.add(info.getNumber() + "    " + DateFormat.format("MM-dd HH:mm", info.getStartTime()) + "    " + info.getCallLength() + "秒");
        }
        ((ListView) findViewById(R.id.dial_polycom_log)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void dial(String number) {
        // Empty input shows a toast and records nothing.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请输入会议室号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the number and start time are set here. The call length is filled in when the call
        // ends.
        CallLogInfoUtil.getUiCallLogInfo().setNumber(number);
        CallLogInfoUtil.getUiCallLogInfo().setStartTime(System.currentTimeMillis());
        startActivity(new Intent(this, PolycomActivity.class)
                .putExtra("roomNo", number)
                .putExtra("roomPsw", pswEt.getText().toString().trim()));
    }
}
