package com.evletix.yxtp.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.MomentMsgListActivity;
import com.evletix.yxtp.activity.MomentPrivateActivity;
import com.evletix.yxtp.activity.MomentPublishActivity;
import com.evletix.yxtp.activity.MomentUpdateCoverActivity;
import com.evletix.yxtp.adapter.MomentAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.event.MomentEvent;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.MomentFooter;
import com.evletix.yxtp.widget.MomentTitleBar;
import com.evletix.yxtp.widget.PullRecyclerView;

import io.rong.imkit.widget.AsyncImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同事圈动态列表：封面头部（我的头像、未读消息）、分页加载的动态、发布入口
 */
public class MomentFragment extends BaseFragment {

    private static final String TAG = "MomentFragment";

    ImageView ivLoading;
    MomentTitleBar titleBar;
    PullRecyclerView recyclerView;

    private MomentAdapter adapter;
    private List<MomentAdapter.AdapterItem> datas = new ArrayList<>();
    private MomentFooter footer;
    private ImageView ivCover;
    private View llMessageNotify;
    private AsyncImageView ivMessageHeader;
    private TextView tvMessageCount;

    @Override
    protected int initContentView() {
        return R.layout.fragment_moment;
    }

    @Override
    protected void init(View contentView) {
        initHeader();

        footer = new MomentFooter(getContext());
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footer.getStatus() == MomentFooter.Status.normal || footer.getStatus() == MomentFooter.Status.faild) {
                    loadListData(false);
                }
            }
        });
        adapter.addFooterView(footer);

        final int width = PhoneUtil.getWidthPixels(getContext());
        titleBar.setBackgroundAlpha(-2);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentPublishActivity.startPic(getContext(), new ArrayList<String>(), TAG);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findLastVisibleItemPosition() > datas.size() - 10 && footer.getStatus() == MomentFooter.Status.normal) {
                    loadListData(false);
                }
                // 封面滑出标题栏时标题栏由透明渐变为不透明
                float alpha = 1;
                if (manager.findFirstVisibleItemPosition() == 0 && manager.getChildAt(0) != null) {
                    int dp15 = PublicUtil.dp2px(getContext(), 15);
                    alpha = (titleBar.getHeight() - manager.getChildAt(0).getTop() - width) * 1f / dp15;
                }
                titleBar.setBackgroundAlpha(alpha);
            }
        });

        ivLoading.setVisibility(View.VISIBLE);
        loadListData(true);
        loadCover();
        loadUnreadMsg();
        EventBus.getDefault().register(this);
    }

    private void initHeader() {
        ViewGroup headView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.header_moment, null);
        RelativeLayout rlCover = (RelativeLayout) headView.findViewById(R.id.rl_moment_cover);
        ivCover = (ImageView) headView.findViewById(R.id.iv_moment_corver);
        int width = PhoneUtil.getWidthPixels(getContext());
        rlCover.setLayoutParams(new LinearLayout.LayoutParams(width, width + PublicUtil.dp2px(getContext(), 15)));
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MomentUpdateCoverActivity.class));
            }
        });

        TextView tvName = (TextView) headView.findViewById(R.id.tv_moment_cur_name);
        tvName.setText(LogicEngine.getMyName());
        AsyncImageView ivHead = (AsyncImageView) headView.findViewById(R.id.iv_moment_cur_header);
        ImageUtil.setUserHead(ivHead, LogicEngine.getMyImId(), LogicEngine.getMyName());
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentPrivateActivity.start(getContext(), LogicEngine.getMyId(), LogicEngine.getMyImId(), LogicEngine.getMyName());
            }
        });

        llMessageNotify = headView.findViewById(R.id.ll_moment_message_notify);
        ivMessageHeader = (AsyncImageView) headView.findViewById(R.id.iv_moment_message_header);
        tvMessageCount = (TextView) headView.findViewById(R.id.tv_moment_message_count);
        llMessageNotify.setVisibility(View.GONE);
        llMessageNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMessageNotify.setVisibility(View.GONE);
                MomentMsgListActivity.start(getContext(), false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MomentAdapter(datas, MomentAdapter.TYPE.list);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
    }

    private void loadCover() {
        String coverUrl = SharedPrefsHelper.get("coverUrl", "");
        ImageUtil.setImage(ivCover, coverUrl, R.mipmap.img_moment_cover_default);
        MomentEngine.get().initHeader(getContext(), new BaseCallback<String>() {
            @Override
            public void success(String url) {
                if (!isAdded()) {
                    return;
                }
                SharedPrefsHelper.put("coverUrl", url);
                if (TextUtils.isEmpty(url)) {
                    ivCover.setImageResource(R.mipmap.img_moment_cover_default);
                } else {
                    ImageUtil.setImage(ivCover, url, R.mipmap.img_moment_cover_default);
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
            }
        });
    }

    private void loadUnreadMsg() {
        MomentEngine.get().getUnreadMsgCount(getContext(), new BaseCallback<Moment.UnreadMsgRes>() {
            @Override
            public void success(Moment.UnreadMsgRes res) {
                if (!isAdded() || res == null || res.getCount() <= 0) {
                    return;
                }
                llMessageNotify.setVisibility(View.VISIBLE);
                tvMessageCount.setText(getString(R.string.moment_new_message_count, res.getCount()));
                ImageUtil.setUserHead(ivMessageHeader, res.getUserCode(), res.getUserName());
            }

            @Override
            public void faild(FaildMsg faildMsg) {
            }
        });
    }

    private void loadListData(final boolean isFirst) {
        if (isFirst) {
            footer.setStatus(MomentFooter.Status.normal);
        }
        if (footer.getStatus() != MomentFooter.Status.normal && footer.getStatus() != MomentFooter.Status.faild) {
            return;
        }
        footer.setStatus(MomentFooter.Status.loading);
        int startId = 0;
        if (!isFirst && !datas.isEmpty()) {
            startId = datas.get(datas.size() - 1).getData().getId();
        }
        MomentEngine.get().loadMainList(getContext(), startId, new BaseCallback<List<Moment.MomentItem>>() {
            @Override
            public void success(List<Moment.MomentItem> list) {
                if (!isAdded()) {
                    return;
                }
                ivLoading.setVisibility(View.GONE);
                footer.setStatus(MomentFooter.Status.normal);
                if (isFirst) {
                    datas.clear();
                }
                if (list != null) {
                    for (Moment.MomentItem item : list) {
                        datas.add(new MomentAdapter.AdapterItem(getContext(), item));
                    }
                }
                if (list == null || list.size() < MomentEngine.PAGE_SIZE) {
                    footer.setStatus(MomentFooter.Status.finished);
                }
                if (datas.isEmpty()) {
                    footer.setStatus(MomentFooter.Status.empty);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                if (!isAdded()) {
                    return;
                }
                ivLoading.setVisibility(View.GONE);
                footer.setStatus(MomentFooter.Status.faild);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCover(MomentEvent.UpdateCover event) {
        ImageUtil.setImage(ivCover, new File(event.getFilePath()), R.mipmap.img_moment_cover_default);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newItem(MomentEvent.NewMoment event) {
        loadListData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItem(MomentEvent.UpdateMoment event) {
        int index = indexOf(event.getItem());
        if (index >= 0) {
            datas.set(index, new MomentAdapter.AdapterItem(getContext(), event.getItem()));
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteItem(MomentEvent.DeleteMoment event) {
        removeItem(event.getItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void informItem(MomentEvent.InformMoment event) {
        removeItem(event.getItem());
    }

    private void removeItem(Moment.MomentItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            datas.remove(index);
            if (datas.isEmpty()) {
                footer.setStatus(MomentFooter.Status.empty);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private int indexOf(Moment.MomentItem item) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getData().getId() == item.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
