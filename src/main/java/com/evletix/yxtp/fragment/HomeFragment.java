/*
 * Home tab screen: it shows a loading or failure cover while WorkEngine loads, then builds a
 * vertical stack of home cards from WorkEngine's user card list under a title bar with a
 * right-hand menu and a draggable contest icon. EventBus events for layout updates, public
 * download progress, tab selection, common app changes and app foregrounding drive the redraws,
 * and refresh is the common entry point. refresh goes on to doRefresh only after all requests have
 * succeeded. doRefresh rebuilds the card views when the card list has changed, and otherwise only
 * refreshes the data in the cards. Contest data is fetched through MomentEngine, cached as JSON in
 * SharedPrefsHelper, and read back whenever the fragment becomes visible.
 */
package com.evletix.yxtp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.event.AppLifeCycleEvent;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.HomeTitleBar;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.CardListEditActivity;
import com.evletix.yxtp.activity.MomentActivity;
import com.evletix.yxtp.callback.ICornerMarkCallback;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.event.CardEvent;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.event.MainTabEvent;
import com.evletix.yxtp.net.CardItem;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.tpuri.ScanTpUri;
import com.evletix.yxtp.tpuri.TpUriManager;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.card.CommomHomeCard;
import com.evletix.yxtp.widget.card.GmcHomeCard;
import com.evletix.yxtp.widget.card.HomeCard;
import com.evletix.yxtp.widget.card.MainWorkHomeCard;
import com.evletix.yxtp.widget.card.NewsHomeCard;
import com.evletix.yxtp.widget.card.ScheduleHomeCard;
import com.evletix.yxtp.widget.card.TodoHomeCard;
import com.evletix.yxtp.widget.card.WebHomeCard;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    /**
     * Set in init and read by isFragmentHidden. It holds the most recently initialised instance
     * and stays null until init runs, so isFragmentHidden must not be called before then.
     */
    private static HomeFragment instance;

    @BindView(R.id.iv_contest) ImageView contest;
    @BindView(R.id.nsv) NestedScrollView sv;
    @BindView(R.id.layout_cards) LinearLayout layoutCards;
    @BindView(R.id.title) HomeTitleBar titleBar;
    @BindView(R.id.title_default) HomeTitleBar titleBarDefault;
    @BindView(R.id.iv_home_loading) ImageView ivLoading;
    @BindView(R.id.v_cover) View vCover;
    @BindView(R.id.view_faild) View vFaild;
    @BindView(R.id.progress_bar) ProgressBar progressBarPublic;
    @BindView(R.id.tv_home_public_progress) TextView tvPublicProgress;
    @BindView(R.id.tv_home_public_faild_tip) TextView tvPublicFaildTip;
    @BindView(R.id.tv_home_public_reload) TextView tvPublicReload;
    @BindView(R.id.tv_home_public_status) View vPublicStatus;

    private View rightMenu;
    private TextView tvEdit;
    private Animation am;
    private ImageView ivScan;
    private ImageView ivCustomer;
    private ImageView ivHelp;
    private Fragment fragment;
    /**
     * Cards in the same order as their views in layoutCards. doRefresh replaces them, and
     * onDestroyView destroys and clears them.
     */
    private List<HomeCard> cards = new ArrayList<>();
    /**
     * Card list the current cards were built from. doRefresh compares WorkEngine's list against it
     * to choose between a full rebuild and a data-only refresh.
     */
    private List<CardItem> userCardList = new ArrayList<>();
    /**
     * Empty view that initCards and doRefresh make the first child of layoutCards. Whether it has
     * a parent decides if removeAllViews runs.
     */
    private View holderView;
    /**
     * Percent from the latest PublicDownloadProgress event. updatePublicStatusBar renders it while
     * the public download is loading.
     */
    private int publicProgress;
    private AnimationDrawable robotServiceDrawable;

    /**
     * Set to true once a contest request has finished, whether it succeeded or failed.
     * getContestInfo uses it to skip work inside the hourly window.
     */
    private boolean bGetContestInfo = false;
    /**
     * True while a contest request is in flight. getMomentContest and getContestInfo return early
     * while it is set.
     */
    private boolean bGettingContest = false;

    /**
     * Window in minutes used by getContestInfo to throttle contest updates.
     */
    private final static int MIN_MINUTE = 60;

    @Override
    protected int initContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View view) {
        // Views are prepared before the EventBus registration, so a delivered event never meets
        // unset views. Cards themselves are first built by refresh, for example from onResume.
        instance = this;
        initCover();
        initCards();
        initTitle();

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newVersionEventBus(LayoutEvent.LayoutUpdateEvent event) {
        // Re-evaluates the cover, the status bar and the cards for the new layout state. When
        // every request succeeded, it shows the menu and scan icon and starts a contest request.
        // The robot icon appears only if that light app exists, and on failure only the whole menu
        // is hidden.
        initCover();
        updatePublicStatusBar();
        refresh();
        if (WorkEngine.LoadStatus.success == WorkEngine.getAllRequestStatus()) {
            titleBar.setRightMenuVisible(View.VISIBLE);
            getMomentContest();
            ivScan.setVisibility(View.VISIBLE);
            if (WorkEngine.getLightAppByCode(PubConstant.AppCode.robotService) != null) {
                ivCustomer.setVisibility(View.VISIBLE);
            }
        } else {
            titleBar.setRightMenuVisible(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publicUpdateEventBus(LayoutEvent.PublicDownloadProgress progress) {
        // Stores the percent before redrawing so that updatePublicStatusBar renders the new value.
        publicProgress = progress.getPercent();
        updatePublicStatusBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publicDownloadingEventBus(LayoutEvent.PublicDownloading downLoading) {
        // The container and bar are made visible here because updatePublicStatusBar's loading and
        // failed branches never set them visible; they only hide or show the text parts.
        vPublicStatus.setVisibility(View.VISIBLE);
        progressBarPublic.setVisibility(View.VISIBLE);
        updatePublicStatusBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChange(MainTabEvent.TabSelect event) {
        // The selected fragment is kept so that onResume can tell whether the home tab is current.
        // Leaving the tab notifies each card through onViewDisappear.
        fragment = event.getFragment();
        if (fragment instanceof HomeFragment) {
            refresh();
        } else {
            for (HomeCard card : cards) {
                card.onViewDisappear();
            }
        }
    }

    /**
     * 常用应用的增删修改后刷新“常用”卡片
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonAppUpdate(CardEvent.CommomHomeCardEvent event) {
        if (cards == null) {
            return;
        }
        // Only the first common card is refreshed, because the loop stops at the first match.
        for (HomeCard homeCard : cards) {
            if (homeCard instanceof CommomHomeCard) {
                homeCard.onRefresh();
                break;
            }
        }
    }

    /**
     * app从后台切到前台之后刷新待办、常用、日程等卡片
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appForeground(AppLifeCycleEvent.AppForegroundEvent event) {
        refresh();
    }

    public static boolean isFragmentHidden() {
        return instance.isHidden();
    }

    @Override
    public void onDestroyView() {
        // Resetting userCardList to a new empty list means the next doRefresh compares against an
        // empty list rather than the destroyed cards' list. The robot animation is stopped and
        // EventBus is unregistered, so no handler touches the released views.
        super.onDestroyView();
        for (HomeCard card : cards) {
            card.onDestroyView();
        }
        cards.clear();
        userCardList = new ArrayList<>();
        if (holderView.getParent() != null) {
            layoutCards.removeAllViews();
        }
        if (null != robotServiceDrawable && robotServiceDrawable.isRunning()) {
            robotServiceDrawable.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_home_init_reload, R.id.tv_home_public_status})
    void click(View view) {
        int id = view.getId();
        // Reload restarts WorkEngine only from the failed state, so a tap while loading or after
        // success does nothing. A tap on the status bar hands processing to WorkEngine.handleData.
        if (R.id.tv_home_init_reload == id) {
            if (WorkEngine.getAllRequestStatus() == WorkEngine.LoadStatus.faild) {
                WorkEngine.start(getContext());
            }

        } else if (R.id.tv_home_public_status == id) {
            WorkEngine.handleData(getContext());
        }
    }

    private void initCover() {
        WorkEngine.LoadStatus status = WorkEngine.getAllRequestStatus();
        //初始化动画
        if (am == null) {
            am = new RotateAnimation(0f, 10000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            am.setDuration(20000);
            am.setRepeatCount(-1);
            am.setInterpolator(new LinearInterpolator());
        }
        // A loading status shows the spinning image, and any other non-success status stops the
        // spin and shows the failure view. Success hides the whole cover.
        if (status != WorkEngine.LoadStatus.success) {
            vCover.setVisibility(View.VISIBLE);
            if (status == WorkEngine.LoadStatus.loading) {
                ivLoading.startAnimation(am);
                vFaild.setVisibility(View.GONE);
            } else {
                ivLoading.clearAnimation();
                vFaild.setVisibility(View.VISIBLE);
            }
        } else {
            ivLoading.clearAnimation();
            vCover.setVisibility(View.GONE);
        }
    }

    private void updatePublicStatusBar() {
        WorkEngine.LoadStatus status = WorkEngine.getPublicDownloadStatus();
        // The loading branch shows the progress text and hides the failure tip and reload text.
        // The failed branch does the reverse. Every other status hides the container and the bar.
        if (status == WorkEngine.LoadStatus.loading) {
            progressBarPublic.setProgress(publicProgress);
            tvPublicProgress.setVisibility(View.VISIBLE);
            tvPublicProgress.setText(getString(R.string.work_public_loading, publicProgress));
            tvPublicFaildTip.setVisibility(View.GONE);
            tvPublicReload.setVisibility(View.GONE);

        } else if (status == WorkEngine.LoadStatus.faild) {
            tvPublicProgress.setVisibility(View.GONE);
            tvPublicProgress.setText(getString(R.string.work_public_loading, 1));
            tvPublicFaildTip.setVisibility(View.VISIBLE);
            tvPublicReload.setVisibility(View.VISIBLE);

        } else {
            vPublicStatus.setVisibility(View.GONE);
            progressBarPublic.setVisibility(View.GONE);
        }
    }

    private void initCards() {
        // holderView becomes the first child. The edit button is created once here and re-added as
        // the last child by doRefresh, so it is not rebuilt on each refresh.
        holderView = new View(getContext());
        layoutCards.addView(holderView);
        tvEdit = new TextView(getContext());
        // The edit button is a 50dp square with a circle background, centred horizontally, with a
        // 41dp top and 45dp bottom margin; sizes are converted to px with dp2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                PublicUtil.dp2px(getContext(), 50), PublicUtil.dp2px(getContext(), 50));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, PublicUtil.dp2px(getContext(), 41), 0, PublicUtil.dp2px(getContext(), 45));
        tvEdit.setText(R.string.work_title_edit);
        tvEdit.setGravity(Gravity.CENTER);
        tvEdit.setTextColor(getContext().getResources().getColor(R.color.frag_home_edit_text_color));
        tvEdit.setBackgroundResource(R.drawable.shape_circle);
        tvEdit.setLayoutParams(params);
        tvEdit.setTextSize(14);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CardListEditActivity.class));
            }
        });

        if (null != contest) {
            // Vertical-only dragging of the contest icon. Screen size and margins are captured
            // once, when the listener is created.
            contest.setOnTouchListener(new View.OnTouchListener() {
                long downTime;
                float moveX = 0;
                float moveY = 0;
                float x = 0;
                float y = 0;
                float screenWidth =  PublicUtil.getScreenWidth(getContext());
                float screenHeight =  PublicUtil.getScreenHeight(getContext());
                float padding = PublicUtil.dp2px(getContext(), 20);
                float marginTop = PublicUtil.dp2px(getContext(), 60);
                float marginBottom = PublicUtil.dp2px(getContext(), 30);
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            moveX = motionEvent.getX();
                            moveY = motionEvent.getY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The new position is the view's current position plus the finger's
                            // offset from the down point. For example, with contest y=100, a down
                            // at local y=20 and a move at local y=50, the new y is 130. x is
                            // computed, but only y is applied.
                            x = contest.getX() + (motionEvent.getX() - moveX);
                            y = contest.getY() + (motionEvent.getY() - moveY);
                            // 限制可移动区域
                            if (y < marginTop) {
                                y = marginTop;
                            } else if (screenHeight - y < contest.getHeight() + marginBottom) {
                                y = screenHeight - contest.getHeight() - marginBottom;
                            }
                            contest.setY(y);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Taps are told from drags by duration alone. A 200 ms press gives
                            // d=0.2, which is below 0.25, so it opens MomentActivity however far
                            // the finger moved.
                            float d = (System.currentTimeMillis() - downTime) * 1.0f / 1000;
                            if (d < 0.25) {
                                // 点击事件
                                MomentActivity.start(HomeFragment.this.getContext());
                            }
                            break;
                    }
                    // Returning true consumes every event, so this view receives the whole gesture
                    // from down to up.
                    return true;
                }
            });
        }
    }

    private void initTitle() {
        //设置标题栏的右menu
        rightMenu = LayoutInflater.from(HomeFragment.this.getContext()).inflate(R.layout.item_home_titlebar_right_menu, null);
        ivCustomer = (ImageView) rightMenu.findViewById(R.id.iv_robot_service_entrance);
        ivScan = (ImageView) rightMenu.findViewById(R.id.iv_right_scan);
        ivHelp = (ImageView) rightMenu.findViewById(R.id.iv_right_help);
        ivCustomer.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        ivScan.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        ivCustomer.setVisibility(View.GONE);
        titleBar.customRightMenu(rightMenu);
        //设置字体颜色
        titleBar.setTitleTextColor(getResources().getColor(R.color.default_white));
        titleBarDefault.setTitleTextColor(getResources().getColor(R.color.default_white));
        if (WorkEngine.LoadStatus.success == (WorkEngine.getRequestStatus())) {
            titleBar.setRightMenuVisible(View.VISIBLE);
            ivScan.setVisibility(View.VISIBLE);
            if (WorkEngine.getLightAppByCode(PubConstant.AppCode.robotService) != null) {
                ivCustomer.setVisibility(View.VISIBLE);
            }
        } else {
            titleBar.setRightMenuVisible(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when PublicUtil.isFastDoubleClick(500) reports true, so repeated taps do
        // not open several screens.
        if (PublicUtil.isFastDoubleClick(500)) {
            return;
        }
        int id = view.getId();
        if (R.id.iv_right_scan == id) {
            // Scanning prefers the "scanAR" light app when it exists, and falls back to the
            // default scan URI routed through TpUriManager.
            if (WorkEngine.getLightAppByCode("scanAR") != null) {
                WorkEngine.openLightAppByCode(getContext(), "scanAR", null, null);
            } else {
                TpUriManager.get().handleLink(getContext(), ScanTpUri.createDefaultTpUri());
            }
        } else if (R.id.iv_robot_service_entrance == id) {
            // The robot and help entries open light apps. A failure shows its message as a toast,
            // and a success needs no extra handling.
            WorkEngine.openLightAppByCode(getContext(), PubConstant.AppCode.robotService, null, new BaseCallback<LayoutRes.LightApp>() {
                @Override
                public void success(LayoutRes.LightApp lightApp) {
                }

                @Override
                public void faild(FaildMsg msg) {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                }
            });
        } else if (R.id.iv_right_help == id) {
            WorkEngine.openLightAppByCode(getContext(), PubConstant.AppCode.helpAndFeedback, null, new BaseCallback<LayoutRes.LightApp>() {
                @Override
                public void success(LayoutRes.LightApp lightApp) {
                }

                @Override
                public void faild(FaildMsg msg) {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragment is null until the first tab event, so the first resume refreshes. After that,
        // it refreshes only when home was the last selected tab.
        if (fragment == null || fragment instanceof HomeFragment) {
            refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (HomeCard card : cards) {
            card.onViewDisappear();
        }
    }

    private void refresh() {
        // Only doRefresh touches cards, and it runs only after all WorkEngine requests succeed.
        // Otherwise the cover stays in charge.
        if (WorkEngine.getAllRequestStatus() == WorkEngine.LoadStatus.success) {
            doRefresh();
        }
    }

    private void doRefresh() {
        WorkEngine.updateCornerMark(getContext(), new ICornerMarkCallback() {
            @Override
            public void onSuccess(Boolean result) {
                if (cards == null || cards.isEmpty() || layoutCards == null) {
                    return;
                }
                for (HomeCard card : cards) {
                    if (card instanceof CommomHomeCard) {
                        card.onRefresh();
                    } else if (card instanceof TodoHomeCard) {
                        card.onRefresh();
                    }
                }
                layoutCards.invalidate();
            }

            @Override
            public void onFail(String msg) {

            }
        });
        // 如果用户卡片列表后台没有变化，则只更新数据，不更新UI
        final List<CardItem> newCardList = WorkEngine.getUserCardItemList();
        // When the list is unchanged, the existing card objects and views are kept and only their
        // data is reloaded.
        if (WorkEngine.isUserListSame(newCardList, userCardList)) {
            // 更新卡片里的数据
            for (HomeCard card : cards) {
                card.onRefresh();
            }
            // 刷新界面
            layoutCards.invalidate();
            return;
        }
        // 记录变化的list
        userCardList = newCardList;
        for (HomeCard card : cards) {
            card.onDestroyView();
        }
        // removeAllViews runs only while holderView is attached, so the following addView always
        // re-adds holderView as the sole first child.
        if (holderView.getParent() != null) {
            layoutCards.removeAllViews();
        }
        layoutCards.addView(holderView);
        cards.clear();
        if (WorkEngine.isExistLightApp(PubConstant.AppCode.news)) {
            cards.add(new NewsHomeCard(getContext()));
        }
        if (newCardList != null && newCardList.size() > 0) {
            for (CardItem item : newCardList) {
                if (LogicEngine.isOutworker() && PubConstant.CardCode.todo.equals(item.getCardCode())) {
                    continue;
                }

                cards.add(getCard(item));
            }
        }
        // Views are added in card order and each card loads its data right after its view is
        // attached.
        for (HomeCard card : cards) {
            layoutCards.addView(card.getView());
            card.onRefresh();
        }
        // 只有除外勤的用户，编辑按钮才会显示
        if (!LogicEngine.isOutworker()) {
            layoutCards.addView(tvEdit);
        }
        layoutCards.invalidate();
    }

    private HomeCard getCard(CardItem cardItem) {
        final String cardCode = cardItem.getCardCode();
        // The card code chooses the card type. Any code that matches none of the constants,
        // including null, becomes a WebHomeCard built from the whole item.
        if (PubConstant.CardCode.common.equals(cardCode)) {
            return new CommomHomeCard(getContext(), cardItem.getIcon(), cardItem.getCardName());
        } else if (PubConstant.CardCode.schedule.equals(cardCode)) {
            return new ScheduleHomeCard(getContext(), cardItem.getIcon(), cardItem.getCardName());
        } else if (PubConstant.CardCode.todo.equals(cardCode)) {
            return new TodoHomeCard(getContext(), cardItem.getIcon(), cardItem.getCardName());
        } else if (PubConstant.CardCode.mainWork.equals(cardCode)) {
            return new MainWorkHomeCard(getContext(), cardItem.getIcon(), cardItem.getCardName());
        } else if (PubConstant.CardCode.gmc.equals(cardCode)) {
            return new GmcHomeCard(getContext(), cardItem.getIcon(), cardItem.getCardName());
        } else {
            return new WebHomeCard(getContext(), cardItem);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 如果页面是不可见，就不加载 contest 内容
        if (!hidden) {
            getContestInfo();
            String jsonString = SharedPrefsHelper.get("moment_contest_config", "moment_contest_list", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                try {
                    Moment.MomentContestRes momentRes = gson.fromJson(jsonString, Moment.MomentContestRes.class);
                    showContest(momentRes);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getContestInfo() {
        // 避免接口调用太频繁
        if (bGettingContest) {
            return;
        }
        // 每1小时调用一次接口
        String startTimeString = SharedPrefsHelper.get("moment_contest_config", "update_time", "");
        // For example, a stored time 30 minutes old gives a diff of 1,800,000 ms, or 30 minutes,
        // which is below 60. If a request has already finished it returns without writing. A
        // stored value that cannot be parsed is logged and then overwritten.
        if (!TextUtils.isEmpty(startTimeString)) {
            try {
                long startTime = Long.parseLong(startTimeString);
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long diff = currentTime - startTime;
                long diffInMinutes = diff / 1000 / 60;
                if (diffInMinutes < MIN_MINUTE && bGetContestInfo) {
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // 更新 contest 接口调用时间
        SharedPrefsHelper.put("moment_contest_config", "update_time", "" + Calendar.getInstance().getTimeInMillis());
    }

    private synchronized void getMomentContest() {
        // The flag together with synchronized stops overlapping requests. Both callbacks clear it,
        // so a failed request does not block later ones.
        if (bGettingContest) {
            return;
        }
        bGettingContest = true;
        MomentEngine.get().getMomentContest(getContext(), new Moment.MomentContestReq("", "", "", 0), new BaseCallback<Moment.MomentContestRes>() {
            @Override
            public void success(Moment.MomentContestRes response) {
                bGettingContest = false;
                bGetContestInfo = true;
                // Only a non-null response is cached for onHiddenChanged. showContest still runs
                // on null and then hides the icon.
                if (null != response) {
                    Gson gson = new Gson();
                    SharedPrefsHelper.put("moment_contest_config", "moment_contest_list", gson.toJson(response));
                }
                showContest(response);
            }

            @Override
            public void faild(FaildMsg msg) {
                bGettingContest = false;
                bGetContestInfo = true;
            }
        });
    }

    /**
     * 显示 contest
     * @param response
     */
    private void showContest(Moment.MomentContestRes response){
        Moment.MomentContestRes.MomentContestResItem contestItem;
        String imageUrl = null;
        String imageBackgroundUrl = null;
        if (null != response && null != response.getList()) {
            // Picks the first item whose enabled value is "y" or "true", ignoring case, so "TRUE"
            // matches but "yes" does not. With no match, both URLs stay null.
            for (Moment.MomentContestRes.MomentContestResItem item : response.getList()) {
                if (null != item && !TextUtils.isEmpty(item.getEnabled())
                        && (item.getEnabled().toLowerCase().equals("y") || item.getEnabled().toLowerCase().equals("true"))) {
                    contestItem = item;
                    imageUrl = contestItem.getSmallImageUrl();
                    imageBackgroundUrl = contestItem.getBackgroundImageUrl();
                    break;
                }
            }
        }
        final Context context = getContext();
        // Stops when the fragment has no context or its activity is destroyed, so no image load or
        // view change is made for a host that is gone.
        if (null == context || (Activity.class.isInstance(context) && ((Activity) context).isDestroyed())) {
            return;
        }
        if (!TextUtils.isEmpty(imageBackgroundUrl)) {
            // The background image is only preloaded, with no callback. The small image decides
            // whether the icon is shown.
            ImageUtil.preload(getContext(), imageBackgroundUrl, null);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // A successful preload shows the icon with the downloaded file, passing the gray logo
            // resource to setImage. A failed preload, or no URL, hides the icon.
            ImageUtil.preload(getContext(), imageUrl, new ImageUtil.CallBack<File>() {
                @Override
                public void onSuccess(File file) {
                    if (null != contest) {
                        contest.setVisibility(View.VISIBLE);
                        ImageUtil.setImage(contest, file, R.mipmap.ic_gray_logo);
                    }
                }

                @Override
                public void onFailed() {
                    if (null != contest) {
                        contest.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (null != contest) {
                contest.setVisibility(View.GONE);
            }
        }
    }

    private void showRobotServiceEntrance(){
        // The icon is shown first. The first run, with no stored updateTime, stores now on a
        // workday, otherwise next week's Monday, and that date decides on which day checkAnimation
        // allows the frame animation.
        ivCustomer.setVisibility(View.VISIBLE);
        long powerTime = SharedPrefsHelper.get("updateTime", 0L);
        //尚未记录updateTime时，工作日记当前时间，否则记下周一
        if (powerTime == 0){
            if (DateUtil.isWorkday(getContext(), new Date())){
                SharedPrefsHelper.put("updateTime", System.currentTimeMillis());
            }else {
                Date nextWorkDate = DateUtil.getNextWeekMonday(new Date());
                SharedPrefsHelper.put("updateTime", nextWorkDate.getTime());
            }
        }

        boolean isFrameAnimation = checkAnimation();
        if (isFrameAnimation) {
            ivCustomer.setImageResource(R.drawable.anim_robot_service_entrance);
            // The drawable is kept so that onDestroyView can stop the animation if it is still
            // running.
            robotServiceDrawable = (AnimationDrawable) ivCustomer.getDrawable();
            robotServiceDrawable.start();
        }
    }

    private boolean checkAnimation(){
        long powerTime = SharedPrefsHelper.get("updateTime", 0L);
        // True only when today is a workday and the stored updateTime falls on the same day as
        // now. For example, a time stored at 09:00 on a workday passes at 15:00 that day but not
        // on the next day.
        return DateUtil.isWorkday(getContext(), new Date()) && DateUtil.isSameDay(powerTime, System.currentTimeMillis());
    }
}
