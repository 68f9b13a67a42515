/*
 * Shows a list of staff in a vertical RecyclerView. Subclasses inflate their own layout, which
 * must contain a view with id recyclerView, and supply the adapter through onResolveAdapter.
 * onViewCreated calls onResolveAdapter once the view exists. setStaffList uses that adapter, so it
 * only works after onViewCreated has run; before that baseStaffListAdapter is still null. The
 * click listener is only stored here for subclasses, and the base never passes it to the adapter.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public abstract class BaseStaffListFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected BaseStaffListAdapter baseStaffListAdapter;
    protected OnStaffItemClickListener onStaffItemClickListener;

    @Nullable
    @Override
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseView(view);
    }


    private void initBaseView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        baseStaffListAdapter = onResolveAdapter();
        recyclerView.setAdapter(baseStaffListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    protected abstract BaseStaffListAdapter onResolveAdapter();

    /**
     * Replaces the adapter's contents and redraws the whole list. Clearing first means an empty
     * list leaves no rows behind.
     */
    protected void setStaffList(List<StaffInfo> staffList) {
        baseStaffListAdapter.clearStaffList();
        baseStaffListAdapter.setStaffList(staffList);
        baseStaffListAdapter.notifyDataSetChanged();
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }
}
