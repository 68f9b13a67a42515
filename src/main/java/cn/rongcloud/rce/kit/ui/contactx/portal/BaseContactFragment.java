/*
 * Builds a contacts portal: a row of shortcut entries (file transfer, friends, groups,
 * organization, my department) above a RecyclerView whose adapter the subclass supplies through
 * onResolveAdapter. Loading starts in onActivityCreated if the IM login is already done, or on a
 * connect-success event, and is repeated on company, VIP and star-contact changes. Visitors get
 * only star contacts; other users get root companies, the main company, its organization
 * membership, star and VIP contacts from nested callbacks, joined by a two-count latch before
 * setData feeds the adapter and refreshView shows or hides the header entries. Subclasses receive
 * header clicks by implementing the listener interfaces tested with instanceof.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.Event;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.kit.ui.widget.NewWaterMark;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseContactFragment extends Fragment implements UserTask.StarContactChangedObserver {

    /**
     * Set only by setData; until then a click on the organization entry does nothing.
     */
    private CompanyInfo companyInfo;
    /**
     * For non-visitors these lists are recreated at the start of each loadData and then filled in
     * place by the callbacks; alias events edit their entries directly.
     */
    private List<OrganizationMemberInfo> organizationMemberInfos;
    private List<StaffInfo> starStaffInfos;
    private List<StaffInfo> vipStaffInfos;
    /**
     * Number of root companies other than the user's own company, passed to the adapter with every
     * setData call.
     */
    private int otherCompanyCount;

    protected RecyclerView recyclerView;
    /**
     * Becomes true once the visitor list or the first merged data set has been handed to the
     * adapter.
     */
    protected boolean hasLoaded = false;
    protected BaseContactAdapter adapter;
    protected TitleBar titleBar;
    protected View searchView;
    private View llFileTransfer;
    private View llFriend;
    private View llGroup;
    private View llOrganization;
    private View llDepart;
    private TextView tvMyFriendUnread;
    /**
     * Optional receiver for the unread friend-request count, told from loadData and from
     * friend-request events.
     */
    private IFriendListener friendListener;
    private View mView;
    protected boolean isPick = false;  //是否是从选人界面进来的

    public void setFriendListener(IFriendListener friendListener) {
        this.friendListener = friendListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the RongContext event bus and as a star-contact observer; onDestroy undoes
        // both, so the two calls must stay paired.
        RongContext.getInstance().getEventBus().register(this);
        UserTask.getInstance().addStarContactChangedObserver(this);
        // The adapter is built here because onCreateView attaches it to the RecyclerView, so it
        // must exist before the view is created.
        adapter = onResolveAdapter();
    }

    protected abstract BaseContactAdapter onResolveAdapter();

    protected  int getLayout(){
        return R.layout.rce_contactx_contact_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), container, false);
        titleBar = mView.findViewById(R.id.title_contact);
        searchView = mView.findViewById(R.id.ll_contact_search_view);
        recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        setWaterMark(mView);

        llFileTransfer = mView.findViewById(R.id.ll_file_transfer);
        llFriend = mView.findViewById(R.id.ll_my_friend);
        llGroup = mView.findViewById(R.id.ll_group);
        llOrganization = mView.findViewById(R.id.ll_organization);
        llDepart = mView.findViewById(R.id.ll_depart);
        tvMyFriendUnread = (TextView) mView.findViewById(R.id.tv_friend_request_remind);

        llFileTransfer.setOnClickListener(clickListener);
        llFriend.setOnClickListener(clickListener);
        llGroup.setOnClickListener(clickListener);
        llOrganization.setOnClickListener(clickListener);
        llDepart.setOnClickListener(clickListener);

        // Each entry gets a quarter of the screen width minus 40dp; e.g. a 1080px screen at
        // density 3 gives (1080 - 120) / 4 = 240px per entry.
        int itemwidth = (PublicUtil.getScreenWidth(getContext()) - PublicUtil.dp2px(getContext(), 40)) / 4;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemwidth, ViewGroup.LayoutParams.MATCH_PARENT);
        llOrganization.setLayoutParams(lp);
        llFriend.setLayoutParams(lp);
        llGroup.setLayoutParams(lp);
        llDepart.setLayoutParams(lp);
        llFileTransfer.setLayoutParams(lp);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a completed login the data is not loaded here; the ConnectSuccessEvent handler
        // loads it later.
        if (RceApp.imLogined){
            loadData();
        }
        // The default EventBus refuses a second registration of the same subscriber, so this guard
        // lets onActivityCreated run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void imLogined(Event.ConnectSuccessEvent event){
        loadData();
        setWaterMark(mView);
    }

    protected void loadData() {
        if (friendListener != null) {
            int requestUnreadCount = FriendTask.getInstance().getFriendRequestUnreadCount();
            friendListener.onFriendCountChanged(requestUnreadCount);
        }
        // Visitors see only star contacts; this branch and the next both need getMyStaffInfo() to
        // return a staff record.
        if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
            //请求加载完星标联系人才显示数据.
            UserTask.getInstance().getStarContactList(new SimpleResultCallback<List<StaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<StaffInfo> starStaffInfos) {
                    hasLoaded = true;
                    // The adapter is cleared before the filtered star list is passed as its only
                    // data, with null as the second argument.
                    adapter.reset();

                    // Entries whose user id is in the picker's excluded ids are dropped; the loop
                    // walks a copy, so removing from starStaffInfos leaves the iterator intact.
                    // E.g. stars [A, B, C] with excluded [B] end as [A, C].
                    if (BasePickActivity.checkExcludedIdLists() && starStaffInfos != null) {
                        List<StaffInfo> unExcludedMembers = new ArrayList<>();
                        unExcludedMembers.addAll(starStaffInfos);
                        Iterator<StaffInfo> iterator = unExcludedMembers.iterator();
                        for (int index = 0; index < unExcludedMembers.size(); index++) {
                            StaffInfo memberInfo = iterator.next();
                            if (memberInfo != null) {
                                String userId = memberInfo.getUserId();
                                for (String excludeId : BasePickActivity.excludedIdLists) {
                                    if (excludeId.equals(userId)) {
                                        starStaffInfos.remove(memberInfo);
                                        break;
                                    }
                                }
                            }
                        }
                        unExcludedMembers.clear();
                    }
                    BaseContactFragment.this.starStaffInfos = starStaffInfos;
                    adapter.setOtherData(starStaffInfos, null);
                }
            });
        } else {
            String companyId = CacheTask.getInstance().getMyStaffInfo().getCompanyId();
            RceLog.d("BaseContactFragment companyId:", companyId);

            // Two countdowns are expected, one from the first organization result and one from the
            // star contacts; whichever arrives second calls setData. Nothing waits on the latch;
            // only its count is read.
            final CountDownLatch countDownLatch = new CountDownLatch(2);

            // A one-element array lets the anonymous callbacks store the main company, because
            // captured locals must be effectively final.
            final CompanyInfo[] mainCompanyInfo = new CompanyInfo[1];

            starStaffInfos = new ArrayList<>();
            vipStaffInfos = new ArrayList<>();
            organizationMemberInfos = new ArrayList<>();

            CompanyTask.getInstance().getAllRootCompaniesFromDb(new SimpleResultCallback<List<CompanyInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<CompanyInfo> otherCompanyInfos) {

                    // The user's own company is removed so only other root companies are counted;
                    // e.g. roots [own, Y, Z] give otherCompanyCount 2, and a null list gives 0.
                    if (otherCompanyInfos != null) {
                        Iterator<CompanyInfo> iterator = otherCompanyInfos.iterator();
                        while (iterator.hasNext()) {
                            CompanyInfo otherCompanyInfo = iterator.next();
                            if (otherCompanyInfo.getId().equals(CacheTask.getInstance().getMyStaffInfo().getCompanyId())) {
                                iterator.remove();
                            }
                        }
                    }

                    otherCompanyCount = otherCompanyInfos == null ? 0 : otherCompanyInfos.size();
                    // The main company request, the star request and the VIP request are all
                    // issued from inside the root-company callback, so all three depend on it
                    // completing.
                    CompanyTask.getInstance().getCompanyInfo(companyId, new SimpleResultCallback<CompanyInfo>() {
                        @Override
                        public void onSuccessOnUiThread(CompanyInfo companyInfo) {

                            mainCompanyInfo[0] = companyInfo;

                            RceLog.d("BaseContactFragment userId: ", CacheTask.getInstance().getUserId());
                            //加载organization
                            OrganizationTask.getInstance().getOrganizationInfoUnderCompany(CacheTask.getInstance().getUserId(), companyInfo, new SimpleResultCallback<List<OrganizationMemberInfo>>() {
                                @Override
                                public void onSuccessOnUiThread(List<OrganizationMemberInfo> organizationMemberInfoList) {
                                    organizationMemberInfos.addAll(organizationMemberInfoList);

                                    countDownLatch.countDown();
                                    // isAdded() is checked because refreshView reads resources,
                                    // which fails on a fragment that is no longer attached.
                                    if (countDownLatch.getCount() == 0 && isAdded()) {
                                        setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount, vipStaffInfos);
                                    }
                                    // Cached organization data is shown first, then replaced
                                    // by the server result, which is shown once both latch
                                    // parts have finished.
                                    OrganizationTask.getInstance().getOrganizationInfoWithCompanyFromServer(CacheTask.getInstance().getUserId(), new SimpleResultCallback<List<OrganizationMemberInfo>>() {
                                        @Override
                                        public void onSuccessOnUiThread(List<OrganizationMemberInfo> organizationMemberInfoList) {
                                            // The cached membership is replaced in place, so the
                                            // same list object the star callback reads also gets
                                            // the server result if it arrives first.
                                            organizationMemberInfos.clear();
                                            organizationMemberInfos.addAll(organizationMemberInfoList);
                                            if (countDownLatch.getCount() == 0 && isAdded()) {
                                                setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount, vipStaffInfos);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                    //加载星标联系人
                    UserTask.getInstance().getStarContactList(new SimpleResultCallback<List<StaffInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<StaffInfo> starStaffInfos) {

                            // Same exclusion filter as the visitor branch, applied to this
                            // request's star list.
                            if (BasePickActivity.checkExcludedIdLists() && starStaffInfos != null) {
                                List<StaffInfo> unExcludedMembers = new ArrayList<>();
                                unExcludedMembers.addAll(starStaffInfos);
                                Iterator<StaffInfo> iterator = unExcludedMembers.iterator();
                                for (int index = 0; index < unExcludedMembers.size(); index++) {
                                    StaffInfo memberInfo = iterator.next();
                                    if (memberInfo != null) {
                                        String userId = memberInfo.getUserId();
                                        for (String excludeId : BasePickActivity.excludedIdLists) {
                                            if (excludeId.equals(userId)) {
                                                starStaffInfos.remove(memberInfo);
                                                break;
                                            }
                                        }
                                    }
                                }
                                unExcludedMembers.clear();
                            }

                            // The parameter hides the field, so the field is named through
                            // BaseContactFragment.this; its contents are replaced so the list
                            // already handed to the adapter keeps its identity.
                            if (BaseContactFragment.this.starStaffInfos != null) {
                                BaseContactFragment.this.starStaffInfos.clear();
                                BaseContactFragment.this.starStaffInfos.addAll(starStaffInfos);
                            }
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0 && isAdded()) {
                                setData(mainCompanyInfo[0], organizationMemberInfos, BaseContactFragment.this.starStaffInfos, otherCompanyCount, vipStaffInfos);
                            }
                        }
                    });
                    //加载Vip联系人
                    UserTask.getInstance().getVipContactListFromServer(new SimpleResultCallback<List<StaffInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {

                            // Same exclusion filter, applied to the VIP list.
                            if (BasePickActivity.checkExcludedIdLists() && staffInfos != null) {
                                List<StaffInfo> unExcludedMembers = new ArrayList<>();
                                unExcludedMembers.addAll(staffInfos);
                                Iterator<StaffInfo> iterator = unExcludedMembers.iterator();
                                for (int index = 0; index < unExcludedMembers.size(); index++) {
                                    StaffInfo memberInfo = iterator.next();
                                    if (memberInfo != null) {
                                        String userId = memberInfo.getUserId();
                                        for (String excludeId : BasePickActivity.excludedIdLists) {
                                            if (excludeId.equals(userId)) {
                                                staffInfos.remove(memberInfo);
                                                break;
                                            }
                                        }
                                    }
                                }
                                unExcludedMembers.clear();
                            }

                            // A null VIP result leaves the previous contents, which are empty at
                            // the start of each load.
                            if (staffInfos != null) {
                                vipStaffInfos.clear();
                                vipStaffInfos.addAll(staffInfos);
                            }

                            // VIP results skip the latch; they redisplay as soon as the main
                            // company is known, so the adapter can get them together with partial
                            // organization or star data.
                            if (mainCompanyInfo[0] != null && isAdded()) {
                                setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount, vipStaffInfos);
                            }
                        }
                    });
                }
            });
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clicks within 500 ms of the previous one are ignored.
            if (PublicUtil.isFastDoubleClick(500)) {
                return;
            }

            // Each header entry calls its matching listener interface only if the concrete
            // subclass implements it; otherwise the click has no effect.
            if (v == llFileTransfer) {
                if (BaseContactFragment.this instanceof OnFileTransferClickListener) {
                    ((OnFileTransferClickListener) BaseContactFragment.this).onFileTransferClick();
                }
            } else if (v == llFriend) {
                if (BaseContactFragment.this instanceof OnMyFriendItemClickListener) {
                    ((OnMyFriendItemClickListener) BaseContactFragment.this).onMyFriendItemClick();
                }
            } else if (v == llGroup) {
                if (BaseContactFragment.this instanceof OnMyGroupItemClickListener) {
                    ((OnMyGroupItemClickListener) BaseContactFragment.this).onMyGroupItemClick();
                }
            } else if (v == llOrganization) {
                if (BaseContactFragment.this instanceof OnOrganizationItemClickListener) {
                    if (companyInfo != null) {
                        // The organization entry opens the main company's top level only after
                        // checkStatus succeeds; on failure a toast is shown instead.
                        OrganizationUtils.getInstance().checkStatus(new BaseCallback<String>() {
                            @Override
                            public void success(String o) {
                                ((OnOrganizationItemClickListener) BaseContactFragment.this).onDepartItemClick(companyInfo.getId(), companyInfo.getName());
                            }

                            @Override
                            public void faild(FaildMsg msg) {
                                ToastUtil.showToast(getContext(), "contact init");
                            }
                        });
                    }
                }
            } else if (v == llDepart) {
                if (BaseContactFragment.this instanceof OnOrganizationItemClickListener) {
                    OrganizationUtils.getInstance().checkStatus(new BaseCallback<String>() {
                        @Override
                        public void success(String o) {
                            ///本来多个元素只是取第一个
                            if (organizationMemberInfos != null && organizationMemberInfos.size() > 0) {
                                // Example: a path [company, region, department] selects the
                                // department; a path [company, region] with no DEPARTMENT falls
                                // back to region, the last element.
                                List<OrganizationPathInfo> path = organizationMemberInfos.get(0).getPath();
                                if (path != null && path.size() > 0) {
                                    //保留的是离你部门最近的一层组织即DEPARTMENT，因为界面要显示的既是“我的部门”，不可能显示大区这种层级
                                    OrganizationPathInfo myOrg = null;
                                    for (OrganizationPathInfo organizationPathInfo : path) {
                                        if (organizationPathInfo.getType() == OrganizationType.DEPARTMENT) {
                                            myOrg = organizationPathInfo;
                                            break;
                                        }
                                    }
                                    //防止数据里面没有DEPARTMENT类似的这个范围返回最后一个
                                    if (myOrg == null) {
                                        myOrg = path.get(path.size() - 1);
                                    }
                                    ((OnOrganizationItemClickListener) BaseContactFragment.this).onDepartItemClick(myOrg.getId(), myOrg.getName());

                                }
                            }
                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            ToastUtil.showToast(getContext(), "contact init");
                        }
                    });
                }
            }

        }
    };

    /**
     * Stores the company for the organization click, pushes all five values to the adapter, then
     * updates the header from the adapter's flags.
     */
    private void setData(CompanyInfo companyInfo, List<OrganizationMemberInfo> organizationMemberInfos, List<StaffInfo> starStaffInfos, int otherCompanyCount, List<StaffInfo> vipStaffInfos) {
        this.companyInfo = companyInfo;
        adapter.setData(companyInfo, organizationMemberInfos, starStaffInfos, otherCompanyCount, vipStaffInfos);
        refreshView();
        hasLoaded = true;
    }

    private void refreshView() {
        // The adapter decides which optional header entries appear, so this must run after
        // adapter.setData.
        llDepart.setVisibility(adapter.showMyDepart ? View.VISIBLE : View.GONE);
        llFileTransfer.setVisibility(adapter.showFileTransfer ? View.VISIBLE : View.GONE);
        llGroup.setVisibility(adapter.showMyGroupItem ? View.VISIBLE : View.GONE);

        // A pick tag above zero means the screen is used for picking, and the friend badge is
        // hidden entirely.
        if (PickManager.getInstance().getPickTag() > 0) {
            // 当为选人操作时，我的好友不显示申请未处理数
            tvMyFriendUnread.setVisibility(View.GONE);
            return;
        }

        // 状态更新
        int count = FriendTask.getInstance().getFriendRequestUnreadCount();
        // The badge has three styles: 1 to 9 and 10 to 99 show the number with width and
        // background for that range, and above 99 the text is empty and a three-dot background is
        // used, e.g. 150 shows only the dots.
        if (count > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvMyFriendUnread.getLayoutParams();
            if (count < 10) {
                tvMyFriendUnread.setText(count + "");
                layoutParams.width = (int) getResources().getDimension(R.dimen.commom_unread_count_width_less_than_10);
                // A negative right margin moves the badge past the entry's right edge.
                layoutParams.rightMargin = -(int) getResources().getDimension(R.dimen.rce_dimen_size_5);
                tvMyFriendUnread.setBackgroundResource(R.drawable.shape_unread_msg_count_less_than_10);
            } else if (count > 99) {
                tvMyFriendUnread.setText("");
                layoutParams.width = (int) getResources().getDimension(R.dimen.commom_unread_count_width_more_than_99);
                layoutParams.rightMargin = -(int) getResources().getDimension(R.dimen.rce_dimen_size_10);
                tvMyFriendUnread.setBackgroundResource(R.drawable.layer_list_three_dot_bg);
            } else {
                tvMyFriendUnread.setText(count + "");
                layoutParams.width = (int) getResources().getDimension(R.dimen.commom_unread_count_width_10_to_99);
                layoutParams.rightMargin = -(int) getResources().getDimension(R.dimen.rce_dimen_size_5);
                tvMyFriendUnread.setBackgroundResource(R.drawable.shape_unread_msg_count_10_to_99);
            }
            tvMyFriendUnread.setLayoutParams(layoutParams);
        }

        // With no requests the badge becomes INVISIBLE rather than GONE, so it still keeps its
        // place in the layout.
        tvMyFriendUnread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs only when the watermark feature is on; picking uses WaterMark and the normal screen
     * NewWaterMark, and without staff info a non-pick screen gets the plain theme background
     * instead.
     */
    protected  void setWaterMark(View view){
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            if (CacheTask.getInstance().getMyStaffInfo() == null
                    || view == null) {
                if (!isPick) {
                    view.setBackgroundResource(R.color.theme_hot_white);
                }
            } else {
                if (isPick) {
                    view.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
                }else {
                    view.setBackground(new NewWaterMark.Builder(getActivity()).build().getBitmapDrawable());
                }
            }
        }
    }

    /**
     * Reloads everything when the staff company update event arrives.
     */
    public void onEventMainThread(cn.rongcloud.rce.lib.model.Event.StaffCompanyUpdateEvent event) {
        loadData();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(cn.rongcloud.rce.lib.model.Event.VipContactModifyEvent event) {
        loadData();
    }

    @Override
    public void onStarContactChanged() {
        loadData();
    }

    /**
     * Redraws the list and the friend badge, and forwards the event's unread count to the
     * listener.
     */
    public void onEventMainThread(cn.rongcloud.rce.lib.model.Event.FriendRequestEvent event) {
        adapter.notifyDataSetChanged();
        refreshView();

        if (friendListener != null) {
            friendListener.onFriendCountChanged(event.getRequestUnreadCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliasChangedEvent(cn.rongcloud.rce.lib.model.Event.AliasChangedEvent event){
        String userId = event.getUserId();
        // Events without a user id are ignored.
        if(TextUtils.isEmpty(userId)) return;
        boolean isFound = false;
        if(starStaffInfos != null && !starStaffInfos.isEmpty()){
            // Only the first matching star entry and the first matching VIP entry get the new
            // alias; their objects are changed in place.
            for(StaffInfo staffInfo : starStaffInfos){
                if(userId.equals(staffInfo.getUserId())){
                    staffInfo.setAlias(event.getAlias());
                    isFound = true;
                    break;
                }
            }
        }
        if(vipStaffInfos != null && !vipStaffInfos.isEmpty()){
            for(StaffInfo staffInfo : vipStaffInfos){
                if(userId.equals(staffInfo.getUserId())){
                    staffInfo.setAlias(event.getAlias());
                    isFound = true;
                    break;
                }
            }
        }
        LogUtil.d(getClass().getSimpleName(), "AliasChangedEvent isFound : " + isFound);
        // The adapter is given the data again only when an entry changed; the header is not
        // refreshed here.
        if(isFound)
            adapter.setData(companyInfo, organizationMemberInfos, starStaffInfos, otherCompanyCount, vipStaffInfos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the three registrations made in onCreate and onActivityCreated.
        EventBus.getDefault().unregister(this);
        RongContext.getInstance().getEventBus().unregister(this);
        UserTask.getInstance().removeStarContactChangedObserver(this);
    }

    /**
     * Callback for the unread friend-request count, taken from FriendTask in loadData and from
     * FriendRequestEvent later.
     */
    public interface IFriendListener {
        void onFriendCountChanged(int surplusCount);
    }

}
