package cn.rongcloud.rce.kit.ui.call;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;

import java.util.List;

/**
 * 通话记录：每次显示时重新读取，点一条记录可回拨或删除（见 CallLogsAdapter）
 */
public class CallLogsFragment extends Fragment {

    private CallLogsAdapter adapter;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_call_logs, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rce_call_log_list);
        emptyView = view.findViewById(R.id.rce_call_log_empty);
        // The adapter gets the fragment itself, not just a context.
        adapter = new CallLogsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so calls made in the meantime appear.
        CallLogTask.getInstance().getCallLogList(new SimpleResultCallback<List<CallLogInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CallLogInfo> callLogInfos) {
                // The result can arrive after the fragment is detached; this check avoids touching
                // views in that case.
                if (isAdded()) {
                    // The empty view follows the list, including when data shrinks to nothing on a
                    // later resume.
                    emptyView.setVisibility(callLogInfos.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.setData(callLogInfos);
                }
            }
        });
    }
}
