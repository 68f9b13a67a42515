package cn.rongcloud.rce.kit.ui.pin;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;

/**
 * Pin 确认详情：未确认的接收人在前，已确认的在后并显示确认时间
 */
public class PinConfirmDetailActivity extends BaseActivity {

    private PinPersonListAdapter adapter;
    private TextView summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pin_list);
        summaryView = (TextView) findViewById(R.id.tv_pin_list_summary);
        ListView listView = (ListView) findViewById(R.id.lv_pin_list);
        adapter = new PinPersonListAdapter();
        listView.setAdapter(adapter);
        String uid = getIntent().getStringExtra("uid");
        PinTask.getInstance().getPinReceiverListFromServer(uid, new SimpleResultCallback<PinReceiverInfo[]>() {
            @Override
            public void onSuccessOnUiThread(PinReceiverInfo[] receivers) {
                // Receivers are split, so the unconfirmed ones can be listed first in server
                // order, then the confirmed ones.
                List<PinPersonListAdapter.Person> unconfirmed = new ArrayList<>();
                List<PinPersonListAdapter.Person> confirmed = new ArrayList<>();
                for (PinReceiverInfo info : receivers) {
                    if (info.getConfirmed()) {
                        confirmed.add(new PinPersonListAdapter.Person(info.getReceiverUid(), info.getName(), info.getPortraitUrl(),
                                RceDateUtils.getTimeString(info.getConfirmTime(), PinConfirmDetailActivity.this)));
                    } else {
                        unconfirmed.add(new PinPersonListAdapter.Person(info.getReceiverUid(), info.getName(), info.getPortraitUrl(),
                                getString(R.string.rce_pin_unconfirmed)));
                    }
                }
                // This must run before the merge below. After addAll, the unconfirmed list holds
                // every receiver.
                summaryView.setText(unconfirmed.isEmpty() ? getString(R.string.rce_pin_all_confirmed)
                        : getString(R.string.rce_pin_unconfirmed_person, unconfirmed.size()));
                unconfirmed.addAll(confirmed);
                adapter.setPersons(unconfirmed);
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_pin_confirm_detail);
    }
}
