/*
 * Shows a pull-to-refresh list of meeting records, either those created by the user or those
 * attended, chosen by the "meeting_log_type" argument. Each refresh resets the page index and,
 * while the socket is up, asks MeetingLogPresenter for request type 0; the presenter answers
 * through onSucess or onError. Those callbacks decide between the list and the empty view, and
 * copy results into mData, which the adapter shares. Tapping a row checks its status code, the
 * network and the socket, and may open MeetingActivity. A swipe button on some rows asks the
 * presenter to cancel that booking.
 */
package com.pingan.pfmcdemo.fragment;

import android.common.common;
import ouzd.log.L;
import ouzd.util.TZNetwork;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.CallLogEntity;
import com.pingan.pfmcdemo.bean.MeetingLogEntity;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.ItemDragAdapter;
import com.pingan.pfmcdemo.meeting.MeetingActivity;
import com.pingan.pfmcdemo.meeting.presenter.BaseView;
import com.pingan.pfmcdemo.meeting.presenter.MeetingLogPresenter;
import com.pingan.pfmcdemo.myview.swipeRecycleview.DefaultItemDecoration;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeItemClickListener;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeMenu;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeMenuBridge;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeMenuCreator;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeMenuItem;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeMenuItemClickListener;
import com.pingan.pfmcdemo.myview.swipeRecycleview.SwipeMenuRecyclerView;
import com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh.PtrClassicFrameLayout;
import com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh.PtrDefaultHandler;
import com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh.PtrFrameLayout;
import com.pingan.pfmcdemo.myview.swipeRecycleview.headRefresh.PtrHandler;
import com.pingan.pfmcdemo.utils.ResourceUtils;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我创建的/我参与的会议记录列表；
 * <br/>
 * 下拉刷新，上拉加载更多
 */

public class MeetingLogFragment extends BaseFragment implements SwipeItemClickListener, BaseView<Object>, View.OnClickListener{

    private String TAG = MeetingLogFragment.class.getSimpleName();
    private String mMeetingLogType;
    private String mRequestType;

    private int MaxSize = 100;
    // 当前加载第几页
    private int mCurrentIndex;
    /**
     * Created lazily in onResume on the main looper and kept for later resumes.
     */
    private Handler mHandler;

    private PtrClassicFrameLayout mPtrFrame;

    private SwipeMenuRecyclerView mRecyclerView;
    private ArrayList<PersonEntity> mCalllist;

    /**
     * The adapter holds this same list instance, so onSucess refills it with clear and addAll
     * rather than replacing it.
     */
    private List<MeetingLogEntity> mData;
    private ItemDragAdapter mAdatper;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTextView;
    private String mCallLogType;
    /**
     * Created once in initView and attached or detached as the fragment resumes and pauses.
     */
    private MeetingLogPresenter mMeetingLogPresenter;

    /*
     * 刷新，加载，获取数据
     */
    @Override
    public void onResume() {
        // Attaching before the refresh is posted means the presenter's callbacks can reach this
        // view; onPause detaches it again.
        mMeetingLogPresenter.attachView(this);
        // Starting at index 0 makes an empty first result show the empty view rather than end
        // load-more.
        mCurrentIndex = 0;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // 延迟触发自动刷新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh runs the PtrHandler's onRefreshBegin set in initEvent, which calls
                // generateData.
                mPtrFrame.autoRefresh(true);
            }
        }, 300);

        super.onResume();

    }

    @Override
    protected void initEvent() {

        // All views and mAdatper are assigned in initView, so that must run before this method or
        // these calls hit null fields.
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setSwipeItemClickListener(this);

        mEmptyView.setOnClickListener(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull restarts from index 0 before fetching.
                mCurrentIndex = 0;
                generateData();
            }
        });

        mRecyclerView.setAdapter(mAdatper);
    }

    /*
     * 初始化视图
     */
    @Override
    protected void initView() {

        // 区分被创建会议的和被参与会议的 选择不同的数据请求类型
        mMeetingLogType = getArguments().getString("meeting_log_type", "meeting_log_type_creat_by_me");
        Log.d(TAG, "mMeetingLogType"+ mMeetingLogType);
        // If the argument is missing, the default "meeting_log_type_creat_by_me" matches and the
        // request type is "created"; any other value gives "attended".
        if (mMeetingLogType.equals("meeting_log_type_creat_by_me")) {
            mRequestType = "created";
        } else {
            mRequestType = "attended";
        }

        mRecyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.meeting_log_recycleview);
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_view_frame);
        mEmptyView = (RelativeLayout) rootView.findViewById(R.id.meeting_log_empty_rl);
        mEmptyTextView = (TextView) rootView.findViewById(R.id.meeting_log_empty_tv);
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.bg_color)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The null check keeps the existing list, and its rows, when the view is built again.
        if (mData == null) {
            mData = new ArrayList<>(50);
        }

        // The adapter also gets the log type, so row layout can differ between the two lists.
        mAdatper = new ItemDragAdapter(getContext(), mData, mMeetingLogType);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置recyclerview加载更多
        mRecyclerView.useDefaultLoadMore();


        // Lets the header keep its last-update time for this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 阻尼系数，越大，感觉下拉时越吃力。
        mPtrFrame.setResistance(1.7f);
        // 触发刷新时移动的位置比例
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // 回弹到刷新高度所用时间
        mPtrFrame.setDurationToClose(200);
        // 头部回弹时间
        mPtrFrame.setDurationToCloseHeader(1000);
        // 刷新时保持头部
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        // Lazy creation keeps one presenter across view rebuilds, so the attach in onResume always
        // finds it.
        if (mMeetingLogPresenter == null) {
            mMeetingLogPresenter = new MeetingLogPresenter();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_log;
    }

    /**
     * 请求会议记录，连接断开时显示网络错误
     */
    private void generateData() {
        L.d("PAManager.state().socketState" + PFMCEngine.getSocketState());
        // The request goes out only while the engine reports a live socket; otherwise the list is
        // hidden and the network error text is shown in the empty view.
        if(PFMCEngine.getSocketState()){
            // Request type 0 is the value that onSucess and onError check before updating the
            // list.
            mMeetingLogPresenter.getMeetingLogList(0,mRequestType);
        }else {
            mPtrFrame.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            // getActivity is checked because this can run after the fragment has left its
            // activity.
            if (getActivity() != null) {
                mEmptyTextView.setText(getActivity().getApplication().getString(R.string.error_network));
            }
        }
    }

    /**
     * 加载更多时的加载
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // After a 1000 ms delay, load-more reuses the same fetch as a refresh.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    generateData();
                }
            }, 1000); // 1s后加载更多数据
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes straight into mData, the list the adapter displays.
        MeetingLogEntity entity = mData.get(position);
        String curStatus = entity.getCurStatus();
        int peopleNum = entity.getPeopleNum();
        Log.d(TAG, "onItemClick"+ position);
        // Status "0304" is checked before the split, so it shows the same message in both lists.
        if ("0304".equals(curStatus)) {
            common.toast(ResourceUtils.getStringById(getContext(), R.string.meeting_is_cancel));
        } else if (mRequestType == "attended") {
            if ("0301".equals(curStatus)) {
                common.toast(ResourceUtils.getStringById(getContext(), R.string.meeting_will_begin_right_now));
            } else if ("0303".equals(curStatus) || "0305".equals(curStatus)) {
                common.toast(ResourceUtils.getStringById(getContext(), R.string.meeting_is_over));
            } else if ("0302".equals(curStatus)) {
                // Before joining, both the device network and the engine socket must be up, each
                // failure with its own toast.
                if (TZNetwork.isConnected()) {
                    L.d("socketState" + PFMCEngine.getSocketState());
                    if(PFMCEngine.getSocketState()){
                        // The room limit is six: a count of 5 goes on to join, while 6 or more
                        // shows the limit toast.
                        if (peopleNum >= 6){
                            common.toast(("最多支持6人通话,已达上限"));
                        }else {
                            // Copies the room fields into the entity passed to MeetingActivity;
                            // peopleNum is turned into a String.
                            CallLogEntity callLogEntity = new CallLogEntity();
                            callLogEntity.roomNo = entity.getRoomNo();
                            callLogEntity.sponsor = entity.getSponsor();
                            callLogEntity.callType = entity.getCallType();
                            callLogEntity.peopleNum = ""+entity.getPeopleNum();
                            Intent intent = new Intent(getActivity(), MeetingActivity.class);
                            intent.putExtra("callLogEntity", callLogEntity);
                            startActivity(intent);
                        }
                    }else{
                        common.toast(("已掉线，请重新登陆"));
                    }
                } else {
                    common.toast("网络异常");
                }
            }
        } else {
            // Only logs whether the start time has passed; the result does not affect which branch
            // runs.
            L.i("isReachtime" + (new Date().getTime() - entity.getStartTime() > 0));
            if ("0304".equals(curStatus)) {
                common.toast(ResourceUtils.getStringById(getContext(), R.string.meeting_is_cancel));
            } else if ("0303".equals(curStatus) || "0305".equals(curStatus)) {
                common.toast(ResourceUtils.getStringById(getContext(), R.string.meeting_is_over));
            } else if ("0302".equals(curStatus)) {
                if (TZNetwork.isConnected()) {
                    L.d("socketState" + PFMCEngine.getSocketState());
                    if(PFMCEngine.getSocketState()){
                        if (peopleNum >= 6){
                            common.toast(("最多支持6人通话,已达上限"));
                        }else {
                            CallLogEntity callLogEntity = new CallLogEntity();
                            callLogEntity.roomNo = entity.getRoomNo();
                            callLogEntity.sponsor = entity.getSponsor();
                            callLogEntity.callType = entity.getCallType();
                            callLogEntity.peopleNum = ""+entity.getPeopleNum();
                            Intent intent = new Intent(getActivity(), MeetingActivity.class);
                            intent.putExtra("callLogEntity", callLogEntity);
                            startActivity(intent);
                        }
                    }else{
                        common.toast(("已掉线，请重新登陆"));
                    }
                } else {
                    common.toast("网络异常");
                }
            } else if ("0301".equals(curStatus)) {
                common.toast(ResourceUtils.getStringById(getContext(), R.string.meeting_will_begin_right_now));
            }
        }
    }

    @Override
    public void onPause() {
        // Detaching stops presenter results from reaching a paused fragment.
        mMeetingLogPresenter.disAttachView();
        super.onPause();
    }

    /*
     * 侧滑菜单点击事件：取消预约的会议
     */
    SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, whatever the direction.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

            // Only direction -1 acts; swipeMenuCreator adds its button only to the right menu.
            if (direction == -1) {
                MeetingLogEntity entity = mData.get(adapterPosition);
                // The presenter gets the whole row entity to cancel; the list is not changed here.
                if(entity!=null){
                  mMeetingLogPresenter.cancelBookedMeeting(entity);
                }
            }
        }
    };

    /*
     * 创建侧滑菜单
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // Only rows whose view type is 1 get the cancel button; other rows have no swipe menu.
            if (viewType == 1) {
                SwipeMenuItem closeItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.cancel_meeting)
                        .setTextColor(Color.WHITE)
                        .setTextSize(14)
                        .setText(R.string.cancel_meeting)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(closeItem); // 添加一个按钮到右侧侧菜单。
            }
        }
    };

    @Override
    public void onSucess(int requestType, Object result) {
        // Only List results update the screen; String results are accepted and ignored.
        if (result instanceof List) {

            // The header is closed before the result is checked, so a pull never stays open after
            // a List reply.
            mPtrFrame.refreshComplete();
            List list = (List) result;

            if (requestType == 0) {

                if (result == null) {
                    mPtrFrame.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        mEmptyTextView.setText(getActivity().getApplication().getString(R.string.error_get_data));
                    }
                }

                // An empty list at index 0 shows the empty-record text; at a later index it keeps
                // the list and calls loadMoreFinish(true, false).
                if ((list != null && list.size() == 0)) {

                    if (mCurrentIndex == 0) {
                        mPtrFrame.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            mEmptyTextView.setText(getActivity().getApplication().getString(R.string.meeting_log_empty_ins));
                        }
                    } else {
                        mPtrFrame.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mRecyclerView.loadMoreFinish(true, false);
                    }

                } else {
                    // A non-empty result replaces the whole of mData instead of appending, then
                    // redraws the adapter.
                    mPtrFrame.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.loadMoreFinish(false, false);
                    mData.clear();
                    mData.addAll(list);
                    mAdatper.notifyDataSetChanged();
                }
            }
        } else if (result instanceof String) {

        }
    }

    @Override
    public void onError(int requestType, String errorCode, String result) {
        // Only request type 0 errors swap the list for the error text; other request types are
        // ignored here.
        if (requestType == 0) {
            mPtrFrame.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                mEmptyTextView.setText(getActivity().getApplication().getString(R.string.error_get_data));
            }
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View view) {
        // A tap on the empty view calls the presenter directly rather than generateData, so no
        // socket check runs first and the list stays hidden until onSucess gets a non-empty
        // result.
        if (view.getId() == R.id.meeting_log_empty_rl) {
            if (mMeetingLogPresenter != null) {
                mMeetingLogPresenter.getMeetingLogList(0, mRequestType);
            }
        }
    }

}
