/*
 * Shows the account-opening agreement with a tick box that starts ticked, and only while the box
 * is ticked does the next button open CallActivity for a point-to-point video call marked as card
 * opening. The tick state lives in isagreement: the box's click handler flips it and the next
 * button reads it. Like the other screens in this flow, it closes itself on resume once
 * PinganApplication.isfinish is set.
 */
package com.pingan.pfmcdemo.remote;

import android.common.common;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.CallActivity;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//协议页面
public class AgreementActivity extends PersonListActivity{
    private TextView agreement_next;
    private TitleBar title_bar;
    LinearLayout agreement_ll;
    ImageView agreement_iv;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_agreement);
        title_bar = (TitleBar) findView(R.id.title_bar);
        agreement_next = (TextView) findView(R.id.agreement_next);
        agreement_ll = (LinearLayout) findView(R.id.agreement_ll);
        agreement_iv = (ImageView) findView(R.id.agreement_iv);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View v) {
                if (v.getId() == R.id.title_bar_back) {
                    finish();
                }
            }
        });
        agreement_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked box stops here with a toast, so no call starts until the user ticks
                // the box again.
                if(!isagreement){
                    common.toast("请先同意开户协议");
                    return;
                }

                Intent intent = new Intent(AgreementActivity.this, CallActivity.class);

                // The CallInfo travels as an intent extra with its type set to P2P_VIDEO; the keys
                // and values beside it are passed as they are, so any change to them must match
                // whatever reads them.
                CallInfo callInfo = new CallInfo();
                callInfo.type = ConnectType.P2P_VIDEO;
                intent.putExtra("opencard",true);
                intent.putExtra("source","0");
                intent.putExtra("callSeatType","0");
                intent.putExtra("call_type_key", 1);
                intent.putExtra("callinfo_instent_bean_key", callInfo);
                startActivity(intent);
            }
        });

        agreement_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon in the same step, so the picture
                // always matches the flag.
                isagreement =!isagreement;
                agreement_iv.setImageResource(isagreement  ? R.drawable.agreement_true : R.drawable.agreement_false);
            }
        });

        // Set after the listeners are attached so the screen opens with the box ticked; the icon
        // is set here too, so it does not fall back to whatever the layout shows.
        isagreement = true;
        agreement_iv.setImageResource(isagreement ? R.drawable.agreement_true : R.drawable.agreement_false);
    }
    private boolean isagreement;

    @Override
    protected void onResume() {
        super.onResume();
        // FinishCardActivity sets this static flag, so seeing it true on return closes this screen
        // and unwinds the flow.
        if (PinganApplication.isfinish){
            finish();
        }
    }

    @Override
    protected void initData() {
        title_bar.setTitle("开户协议");
        title_bar.isShowBack(true);
    }
}
