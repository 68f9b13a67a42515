/*
 * Shows one user's moments in a RecyclerView with a cover-and-profile header and a MomentFooter
 * that reflects paging state. init decides whether the list is the viewer's own, builds the list
 * UI, loads the first page and registers for EventBus moment events, which onDestroy unregisters.
 * loadListData pages by the id of the last loaded item, and the footer status acts as the lock
 * that stops overlapping requests. For the viewer's own list a null entry is kept first in datas,
 * so every handler skips nulls and "empty" means a size of 1.
 */
package com.evletix.yxtp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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

import butterknife.BindView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentPrivateAdapter;
import com.evletix.yxtp.db.manager.ImageLoadManager;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.entity.ImageLoadEntity;
import com.evletix.yxtp.event.MomentEvent;
import com.evletix.yxtp.listener.OnJumpImClickListener;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.MomentFooter;
import com.evletix.yxtp.widget.MomentFooter.Status;
import com.evletix.yxtp.widget.MomentPrivateTitleBar;

import io.rong.imkit.widget.AsyncImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户朋友圈
 */
public class MomentPrivateActivity extends BaseActivity {

    private static final String TAG = "MomentPrivateActivity";

    @BindView(R.id.title_bar_moment_private)
    MomentPrivateTitleBar titleBar;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    private MomentPrivateAdapter adapter;
    private List<Moment.MomentItem> datas = new ArrayList<>();
    private MomentFooter footer;
    private ImageView ivCover;
    private String mCoverUrl;
    private RelativeLayout rlCover;

    /**
     * Intent extra keys shared by start, which writes them, and init/initRecycleView, which read
     * them back.
     */
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_IM_ID = "EXTRA_IM_ID";
    private static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";

    private int userId;
    /**
     * True when the shown user is the logged-in user; it adds the null first entry, the cover
     * menu, the right title menu and the "REJECT" marking.
     */
    private boolean isMine;

    public static void start(Context context, int userId, String imId, String userName) {
        Intent intent = new Intent(context, MomentPrivateActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IM_ID, imId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_private;
    }

    @Override
    protected void init() {

        // Lets the layout draw under the status bar so the cover header reaches the top edge of
        // the screen.
        View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // A missing extra gives 0, which is then compared with the logged-in user's id.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        isMine = LogicEngine.getMyId() == userId;

        if(isMine){
            // Null placeholder at index 0 of the viewer's own list; loadListData puts it back
            // after each first-page clear.
            datas.add(null);
        }

        // Must run before loadListData, which reads footer and adapter created here.
        initRecycleView();

        loadListData(true);

        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCover(MomentEvent.UpdateCover event) {
        ImageUtil.setImage(ivCover, new File(event.getFilePath()), R.mipmap.img_moment_cover_default);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteItem(MomentEvent.DeleteMoment deleteEvent) {
        Moment.MomentItem moment = deleteEvent.getItem();
        // The loop breaks right after the removal, because continuing to iterate an ArrayList
        // after remove would throw ConcurrentModificationException.
        for (Moment.MomentItem item : datas) {
            if (item == null) {
                continue;
            }
            if (item.getId() == moment.getId()) {
                datas.remove(item);

                // A size of 1 on the own list means only the null placeholder is left, so the
                // footer switches to the larger empty message.
                if (isMine && datas.size() == 1) {
                    footer.setStatus(Status.empty);
                    footer.setStatusTextLarger(true);
                    footer.addFooterLine(true);
                    footer.setStatusText(Status.empty, getContext().getString(R.string.mometn_private_no_publish_message));
                }

                adapter.notifyDataSetChanged();
                break;
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void informItem(MomentEvent.InformMoment event) {
        Moment.MomentItem moment = event.getItem();
        for (Moment.MomentItem item : datas) {
            if (item == null) {
                continue;
            }
            if (item.getId() == moment.getId()) {

                // The owner keeps the reported moment but sees it marked "REJECT"; other viewers
                // simply lose it from the list.
                if(isMine){
                    item.setStatus("REJECT");
                }else{
                    datas.remove(item);
                }

                adapter.notifyDataSetChanged();
                break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newItem(MomentEvent.NewMoment event) {
        // A new moment is not inserted locally; the list is reloaded from the first page instead.
        loadListData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItem(MomentEvent.UpdateMoment event) {
        Moment.MomentItem moment = event.getItem();
        for (Moment.MomentItem item : datas) {
            if (item == null) {
                continue;
            }
            if(item.getId() == moment.getId()){
                // The received item replaces the old one at the same index, so its position in the
                // list does not change.
                int index = datas.indexOf(item);
                datas.remove(item);
                datas.add(index,moment);
                adapter.notifyDataSetChanged();
                break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("NewApi")
    private void initRecycleView() {

        ViewGroup headView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.header_moment, null);

        rlCover = (RelativeLayout) headView.findViewById(R.id.rl_moment_cover);

        ivCover = (ImageView) headView.findViewById(R.id.iv_moment_corver);

        // Starts empty for other users, so any non-empty server URL counts as changed in
        // loadListData.
        mCoverUrl = "";
        if(isMine){
            mCoverUrl = SharedPrefsHelper.get("coverUrl", "");

            if(!TextUtils.isEmpty(mCoverUrl)){
                // Prefers a locally stored copy of the cached cover URL; the URL itself is loaded
                // when there is no record or its file is gone.
                ImageLoadEntity entity = ImageLoadManager.getInstance(getContext()).getImageLoadEntity(mCoverUrl);
                if(entity != null){
                    File file = new File(entity.getPath());
                    if(file.exists()){
                        ImageUtil.setImage(ivCover, file, R.mipmap.img_moment_cover_default);
                    }else{
                        ImageUtil.setImage(ivCover, mCoverUrl, R.mipmap.img_moment_cover_default);
                    }
                }else {
                    ImageUtil.setImage(ivCover, mCoverUrl, R.mipmap.img_moment_cover_default);
                }
            }

            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<Integer, Integer> menuTextColor = new HashMap<>();
                    menuTextColor.put(0, getResources().getColor(R.color.default_text_color));

                    // One-entry menu, so any click on it opens the cover update screen.
                    new MenuDialog.Builder(getContext()).setMenus(new String[]{getContext().getString(R.string.moment_change_corver_title)}).setMenuTextColor(menuTextColor).setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getContext(), MomentUpdateCoverActivity.class));
                        }
                    }).show();
                }
            });
        }

        String imId = getIntent().getStringExtra(EXTRA_IM_ID);
        String userName = getIntent().getStringExtra(EXTRA_USER_NAME);

        // 个人信息
        TextView tvName = (TextView) headView.findViewById(R.id.tv_moment_cur_name);
        tvName.setText(userName);
        AsyncImageView ivHead = (AsyncImageView) headView.findViewById(R.id.iv_moment_cur_header);
        ImageUtil.setUserHead(ivHead, imId, userName);
        ivHead.setOnClickListener(new OnJumpImClickListener(getContext(), imId));

        headView.findViewById(R.id.ll_moment_message_notify).setVisibility(View.GONE);

        int width = PhoneUtil.getWidthPixels(getContext());
        // Cover height is the screen width plus 15dp, e.g. 1080 px plus 45 px at 3x density gives
        // 1125 px.
        rlCover.setLayoutParams(new LinearLayout.LayoutParams(width, width + PublicUtil.dp2px(getContext(), 15)));

        footer = new MomentFooter(getContext());

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the footer retries or continues paging only when it is idle or failed,
                // not while loading, finished or empty.
                if (footer.getStatus() == Status.normal || footer.getStatus() == Status.faild) {
                    loadListData(false);
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MomentPrivateAdapter(isMine,datas);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into datas; a null entry (the own-list
                // placeholder) opens nothing.
                Moment.MomentItem item = datas.get(position);

                if(item == null){
                    return;
                }

                MomentDetailAcitivty.start(getContext(), item);

            }
        });
        adapter.setItemClickListener(new MomentPrivateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Moment.MomentItem item = datas.get(position);

                if(item == null){
                    return;
                }

                MomentDetailAcitivty.start(getContext(), item);

            }
        });

        // The title bar starts fully transparent over the cover; the scroll listener raises its
        // alpha.
        titleBar.setBackgroundAlpha(0);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = manager.findLastVisibleItemPosition();

                // Prefetches the next page once the last visible position comes within 10 of the
                // data size, e.g. with 30 items, position 21 triggers a load.
                if (lastPosition > datas.size() - 10 && footer.getStatus() == Status.normal) {
                    loadListData(false);
                }

                View decorView = getWindow().getDecorView();
                // Dark status bar icons by default; cleared below while the cover is still
                // showing.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                int findfirstPosition = manager.findFirstVisibleItemPosition();
                float alpha = 1;
                // Position 0 is the header, so its top offset shows how far the cover has scrolled
                // away; past the header alpha stays 1.
                if (findfirstPosition == 0) {
                    int firstItemBottomY = manager.getChildAt(0).getTop();
                    int dp15 = PublicUtil.dp2px(getContext(), 15);
                    // Example with a 150 px title bar, 1080 px width and 45 px for 15dp: a header
                    // top of 0 gives (150-0-1080)/45 ≈ -20.7, and a top of -960 gives 30/45 ≈
                    // 0.67.
                    alpha = (titleBar.getHeight() - firstItemBottomY - width) * 1f / dp15;

                    if (alpha < 0) {
                        // 封面仍可见时恢复浅色状态栏文字
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }

                }

                titleBar.setBackgroundAlpha(alpha);
            }
        });


        if(isMine){
            titleBar.setTitle(R.string.mometn_private_title);
            titleBar.setRightImage(R.drawable.ic_more_white);
            titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<Integer, Integer> menuTextColor = new HashMap<>();
                    menuTextColor.put(0, getResources().getColor(R.color.default_text_color));

                    new MenuDialog.Builder(getContext()).setMenus(new String[]{getContext().getString(R.string.moment_msg_list_title)}).setMenuTextColor(menuTextColor).setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MomentMsgListActivity.start(getContext(),true);
                        }
                    }).show();
                }
            });

        }else{
            titleBar.setTitle(getIntent().getStringExtra(EXTRA_USER_NAME));
        }


    }

    private void loadListData(final boolean isFirst) {
        // A first-page load forces the footer back to normal, so reloads still run after the list
        // was marked finished or empty.
        if (isFirst) {
            footer.setStatus(Status.normal);
        }

        // The footer status is the request lock: only normal or failed may start a load, which
        // flips it to loading until the callback resets it.
        if (footer.getStatus() == Status.normal || footer.getStatus() == Status.faild) {
            footer.setStatus(Status.loading);
        } else {
            return;
        }

        int startId = 0;
        // Paging key is the id of the last item; it stays 0 for the first page or when the last
        // entry is the null placeholder.
        if (!isFirst && !datas.isEmpty()) {
            Moment.MomentItem last = datas.get(datas.size() - 1);
            if (last != null) {
                startId = last.getId();
            }
        }


        MomentEngine.get().loadPrivateList(getContext(), userId, startId, new BaseCallback<Moment.PrivateListRsp>() {
            @Override
            public void success(Moment.PrivateListRsp res) {
                // The reply can arrive after the activity is gone, when its views and list must
                // not be touched.
                if (isDestroyed()) {
                    return;
                }

                // Only the first background entry is used; an empty URL resets the cover to the
                // default image and clears the cache for the owner.
                if(res.getBackgroundList() != null && res.getBackgroundList().size() > 0){
                    String url = res.getBackgroundList().get(0).getUrl();
                    if(TextUtils.isEmpty(url)){
                        if(isMine) SharedPrefsHelper.put("coverUrl","");
                        ivCover.setImageResource(R.mipmap.img_moment_cover_default);
                    }else if(!url.equals(mCoverUrl)){
                        if(isMine) SharedPrefsHelper.put("coverUrl",url);
                        ImageUtil.setImage(ivCover, url, R.mipmap.img_moment_cover_default);
                    }
                }

                footer.setStatus(Status.normal);

                if (isFirst) {
                    // Old rows are dropped only after a first-page reply succeeds, so a failed
                    // reload keeps the current list.
                    datas.clear();
                    if(isMine){
                        datas.add(null);
                    }
                }

                if (res.getList() != null) {
                    datas.addAll(res.getList());
                }

                // Fewer than 20 items (or no list) ends paging; a full page of 20 leaves the
                // footer normal for the next load.
                if (res.getList() == null || res.getList().size() < 20) {
                    footer.setStatus(Status.finished);

                }
                adapter.notifyDataSetChanged();

                // Checked after notifying the adapter so the empty state replaces the finished or
                // normal status just set.
                if(isMine && datas.size() == 1){
                    footer.setStatus(Status.empty);
                    footer.setStatusTextLarger(true);
                    footer.addFooterLine(true);
                    footer.setStatusText(Status.empty, getContext().getString(R.string.mometn_private_no_publish_message));
                }else if (datas.isEmpty()) {

                    footer.setStatus(Status.empty);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                // Failed status lets the footer click or a new first-page load retry.
                footer.setStatus(Status.faild);
            }
        });
    }


}
