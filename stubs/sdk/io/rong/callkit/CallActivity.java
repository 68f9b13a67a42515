// Stand-in for the io.rong call kit: the call screen: who is called and a hang-up button.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallClient;

public class CallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String callId = getIntent().getStringExtra("callId");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView who = new TextView(this);
        who.setText(TextUtils.join(", ", getIntent().getStringArrayListExtra("userIds")));
        Button hangUp = new Button(this);
        hangUp.setText(R.string.rc_voip_hangup);
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongCallClient.getInstance().hangUpCall(callId);
                finish();
            }
        });
        layout.addView(who);
        layout.addView(hangUp);
        setContentView(layout);
    }
}
