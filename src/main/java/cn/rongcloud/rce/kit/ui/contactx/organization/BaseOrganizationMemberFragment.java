/*
 * Browses an organization tree one level at a time, keeping the trail from the top as a list of
 * OrganizationPathNode entries whose last element is the level shown. Clicking a department or
 * sub-company fetches its members from the server and saves them locally, then pushes a node;
 * back, the horizontal path list and the clickable path text pop nodes. Every change to the stack
 * goes through showCurrentOrganizationMembers, which takes currentOrganizationId from the top
 * node, refreshes both path views and the listener, loads members into the subclass adapter and
 * restores the saved scroll position. initBaseView creates the stack and adapters, then starts
 * loading.
 */
package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SimpleSearchActivity;
import cn.rongcloud.rce.kit.ui.searchx.common.ActionBarTitleProvider;
import cn.rongcloud.rce.kit.ui.searchx.common.OnBackPressedListener;
import cn.rongcloud.rce.kit.ui.searchx.modules.StaffSearchModule;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.HorizontalListView;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalOrganizationNodeInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseOrganizationMemberFragment extends Fragment implements OnOrganizationItemClickListener, OnSubCompanyItemClickListener, OnBackPressedListener, ActionBarTitleProvider {
    /**
     * Argument key for the organization opened first; onCreate copies it into
     * currentOrganizationId.
     */
    public static final String INITIAL_ORGANIZATION_ID = "departId";
    /**
     * Argument key; when false, the starting organization is recorded as entranceOrganizationId,
     * so back never climbs above it.
     */
    public static final String SHOW_PARENT_ON_BACK_PRESSED = "showParentOnBackPressed";
    public static final String SHOW_SEARCH_VIEW = "showSearchView";
    private static final String TAG = OrganizationMemberAdapter.class.getSimpleName();
    /**
     * Tag sent with every server member request made by this fragment.
     */
    private static final String REQUEST_TAG = "getOrganizationMemberInfoFromServer";
    protected LinearLayoutManager layoutManager;
    protected String currentOrganizationId;
    /**
     * Set only when the back-to-parent argument is false; onBackPressed stops popping once
     * currentOrganizationId equals it. While null, back keeps popping as long as more than one
     * node remains.
     */
    protected String entranceOrganizationId;
    protected OrganizationMemberInfo currentOrganizationMemberInfo;
    /**
     * Path stack from the top organization to the shown one; the last node is the current level.
     * It is created in initBaseView, so it is null before the view exists.
     */
    protected List<OrganizationPathNode> organizationPathNodes;
    protected BaseOrganizationMemberAdapter organizationMemberAdapter;
    protected OnPathNodeShowListener onPathNodeShowListener;
    protected boolean showParentOnBackPressed = true;
    protected View searchView;
    protected TextView tvSearchHint;
    private HorizontalListView horizontalListView;
    private OrganizationPathAdapter organizationPathAdapter;
    private TextView tvOrgPath;
    private Toast errorToast;
    /**
     * First visible row per organization id. It is saved before a child is opened and removed when
     * that organization is shown again, so returning to a level restores its scroll once.
     */
    private Map<String, Integer> lastVisibleItemPositions = new HashMap<>();
    /**
     * Last path text built by setSpannableOrgPath; an identical new text skips redrawing.
     */
    private String orgPathText = "";
    /**
     * Starts from the SHOW_SEARCH_VIEW argument (default true) and is then combined with the
     * service's user-search switch in initBaseView.
     */
    private boolean isShowSearch = true;

    /**
     * 获取RecyclerView的Adapter
     *
     * @return
     */
    protected abstract BaseOrganizationMemberAdapter onResolveAdapter();

    /**
     * 根据FragmentArguments展示初始数据或加载服务器数据展示
     * 默认不展示任何数据
     */
    protected void showInitialData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentOrganizationId = bundle.getString(INITIAL_ORGANIZATION_ID);
            // Without a default, a bundle lacking this key yields false, which overrides the
            // field's initial true and pins the entrance.
            showParentOnBackPressed = bundle.getBoolean(SHOW_PARENT_ON_BACK_PRESSED);
            isShowSearch = bundle.getBoolean(SHOW_SEARCH_VIEW, true);
            if (!showParentOnBackPressed) {
                entranceOrganizationId = currentOrganizationId;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_organization_member_fragment, container, false);
        /**
         * 如果开启了水印功能，给 view 设置水印
         */
        setWaterMark(view);

        initBaseView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Turns each member in the server response into a database node row under parentId, copying
     * type, order, path and dates. A null response gives an empty list.
     */
    private List<InternalOrganizationNodeInfo> toInternalOrganizationNodeInfoList(String parentId, InternalDepartmentMemberListInfo data) {
        List<InternalOrganizationNodeInfo> result = new ArrayList<>();
        if (data != null) {
            for (OrganizationMemberInfo memberInfo : data.getData()) {
                InternalOrganizationNodeInfo internalOrganizationNodeInfo = new InternalOrganizationNodeInfo();
                internalOrganizationNodeInfo.setParentUid(parentId);
                internalOrganizationNodeInfo.setParentType(memberInfo.getParentType());
                internalOrganizationNodeInfo.setMemberUid(memberInfo.getId());
                internalOrganizationNodeInfo.setMemberType(memberInfo.getType().getValue());
                internalOrganizationNodeInfo.setOrder(memberInfo.getOrder());
                internalOrganizationNodeInfo.setPath(memberInfo.getPath());
                internalOrganizationNodeInfo.setCreateDt(memberInfo.getCreateDate());
                internalOrganizationNodeInfo.setUpdateDt(memberInfo.getUpdateDate());
                result.add(internalOrganizationNodeInfo);
            }
        }
        return result;
    }


    /**
     * 从服务器获取组织架构数据，成功后更新该数据到数据库。以备组织架构列表显示时使用。
     */
    private void getOrganizationMemberInfoFromServer(final String currentId, final BaseOrganizationMemberFragment.DepartItemServerCallback departItemServerCallback) {
        // The callback runs only after a non-null response has been converted and passed to the
        // save call. Any other outcome leaves the UI untouched, so a click that fails on the
        // server changes nothing.
        OrganizationTask.getInstance().getOrganizationMemberInfoFromServer(currentId, REQUEST_TAG, new SimpleResultCallback<InternalDepartmentMemberListInfo>() {

            @Override
            public void onSuccessOnUiThread(InternalDepartmentMemberListInfo data) {
                if (data != null) {
                    List<InternalOrganizationNodeInfo> internalOrganizationNodeInfoList = toInternalOrganizationNodeInfoList(currentId, data);
                    OrganizationTask.getInstance().saveOrganizationMemberInfoToDb(currentId, internalOrganizationNodeInfoList);

                    if (departItemServerCallback != null) {
                        departItemServerCallback.departItemServerCallback();
                    }
                }
            }
        });
    }

    /**
     * One-shot hook run after a server fetch has been saved.
     */
    private interface DepartItemServerCallback {
        void departItemServerCallback();
    }

    @Override
    public void onDepartItemClick(final String departId, final String departName) {
        // Without a network a toast is shown and nothing is fetched or pushed.
        if (!Utils.isNetWorkAvailable(getContext())) {
            showErrorToast(getResources().getString(R.string.rc_check_network));
            return;
        }
        getOrganizationMemberInfoFromServer(departId, new DepartItemServerCallback() {
            @Override
            public void departItemServerCallback() {
                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        OrganizationPathNode omn = new OrganizationPathNode(departId, departName);
                        // contains relies on OrganizationPathNode equals and skips a node already
                        // on the stack, for example when a double tap returns twice. The scroll
                        // position of the level being left is stored before pushing, so going back
                        // restores it.
                        if (!organizationPathNodes.contains(omn)) {
                            lastVisibleItemPositions.put(currentOrganizationId, layoutManager.findFirstVisibleItemPosition());
                            organizationPathNodes.add(omn);
                            showCurrentOrganizationMembers();
                            showParentOnBackPressed = true;
                        }
                    }
                });
            }
        });

    }

    /**
     * Same flow as onDepartItemClick, keyed by the sub-company id and name.
     */
    @Override
    public void onSubCompanyItemClick(final String sumCompanyId, final String subCompanyName) {
        if (!Utils.isNetWorkAvailable(getContext())) {
            showErrorToast(getResources().getString(R.string.rc_check_network));
            return;
        }
        getOrganizationMemberInfoFromServer(sumCompanyId, new DepartItemServerCallback() {
            @Override
            public void departItemServerCallback() {
                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        OrganizationPathNode omn = new OrganizationPathNode(sumCompanyId, subCompanyName);
                        if (!organizationPathNodes.contains(omn)) {
                            lastVisibleItemPositions.put(currentOrganizationId, layoutManager.findFirstVisibleItemPosition());
                            organizationPathNodes.add(omn);
                            showCurrentOrganizationMembers();
                            showParentOnBackPressed = true;
                        }
                    }
                });
            }
        });

    }

    /**
     * Cancels the previous toast so repeated taps show one message instead of queueing several.
     */
    private void showErrorToast(String message) {
        if (errorToast != null) {
            errorToast.cancel();
        }
        errorToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        errorToast.show();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when back was consumed by popping one level. Example: with path [A, B, C]
        // and entrance A, C is popped and B is shown; at [A], current equals the entrance and
        // false lets the host handle back.
        if (showParentOnBackPressed && !TextUtils.equals(currentOrganizationId, entranceOrganizationId)) {
            boolean isShowParent = showParentOrganizationMember();
            return isShowParent ? true : false;
        }

        return false;
    }

    @Override
    public boolean onBackClick() {
        return onBackPressed();
    }

    @Override
    public boolean onCloseClick() {
        return false;
    }

    public boolean showParentOrganizationMember() {
        // Pops only while at least two nodes remain, so the top organization is never removed.
        if (organizationPathNodes.size() > 1) {
            organizationPathNodes.remove(organizationPathNodes.size() - 1);
            showCurrentOrganizationMembers();
            return true;
        }

        return false;
    }

    /**
     * Fragment控件的初始化
     *
     * @param view
     */
    protected void initBaseView(View view) {
        IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        // The search bar shows only if both the argument and the service's user-search switch
        // allow it; once false, the service is not consulted.
        if (isShowSearch) {
            isShowSearch = service.isRongUserSearchEnable();
        }
        searchView = view.findViewById(R.id.rlSearch);
        if (searchView != null) {
            searchView.setVisibility(isShowSearch ? View.VISIBLE : View.GONE);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleSearchActivity.startSearchActivity(getActivity(), StaffSearchModule.class);
                }
            });
            tvSearchHint = (TextView) searchView.findViewById(R.id.tv_search_hint);
            setSearchHint(tvSearchHint);
        }

        tvOrgPath = (TextView) view.findViewById(R.id.tv_org_path);
        /**
         * 在横排显示组织架构路径名
         */
        horizontalListView = (HorizontalListView) view.findViewById(R.id.horizontalListView);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        organizationMemberAdapter = onResolveAdapter();

        recyclerView.setAdapter(organizationMemberAdapter);

        organizationPathAdapter = new OrganizationPathAdapter();

        horizontalListView.setAdapter(organizationPathAdapter);
        // Tapping an entry truncates the stack after it, and tapping the last entry does nothing.
        // Example: for [A, B, C, D], tapping position 1 leaves [A, B] and shows B.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != organizationPathNodes.size() - 1) {
                    organizationPathNodes.subList(position + 1, organizationPathNodes.size()).clear();
                    showCurrentOrganizationMembers();
                }
            }
        });


        // The stack must exist before loadOrganizationPathInfo, because its callbacks append to it
        // and showCurrentOrganizationMembers reads it.
        organizationPathNodes = new ArrayList<>();
        loadOrganizationPathInfo();
    }

    protected void setSearchHint(TextView textView) {
    }

    protected void setWaterMark(View mView) {
        // The watermark replaces the root view's background only when the feature switch is on.
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            mView.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }

    /**
     * 加载组织架构（部门）所在公司的架构路径信息。
     * 优先从数据库加载，加载成功后再从服务器加载并更新UI
     */
    protected void loadOrganizationPathInfo() {
        // First rebuilds the stack from the local record's ancestor path plus the organization
        // itself; a null path returns before any server fetch. The server fetch still runs when
        // there is no local record. After it is saved, a node for the id is pushed if missing, and
        // members are reloaded on the UI handler.
        OrganizationTask.getInstance().getOrganizationInfo(
                currentOrganizationId, new SimpleResultCallback<OrganizationMemberInfo>() {
                    @Override
                    public void onSuccessOnUiThread(OrganizationMemberInfo local) {
                        if (local != null) {
                            List<OrganizationPathInfo> pathInfos = local.getPath();
                            if (pathInfos == null) {
                                // path错误
                                return;
                            }

                            for (OrganizationPathInfo pathInfo : pathInfos) {
                                OrganizationPathNode node = new OrganizationPathNode(pathInfo.getId(), pathInfo.getName());
                                organizationPathNodes.add(node);
                            }
                            OrganizationPathNode node = new OrganizationPathNode(local.getId(), local.getName());
                            // Other organization types are left off the stack; the ancestors are
                            // shown and the last of them becomes current.
                            if (local.getType() == OrganizationType.DEPARTMENT ||
                                    local.getType() == OrganizationType.NORMAL_COMPANY ||
                                    local.getType() == OrganizationType.INDEPENDENT_COMPANY) {
                                if (!organizationPathNodes.contains(node)) {
                                    organizationPathNodes.add(node);
                                }
                            }
                            showCurrentOrganizationMembers();
                        }

                        getOrganizationMemberInfoFromServer(currentOrganizationId, new DepartItemServerCallback() {
                            @Override
                            public void departItemServerCallback() {
                                // The empty name makes setSpannableOrgPath treat the path as
                                // incomplete and leave the path text unchanged.
                                final OrganizationPathNode omn = new OrganizationPathNode(currentOrganizationId, "");
                                if (!organizationPathNodes.contains(omn)) {
                                    lastVisibleItemPositions.put(currentOrganizationId, layoutManager.findFirstVisibleItemPosition());
                                    organizationPathNodes.add(omn);
                                }


                                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCurrentOrganizationMembers();
                                    }
                                });


                            }
                        });
                    }
                });
    }

    /**
     * 设置监听器, 监听当前Fragment的内容的显示
     */
    public void setOnPathNodeShowListener(OnPathNodeShowListener onPathNodeShowListener) {
        this.onPathNodeShowListener = onPathNodeShowListener;
    }

    /**
     * 显示组织架构路径节点
     */
    public void showOrganizationPathNodes() {
        // The back icon is requested only when there is a parent to return to, that is, when the
        // stack holds more than one node.
        if (onPathNodeShowListener != null && organizationPathNodes != null && organizationPathNodes.size() > 0) {
            int size = organizationPathNodes.size();
            OrganizationPathNode showNode = organizationPathNodes.get(size - 1);
            if (showNode != null) {
                boolean isShowBackIcon = size > 1;
                onPathNodeShowListener.onPathNodeShow(showNode, isShowBackIcon);
            }
        }
    }

    /**
     * 每一次获取到加载好的组织架构员工信息之后，都会回调此方法。
     *
     * @param organizationMemberInfos
     */
    protected void onLoadCurrentOrganizationMembers(List<BaseOrgMemberInfo> organizationMemberInfos) {
        // Order matters: the rows are replaced, the member count is updated, this level's saved
        // scroll position is taken (0 if none), and only then is the adapter notified.
        organizationMemberAdapter.setOrganizationMemberInfos(organizationMemberInfos);

        if (currentOrganizationMemberInfo != null && organizationMemberInfos != null) {
            currentOrganizationMemberInfo.setMemberCount(organizationMemberInfos.size());
        }
        Integer position = lastVisibleItemPositions.remove(currentOrganizationId);
        position = position == null ? 0 : position;
        layoutManager.scrollToPositionWithOffset(position.intValue(), 0);

        organizationMemberAdapter.notifyDataSetChanged();
    }

    /**
     * 展示当前组织内的员工信息，如果正在加载员工信息，那么回调方法onLoadCurrentOrganizationMembers将被调用
     *
     * @see #onLoadCurrentOrganizationMembers(List)
     */
    protected void showCurrentOrganizationMembers() {
        // With an empty stack the previous id is kept.
        if (organizationPathNodes.size() > 0) {
            currentOrganizationId = organizationPathNodes.get(organizationPathNodes.size() - 1).getId();
        }

        organizationPathAdapter.setOrganizationNames(organizationPathNodes);
        setSpannableOrgPath();
        showOrganizationPathNodes();

        // Organizations rejected by isShowOrg get an empty list without any lookup. Both branches
        // deliver members only while the fragment is attached and its activity is not finishing.
        if (!OrganizationUtils.getInstance().isShowOrg(currentOrganizationId)) {
            if (isAdded()&&!getActivity().isFinishing()){
                onLoadCurrentOrganizationMembers(new ArrayList<>());
            }
        } else {
            // Two chained lookups: the organization record, kept so its member count can be
            // updated, then its direct members. A failure of the member lookup is only logged and
            // passed on.
            OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId,
                    new SimpleResultCallback<OrganizationMemberInfo>() {
                        @Override
                        public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                            currentOrganizationMemberInfo = organizationMemberInfo;
                            OrganizationTask.getInstance().getBasicDirectOrgMembers(currentOrganizationId, new SimpleResultCallback<List<BaseOrgMemberInfo>>() {
                                @Override
                                public void onSuccessOnUiThread(List<BaseOrgMemberInfo> result) {
                                    if (isAdded()&&!getActivity().isFinishing()) {
                                        onLoadCurrentOrganizationMembers(result);
                                    }
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode errorCode) {
                                    RceLog.e(TAG, "Getting department info was failed with error code: " + errorCode);
                                    super.onFailOnUiThread(errorCode);
                                }
                            });
                        }
                    });

        }

    }


    /**
     * 将组织架构的路径数据填充到TextView中，设置SpanableString，并设置点击事件，点击文字跳转。
     */
    protected void setSpannableOrgPath() {
        // The first pass joins names with a full-width separator and stops at a null or unnamed
        // node. The second pass puts a clickable span over each name except the last, advancing
        // the offset by the name length plus the separator length of 3. Example: "Co", "Dev", "UI"
        // give "Co ＞ Dev ＞ UI", with spans at 0–2 and 5–8, while "UI" at 11–13 stays plain.
        try {
            boolean hasNullOrg = false;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < organizationPathNodes.size(); i++) {
                OrganizationPathNode onm = organizationPathNodes.get(i);
                if (onm == null || TextUtils.isEmpty(onm.getName())) {
                    hasNullOrg = true;
                    break;
                }
                stringBuilder.append(onm.getName());
                if (i < organizationPathNodes.size() - 1) {
                    stringBuilder.append(" ＞ "); // 注意 这里的 ＞ 符号是全角的。半角的不正确。并且前后包含空格。
                }
            }
            if (stringBuilder.toString().equals(orgPathText)) {
                return;//路径的显示没有变化，不需要重绘
            }
            // The cache is updated even for an incomplete path, so the same incomplete text is not
            // rebuilt next time.
            orgPathText = stringBuilder.toString();
            if (hasNullOrg) {
                return;
            } else {
                SpannableString sp = new SpannableString(stringBuilder.toString());
                int preTextLength = 0;
                // 注意 这里的 ＞ 符号是全角的。半角的不正确。并且前后包含空格。
                int separateLen = " ＞ ".length();
                for (int i = 0; i < organizationPathNodes.size(); i++) {
                    OrganizationPathNode onm = organizationPathNodes.get(i);
                    if (onm == null || TextUtils.isEmpty(onm.getName())) {
                        break;
                    }
                    int textLength = onm.getName().length();
                    if (i < organizationPathNodes.size() - 1) {
                        sp.setSpan(new OrganizationClickableSpan(getContext(), onm, new BaseCallback<OrganizationPathNode>() {
                            @Override
                            public void success(OrganizationPathNode onm) {
                                // indexOf uses OrganizationPathNode equals; clearing everything
                                // after that index leaves the tapped node on top, and it is then
                                // shown.
                                int position = organizationPathNodes.indexOf(onm);
                                organizationPathNodes.subList(position + 1, organizationPathNodes.size()).clear();
                                showCurrentOrganizationMembers();
                            }

                            @Override
                            public void faild(FaildMsg msg) {

                            }
                        }), preTextLength, preTextLength + textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (i == organizationPathNodes.size() - 1) {
                        sp.setSpan(null, preTextLength, preTextLength + textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    preTextLength = preTextLength + textLength + separateLen;
                }
                tvOrgPath.setText(sp);
                tvOrgPath.setMovementMethod(LinkMovementMethod.getInstance());//必须实现这句，点击才有效
                tvOrgPath.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，点击有底色的效果；否则，点击文字会有底色覆盖。
            }
        } catch (Exception e) {
            // Any exception while building the path is printed and swallowed, leaving the previous
            // text on screen.
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        String title = "";
        OrganizationTask organizationTask = OrganizationTask.getInstance();
        OrganizationMemberInfo organizationInfo = organizationTask.getOrganizationInfo(currentOrganizationId);
        // Blocking lookup; without local info the title stays empty. A missing or empty path or an
        // independent company shows its own name.
        if (organizationInfo == null) {
            return title;
        }
        if (organizationInfo.getPath() == null || organizationInfo.getPath().isEmpty()
                || organizationInfo.getCompanyType() == CompanyType.INDEPENDENT) {
            title = organizationInfo.getName();
        } else {
            // 取路径中最后一个节点的名称
            title = organizationInfo.getPath().get(organizationInfo.getPath().size() - 1).getName();
        }

        return title;
    }
}
