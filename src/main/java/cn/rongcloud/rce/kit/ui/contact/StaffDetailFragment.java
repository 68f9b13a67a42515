/*
 * Shows a staff member's company, department and contact details inside the layout built by the
 * base user-detail fragment. Each load starts two async requests, one for organization membership
 * grouped by company and one for the friend relationship; each callback counts down a two-count
 * latch, and when both have returned the pages are built, from server-returned organization data
 * if it has arrived and from the local result otherwise. One page per company is inflated into
 * viewContainer and served to a ViewPager by a PagerAdapter. With several companies a crumb tab
 * strip switches pages, and the pager height is recomputed from the selected page's row count. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroyView.
 */
package cn.rongcloud.rce.kit.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.CustomViewPager;
import cn.rongcloud.rce.kit.ui.widget.ListItemTextView;
import cn.rongcloud.rce.kit.ui.widget.TabCrumbView;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalOrganizationNodeInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

/**
 * Relies on inherited fields such as staffInfo, myStaffInfo, id_2, friendRelationship,
 * llChatButton, btFriend and configArr, which the base fragment sets up before these methods run.
 */
public class StaffDetailFragment extends UserDetailBaseFragment {
    private static final String TAG = "StaffDetailFragment";

    /**
     * Company-detail layout added to the base detailInfoLayout; it holds the pager and the crumb
     * view and stays null until onCreateView runs.
     */
    private View detailView;
    private CustomViewPager multipleDetailInfoPager;
    private TabCrumbView tabCrumbView;
    /**
     * One inflated page per company, or a single page when there is no organization info; cleared
     * and refilled by each updateCompanyDetail, and its size doubles as the signal that the
     * organization view has already been built.
     */
    private List<ViewGroup> viewContainer = new ArrayList<>();
    /**
     * Staff info returned by the server; while non-null, pages are built from its organization
     * paths instead of the locally fetched map.
     */
    private StaffInfo staffServer;
    /**
     * Last page passed to updateStaffUI, kept so contact rows can be re-rendered after config,
     * staff or friendship changes.
     */
    private View staffView;
    private CountDownLatch countDownLatch; //两个异步任务， 需要用到CountDownLatch

    /**
     * Stores the staff info in the fragment arguments under the key "staffInfo", so it survives
     * fragment recreation with the arguments bundle.
     */
    public static StaffDetailFragment newInstance(StaffInfo staffInfo) {
        Bundle args = new Bundle();
        StaffDetailFragment fragment = new StaffDetailFragment();
        args.putParcelable("staffInfo", staffInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroyView; onEventMainThread
        // receives staff update events through it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base layout must be built first, because detailInfoLayout, into which detailView is
        // added, comes from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        detailView = LayoutInflater.from(getActivity()).inflate(R.layout.rce_fragment_company_info_detail, null);
        detailInfoLayout.addView(detailView);
        initCompanyDetailInfo(staffInfo);
        return view;
    }

    @Override
    public void updateStaffInfo(StaffInfo staffInfo) {
        super.updateStaffInfo(staffInfo);
        // Passes this.staffInfo, the field the base call has just updated, rather than the
        // parameter.
        initCompanyDetailInfo(this.staffInfo);
    }

    private void initCompanyDetailInfo(StaffInfo staffInfo) {

        if (staffInfo != null) {

            initName(staffInfo);
            // A fresh latch for every load, so each round of the two requests must report back
            // twice before pages are rebuilt.
            countDownLatch = new CountDownLatch(2);
            // The result maps each company to the user's memberships in it; its keys become the
            // page order, with the main company moved to the front when there are several.
            OrganizationTask.getInstance().getOrganizationInfoWithCompany(id_2, new SimpleResultCallback<HashMap<CompanyInfo, List<OrganizationMemberInfo>>>() {
                @Override
                public void onSuccessOnUiThread(HashMap<CompanyInfo, List<OrganizationMemberInfo>> data) {
                    if (data != null && data.size() > 0) {
                        map = data;
                        companyInfoList = new ArrayList<>(map.keySet());
                        if (isMultipleCompany()) {
                            moveMainCompanyToFirst(companyInfoList);
                        }
                    }
                    // Counts down even on null or empty data, so this request always contributes
                    // its half of the latch.
                    updateUI(); // 1
                }
            });

            FriendTask.getInstance().getFriendRelationShip(id_2, new SimpleResultCallback<FriendRelationship>() {
                @Override
                public void onSuccessOnUiThread(FriendRelationship friendRelationship) {
                    StaffDetailFragment.this.friendRelationship = friendRelationship;

                    // When id_2 is empty this callback does not count down, leaving the latch at
                    // one, so no pages are built from this round.
                    if (!TextUtils.isEmpty(id_2)) {
                        updateUI(); // 2
                    }
                }
            });
        }
    }

    @Override
    protected void getStaffInfoFromServerBack(StaffInfo staffInfo) {
        // Stored even when null, in which case a later updateUI falls back to the local
        // organization data.
        this.staffServer = staffInfo;

        if (staffInfo != null) {
            HashMap<CompanyInfo, List<OrganizationMemberInfo>> organizationInfo = new HashMap<>();
            /***
             * 所有人调用个人信息接口，都有返回组织信息
             */
            List<OrganizationMemberInfo> infoList = staffInfo.getOrganizationMemberInfoList();
            if (infoList != null) {
                // Converts the server member info to node records, deletes this user's local
                // records and then saves the new ones, so the local cache matches the server.
                List<InternalOrganizationNodeInfo> nodeInfo = OrganizationTask.getInstance().toInternalOrganizationNodeInfoList(staffInfo);
                // 删除本地记录
                OrganizationTask.getInstance().deleteOrganizationMemberInfo(staffInfo.getUserId(), nodeInfo);
                // 保存
                OrganizationTask.getInstance().saveOrganizationMemberInfoToDb("", nodeInfo);
            }
        }
        /**
         * 如果组织架构已经加载出来，再刷新，否则等组织架构加载出来再刷新
         */
        if (viewContainer.size() > 0) {
            // Pages already exist, so rebuild them now; otherwise updateUI picks up staffServer
            // once both requests have returned.
            showStaffInfoFromServer();
        }
    }

    /**
     * Groups the server member infos by the first path element, treated as the company. Example:
     * memberships with paths [A, Sales], [A, HR] and [B, Ops] give {A: [first, second], B:
     * [third]}, provided CompanyInfo treats instances with equal id and name as equal keys.
     */
    private synchronized void showStaffInfoFromServer() {
        if(staffServer != null){
            HashMap<CompanyInfo, List<OrganizationMemberInfo>> organizationInfo = new HashMap<>();
            List<OrganizationMemberInfo> infoList = staffServer.getOrganizationMemberInfoList();
            // With no member info the method returns before touching map or the pages, so what is
            // already shown stays.
            if(infoList == null || infoList.isEmpty()){
                return;
            }
            for (OrganizationMemberInfo memberInfo : infoList) {
                if (memberInfo == null) {
                    continue;
                }
                List<OrganizationPathInfo> pathInfoList = memberInfo.getPath();

                if (pathInfoList != null && pathInfoList.size() > 0) {
                    // Removes null path entries in place, so get(0) below reads the first real
                    // entry; this changes the list held by staffServer.
                    for (Iterator<OrganizationPathInfo> it = pathInfoList.iterator(); it.hasNext(); ) {
                        OrganizationPathInfo pathInfo = it.next();
                        if (pathInfo == null) {
                            it.remove();
                        }
                    }
                    CompanyInfo info = new CompanyInfo();
                    OrganizationPathInfo pathInfo = pathInfoList.get(0);
                    info.setId(pathInfo.getId());
                    info.setName(pathInfo.getName());
                    if (organizationInfo.get(info) == null) {
                        organizationInfo.put(info, new ArrayList<>());
                    }
                    organizationInfo.get(info).add(memberInfo);
                }
            }

            // Replaces the map entirely; companyInfoList is rebuilt only when the new map has
            // entries.
            map = organizationInfo;

            if (map != null && map.size() > 0) {
                companyInfoList = new ArrayList<>(map.keySet());
                if (isMultipleCompany()) {
                    moveMainCompanyToFirst(companyInfoList);
                }
            }
            updateCompanyDetail();
        }
    }

    /**
     * Builds one crumb per company: the first becomes the root piece and the rest are appended.
     * Each node carries its list index, which the click listener uses directly as the pager
     * position.
     */
    private void initMultipleCompanyTabView() {
        tabCrumbView = detailView.findViewById(R.id.tab_crumb_view);
        if (isOpenWaterMark) {
            tabCrumbView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        tabCrumbView.setVisibility(View.VISIBLE);
        if (companyInfoList != null) {
            for (int i = 0; i < companyInfoList.size(); i++) {
                if (i == 0) {
                    TabCrumbView.CrumbNode rootPiece = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                    tabCrumbView.setRootPiece(companyInfoList.get(i).getName(), rootPiece);
                } else {
                    TabCrumbView.CrumbNode childPiece = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                    tabCrumbView.addPiece(companyInfoList.get(i).getName(), childPiece);
                }
            }
        }

        tabCrumbView.setOnPieceClickListener(new TabCrumbView.OnPieceClickListener() {
            @Override
            public void onPieceClick(@NonNull Object tag) {
                TabCrumbView.CrumbNode node = (TabCrumbView.CrumbNode) tag;
                multipleDetailInfoPager.setCurrentItem(node.id, false);
            }
        });

        // Highlights the first tab to match the pager, which updateCompanyDetail resets to item 0.
        setSelectedTabCrumbView(0);
    }

    /**
     * Expects each piece view to hold the point view at child 0 and the title TextView at child 1.
     * The tab at position gets the primary point colour and bold normal text; all others get the
     * unselected point colour and gray, non-bold text.
     */
    private void setSelectedTabCrumbView(int position) {
        if (companyInfoList != null) {
            for (int i = 0; i < companyInfoList.size(); i++) {
                ViewGroup childView = (ViewGroup) this.tabCrumbView.getPieceView(i);
                View pointView = childView.getChildAt(0);
                TextView titleView = (TextView) childView.getChildAt(1);
                TextPaint textPaint = titleView.getPaint();

                if (i == position) {
                    pointView.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    titleView.setTextColor(getResources().getColor(R.color.color_normal_text));
                    textPaint.setFakeBoldText(true);
                } else {
                    pointView.setBackgroundColor(getResources().getColor(R.color.rce_tab_crumb_unselected_point_color));
                    titleView.setTextColor(getResources().getColor(R.color.color_gray_text));
                    textPaint.setFakeBoldText(false);
                }
            }
        }
    }

    private boolean isMultipleCompany() {
        // More than one company means tabs are shown and the per-page enterprise name row is
        // hidden.
        return companyInfoList != null && companyInfoList.size() > 1;
    }

    private void initName(StaffInfo staffInfo) {
        // The alias wins when it is non-empty; otherwise the plain name is shown.
        showName.setText(TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getName() : staffInfo.getAlias());
        initStarContactInfo();
    }

    /**
     * Called once by each of the two callbacks. Example: the friend callback arrives first and the
     * count drops to 1, so nothing happens; the organization callback then drops it to 0 and the
     * pages are built, from server data if present.
     */
    private void updateUI() {
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            if(staffServer != null){
                showStaffInfoFromServer();
            }else {
                updateCompanyDetail();
            }
        }
    }

    /**
     * Moves the company whose id equals the staff member's company id to index 0. Example: [B, A,
     * C] with company A gives [A, B, C]; when nothing matches, pos stays 0 and the order is
     * unchanged.
     */
    private void moveMainCompanyToFirst(List<CompanyInfo> companyInfoList) {
        int pos = 0;
        for (int i = 0; i < companyInfoList.size(); i++) {
            if (staffInfo.getCompanyId().equals(companyInfoList.get(i).getId())) {
                pos = i;
                break;
            }
        }
        if (pos != 0) {
            companyInfoList.add(0, companyInfoList.remove(pos));
        }
    }

    /**
     * Rebuilds every page from companyInfoList and map, then resets the pager to the first page
     * and sizes it.
     */
    private void updateCompanyDetail() {
        multipleDetailInfoPager = detailView.findViewById(R.id.multipleDetailInfo);
        if (isMultipleCompany()) {
            initMultipleCompanyTabView();
        }

        // Applies the friend-dependent button and option-menu state before the pages are filled.
        updateUiWithFriendRelation();

        viewContainer.clear();
        if (companyInfoList != null && companyInfoList.size() != 0) {
            for (int i = 0; i < companyInfoList.size(); i++) {
                // No page is inflated while the fragment is detached, so viewContainer can end up
                // shorter than companyInfoList.
                if (getActivity() == null) {
                    continue;
                }
                final ViewGroup staffInfoView =
                        (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.rce_view_user_detail_info_fragment, null);
                ListItemTextView enterpriseNameView = staffInfoView.findViewById(R.id.liv_enterprise_name);
                if (isOpenWaterMark) {
                    staffInfoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    LinearLayout detailLayout = staffInfoView.findViewById(R.id.layout_user_detail_info);
                    detailLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    enterpriseNameView.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
                }

                // With one company the enterprise row shows that company's name; with several it
                // is hidden because the tabs already show the names.
                if (isMultipleCompany()) {
                    enterpriseNameView.setVisibility(View.GONE);
                } else {
                    enterpriseNameView.setVisibility(View.VISIBLE);
                    CompanyInfo companyInfo = companyInfoList.get(0);
                    if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getName())) {
                        enterpriseNameView.setTitle(companyInfo.getName());
                    }
                }
                viewContainer.add(staffInfoView);

                List<OrganizationMemberInfo> infoList = map.get(companyInfoList.get(i));
                if (infoList != null && infoList.size() > 0) {
                    initDepartmentView(infoList, companyInfoList.get(i), staffInfoView, i);
                    // When the first membership's path has at least two entries, the second
                    // entry's name replaces the title, for example "Sales" for [Company, Sales,
                    // East].
                    List<OrganizationPathInfo> pathInfo = infoList.get(0).getPath();
                    if (pathInfo != null && pathInfo.size() > 1) {
                        enterpriseNameView.setTitle(pathInfo.get(1).getName());
                    }
                }
                View detailDivider = staffInfoView.findViewById(R.id.detail_divider);
                detailDivider.setVisibility(View.GONE);

                updateStaffUI(staffInfoView);
            }
        } else { //没有组织信息时显示空界面
            final ViewGroup staffInfoView =
                    (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.rce_view_user_detail_info_fragment, null);
            ListItemTextView enterpriseNameView = staffInfoView.findViewById(R.id.liv_enterprise_name);
            if (isOpenWaterMark) {
                staffInfoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                LinearLayout detailLayout = staffInfoView.findViewById(R.id.layout_user_detail_info);
                detailLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                enterpriseNameView.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            enterpriseNameView.setVisibility(View.GONE);
            viewContainer.add(staffInfoView);
            View view = staffInfoView.findViewById(R.id.layout_department_Info);
            view.setVisibility(View.GONE);
            View detailDivider = staffInfoView.findViewById(R.id.detail_divider);
            detailDivider.setVisibility(View.GONE);
            updateStaffUI(staffInfoView);
        }

        multipleDetailInfoPager.setVisibility(View.VISIBLE);
        multipleDetailInfoPager.setAdapter(mPagerAdapter);
        multipleDetailInfoPager.addOnPageChangeListener(new PageChangeListener());
        // Jumps straight to the first page without animation, in line with the first tab being
        // selected.
        multipleDetailInfoPager.setCurrentItem(0, false);

        resizeViewPager();
    }

    @Override
    protected void setSuperiorVisibility(boolean visibility, View layout) {
        super.setSuperiorVisibility(visibility, layout);
        // Showing or hiding the superior row changes the visible row count, so the pager height
        // must follow.
        resizeViewPager();
    }

    private void resizeViewPager() {
        if (multipleDetailInfoPager != null && isAdded() && getActivity() != null) {
            // Height is (visible rows on page 0) × rce_dimen_size_55 + 7dp. Example: 4 visible
            // contact rows and 2 department rows give 6 row heights plus 7dp.
            int height = (int) (getViewCount(0) * getResources().getDimension(R.dimen.rce_dimen_size_55) +
                    PublicUtil.dp2px(getContext(), 7) // 底部区域间距
            );
            multipleDetailInfoPager.setCurrentPositionHeight(height);
        }
    }

    /**
     * Adds one row per membership to the page's department layout, each fixed at rce_dimen_size_55
     * high so the height formula in resizeViewPager matches it.
     */
    private void initDepartmentView(List<OrganizationMemberInfo> infoList, CompanyInfo info, View departmentView, int index) {
        LinearLayout departmentInfoView = departmentView.findViewById(R.id.layout_department_Info);

        for (int i = 0; i < infoList.size(); i++) {
            View detail = getLayoutInflater().inflate(R.layout.rce_text_muti_company_list_item, null);
            TextView departmentDetail = detail.findViewById(R.id.detail);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.rce_dimen_size_55));
            departmentInfoView.addView(detail, params);
            if (isOpenWaterMark) {
                detail.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            // When opened from a search selection the row is made non-clickable, its arrow is
            // hidden and the text is pinned to the right with a small margin.
            if (isFromSearchSelect()) {
                detail.setClickable(false);
                detail.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) departmentDetail.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_5);
            }
            // The last department row drops its divider so the list ends cleanly.
            if (i == infoList.size() - 1) {
                View divider = detail.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);
            }
            
            // The arrow is hidden for every row regardless of the branch above.
            detail.findViewById(R.id.iv_arrow).setVisibility(View.GONE);

            List<OrganizationPathInfo> pathInfoList = infoList.get(i).getPath();
            // 本部不可见所以不可点击进入进入本部人员列表
            boolean isHeadquarter = false;
            if (pathInfoList != null && pathInfoList.size() > 0) {
                for (OrganizationPathInfo pathInfo : pathInfoList) {
                    if (pathInfo != null && OrganizationUtils.getInstance().getGroupHeadquarterId().equals(pathInfo.getId())) {
                        isHeadquarter = true;
                        break;
                    }
                }
            }
            if (!isHeadquarter) {
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the member list of the deepest node in the path, its last entry.
                        String organizationId = pathInfoList.get(pathInfoList.size() - 1).getId();
                        OrganizationMemberActivity.start(getActivity(), organizationId, false);
                    }
                });
            }
            updateDepartmentInfo(detail, infoList.get(i), info, isHeadquarter);
        }
    }

    private void updateUiWithFriendRelation() {
        // True when the viewed user is the signed-in user.
        boolean isMe = id_2.equals(myStaffInfo.getUserId());
        boolean showOptionMenu = true;
        // Coming from the friend request list for a non-friend: your own card hides the friend
        // button, anyone else gets the request view with the invited flag; the option menu stays
        // hidden in both cases.
        if (isFromFriendRequestList() && !getFriendRelationship().isFriend()) {
            if (isMe) { // 申请列表, 显示自己信息，需要隐藏按钮
                btFriend.setVisibility(View.GONE);
            } else {
                boolean invited = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(invited);
            }
            showOptionMenu = false;
        } else {
            if (isMe) { // 本人
                llChatButton.setVisibility(View.GONE);
            } else if (getFriendRelationship().isFriend()) { //  好友
                llChatButton.setVisibility(View.VISIBLE);
            } else if (UserType.STAFF.equals(staffInfo.getUserType())) {
                // A non-executive viewing an executive loses the chat button.
                if (myStaffInfo.isExecutive() == false && staffInfo.isExecutive() == true) {//员工查高管
                    llChatButton.setVisibility(View.GONE);
                }
            } else {//陌生人
                initFriendRequestView(getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED));
            }
        }

        // Search-selection mode overrides the branches above by hiding chat, moments and the
        // option menu.
        if (isFromSearchSelect()) {
            llChatButton.setVisibility(View.GONE);
            showOptionMenu = false;
            momentLayout.setVisibility(View.GONE);
        }

        if (optionShowObserver != null) {
            optionShowObserver.showOption(showOptionMenu);
        }
    }


    /**
     * Name row of the most recently rendered page; staff update events write the new name into it.
     */
    ListItemTextView mulName;

    /**
     * Fills the contact rows of one page and decides the chat button and which contact details are
     * shown; rerun whenever the config, name or friendship changes.
     */
    private void updateStaffUI(View staffInfoView) {
        this.staffView = staffInfoView;
        mulName = staffInfoView.findViewById(R.id.liv_name);
        ListItemTextView cellphone = staffInfoView.findViewById(R.id.liv_cellphone);
        ListItemTextView phone = staffInfoView.findViewById(R.id.liv_phone);
        ListItemTextView ipPhone = staffInfoView.findViewById(R.id.liv_ip_phone);
        ListItemTextView email = staffInfoView.findViewById(R.id.liv_email);
        ListItemTextView moment = staffInfoView.findViewById(R.id.liv_moment);

        if (isOpenWaterMark) {
            mulName.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            cellphone.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            phone.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            ipPhone.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            email.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            moment.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }

        mulName.setDetail(name);
        if (post != null) {
            // Builds the label as the localized post title plus a full-width colon, then appends
            // the duty when there is one.
            String postDetail = getResources().getString(R.string.rce_post) + "：";
            post.setText(postDetail);
            if (!TextUtils.isEmpty(staffInfo.getDuty())) {
                post.append(staffInfo.getDuty());
            }
        }
        // No relationship loaded yet counts as not a friend.
        boolean isFriend = friendRelationship != null ? friendRelationship.isFriend() : false;
        // The chat button shows only when IAM.granted allows it for this executive flag and
        // friendship, outside search selection, and never for your own card.
        if (IAM.granted(staffInfo.isExecutive(), isFriend) && !isFromSearchSelect()
                && !TextUtils.equals(myStaffInfo.getUserId(), id_2)) {
            llChatButton.setVisibility(View.VISIBLE);
        } else {
            llChatButton.setVisibility(View.GONE);
        }
        // Non-friends viewing someone else, unless hidden fields are ignored, see only the fields
        // not named in configArr. Both the JSON text and the keys are uppercased, so matching
        // ignores case. Example: ["Mobile","email"] leaves the cellphone and email rows unfilled
        // while telephone and IP phone are shown. A null configArr fills none of the four.
        if (!isFriend && !OrganizationUtils.getInstance().isIgnoreHidden() &&
                !TextUtils.equals(myStaffInfo.getUserId(), id_2)) {
            if (configArr != null) {
                try {
                    List<String> configNameList = GSonUtil.get().fromJson(configArr.toString().toUpperCase(),
                            new TypeToken<List<String>>() {
                            }.getType());
                    if (!configNameList.contains("mobile".toUpperCase()))
                        setPhoneDetail(cellphone, staffInfo.getMobile());
                    if (!configNameList.contains("telephone".toUpperCase()))
                        setPhoneDetail(phone, staffInfo.getTel());
                    if (!configNameList.contains("IP-phone".toUpperCase()))
                        setPhoneDetail(ipPhone, staffInfo.getExtra3());
                    if (!configNameList.contains("email".toUpperCase()))
                        setEmailDetail(email, staffInfo.getEmail());
                } catch (Exception e) {
                    // A parse failure skips every row that was not filled before the exception.
                    e.printStackTrace();
                }
            }
        } else {
            setPhoneDetail(cellphone, staffInfo.getMobile());
            setPhoneDetail(phone, staffInfo.getTel());
            setPhoneDetail(ipPhone, staffInfo.getExtra3());
            setEmailDetail(email, staffInfo.getEmail());
        }
        moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decided at click time by comparing against the cached user id, so it reflects
                // the current login.
                boolean isMe = staffInfo.getUserId().equals(CacheTask.getInstance().getUserId());
                Intent it = new Intent();
                Uri.Builder uriBuilder =
                        Uri.parse("yxtp://" + getActivity().getPackageName()).buildUpon();
                uriBuilder.appendPath("moment");
                uriBuilder.appendPath("private");
                it.setData(uriBuilder.build());
                it.putExtra("staffInfo", staffInfo);
                it.putExtra("isMe", isMe);
                startActivity(it);
            }
        });
        // With the org-structure feature off, the enterprise, department and superior rows are
        // hidden; this runs before resizeViewPager, so those rows are left out of the height.
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_ORG_STRUCTURE)) {
            staffInfoView.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
            staffInfoView.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
            staffInfoView.findViewById(R.id.liv_superior).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the number and hands it to the base dial helper, which sets up dialing for that row.
     */
    private void setPhoneDetail(ListItemTextView view, String phone) {
        view.setDetail(phone);
        dial(view, phone);
    }

    private void setEmailDetail(ListItemTextView view, final String email) {
        view.setDetail(email);
        if (!TextUtils.isEmpty(email)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.putExtra("name", staffInfo.getName());
                    it.putExtra("email", staffInfo.getEmail());
                    Uri.Builder uriBuilder =
                            Uri.parse("yxtp://" + getActivity().getPackageName()).buildUpon();
                    uriBuilder.appendPath("email");
                    uriBuilder.appendPath("create");
                    it.setData(uriBuilder.build());
                    if (it.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(it);
                    } else {
                        if (!TextUtils.isEmpty(staffInfo.getEmail())) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:" + staffInfo.getEmail()));
                            if (Utils.checkIntent(getActivity(), intent)) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(),
                                        getResources().getString(R.string.rce_not_found_email),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Headquarter rows use the secondary text colour and the others light blue. The label is the
     * company name for a one-entry path equal to the company, the last two names joined by " - "
     * for longer paths (for example [Company, Sales, East] gives "Sales - East"), empty for a
     * single entry that is not the company, and the company name when there is no path.
     */
    private void updateDepartmentInfo(View view, OrganizationMemberInfo info, CompanyInfo companyInfo,
                                      boolean isHeadquarter) {
        TextView departmentDetail = view.findViewById(R.id.detail);
        if (isHeadquarter) {  //（本部）部门不可见
            departmentDetail.setTextColor(getResources().getColor(R.color.rc_text_color_secondary));
        } else {
            departmentDetail.setTextColor(getResources().getColor(R.color.default_light_blue));
        }
        List<OrganizationPathInfo> pathInfoList = info.getPath();
        if (pathInfoList != null && pathInfoList.size() > 0) {
            String departmentStr = "";
            if (pathInfoList.size() == 1 && pathInfoList.get(0).getId().equals(companyInfo.getId())) {
                departmentStr = pathInfoList.get(pathInfoList.size() - 1).getName();
            } else if (pathInfoList.size() > 1) {
                int size = pathInfoList.size();
                departmentStr = pathInfoList.get(size - 2).getName() + " - " + pathInfoList.get(size - 1).getName();
            }
            departmentDetail.setText(departmentStr);
        } else if (companyInfo != null) {
            departmentDetail.setText(companyInfo.getName());
        }
    }

    /**
     * Serves the views in viewContainer by position; instantiateItem returns the view itself,
     * which is why isViewFromObject can compare by identity.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewContainer.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Skips removal when viewContainer is empty, as it is right after a rebuild clears it.
            if (viewContainer != null && viewContainer.isEmpty())
                return;
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited default reports POSITION_UNCHANGED, so existing pages are kept until
            // the adapter is set again.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    /**
     * Counts the visible ListItemTextView children directly under the page's info layout, plus
     * every child of the department layout regardless of visibility; returns 0 when there are no
     * pages.
     */
    private int getViewCount(int index) {
        if (viewContainer.size() == 0) {
            return 0;
        }
        ViewGroup view = viewContainer.get(index).findViewById(R.id.layout_user_detail_info);
        int count = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View childView = view.getChildAt(i);
            if (childView instanceof ListItemTextView && (childView.getVisibility() == View.VISIBLE)) {
                count++;
            }
        }
        ViewGroup departmentView = viewContainer.get(index).findViewById(R.id.layout_department_Info);
        return count + departmentView.getChildCount();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the crumb highlight and scroll position in step with the page swiped to.
            setSelectedTabCrumbView(position);
            tabCrumbView.scrollToChildByPosition(position);
            // Same height formula as resizeViewPager, applied to the newly selected page so pages
            // with different row counts fit.
            int height = (int) (getViewCount(position) * getResources().getDimension(R.dimen.rce_dimen_size_55)
                    + PublicUtil.dp2px(getContext(), 7) // 底部区域间距
            );
            multipleDetailInfoPager.setCurrentPositionHeight(height);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Page and tab order; rebuilt from map's keys, with the main company first when there are
     * several.
     */
    private List<CompanyInfo> companyInfoList = new ArrayList<>();
    /**
     * Company to the user's memberships in it, from either the local request or the server paths.
     */
    private HashMap<CompanyInfo, List<OrganizationMemberInfo>> map = new HashMap<>();

    @Override
    protected void updateFriendInfo(FriendInfo info) {

        // For friend info about this user, a visitor viewer gets the friend's phone copied into
        // the mobile field, and the request content and friend button are hidden.
        if (id_2.equals(info.getId())) {
            if (UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                staffInfo.setMobile(info.getTel());
            }
            setFriendRequestContentVisible(false);
            btFriend.setVisibility(View.GONE);
        }
        // Reloads organization and friendship for every friend info received, whether or not the
        // id matched.
        initCompanyDetailInfo(staffInfo);
    }

    @Override
    protected void onUserConfigUpdate(JSONArray configArr) {
        super.onUserConfigUpdate(configArr);

        // Re-renders contact rows with the new config only after a page exists; without a context
        // it logs and stops, because updateStaffUI needs resources.
        if(staffView != null){
            if(getContext() == null){
                LogUtil.e(TAG, "onUserConfigUpdate(), getContext() == null");
                return;
            }
            updateStaffUI(staffView);
        }
    }

    /**
     * 隐藏名片的部分view
     */
    public void hideView() {
        // Each view is null-checked because this may be called before onCreateView has set them.
        if (llChatButton != null) {
            llChatButton.setVisibility(View.GONE);
        }
        if (detailView != null) {
            detailView.setVisibility(View.GONE);
        }
        if (momentLayout != null) {
            momentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread through EventBus; writes the new name into the name row and the base
     * name field, then re-renders the last page's rows.
     */
    public void onEventMainThread(Event.StaffInfoUpdateEvent staffInfoUpdateEvent) {
        StaffInfo updatedStaffInfo = staffInfoUpdateEvent.getStaffInfo();
        if (updatedStaffInfo == null) {
            return;
        }
        if(mulName != null){
            mulName.setDetail(updatedStaffInfo.getName());
        }
        name = updatedStaffInfo.getName(); // 同步更名字到基类
        if (updatedStaffInfo != null && staffView != null) {
            updateStaffUI(staffView);
        }
    }

    @Override
    public void onFriendDelete(Event.FriendDeleteEvent friendDeleteEvent) {

        // An event marked active finishes the host activity if it is still running; otherwise the
        // relationship is set to not friend and the rows are re-rendered, so the config-based
        // hiding applies again.
        if (friendDeleteEvent != null && friendDeleteEvent.isActive()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else {
            if (staffInfo != null && staffView != null && friendRelationship != null) {
                // 被联系人删除， 联系人变为陌生人
                friendRelationship.setFriend(false); // 解除好友关系
                updateStaffUI(staffView);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
