package cn.rongcloud.rce.kit.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationPathNode;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchableActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人页基类：内容区为选人页面（onResolvePickFragment），底部显示已选人数和“确定”。
 * Extra：initialCheckedIds、uncheckableIds、limit、selfCheckFlag，选人状态由 PickManager 管理。
 * 由 startPickActivityForResult 打开时，确定后默认把选中的人员以 Const.SELECTED_CONTACTS（StaffInfo 列表）返回；
 * 其他选人页（转发等）在子类的覆写里处理确定。
 */
public abstract class BasePickActivity extends BaseSearchableActivity implements PickStaffListener,
        PickManager.OnCheckStatusUpdateListener, OnPathNodeShowListener {

    /**
     * 当前选人是否为转发选人（会话里已有的高管可选）
     */
    public static boolean isForwardSelect;
    /**
     * 是否按高管规则检查能否被选
     */
    public static boolean isCheckSelect = true;
    /**
     * 选人页里不显示的人员 id
     */
    public static ArrayList<String> excludedIdLists;

    protected TextView countTextView;
    protected TextView confirmTextView;
    protected LinearLayout summaryLinearLayout;
    protected boolean isUserSearch;
    private int selfCheckFlag;

    /**
     * startPickActivityForResult 打开的选人页：确定后把选中结果交回调用方
     */
    private static final String EXTRA_RETURN_RESULT = "returnPickResult";

    /**
     * True only when at least one id is excluded.
     */
    public static boolean checkExcludedIdLists() {
        return excludedIdLists != null && !excludedIdLists.isEmpty();
    }

    public static void startPickActivityForResult(Activity activity, Class<? extends BasePickActivity> clazz, int requestCode,
                                                  ArrayList<String> checkedIds, ArrayList<String> uncheckableIds, int limit, int selfCheckFlag) {
        // Only the two for-result starters set EXTRA_RETURN_RESULT. Only those pages hand the
        // picked staff back in onClickConfirmButton(List).
        activity.startActivityForResult(buildStartPickIntent(activity, clazz, checkedIds, uncheckableIds, limit, selfCheckFlag)
                .putExtra(EXTRA_RETURN_RESULT, true), requestCode);
    }

    public static void startPickActivityForResult(Fragment fragment, Class<? extends BasePickActivity> clazz, int requestCode,
                                                  ArrayList<String> checkedIds, ArrayList<String> uncheckableIds, int limit, int selfCheckFlag) {
        fragment.startActivityForResult(buildStartPickIntent(fragment.getActivity(), clazz, checkedIds, uncheckableIds, limit, selfCheckFlag)
                .putExtra(EXTRA_RETURN_RESULT, true), requestCode);
    }

    public static void startPickActivity(Context context, Class<? extends BasePickActivity> clazz, List<String> checkedIds,
                                         List<String> uncheckableIds, int limit, int selfCheckFlag) {
        // Intent extras need ArrayList, so the lists are copied. Null stays null.
        Intent intent = buildStartPickIntent(context, clazz, checkedIds == null ? null : new ArrayList<>(checkedIds),
                uncheckableIds == null ? null : new ArrayList<>(uncheckableIds), limit, selfCheckFlag);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent buildStartPickIntent(Context context, Class<? extends BasePickActivity> clazz, ArrayList<String> checkedIds,
                                               ArrayList<String> uncheckableIds, int limit, int selfCheckFlag) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("initialCheckedIds", checkedIds);
        intent.putExtra("uncheckableIds", uncheckableIds);
        intent.putExtra("limit", limit);
        intent.putExtra("selfCheckFlag", selfCheckFlag);
        return intent;
    }

    /**
     * 选人区的页面
     */
    protected abstract Fragment onResolvePickFragment();

    @Override
    protected Fragment onResolveContentFragment() {
        return onResolvePickFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isUserSearch = TpServiceManager.getInstance().getService(IYxtpCommonService.class).isRongUserSearchEnable();
        Intent intent = getIntent();
        ArrayList<String> initialCheckedIds = intent.getStringArrayListExtra("initialCheckedIds");
        ArrayList<String> uncheckableIds = intent.getStringArrayListExtra("uncheckableIds");
        // A missing limit means no cap. A missing selfCheckFlag defaults to
        // FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE.
        int limit = intent.getIntExtra("limit", Integer.MAX_VALUE);
        selfCheckFlag = intent.getIntExtra("selfCheckFlag", PickManager.FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE);
        // PickManager is a singleton shared by every pick page. This page's context, flags,
        // selection and listener are set on it before super.onCreate runs.
        PickManager pickManager = PickManager.getInstance();
        pickManager.setContext(this);
        pickManager.setCheckSelect(isCheckSelect);
        pickManager.setForwardSelect(isForwardSelect);
        initPickManager(initialCheckedIds, uncheckableIds, limit);
        pickManager.setPickStaffListener(this);
        pickManager.registerOnCheckStatusUpdateListener(this);
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, which sets the layout these views live in.
        summaryLinearLayout = (LinearLayout) findViewById(R.id.rce_pick_summary);
        countTextView = (TextView) findViewById(R.id.rce_pick_count);
        confirmTextView = (TextView) findViewById(R.id.rce_pick_confirm);
        summaryLinearLayout.setVisibility(View.VISIBLE);
        countTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickSummaryViewClick();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickConfirmButton();
            }
        });
        setTitleBarCancel();
    }

    /**
     * 标题：选择联系人（进入组织架构后换成所在一级的名称）
     */
    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rc_choose_members);
    }

    /**
     * 子类的 onCreate 都完成后再显示已选人数
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after every subclass onCreate, so overrides of initPickManager or updateCountView
        // see their own state ready.
        updateCountView();
    }

    /**
     * 开始一次选人（初始已选、不可选、最多可选人数）
     */
    protected void initPickManager(ArrayList<String> initialCheckedIds, List<String> uncheckableIds, int limit) {
        PickManager.getInstance().startPick(initialCheckedIds, uncheckableIds, limit, selfCheckFlag);
    }

    protected int getSelfCheckFlag() {
        return selfCheckFlag;
    }

    /**
     * 已选人数
     */
    protected void updateCountView() {
        // The count covers checked staff plus checked organizations.
        int count = PickManager.getInstance().getCheckedStaffIds().size() + PickManager.getInstance().getCheckedOrganizationIds().size();
        countTextView.setText(getString(R.string.rce_selected_contacts_count, count));
        updateCountEnable(count);
    }

    /**
     * 有选中时“确定”才可点
     */
    protected void updateCountEnable(int count) {
        // Confirm is disabled at 0. Above 0 its label carries the count.
        confirmTextView.setEnabled(count > 0);
        confirmTextView.setText(count > 0 ? getString(R.string.rce_selected_count_format_single, count) : getString(R.string.rce_confirm));
    }

    /**
     * 点已选人数：默认无操作
     */
    protected void onPickSummaryViewClick() {
    }

    protected void onClickConfirmButton() {
        PickManager pickManager = PickManager.getInstance();
        // A copy that includes the current user. The second list is the contacts excluding staff
        // when a phone-contact list exists, otherwise the checked organization ids.
        List<String> staffIds = new ArrayList<>(pickManager.getCheckedStaffIdsIncludeSelf());
        List<PhoneContact> phones = pickManager.getCheckedPhoneContacts();
        if (phones != null) {
            onClickConfirmButton(staffIds, new ArrayList<>(pickManager.getCheckedContaceExcludeStaff()));
        } else {
            onClickConfirmButton(staffIds, new ArrayList<>(pickManager.getCheckedOrganizationIds()));
        }
    }

    /**
     * By default both two-list overloads drop the second list. Subclasses override them to use
     * departments or phone contacts.
     */
    protected void onClickConfirmButton(List<String> staffIds, List<String> departIds) {
        onClickConfirmButton(staffIds);
    }

    protected void onClickConfirmButton(List<String> staffIds, ArrayList<PhoneContact> phoneContacts) {
        onClickConfirmButton(staffIds);
    }

    /**
     * 由 startPickActivityForResult 打开时，把选中人员的信息返回给调用方
     */
    protected void onClickConfirmButton(List<String> staffIds) {
        // Pages not opened for a result do nothing here. Their subclasses handle confirm.
        if (!getIntent().getBooleanExtra(EXTRA_RETURN_RESULT, false)) {
            return;
        }
        UserTask.getInstance().getStaffInfoList(staffIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                Intent data = new Intent();
                // A null lookup result becomes an empty list, so the caller always finds the
                // extra. Checked departments go back under SELECTED_DEPARTS.
                data.putParcelableArrayListExtra(Const.SELECTED_CONTACTS, staffInfos == null ? new ArrayList<StaffInfo>() : new ArrayList<>(staffInfos));
                data.putStringArrayListExtra(Const.SELECTED_DEPARTS, new ArrayList<>(PickManager.getInstance().getCheckedOrganizationIds()));
                // The result is set and the page finished only inside the success callback.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onPickStaff(List<String> staffIds, boolean checked) {
        updateCountView();
    }

    @Override
    public void onPickStaffOverMaxLimit(int limit) {
        Toast.makeText(this, getString(R.string.rce_pick_max_number, limit), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        updateCountView();
    }

    /**
     * 进入组织架构某一级时，标题显示该级名称
     */
    @Override
    public void onPathNodeShow(OrganizationPathNode pathNode, boolean isCurrent) {
        titleBar.setTitle(pathNode.getName());
    }

    @Override
    protected void onDestroy() {
        // The listener is always unregistered. The pick is shut down only when finishing, so
        // recreating the activity keeps the selection.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
        if (isFinishing()) {
            PickManager.getInstance().shutdownPick();
            // Only isForwardSelect is reset here. isCheckSelect and excludedIdLists keep their
            // values for the next pick page.
            isForwardSelect = false;
        }
        super.onDestroy();
    }
}
