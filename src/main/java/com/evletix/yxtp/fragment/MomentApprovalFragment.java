/*
 * Shows a paged list of approval moments: approved ones when type is approvaled, the other set
 * otherwise. The footer's status controls paging. Normal or faild allows a load, loading blocks
 * further loads, finished ends paging, and empty marks no data. Loads start in init, on a footer
 * tap, and when scrolling nears the end of the list. Each page starts after the id of the last
 * item held. When type is approvaled, items from ApprovalMoment events are added at the top.
 */
package com.evletix.yxtp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentAdapter;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.event.MomentEvent;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.widget.MomentFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批
 */
public class MomentApprovalFragment extends BaseFragment {

  private static final String TAG = "MomentApprovalFragment";

  private MomentAdapter adapter;
  private List<MomentAdapter.AdapterItem> datas = new ArrayList<>();
  private MomentFooter footer;

  /**
   * Must be set before init, because init passes it to the adapter and loadData uses it to pick
   * approved or pending items.
   */
  private MomentAdapter.TYPE type;

  public void setType(MomentAdapter.TYPE type) {
    this.type = type;
  }

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @Override
  protected int initContentView() {
    return R.layout.fragment_moment_approval;
  }

  @Override
  protected void init(View v) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new MomentAdapter(datas, type);
    footer = new MomentFooter(getContext());
    footer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap loads the next page or retries after a failure. It is ignored while loading,
        // finished or empty.
        if (footer.getStatus() == MomentFooter.Status.normal || footer.getStatus() == MomentFooter.Status.faild) {
          loadData();
        }
      }
    });
    adapter.addFooterView(footer);

    recyclerView.setAdapter(adapter);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int i = layoutManager.findLastVisibleItemPosition();
        // Prefetches near the end. For example, with 30 items a load starts once the last visible
        // position passes 20. It fires only in normal status, so after a failure only a footer tap
        // retries.
        if (i > datas.size() - 10 && footer.getStatus() == MomentFooter.Status.normal) {
          loadData();
        }
      }
    });

    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A finished load with no data switches the footer to empty when the list lays out.
        if ((datas == null || datas.size() == 0) && footer.getStatus() == MomentFooter.Status.finished) {
          footer.setStatus(MomentFooter.Status.empty);
        }
      }
    });
    loadData();
    // Registered here and unregistered in onDestroyView, so events reach the fragment only while
    // its view exists.
    EventBus.getDefault().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void approval(final MomentEvent.ApprovalMoment event) {
    if (type == MomentAdapter.TYPE.approvaled) {
      // A newly approved item is put at the top of the approved list without a reload.
      datas.add(0, new MomentAdapter.AdapterItem(getContext(), event.getItem()));
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  private void loadData() {
    // This guard keeps a second request from starting while one is loading, after paging has
    // finished, or when the list is empty.
    if (footer.getStatus() != MomentFooter.Status.normal && footer.getStatus() != MomentFooter.Status.faild)
      return;
    footer.setStatus(MomentFooter.Status.loading);
    int startId = 0;
    // The cursor is the id of the last held item, or 0 for the first page.
    if (!datas.isEmpty()) startId = datas.get(datas.size() - 1).getData().getId();
    MomentEngine.get().loadApprovalList(getContext(), type == MomentAdapter.TYPE.approvaled, startId, new BaseCallback<List<Moment.MomentItem>>() {
      @Override
      public void success(List<Moment.MomentItem> list) {
        // Resets the status first so that the checks below can raise it to finished or empty.
        footer.setStatus(MomentFooter.Status.normal);
        if (list != null) {
          for (Moment.MomentItem item : list) {
            datas.add(new MomentAdapter.AdapterItem(getContext(), item));
          }
        }
        // A page of fewer than 20 items means nothing is left. For example, 12 items set the
        // status to finished, and a null list does the same.
        if (list == null || list.size() < 20)
          footer.setStatus(MomentFooter.Status.finished);
        // Empty takes priority over finished when no items have been received at all.
        if (datas.isEmpty()) {
          footer.setStatus(MomentFooter.Status.empty);
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void faild(BaseCallback.FaildMsg msg) {
        //请求出错
        footer.setStatus(MomentFooter.Status.faild);
      }
    });
  }
}
