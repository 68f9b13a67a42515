/*
 * Shows one mail folder (inbox, sent, drafts, trash or a search result) as a paged RecyclerView
 * backed by EmailManager's local store and EmailEngine's server calls. Launch extras pick the
 * folder and the search mode; init and onNewIntent read them, and initView then rebuilds the list,
 * the adapter and the folder-specific controls before loading the first page. More pages are
 * loaded as the user scrolls, while EventBus events and EmailEngine results delete, patch or
 * prepend items in the shared list. A static callback, set in onResume and cleared in onDestroy,
 * routes sync results to the most recently resumed instance. A Timer keeps the "last updated"
 * caption current.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.decoration.HorizontalDividerItemDecoration;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.EmailListAdapter;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.engine.EmailEngine;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.entity.EmailObtainStatusEntity;
import com.evletix.yxtp.entity.EmailStatusEntity;
import com.evletix.yxtp.event.EmailEvent;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.net.Email;
import com.evletix.yxtp.widget.EmailWebView;
import com.evletix.yxtp.widget.swipe.WeSwipe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most work runs on the main thread: EventBus handlers use ThreadMode.MAIN, and background results
 * are posted back to the main looper before they touch list or adapter.
 */
public class EmailActivity extends BaseActivity {

    private final static String TAG = "EmailActivity";

    /**
     * The four keys below are Intent extra names shared by start, startBySearch, init and
     * onNewIntent.
     */
    private final static String FOLDER_NAME = "FOLDER_NAME";

    private final static String SEARCH_LIMIT = "SEARCH_LIMIT";

    private final static String SUGGEST_SEARCH_TYPE = "SUGGEST_SEARCH_TYPE";

    private final static String SEARCH_VALUE = "SEARCH_VALUE";

    /**
     * 每页加载邮件数
     */
    private final static int PAGE_SIZE = 30;

    /**
     * 获取最新邮件回调
     */
    private static BaseCallback newestCallback;

    /**
     * Holds the callback this instance put into the static newestCallback, so onDestroy clears the
     * static field only when no newer instance has replaced it.
     */
    private BaseCallback ownNewestCallback;

    /**
     * Swipe helper attached to the RecyclerView in init; resetView re-enables it, so it must exist
     * before the first initView call.
     */
    private WeSwipe weSwipe;

    /**
     * Footer view created once in init and moved into each new adapter by initView; it is detached
     * from its old parent first, because a view can have only one parent.
     */
    private TextView footer;

    /**
     * 邮件文件夹名称，如$inbox 收件箱，$sent 已发送，$draft 草稿，$SoftDeletions 已删除
     */
    private String folderName;

    /**
     * 上次触发分页加载时的列表大小
     */
    private int pageTag;

    /**
     * 邮件列表
     */
    private List<EmailListAdapter.EmailItem> list;

    private EmailListAdapter adapter;

    private EmailManager manager;

    /**
     * True while a pull-down refresh waits for the newest mail; doSyncData uses it to hold back
     * the list update while the server reports more data, and loadNewData and initView clear it.
     */
    private boolean isPullDown;

    /**
     * Non-null only while the update-time caption is being refreshed; startTimer checks it so only
     * one Timer runs at a time.
     */
    private Timer timer;

    @BindView(R.id.tb_title_bar)
    TitleBar titleBar;

    @BindView(R.id.ll_email_bottom)
    LinearLayout llBottomLayout;

    @BindView(R.id.rl_email_search)
    RelativeLayout searchLayout;

    @BindView(R.id.tv_email_operate_left)
    TextView tvOperateLeft;

    @BindView(R.id.tv_search)
    TextView tvSearchContent;

    @BindView(R.id.tv_email_operate_right)
    TextView tvOperateRight;

    /**
     * 未读邮件总数
     */
    @BindView(R.id.tv_bottom_update_unread)
    TextView tvUnreadSum;

    @BindView(R.id.rl_email_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_email_operate_center)
    TextView tvOperateCenter;

    @BindView(R.id.iv_email_search_clear)
    ImageView ivSearchClear;

    @BindView(R.id.iv_email_create)
    ImageView ivCreate;

    @BindView(R.id.iv_email_operate)
    ImageView ivOperate;

    @BindView(R.id.tv_email_bottom_update_time)
    TextView tvLoadPrompt;

    @BindView(R.id.tv_email_search_suggest_icon)
    TextView tvSuggestIcon;

    @BindView(R.id.iv_search_mask)
    ImageView ivSearchMask;

    @BindView(R.id.ll_email_no_data)
    LinearLayout llNoData;

    @BindView(R.id.srf_refresh_layout)
    SmartRefreshLayout srLayout;

    @BindView(R.id.ll_operate)
    LinearLayout llOperateLayout;

    @BindView(R.id.ll_load_prompt)
    LinearLayout llLoadPrompt;

    @BindView(R.id.tv_email_search_bt)
    TextView btSearch;

    private ProgressDialog progressDialog;

    private EmailWebView webView;

    /**
     * Time in milliseconds of the last successful fetch; 0 means unknown and makes the caption
     * show the "checking" text.
     */
    private long updateTime;

    /**
     * 0 shows the plain folder list, 1 runs the keyword search on a background thread, and any
     * other value runs a local search through a posted Runnable.
     */
    private int searchLimit;

    /**
     * Selects the suggestion chip beside the search box: 0 none, 1 unread, 2 VIP, 3 sent-to-me
     * mark.
     */
    private int suggestSearchType;

    private String searchValue;

    /**
     * Boxed Boolean that stays null until resetView first runs; init calls initView, and so
     * resetView, before any click handler can read it.
     */
    private Boolean isEdit;

    /**
     * Guards asyncNotifyData so only one background search query runs at a time; it is cleared
     * when the results are posted back and in onStop.
     */
    private boolean isLoading;

    /**
     * Opening the inbox adds CLEAR_TOP and SINGLE_TOP, so an existing instance in the task gets
     * the intent through onNewIntent instead of a new copy being stacked.
     */
    public static void start(Context context, String folderName) {
        Intent intent = new Intent(context, EmailActivity.class);
        intent.putExtra(FOLDER_NAME, folderName);
        if ("$inbox".equals(folderName)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Search launches always reuse an existing instance the same way; searchLimit then picks the
     * load path in loadData.
     */
    public static void startBySearch(Context context, String folderName, int searchLimit, String searchValue, int suggestSearchType) {
        Intent intent = new Intent(context, EmailActivity.class);
        intent.putExtra(FOLDER_NAME, folderName);
        intent.putExtra(SEARCH_LIMIT, searchLimit);
        intent.putExtra(SEARCH_VALUE, searchValue);
        intent.putExtra(SUGGEST_SEARCH_TYPE, suggestSearchType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_email_list;
    }

    /**
     * 同步数据通知（仅处理收件箱和已发送）
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataNotice(EmailEvent.SyncDataEvent event) {
        // Defers the sync handling to a later main-looper message so it runs after the current
        // event dispatch returns; the event parameter is captured by the inner class.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Only the plain (non-search) inbox and sent lists react to sync results; other
                // folders and search views ignore them.
                if (searchLimit == 0 && ("$sent".equals(folderName) || "$inbox".equals(folderName))) {
                    doSyncData(event.getResult());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void runSchedule(ScheduleEvent.Run event) {
        EmailEngine.newestTask.hashCode();
        event.getTaskCode();
    }

    /**
     * 删除电子邮件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteEmail(EmailEvent.DeleteEvent event) {
        // Removes only the first item whose unid matches and stops there; an unknown unid leaves
        // the list unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEntity().getUnid(), event.getUnid())) {
                list.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 修改电子邮件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEmail(EmailEvent.UpdateEvent event) {
        // Reloads the stored record to copy only its preview body into the visible item; other
        // fields of the shown entity stay as they were.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEntity().getUnid(), event.getUnid())) {
                EmailInfoEntity infoEntity = manager.getEmailInfoEntity(event.getUnid());
                list.get(i).getEntity().setPreBody(infoEntity.getPreBody());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新邮件回复状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEmailReplyState(EmailEvent.UpdateReplyStateEvent event) {
        // unids and mailFlags are parallel arrays: mailFlags[i] applies to unids[i], so mailFlags
        // must be at least as long as unids. Each unid updates at most one list item, and the
        // adapter is refreshed once after all of them.
        String[] unids = event.getUnids();
        int[] mailFlags = event.getMailFlags();
        for (int i = 0; i < unids.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (TextUtils.equals(list.get(j).getEntity().getUnid(), unids[i])) {
                    list.get(j).getEntity().setMailFlag(mailFlags[i]);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 插入或者替换电子邮件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InsertOrReplaceEmail(EmailEvent.InsertOrReplaceEvent event) {
        // Only the draft list handles saves; an unknown unid means a new draft, so the whole list
        // is rebuilt through initView, while a known one swaps in the freshly loaded entity in
        // place.
        if ("$draft".equals(folderName)) {
            EmailInfoEntity infoEntity = manager.getEmailInfoEntity(event.getUnid());
            int index = -1;
            //判断刷新列表的数据是否是当前列表中的一条
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getEntity().getUnid(), event.getUnid())) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                initView();
            } else {
                list.get(index).setEntity(infoEntity);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_email_operate, R.id.iv_email_create, R.id.tv_email_operate_left, R.id.tv_email_search_bt, R.id.tv_email_operate_right, R.id.iv_search_entrance, R.id.iv_email_search_clear})
    void click(View v) {
        // The ids handled here are exactly the ones listed in the OnClick annotation above.
        switch (v.getId()) {
            case R.id.iv_email_operate:
                // Entering edit mode disables pull-to-refresh, shows the selection icons, swaps
                // the bottom bar for the operation bar and masks the search box; resetView undoes
                // every one of these steps.
                isEdit = true;
                srLayout.setEnableRefresh(false);
                adapter.setChooseIconShow(true);
                llBottomLayout.setVisibility(View.GONE);
                llOperateLayout.setVisibility(View.VISIBLE);
                ivSearchMask.setVisibility(View.VISIBLE);
                titleBar.setRightText(R.string.cancel);
                break;
            case R.id.iv_email_create:
                if (PublicUtil.isFastDoubleClick()) {
                    return;
                }
                EmailCreateActivity.start(getContext(), null, 1);
                break;
            case R.id.tv_email_operate_left:
                // In trash this button is labelled "recover" by resetView, so it calls
                // deleteEmails(true); in other folders it marks the selected mails.
                if ("$SoftDeletions".equals(folderName)) {
                    adapter.deleteEmails(true);
                } else {
                    adapter.markEmails();
                }
                break;
            case R.id.tv_email_operate_right:
                adapter.deleteEmails(false);
                break;
            // The search actions are ignored while editing so the list is not swapped out from
            // under a selection.
            case R.id.iv_search_entrance:
                if (isEdit) {
                    return;
                }
                EmailSearchActivity.start(getContext(), folderName, searchValue, suggestSearchType);
                break;
            case R.id.iv_email_search_clear:
                if (isEdit) {
                    return;
                }
                // Clearing the query resets the local search fields and then opens the search
                // screen with an empty value and no suggestion type.
                searchValue = null;
                tvSearchContent.setText("");
                suggestSearchType = 0;
                EmailSearchActivity.start(getContext(), folderName, null, 0);
                break;
            case R.id.tv_email_search_bt:
                if (isEdit) {
                    return;
                }
                // This button leaves search mode: with searchLimit 0 and no value, initView shows
                // the plain folder list again.
                searchValue = null;
                searchLimit = 0;
                suggestSearchType = 0;
                initView();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the same extras as init and falls back to $inbox when the folder is missing or
        // empty, then rebuilds the list for the new folder or search.
        folderName = intent.getStringExtra(FOLDER_NAME);
        searchValue = intent.getStringExtra(SEARCH_VALUE);
        searchLimit = intent.getIntExtra(SEARCH_LIMIT, 0);
        suggestSearchType = intent.getIntExtra(SUGGEST_SEARCH_TYPE, 0);
        if (TextUtils.isEmpty(folderName)) {
            folderName = "$inbox";
        }
        initView();
    }

    @Override
    protected void init() {
        isLoading = false;
        // The engine is configured and started before any folder data is read below.
        EmailEngine.setLoginCheckValue("doLogin", true);
        EmailEngine.start(this);
        folderName = getIntent().getStringExtra(FOLDER_NAME);
        searchValue = getIntent().getStringExtra(SEARCH_VALUE);
        searchLimit = getIntent().getIntExtra(SEARCH_LIMIT, 0);
        suggestSearchType = getIntent().getIntExtra(SUGGEST_SEARCH_TYPE, 0);
        if (TextUtils.isEmpty(folderName)) {
            folderName = "$inbox";
        }
        // manager must be set before initView, because resetView and the load methods query it.
        manager = EmailManager.getInstance(getContext());
        llBottomLayout.setVisibility(View.VISIBLE);
        titleBar.setRightImage(R.mipmap.ic_email_tb_right);
        titleBar.setBottomLineVisible(false);
        srLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Trash has no local sync, so a pull reloads it through loadData; other folders
                // ask the engine for the newest mail, whose result comes back through doSyncData
                // and newestCallback.
                if ("$SoftDeletions".equals(folderName)) {
                    loadData();
                } else {
                    isPullDown = true;
                    EmailEngine.getNewestEmailList(getContext());
                }
                tvLoadPrompt.setText(R.string.email_download_check);
                tvUnreadSum.setVisibility(View.GONE);
                // Ends the refresh animation after a delay of 1000 ms, whether or not the fetch
                // has finished.
                srLayout.finishRefresh(1000);
            }
        });

        // The footer must exist before initView runs, since initView reads its parent.
        footer = new TextView(getContext());
        footer.setTextAppearance(EmailActivity.this, R.style.SeparatorLine_Horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        weSwipe = WeSwipe.attach(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getContext().getResources().getColor(R.color.separator)).size(2).build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(EmailActivity.this.recyclerView, dx, dy);
                // Pages ahead of the end: with 30 items, the load starts once the last visible
                // position passes 10. pageTag stores the size that triggered it, so scrolling
                // again before the page arrives does not request it twice.
                if (layoutManager.findLastVisibleItemPosition() > list.size() - 20) {
                    if (pageTag != list.size()) {
                        pageTag = list.size();
                        loadData();
                    }
                }
                // This second check fires whenever the view is scrolled to its very bottom,
                // without the pageTag gate.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    loadData();
                }
            }
        });
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, the right title button acts as "cancel" and leaves edit mode;
                // otherwise it opens the folder chooser, with fast repeat taps ignored.
                if (isEdit) {
                    resetView();
                    return;
                }
                if (PublicUtil.isFastDoubleClick()) {
                    return;
                }
                EmailFolderChooseActivity.start(getContext());
            }
        });
        titleBar.setOnTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        // Registering before initView means events posted during the first load already reach this
        // instance.
        EventBus.getDefault().register(this);
        initView();

        EmailEngine.querySendingPermission(getContext());
        // 判断邮箱容量是否超额
        if ("$inbox".equals(folderName)) {
            // Only the inbox checks the quota; the callback casts its data to Boolean and shows
            // the warning dialog only when that value is true.
            EmailEngine.getOverCapacity(this, new BaseCallback() {
                @Override
                public void success(Object data) {
                    // 容量超额提示
                    Boolean isOverCapacity = (Boolean) data;
                    if (isOverCapacity) {
                        showOverCapacityDialog();
                    }
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setNewestCallback runs before the request below so the newest-mail result is delivered
        // to this resumed instance.
        refreshBottomUnreadTotal();
        setNewestCallback();
        // 刷新邮件是否有新数据
        EmailEngine.getNewestEmailList(getContext());
        initWebView();
    }

    /**
     * Creates the hidden EmailWebView only once per instance by loading an empty HTML page;
     * onDestroy destroys it and sets the field back to null.
     */
    private void initWebView() {
        if (webView == null) {
            webView = new EmailWebView(getContext());
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setVisibility(View.GONE);
        }
    }

    private void showOverCapacityDialog() {
        EmailStatusEntity emailStatusEntity = manager.getEmailStatusEntity();
        // A stored hide flag suppresses the dialog; with no stored status entity, the dialog is
        // shown.
        if (emailStatusEntity != null && emailStatusEntity.getHideListOverCapacityNotice()) {
            // 已设置不再提示
            return;
        }
        // 有勾选就记录
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_not_prompt, null);
        CheckBox notPrompt = (CheckBox) v.findViewById(R.id.cb_email_dialog_not_prompt);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.email_not_prompt_dialog_title);
        builder.setMessage(R.string.email_list_not_prompt_dialog_content);
        builder.setView(v);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (notPrompt.isChecked()) {
                    // 记录不再提醒，提防空指针问题
                    EmailStatusEntity emailStatusEntity = manager.getEmailStatusEntity();
                    // When no status entity exists yet, a new one is saved first, so the update
                    // below has a stored record to change.
                    if (emailStatusEntity == null) {
                        emailStatusEntity = new EmailStatusEntity();
                        manager.saveEmailStatusEntity(emailStatusEntity);
                    }
                    emailStatusEntity.setHideListOverCapacityNotice(true);
                    manager.updateEmailStatusEntity(emailStatusEntity);
                }
            }
        });
        builder.create().show();
    }

    private void initView() {
        // pageTag -1 never equals a list size, so the first scroll check after a rebuild may page
        // again.
        pageTag = -1;
        isPullDown = false;
        // A fresh list and adapter are created on each rebuild, so no item from the previous
        // folder or search remains.
        list = new ArrayList<>();
        if (footer.getParent() != null) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        if (TextUtils.isEmpty(searchValue)) {
            tvSearchContent.setText("");
            ivSearchClear.setVisibility(View.GONE);
        } else {
            ivSearchClear.setVisibility(View.VISIBLE);
            tvSearchContent.setText(searchValue);
        }
        if (searchLimit == 0) {
            btSearch.setVisibility(View.GONE);
        } else {
            btSearch.setVisibility(View.VISIBLE);
        }
        adapter = new EmailListAdapter(this, list, folderName);
        recyclerView.setAdapter(adapter);
        adapter.addFooterView(footer);
        // Gives the footer container the full width and a height of 1 pixel.
        adapter.getFooterLayout().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        adapter.setOnItemChooseListener(new EmailListAdapter.OnItemChooseListener() {
            @Override
            public void chooseTotal(int total) {
                if (total == 0) {
                    if ("$inbox".equals(folderName)) {
                        titleBar.setTitle(R.string.email_title_receive);
                    } else if ("$draft".equals(folderName)) {
                        titleBar.setTitle(R.string.email_title_draft);
                    } else if ("$sent".equals(folderName)) {
                        titleBar.setTitle(R.string.email_title_send);
                    } else {
                        titleBar.setTitle(R.string.email_title_trash);
                    }
                } else {
                    titleBar.setTitle(String.format(getResources().getString(R.string.email_select_total), "" + total));
                }

            }
        });
        // resetView must run before loadData so edit mode is off and the folder controls are set
        // before items arrive.
        resetView();
        loadData();
    }

    /**
     * Leaves edit mode and sets the title, bottom bar, refresh and search controls for the current
     * folder; folder names other than the four handled below keep only the common settings made at
     * the top.
     */
    public void resetView() {
        isEdit = false;
        weSwipe.setEnable(true);
        adapter.setChooseIconShow(false);
        tvUnreadSum.setVisibility(View.GONE);
        ivSearchMask.setVisibility(View.GONE);
        llOperateLayout.setVisibility(View.GONE);
        llLoadPrompt.setVisibility(View.VISIBLE);
        llBottomLayout.setVisibility(View.VISIBLE);
        tvLoadPrompt.setText(R.string.email_download_check);
        titleBar.setRightImage(R.mipmap.ic_email_tb_right);
        // Reads the stored fetch status only to show the update time for inbox and sent.
        EmailObtainStatusEntity obtainStatusEntity = manager.getEmailObtainStatusEntity(false, folderName);
        if ("$inbox".equals(folderName)) {
            titleBar.setTitle(R.string.email_title_receive);
            tvOperateLeft.setText(R.string.email_mark);
            // Pull-to-refresh is enabled only for the plain inbox and sent lists; search results
            // (searchLimit not 0) cannot be refreshed this way.
            if (searchLimit == 0) {
                srLayout.setEnableRefresh(true);
            } else {
                srLayout.setEnableRefresh(false);
            }
            tvUnreadSum.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            tvOperateLeft.setVisibility(View.VISIBLE);
            tvOperateRight.setVisibility(View.VISIBLE);
            tvOperateCenter.setVisibility(View.VISIBLE);
            if (obtainStatusEntity != null) {
                updateTime = obtainStatusEntity.getUpdateTime();
                refreshBottomUpdateTime();
                refreshBottomUnreadTotal();
            }
            titleBar.setRightImage(R.mipmap.ic_email_tb_right);
        } else if ("$draft".equals(folderName)) {
            titleBar.setTitle(R.string.email_title_draft);
            srLayout.setEnableRefresh(false);
            searchLayout.setVisibility(View.GONE);
            tvOperateLeft.setVisibility(View.GONE);
            tvOperateCenter.setVisibility(View.GONE);
            tvOperateRight.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the prompt's space in the layout while hiding the update text, since
            // drafts are never fetched from the server.
            llLoadPrompt.setVisibility(View.INVISIBLE);
            titleBar.setRightMenuVisible(View.GONE);
        } else if ("$sent".equals(folderName)) {
            titleBar.setTitle(R.string.email_title_send);
            if (searchLimit == 0) {
                srLayout.setEnableRefresh(true);
            } else {
                srLayout.setEnableRefresh(false);
            }
            tvOperateLeft.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            tvOperateCenter.setVisibility(View.GONE);
            tvOperateRight.setVisibility(View.VISIBLE);
            if (obtainStatusEntity != null) {
                updateTime = obtainStatusEntity.getUpdateTime();
                refreshBottomUpdateTime();
            }
            titleBar.setRightMenuVisible(View.GONE);
        } else if ("$SoftDeletions".equals(folderName)) {
            titleBar.setTitle(R.string.email_title_trash);
            tvOperateLeft.setText(R.string.email_recover);
            srLayout.setEnableRefresh(true);
            searchLayout.setVisibility(View.GONE);
            tvOperateLeft.setVisibility(View.VISIBLE);
            tvOperateRight.setVisibility(View.VISIBLE);
            tvOperateCenter.setVisibility(View.VISIBLE);
            titleBar.setRightMenuVisible(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The search text is inset by 45 dp on each side, or by 105 dp on the left when a
        // suggestion chip sits beside it.
        if (suggestSearchType == 0) {
            tvSuggestIcon.setVisibility(View.GONE);
            layoutParams.setMargins(PublicUtil.dp2px(getContext(), 45), 0, PublicUtil.dp2px(getContext(), 45), 0);
        } else {
            tvSuggestIcon.setVisibility(View.VISIBLE);
            layoutParams.setMargins(PublicUtil.dp2px(getContext(), 105), 0, PublicUtil.dp2px(getContext(), 45), 0);
            switch (suggestSearchType) {
                case 1:
                    tvSuggestIcon.setText(R.string.email_search_suggest_icon_unread);
                    break;
                case 2:
                    tvSuggestIcon.setText(R.string.email_search_suggest_icon_vip);
                    break;
                case 3:
                    // Type 3 removes any compound drawables and shows text only, unlike types 1
                    // and 2, which change only the text.
                    tvSuggestIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvSuggestIcon.setText(R.string.email_sent_to_mark);
                    break;
            }
        }
        tvSearchContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static callback is cleared only if it still belongs to this instance; a newer
        // instance that has already replaced it keeps its own.
        if (newestCallback == ownNewestCallback) {
            newestCallback = null;
        }
        // Unregistering and stopping the timer stops events and caption updates from reaching this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
        cancelTimer();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private synchronized void loadData() {
        // Dispatches by search mode. Every path appends a page to list, starting at offset
        // list.size() with up to PAGE_SIZE items; for 30 loaded items, the next page starts at
        // offset 30.
        if (searchLimit == 0) {
            //加载本地邮件列表
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadHistoryData();
                }
            });
        } else if (1 == searchLimit) {
            //搜索请求
            asyncNotifyData(searchValue, suggestSearchType);
        } else {
            //本地搜索
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyData(manager.getEmailInfoEntityList(folderName, searchValue, list.size(), PAGE_SIZE, searchLimit, suggestSearchType));
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void loadNewData() {
        // With no stored fetch status, nothing is merged and the update time is not touched.
        EmailObtainStatusEntity statusEntity = manager.getEmailObtainStatusEntity(false, folderName);
        if (statusEntity == null) {
            return;
        }
        // An empty list is filled from local storage instead of merged.
        if (list.size() > 0) {
            // The top item's date marks the newest shown mail; newer records are requested from
            // that point.
            long sendDate = list.get(0).getEntity().getDate();
            List<EmailInfoEntity> entityList = manager.getNewEmailInfoEntityList(folderName, sendDate);
            List<EmailInfoEntity> newList = new ArrayList<>();
            newList.addAll(entityList);
            // Only records that share sendDate can already be on screen. The loops compare the
            // leading run of the list with that date against the leading run of the result with
            // that date, and drop result records whose unid is already shown.
            if (entityList != null && entityList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    EmailInfoEntity infoEntity = list.get(i).getEntity();
                    if (sendDate != infoEntity.getDate()) {
                        break;
                    }
                    for (int j = 0; j < entityList.size(); j++) {
                        EmailInfoEntity newEntity = entityList.get(j);
                        if (sendDate != newEntity.getDate()) {
                            break;
                        }
                        if (TextUtils.equals(infoEntity.getUnid(), newEntity.getUnid())) {
                            newList.remove(newEntity);
                        }
                    }
                }
                if (newList.size() > 0) {
                    // Each record is inserted at index 0, so newList [X, Y] gives the list [Y, X,
                    // previous items].
                    for (EmailInfoEntity entity : newList) {
                        list.add(0, new EmailListAdapter.EmailItem(entity, false));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            loadHistoryData();
        }
        // The pull-down state is cleared and the caption updated even when no new records were
        // found.
        isPullDown = false;
        updateTime = statusEntity.getUpdateTime();
        refreshBottomUpdateTime();
    }

    private synchronized void loadHistoryData() {
        // 已删除文件夹
        if ("$SoftDeletions".equals(folderName)) {
            // 从当前列表末尾之后的位置请求数据
            EmailEngine.getTrashEmailList(list.size() + 1, new BaseCallback() {
                @Override
                public void success(Object data) {
                    // For the first page nothing needs removing, and the fetch time becomes the
                    // caption's update time.
                    if (list.size() == 0) {
                        notifyData((List<EmailInfoEntity>) data);
                        updateTime = System.currentTimeMillis();
                        refreshBottomUpdateTime();
                        return;
                    }
                    List<EmailInfoEntity> newList = new ArrayList<>();
                    List<EmailInfoEntity> entityList = (List<EmailInfoEntity>) data;
                    newList.addAll(entityList);
                    // Later pages drop any record whose unid is already shown, so an overlap in
                    // the server's paging does not create duplicates.
                    for (int i = 0; i < list.size(); i++) {
                        EmailInfoEntity infoEntity = list.get(i).getEntity();
                        for (int j = 0; j < entityList.size(); j++) {
                            EmailInfoEntity newEntity = entityList.get(j);
                            if (TextUtils.equals(infoEntity.getUnid(), newEntity.getUnid())) {
                                newList.remove(newEntity);
                            }
                        }
                    }
                    notifyData(newList);
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    ToastUtil.showToast(getContext(), faildMsg.getMsg());
                }
            });
        } else if ("$draft".equals(folderName)) {
            //草稿箱
            notifyData(manager.getEmailInfoEntityList(folderName, searchValue, list.size(), PAGE_SIZE, searchLimit, suggestSearchType));
        } else {
            // Inbox and sent read local storage only when a fetch status exists; without one
            // nothing is loaded, not even the empty view.
            EmailObtainStatusEntity statusEntity = manager.getEmailObtainStatusEntity(true, folderName);
            if (statusEntity == null) {
                return;
            }
            notifyData(manager.getEmailInfoEntityList(folderName, searchValue, list.size(), PAGE_SIZE, searchLimit, suggestSearchType));
        }
    }

    private synchronized void asyncNotifyData(final String value, final int suggestSearchType) {
        // Skips the call while a query is running, so a scroll-triggered page request during a
        // search is dropped, not queued.
        if (isLoading) return;
        isLoading = true;
        // The blocking progress dialog is shown only for the first page; later pages load without
        // it.
        if (list.size() == 0) {
            progressDialog = ProgressDialog.createDialog(getContext(), false);
            progressDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //按照搜索关键字
                final List<EmailInfoEntity> newList = manager.getEmailInfoEntityList(folderName, value, list.size(), PAGE_SIZE, searchLimit, suggestSearchType);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //返回时判断是否与当前搜索值一致，不一致不刷新
                        if (TextUtils.equals(value, searchValue)) {
                            notifyData(newList);
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        EmailActivity.this.isLoading = false;
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the flag so the next asyncNotifyData call after the activity stops is not
        // skipped.
        isLoading = false;
    }

    private void refreshBottomUpdateTime() {
        // Whole minutes since the last fetch: 3.5 minutes gives 3 and the "3 minutes ago" text,
        // under 2 gives "just now", and 6 or more gives a formatted date.
        long time = (System.currentTimeMillis() - updateTime) / (60 * 1000);
        if (updateTime == 0) {
            tvLoadPrompt.setText(R.string.email_download_check);
        } else if (time < 2) {
            tvLoadPrompt.setText(R.string.email_download_just);
        } else if (time >= 2 && time < 6) {
            tvLoadPrompt.setText(time + getContext().getResources().getString(R.string.email_download_min_early));
        } else {
            tvLoadPrompt.setText(getContext().getResources().getString(R.string.email_download_time) + DateUtil.emailDateFormat(getContext(), updateTime));
        }
        // The timer keeps running while the caption is relative or unknown and is cancelled once
        // it shows an absolute date, which no longer changes.
        if (updateTime == 0 || time < 6) {
            startTimer();
        } else {
            cancelTimer();
        }
    }

    private void refreshBottomUnreadTotal() {
        // Only hides the unread count view; no count is computed here.
        tvUnreadSum.setVisibility(View.GONE);
    }

    private synchronized void notifyData(List<EmailInfoEntity> entities) {
        // Null or empty input adds nothing but still updates the empty-view state, so a first page
        // with no data shows the "no data" layout.
        if (entities != null && entities.size() != 0) {
            for (EmailInfoEntity infoEntity : entities) {
                list.add(new EmailListAdapter.EmailItem(infoEntity, false));
            }
            adapter.notifyDataSetChanged();
        }
        if (list.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        LogUtil.d(TAG, "notifyData email size:" + list.size());
    }

    private void setNewestCallback() {
        // The same instance goes into the static field and the instance field, so onDestroy can
        // tell whether the static one is still its own.
        newestCallback = ownNewestCallback = new BaseCallback() {
            @Override
            public void success(Object data) {
                if (searchLimit == 0) {
                    loadNewData();
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // A failed fetch still merges whatever local storage holds before showing the
                // error.
                if (searchLimit == 0) {
                    loadNewData();
                    Toast.makeText(getContext(), faildMsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void refreshUnreadData() {
        EmailEngine.getUnreadList(folderName, new BaseCallback() {
            @Override
            public void success(Object result) {
                // The result is handled on the main looper because it changes list and the
                // adapter.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Boolean> data = (HashMap<String, Boolean>) result;
                        for (int i = 0; i < list.size(); i++) {
                            // Any unid present as a key is marked read; the map's Boolean values
                            // are not checked, and only changed rows are redrawn.
                            if (data.containsKey(list.get(i).getEntity().getUnid())) {
                                list.get(i).getEntity().setReadFlag(true);
                                adapter.notifyItemChanged(i);
                            }
                        }
                        refreshBottomUnreadTotal();
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {
            }
        });
    }

    private synchronized void doSyncData(Email.SyncResult result) {
        refreshUnreadData();
        // A history sync tops up the list only when fewer than 10 items are shown; other syncs go
        // through the static callback, if one is set.
        if (result.isHistory()) {
            if (list.size() < 10) {
                loadData();
            }
        } else if (newestCallback != null) {
            if (result.isSuccess()) {
                //有没有未同步数据
                if (!isPullDown || !result.getHaveMore()) {
                    newestCallback.success(null);
                }
                if (result.getHaveMore()) {
                    tvLoadPrompt.setText(R.string.email_downloading);
                }
            } else {
                // A failed sync is passed on with code 500 and the sync result's message.
                newestCallback.faild(new BaseCallback.FaildMsg(500, result.getMsg()));
            }
        }
    }

    private synchronized void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // Fires at once and then every 10000 ms; each tick posts the caption refresh to the main
        // thread, where refreshBottomUpdateTime can cancel this timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        refreshBottomUpdateTime();
                    }
                });
            }
        }, 0, 10 * 1000);
    }

    private void cancelTimer() {
        // Setting the field back to null lets a later startTimer create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
