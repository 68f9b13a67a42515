/*
 * Keeps one shared selection state for the staff picker screens: which staff, groups,
 * organizations and, in phone-contact mode, phone contacts are checked, which are uncheckable, and
 * how many may be picked. startPick opens a session, stamps it with a time-based pickTag and fills
 * the sets. The check methods then ask OrganizationTask or UserTask for staff paths or staff
 * records, and apply the change in a callback only if pickTag still matches; shutdownPick nulls
 * the state and zeroes the tag, so late callbacks drop out. Each applied change is pushed to the
 * weakly held OnCheckStatusUpdateListeners and, for staff and department picks, to the
 * PickStaffListener. The status methods turn the sets and the stored organization paths into a
 * CheckStatus for a staff row, a member list or an organization node.
 */
package cn.rongcloud.rce.kit.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.widget.GeneralDialog;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationStaffMemberPath;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A process-wide singleton. The sets are plain HashSet and TreeSet instances with no locking, and
 * they are shared by the public methods and every async callback below.
 */
public class PickManager {

    private static final String TAG = "PickManager";

    /**
     * Self is added to the uncheckable set and left out of getCheckedStaffIdsIncludeSelf.
     */
    public static final int FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE = 0;
    /**
     * Self is uncheckable, but getCheckedStaffIdsIncludeSelf adds it to the result. Unless self
     * already appears in uncheckableIds, startPick takes one slot off the limit for it.
     */
    public static final int FLAG_SELF_UNCHECKABLE_BUT_INCLUDE = 1;
    /**
     * Self is neither forced uncheckable nor added to results, so it is picked like any other
     * staff.
     */
    public static final int FLAG_SELF_CHECKABLE = 2;

    private static PickManager pickManager;
    /**
     * Current IM user id, read again at each startPick and compared against the initial,
     * uncheckable and result sets.
     */
    private String selfId;
    /**
     * Maximum picks for the session. Checks compare it against checked staff plus checked groups,
     * or against the merged staff-and-contact list in phone-contact mode.
     */
    private int limit = Integer.MAX_VALUE;
    private Set<String> checkedStaffIds;
    private Set<String> checkedGroupIds;
    private Set<String> checkedOrganizationIds;
    /**
     * Organization paths of checked staff. getOrganizationMemberCheckStatus counts these by path
     * prefix to derive the status of a department or company.
     */
    private Set<OrganizationStaffMemberPath> checkedStaffPaths;
    private Set<String> uncheckableStaffIds;
    /**
     * Paths of uncheckable staff, filled only by loadStaffPath and cleared by setCheckedStaffIds.
     */
    private Set<OrganizationStaffMemberPath> uncheckableStaffPaths;
    /**
     * Executive ids from UserTask. The set is created empty and filled asynchronously only when
     * checkSelect is true, and it is kept across startPick calls until shutdownPick.
     */
    private Set<String> executiveIds;
    private Set<String> initialCheckedStaffIds;
    /**
     * Target ids of private conversations, loaded only when forwardSelect is true. In forward
     * mode, checkCanSelect lets an executive be picked when such a conversation exists.
     */
    private Set<String> conversationIds;
    /**
     * Company and department ids with zero members, filled in the background by startPick.
     */
    private Set<String> zeroMemberInOrg;
    /**
     * Session token: startPick sets it to the current time in milliseconds and shutdownPick sets
     * it to 0. Each async callback captures it and ignores its result when it no longer matches.
     */
    private long pickTag;
    private PickStaffListener pickStaffListener;
    /**
     * Held as weak references, so a registered screen that nothing else holds can be collected.
     * Cleared references stay in the list and are skipped when notifying.
     */
    private List<WeakReference<OnCheckStatusUpdateListener>> onCheckStatusUpdateListeners;
    private Context mContext;
    private StaffInfo mStaffInfo;
    /**
     * When false, checkCanSelect allows every staff and executive ids are not fetched.
     */
    private boolean checkSelect = true;
    /**
     * Turns on the conversation lookup in startPick and the forward rule in checkCanSelect. Both
     * flags are read inside startPick, so they must be set before it.
     */
    private boolean forwardSelect = false;

    /**
     * One of the FLAG_SELF_ constants, kept for getCheckedStaffIdsIncludeSelf.
     */
    private int selfCheckFlag;
    /**
     * Ids of a department's direct members in server order. getDepartMembers writes them and
     * toCheckDepart's callback reads them to order the staff paths it checks.
     */
    private List<String> idLists = new ArrayList<>();

    /**
     * Contacts checked in phone-contact mode, whether picked directly or mirrored from checked
     * staff records.
     */
    private Set<PhoneContact> checkedPhoneContacts;
    private Set<PhoneContact> initialCheckedPhoneContacts;
    /**
     * Contacts derived from uncheckable staff or passed in by the caller. addCheckedPhoneContact
     * never adds one of these.
     */
    private Set<PhoneContact> uncheckablePhoneContacts;
    /**
     * Set only by the phone-contact startPick and reset by shutdownPick. It gates every contact
     * mirror and every contact method.
     */
    private boolean withPhoneContactMode;

    private PickManager() {}

    /**
     * Lazily creates the single instance. The method is synchronized, so two threads cannot each
     * create a manager.
     */
    public static synchronized PickManager getInstance() {
        if (pickManager == null) {
            pickManager = new PickManager();
        }
        return pickManager;
    }

    /**
     * Held strongly and used only as the host for the add-friend dialog that toCheckStaff shows
     * when a staff cannot be picked.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setCheckSelect(boolean checkSelect) {
        this.checkSelect = checkSelect;
    }

    public void setForwardSelect(boolean forwardSelect) {
        this.forwardSelect = forwardSelect;
    }

    /**
     * Opens a session that also tracks phone contacts. The mode flag and the contact sets are set
     * before the staff overload runs, because that overload calls initUncheckablePhoneContacts,
     * which returns early unless the mode is on and then adds into uncheckablePhoneContacts. Both
     * contact lists are copied with addAll, so neither may be null.
     */
    public void startPick(List<String> initialCheckedStaffIds2,
                          List<PhoneContact> initialCheckedPhoneContacts,
                          List<String> uncheckableIds2,
                          List<PhoneContact> uncheckablePhoneContactList2,
                          int limit,
                          int selfCheckFlag,
                          boolean withPhoneContactMode) {

        this.withPhoneContactMode = withPhoneContactMode;

        checkedPhoneContacts = new HashSet<>();
        this.uncheckablePhoneContacts = new HashSet<>();
        this.initialCheckedPhoneContacts = new HashSet<>();

        this.initialCheckedPhoneContacts.addAll(initialCheckedPhoneContacts);
        this.uncheckablePhoneContacts.addAll(uncheckablePhoneContactList2);

        // The staff overload runs first, so the phone lookups below capture the new session's tag
        // and are checked against its limit and selection.
        startPick(initialCheckedStaffIds2, uncheckableIds2, limit, selfCheckFlag);

        if (this.initialCheckedPhoneContacts != null) {
            // 加载初始已选择的手机联系人
            toCheckPhoneContactList(initialCheckedPhoneContacts);
        }
    }

    /**
     * 每次选人之前，需要调用，配置选人状态管理器
     *
     * @param initialCheckedStaffIds 组织架构模式下，初始化已选择的用户ID列表。
     * @param uncheckableIds 组织架构模式下，不可选用户列表。
     * @param limit 最大可选的人员数量。
     * @param selfCheckFlag 自己是否可以被选。
     */
    public void startPick(List<String> initialCheckedStaffIds, List<String> uncheckableIds, int limit, final int
            selfCheckFlag) {

        // This size check runs before the self adjustment further down, so it compares against the
        // limit the caller passed.
        RceLog.i(TAG, "startPick()");
        if (initialCheckedStaffIds != null && initialCheckedStaffIds.size() > limit) {
            throw new IllegalArgumentException("initialCheckedStaffIds.size() > limit");
        }
        // Self and its staff record are refreshed each session. mStaffInfo lets an executive user
        // pick anyone in checkCanSelect.
        selfId = IMTask.IMLibApi.getCurrentUserId();
        mStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        boolean containSelf = false;
        // Created only when absent, so a second startPick without shutdownPick reuses the
        // executive set and does not fetch it again.
        if (executiveIds == null) {
            executiveIds = new TreeSet<>();
            if (checkSelect) {
                UserTask.getInstance().getAllExecutiveIds(new SimpleResultCallback<TreeSet<String>>() {
                    @Override
                    public void onSuccessOnUiThread(TreeSet<String> strings) {
                        RceLog.d(TAG, "getAllExecutiveIds:" + strings.size());
                        // Replaces the empty placeholder set. Until this arrives, checkCanSelect
                        // treats nobody as an executive.
                        executiveIds = strings;
                    }
                });
            }
        }

        if (conversationIds == null) {
            conversationIds = new TreeSet<>();
            if (forwardSelect) {
                IMTask.IMKitApi.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        // conversationIds is null after shutdownPick, so a late result is dropped.
                        // This lookup is guarded by that null check rather than by pickTag.
                        if (conversations == null || conversationIds == null) {
                            return;
                        }
                        for (Conversation conversation: conversations) {
                            if (conversation != null) {
                                conversationIds.add(conversation.getTargetId());
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                }, Conversation.ConversationType.PRIVATE);
            }
        }

        if (zeroMemberInOrg == null) {
            zeroMemberInOrg = new TreeSet<>();
            final Set<String> target = zeroMemberInOrg;
            // The zero-member lookups run off the calling thread, and their results are added into
            // the live set on the main thread. If shutdownPick has already nulled or replaced the
            // field, the results are skipped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checked once on the worker thread before the blocking queries. A shutdown
                    // after this point is caught by the identity check on the main thread.
                    if (zeroMemberInOrg != null) {
                        final Set<String> found = new TreeSet<>();
                        Set<String> zeroMemberSet = CompanyTask.getInstance().getZeroMemberCompanySet();
                        if (zeroMemberSet != null) {
                            found.addAll(zeroMemberSet);
                        }
                        Set<String> zeroMemberDeptSet = OrganizationTask.getInstance().getZeroMemberDeptSet();
                        if (zeroMemberDeptSet != null) {
                            found.addAll(zeroMemberDeptSet);
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (PickManager.this.zeroMemberInOrg == target) {
                                    target.addAll(found);
                                }
                            }
                        });
                    }
                }
            }).start();
        }

        // Fresh sets each session. checkedStaffIds starts as a copy of the initial ids, so initial
        // picks count toward the limit.
        checkedStaffIds = new HashSet<>();
        checkedOrganizationIds = new HashSet<>();
        if (initialCheckedStaffIds != null) {
            // initialCheckedStaffIds keeps its own copy for getInitialCheckedStaffIds. A null
            // argument clears the previous session's set instead of replacing it.
            this.initialCheckedStaffIds = new HashSet<>();

            this.initialCheckedStaffIds.addAll(initialCheckedStaffIds);
            checkedStaffIds.addAll(initialCheckedStaffIds);

            if (initialCheckedStaffIds.contains(selfId)) {
                containSelf = true;
            }
        } else if (this.initialCheckedStaffIds != null) {
            this.initialCheckedStaffIds.clear();
        }

        // Groups start empty each session, and no initial group list is accepted.
        checkedGroupIds = new HashSet<>();

        this.selfCheckFlag = selfCheckFlag;
        // Example: with FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE and self in the initial ids, this
        // throws. For any flag other than FLAG_SELF_CHECKABLE, containSelf can therefore only
        // become true through uncheckableIds.
        if (selfCheckFlag != FLAG_SELF_CHECKABLE && checkedStaffIds.contains(
                selfId)) {
            throw new IllegalArgumentException("self is not checkable, but in initialCheckedStaffIds");
        }
        checkedStaffPaths = new HashSet<>();
        // New token. Every callback started before this line now sees a mismatch and discards its
        // result.
        pickTag = System.currentTimeMillis();
        uncheckableStaffIds = new HashSet<>();
        if (uncheckableIds != null) {
            uncheckableStaffIds.addAll(uncheckableIds);
            // Runs before self is added below, so self is not mirrored into
            // uncheckablePhoneContacts. It also runs after pickTag is set, so its callback carries
            // this session's tag.
            initUncheckablePhoneContacts(uncheckableStaffIds);
            if (uncheckableIds.contains(selfId)) {
                containSelf = true;
            }
        }


        uncheckableStaffPaths = new HashSet<>();
        // Stored before the self adjustment below, which may reduce it.
        this.limit = limit;

        /**
         * 自己不可选择，自己加入不可选列表
         */
        if (selfCheckFlag != FLAG_SELF_CHECKABLE) {
            uncheckableStaffIds.add(selfId);
        }

        /**
         * 自己不可选择但包含在结果中，自己不在初始列表时占用一个名额
         */
        if (selfCheckFlag == FLAG_SELF_UNCHECKABLE_BUT_INCLUDE && !containSelf) {
            // Example: limit 10, flag FLAG_SELF_UNCHECKABLE_BUT_INCLUDE and self absent from
            // uncheckableIds. The limit becomes 9, leaving one slot for the self id that
            // getCheckedStaffIdsIncludeSelf adds.
            uncheckableStaffIds.add(selfId);
            this.limit--;
        }

        // Replacing the list drops every listener registered in an earlier session, so screens
        // must register after startPick.
        onCheckStatusUpdateListeners = new ArrayList<>();
    }

    /**
     * Zeroing pickTag makes all pending callbacks drop their results. The nulled sets make the
     * status getters return UN_CHECKED and make registrations no-ops. checkedGroupIds,
     * initialCheckedStaffIds, limit and selfCheckFlag keep their values.
     */
    public void shutdownPick() {
        RceLog.i(TAG, "shutdownPick()");
        pickTag = 0;
        checkedStaffIds = null;
        checkedStaffPaths = null;
        uncheckableStaffIds = null;
        uncheckableStaffPaths = null;
        executiveIds = null;
        conversationIds = null;
        zeroMemberInOrg = null;
        pickStaffListener = null;
        onCheckStatusUpdateListeners = null;

        checkedPhoneContacts = null;
        initialCheckedPhoneContacts = null;
        uncheckablePhoneContacts = null;
        withPhoneContactMode = false;
        checkedOrganizationIds = null;
    }

    /**
     * 0 outside a session.
     */
    public long getPickTag() {
        return pickTag;
    }

    /**
     * Ignored when no session is open, since the list is null then.
     */
    public void registerOnCheckStatusUpdateListener(OnCheckStatusUpdateListener onCheckStatusUpdateListener) {
        if (onCheckStatusUpdateListener == null || onCheckStatusUpdateListeners == null) {
            return;
        }
        WeakReference<OnCheckStatusUpdateListener> weakReference = new WeakReference<>(onCheckStatusUpdateListener);
        onCheckStatusUpdateListeners.add(weakReference);
    }

    /**
     * Compares by identity. Entries whose referent was collected are not removed here.
     */
    public void unRegisterOnCheckStatusUpdateListener(OnCheckStatusUpdateListener onCheckStatusUpdateListener) {
        if (onCheckStatusUpdateListener == null || onCheckStatusUpdateListeners == null) {
            return;
        }
        Iterator<WeakReference<OnCheckStatusUpdateListener>> iterator = onCheckStatusUpdateListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<OnCheckStatusUpdateListener> listenerReference = iterator.next();
            if (listenerReference.get() != null && listenerReference.get() == onCheckStatusUpdateListener) {
                iterator.remove();
            }
        }
    }

    /**
     * toCheckStaff, toCheckStaffSyncByPhoneContact and toCheckDepart throw IllegalStateException
     * without this listener, and shutdownPick clears it.
     */
    public void setPickStaffListener(PickStaffListener pickStaffListener) {
        this.pickStaffListener = pickStaffListener;
    }

    public PickStaffListener getPickStaffListener() {
        return pickStaffListener;
    }

    /**
     * 选择或取消选择某个用户，不可选的用户不会改变状态。
     */
    public void checkStaff(String staffId, boolean checked) {
        // The change is async: it lands only after the staff path lookup returns within the same
        // session.
        toCheckStaff(staffId, checked);
    }

    /**
     * 选择或取消一个群组
     */
    public void checkGroup(String id, boolean checked) {
        // A group that is already checked is removed whatever checked says. An unchecked group is
        // added only when checked is true. No limit is enforced here, although groups count toward
        // the limit in toCheckStaff and toCheckDepart.
        if (checkedGroupIds.contains(id)) {
            checkedGroupIds.remove(id);
        } else {
            if (checked) {
                checkedGroupIds.add(id);
            }
        }
        notifyCheckStatusUpdated(id);
    }

    /**
     * Bulk add or remove. Listeners are notified once, keyed by the first id.
     */
    public void checkGroupLists(List<String> ids, boolean checked) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        if (checked) {
            checkedGroupIds.addAll(ids);
        } else {
            checkedGroupIds.removeAll(ids);
        }
        notifyCheckStatusUpdated(ids.get(0));
    }

    /**
     * Checking first loads the department's direct member order through getDepartMembers.
     * Unchecking goes straight to toCheckDepart. Neither path touches checkedOrganizationIds.
     */
    public void checkOrganization(String id, boolean checked) {
        if (checked) {
            getDepartMembers(id);
        } else {
            toCheckDepart(id, checked);
        }
    }

    /**
     * @return 所有被选中用户的ID列表，selfCheckFlag 为 FLAG_SELF_UNCHECKABLE_BUT_INCLUDE 时包括自己的ID。
     */
    public Set<String> getCheckedStaffIdsIncludeSelf() {
        // Returns a copy, so callers may change it. Self is added only for
        // FLAG_SELF_UNCHECKABLE_BUT_INCLUDE.
        Set<String> checkedStaffIds2 = new HashSet<>(checkedStaffIds);
        if (selfCheckFlag == FLAG_SELF_UNCHECKABLE_BUT_INCLUDE) {
            checkedStaffIds2.add(selfId);
        }
        return checkedStaffIds2;
    }

    /**
     * @return 所有被选中用户的ID列表, 注意该列表中可能不包括自己的ID，请用 getCheckedStaffIdsIncludeSelf 接口，否则
     * 自己不勾选就不在这里。
     */
    public Set<String> getCheckedStaffIds() {
        // Returns an empty copy rather than null when no session is open.
        Set<String> checkedStaffIds2 = new HashSet<>();
        if (checkedStaffIds != null) {
            checkedStaffIds2 = new HashSet<>(checkedStaffIds);
        }
        return checkedStaffIds2;
    }

    public Set<String> getCheckedOrganizationIds() {
        Set<String> checkedOrganizationIds2 = new HashSet<>();
        if (checkedOrganizationIds != null) {
            checkedOrganizationIds2 = new HashSet<>(checkedOrganizationIds);
        }
        return checkedOrganizationIds2;
    }

    /**
     * @return 不可选用户列表
     */
    public Set<String> getUncheckableStaffIds() {
        // Returns the live set, not a copy, and null after shutdownPick.
        return uncheckableStaffIds;
    }

    /**
     * Returns the live set. shutdownPick does not clear it.
     */
    public Set<String> getInitialCheckedStaffIds() {
        return initialCheckedStaffIds;
    }

    /**
     * Replaces the selection, which also clears both path sets. It then reloads paths for the
     * checked and uncheckable staff within the company, so organization statuses can be computed
     * again.
     */
    public void setCompanyCheckedStaffIds(String companyId, Set<String> checkedStaffIds) {
        setCheckedStaffIds(checkedStaffIds);
        loadStaffPath(companyId, this.checkedStaffIds, uncheckableStaffIds);
    }

    public void setOrganizationCheckedIds(Set<String> checkedOrganizationIds) {
        // No-op outside a session. Otherwise it replaces the contents with the given ids, or with
        // nothing when the argument is null.
        if (this.checkedOrganizationIds == null) {
            return;
        }
        this.checkedOrganizationIds.clear();
        if (checkedOrganizationIds != null) {
            this.checkedOrganizationIds.addAll(checkedOrganizationIds);
        }
    }

    public void setCheckedStaffIds(Set<String> checkedStaffIds) {
        // No-op outside a session. The path sets are cleared because they no longer match the new
        // ids; setCompanyCheckedStaffIds reloads them afterwards.
        if (this.checkedStaffIds == null) {
            return;
        }
        this.checkedStaffIds.clear();
        if (checkedStaffIds != null) {
            addCheckedStaffList(checkedStaffIds);
        }
        checkedStaffPaths.clear();
        uncheckableStaffPaths.clear();
    }

    /**
     * Checked takes precedence over uncheckable, and null sets fall through to UN_CHECKED.
     */
    public CheckStatus getStaffCheckStatus(String staffId, boolean isExecutive) {
        if (checkedStaffIds != null && checkedStaffIds.contains(staffId)) {
            return CheckStatus.CHECKED;
        } else if (uncheckableStaffIds != null && uncheckableStaffIds.contains(staffId)) {
            return CheckStatus.UN_CHECKABLE;
        } else {
            return CheckStatus.UN_CHECKED;
        }
    }

    public boolean checkCanSelect(String staffId) {
        return checkCanSelect(staffId, false);
    }

    /**
     * The rules are tried in order, and any of these allows the pick: checks are off, the current
     * user is an executive, the staff is a friend, or checkExecutive is false and the staff is not
     * a known executive. Otherwise only forward mode with a private conversation to the staff
     * allows it. While executiveIds is still loading it is empty, so every staff passes the fourth
     * rule.
     */
    public boolean checkCanSelect(String staffId, boolean checkExecutive) {
        if (!checkSelect) return true;
        if (mStaffInfo != null && mStaffInfo.isExecutive()) return true;
        if (FriendTask.getInstance().isFriend(staffId)) return true;
        if (!checkExecutive && (executiveIds == null || !executiveIds.contains(staffId))) {
            return true;
        }
        return forwardSelect && conversationIds != null && conversationIds.contains(staffId);
    }

    public boolean isAllCheckedIgnoreUncheckable(Set<String> staffIds) {
        if (staffIds == null || staffIds.isEmpty()) {
            return true;
        }
        // Mutates the caller's set by removing uncheckable ids from it. Example: {a,b,c} with b
        // uncheckable and {a,c} checked gives true. A null or empty set also gives true.
        staffIds.removeAll(uncheckableStaffIds);
        return checkedStaffIds.containsAll(staffIds);
    }

    public CheckStatus getTempMemberCheckStatus(ArrayList<String> members) {
        // Counts checked and uncheckable ids separately, then compares their sum with the list
        // size. Examples: 5 members, 2 checked and 1 uncheckable gives 3 < 5, so PART_CHECKED. 5
        // members, 0 checked and 2 uncheckable gives PART_UNCHECKABLE. 3 members, 1 checked and 2
        // uncheckable sums to 3, so PART_CHECKED.
        int checkedCount = 0;
        int unCheckableCount = 0;
        for (String id : members) {
            if (checkedStaffIds.contains(id)) {
                checkedCount++;
            }
        }
        for (String id : members) {
            if (uncheckableStaffIds.contains(id)) {
                unCheckableCount++;
            }
        }
        CheckStatus status = CheckStatus.UN_CHECKED;
        if (checkedCount + unCheckableCount == members.size()) {
            if (checkedCount == members.size()) {
                status = CheckStatus.CHECKED;
            } else if (checkedCount > 0) {
                status = CheckStatus.PART_CHECKED;
            } else if (unCheckableCount == members.size()) {
                status = CheckStatus.UN_CHECKABLE;
            } else if (unCheckableCount > 0) {
                status = CheckStatus.UN_CHECKABLE;
            } else {
                status = CheckStatus.UN_CHECKED;
            }
        } else if (checkedCount + unCheckableCount < members.size()) {
            if (checkedCount > 0) {
                status = CheckStatus.PART_CHECKED;
            } else if (unCheckableCount > 0) {
                status = CheckStatus.PART_UNCHECKABLE;
            } else {
                status = CheckStatus.UN_CHECKED;
            }
        }
        return status;
    }

    public CheckStatus getOrganizationMemberCheckStatus(OrganizationMemberInfo media) {
        // A closed session reports UN_CHECKED. oldTag is compared again before each set is read.
        if (pickTag == 0) {
            return CheckStatus.UN_CHECKED;
        }
        long oldTag = pickTag;
        CheckStatus status = CheckStatus.UN_CHECKED;
        if (media.getType() == OrganizationType.STAFF) {
            // An IAM denial marks the staff DISABLED, but a checked or uncheckable state below
            // overrides it.
            if (!IAM.granted(media.getId(), media.isExecutive())) {
                status = CheckStatus.DISABLED;
            }
            if (checkedStaffIds == null || uncheckableStaffIds == null || pickTag == 0 || oldTag != pickTag) {
                return CheckStatus.UN_CHECKED;
            }
            if (checkedStaffIds.contains(media.getId())) {
                status = CheckStatus.CHECKED;
            } else if (uncheckableStaffIds.contains(media.getId())) {
                status = CheckStatus.UN_CHECKABLE;
            }
        } else {
            // The node becomes a path prefix built from four parts: the first entry of its
            // organization path and a separator; the node type value, where an independent company
            // uses the normal company value; another separator; and the node id. Stored staff
            // paths that start with this prefix belong to the node.
            List<String> organizationIds = OrganizationTask.getInstance().getOrganizationPath(media.getId());
            String path = "";
            if (organizationIds.size() > 0) {
                path = organizationIds.get(0);
            }
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(path)) {
                builder.append(path);
                builder.append(";;;");
            }
            builder.append(media.getType() == OrganizationType.INDEPENDENT_COMPANY ? String.valueOf(OrganizationType
                    .NORMAL_COMPANY.getValue()) : String.valueOf(media.getType().getValue()));
            builder.append(";;");
            builder.append(media.getId());
            path = builder.toString();

            Set<String> ids = new HashSet<>();
            int count;
            if (checkedStaffPaths == null || pickTag == 0 || oldTag != pickTag) {
                return CheckStatus.UN_CHECKED;
            }
            // Collects distinct staff ids, since one staff can have several paths under the same
            // node.
            for (OrganizationStaffMemberPath memberPath: checkedStaffPaths) {
                if (memberPath.getDepartPath().startsWith(path) && !ids.contains(memberPath.getId())) {
                    ids.add(memberPath.getId());
                }
            }
            count = ids.size();

            ids.clear();
            int disableCount;
            if (uncheckableStaffPaths == null || pickTag == 0 || oldTag != pickTag) {
                return CheckStatus.UN_CHECKED;
            }
            for (OrganizationStaffMemberPath memberPath: uncheckableStaffPaths) {
                if (memberPath.getDepartPath().startsWith(path) && !ids.contains(memberPath.getId())) {
                    ids.add(memberPath.getId());
                }
            }
            disableCount = ids.size();
            // Examples with memberCount 10: 3 checked and 2 uncheckable staff under the prefix
            // gives PART_CHECKED; 0 checked and 10 uncheckable gives UN_CHECKABLE. A sum above
            // memberCount leaves the status as it was set before.
            if (count + disableCount < media.getMemberCount()) {
                if (count > 0) {
                    status = CheckStatus.PART_CHECKED;
                } else if (disableCount > 0) {
                    status = CheckStatus.PART_UNCHECKABLE;
                } else {
                    status = CheckStatus.UN_CHECKED;
                }
            } else if (count + disableCount == media.getMemberCount()) {
                if (count == media.getMemberCount()) {
                    status = CheckStatus.CHECKED;
                } else if (count > 0) {
                    status = CheckStatus.CHECKED;
                } else if (disableCount == media.getMemberCount()) {
                    status = CheckStatus.UN_CHECKABLE;
                } else if (disableCount > 0) {
                    status = CheckStatus.UN_CHECKABLE;
                } else if (media.getExecutiveCount() == media.getMemberCount()){
                    status = CheckStatus.DISABLED;
                }
            }
            // An organization id in checkedOrganizationIds overrides the counted result.
            if (checkedOrganizationIds.contains(media.getId())) {
                status = CheckStatus.CHECKED;
            }
        }
        return status;
    }

    /**
     * Uses the same thresholds as getOrganizationMemberCheckStatus, but takes its counts from the
     * given member list by id instead of from stored paths. Example: memberCount 4 with 1 checked
     * and 3 uncheckable entries gives CHECKED.
     */
    public CheckStatus getOrganizationCheckAllStatus(OrganizationMemberInfo mediaMember,
                                                     List<BaseOrgMemberInfo> memberList) {
        if (pickTag == 0) {
            return CheckStatus.UN_CHECKED;
        }
        long oldTag = pickTag;
        CheckStatus status = CheckStatus.UN_CHECKED;
        if (pickTag == 0 || oldTag != pickTag) {
            return CheckStatus.UN_CHECKED;
        }
        // Missing sets are replaced with empty ones, so counting proceeds instead of failing.
        if (checkedStaffIds == null) {
            checkedStaffIds = new HashSet<>();
        }
        if (uncheckableStaffIds == null) {
            uncheckableStaffIds = new HashSet<>();
        }
        int count = 0;
        int disableCount = 0;
        for (BaseOrgMemberInfo member: memberList) {
            if (member == null || member.getId() == null) {
                continue;
            }
            String staffId = member.getId();
            // A member in both sets counts as checked only.
            if (checkedStaffIds.contains(staffId)) {
                count++;
            } else if (uncheckableStaffIds.contains(staffId)) {
                disableCount++;
            }
        }
        if (count + disableCount < mediaMember.getMemberCount()) {
            if (count > 0) {
                status = CheckStatus.PART_CHECKED;
            } else if (disableCount > 0) {
                status = CheckStatus.PART_UNCHECKABLE;
            } else {
                status = CheckStatus.UN_CHECKED;
            }
        } else if (count + disableCount == mediaMember.getMemberCount()) {
            if (count == mediaMember.getMemberCount()) {
                status = CheckStatus.CHECKED;
            } else if (count > 0) {
                status = CheckStatus.CHECKED;
            } else if (disableCount == mediaMember.getMemberCount()) {
                status = CheckStatus.UN_CHECKABLE;
            } else if (disableCount > 0) {
                status = CheckStatus.UN_CHECKABLE;
            } else if (mediaMember.getExecutiveCount() == mediaMember.getMemberCount()){
                status = CheckStatus.DISABLED;
            }
        }
        return status;
    }

    /**
     * Returns silently for uncheckable staff and outside a session. The state change happens in
     * the path lookup's callback, which drops out if the session changed in the meantime.
     */
    private void toCheckStaff(String staffId, boolean toCheck) {
        if (uncheckableStaffIds == null || uncheckableStaffIds.contains(staffId)) {
            return;
        }

        if (pickStaffListener == null) {
            throw new IllegalStateException("pickStaffListener must not be null");
        }

        final long requestTag = pickTag;

        OrganizationTask.getInstance().getStaffPaths(staffId, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> OrganizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                boolean dataChanged = false;
                if (toCheck) {

                    // Phone-contact mode counts staff and contacts together, deduplicated by
                    // mobile, plus the one being added. Example: limit 5 with 5 merged entries
                    // gives 6 > 5, so the pick is refused and 6 is reported.
                    if (withPhoneContactMode) {
                        int tempCount = getCheckedContactsAndPhones().size() + 1; // + 1是因为本次要增加一个
                        if (tempCount > limit) {
                            PickManager.this.pickStaffListener.onPickStaffOverMaxLimit(tempCount);
                            return;
                        }
                    } else {
                        // Staff and groups share the limit. Example: limit 5 with 3 staff and 2
                        // groups checked gives 5 >= 5, so the pick is refused and 5 is reported.
                        if (checkedStaffIds.size() + checkedGroupIds.size() + 0 >= limit) {
                            PickManager.this.pickStaffListener.onPickStaffOverMaxLimit(limit);
                            return;
                        }
                    }

                    // A staff the user may not pick opens the add-friend dialog. dataChanged stays
                    // false, so onPickStaff is skipped, but listeners are still notified.
                    if (!checkCanSelect(staffId)) {
                        showAddFriendDialog(mContext, staffId);
                    } else {
                        // Every path is stored so that department counts include the staff under
                        // each position. In phone mode, addCheckedStaffId starts one record lookup
                        // per path; addCheckedPhoneContact then skips the duplicates.
                        if (OrganizationStaffMemberPaths != null && !OrganizationStaffMemberPaths.isEmpty()) {
                            for (OrganizationStaffMemberPath path : OrganizationStaffMemberPaths) {
                                dataChanged = true;
                                addCheckedStaffId(staffId);
                                checkedStaffPaths.add(path);
                            }
                        } else {
                            // A staff with no organization path is still checked, just without
                            // path entries.
                            dataChanged = true;
                            addCheckedStaffId(staffId);
                        }
                    }
                } else {
                    // Unchecking skips the limit and permission checks. removeAll with the fetched
                    // paths undoes the paths added on check.
                    dataChanged = true;
                    removeCheckedStaffId(staffId);
                    checkedStaffPaths.removeAll(OrganizationStaffMemberPaths);
                }

                notifyCheckStatusUpdated(staffId);
                List<String> userIds = new ArrayList<>();
                userIds.add(staffId);
                // An uncheck is always reported; a check is reported only when something was
                // added.
                if (!toCheck || dataChanged) {
                    pickStaffListener.onPickStaff(userIds, toCheck);
                }
            }
        });
    }

    /**
     * Does nothing without a context or while its activity is finishing, so no dialog is shown
     * over a closing window.
     */
    public void showAddFriendDialog(final Context context, final String userId) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (activity.isFinishing()) {
                return;
            }
        }
        String msg = context.getResources().getString(R.string.rce_chat_select_add_friends);
        // Forward screens get the forward wording, chosen by the static flag on BasePickActivity
        // or by the context's type.
        if (BasePickActivity.isForwardSelect||context instanceof ForwardActivity) {
            msg = context.getResources().getString(R.string.rce_forward_select_add_friends);
        }
        final GeneralDialog dialog = new GeneralDialog(context,msg,
                context.getResources().getString(R.string.rce_OK),
                context.getResources().getString(R.string.rce_cancel));
        dialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // Confirming opens InviteFriendActivity for that user.
                Intent intent = new Intent(context, InviteFriendActivity.class);
                intent.putExtra(Const.USER_ID, userId);
                context.startActivity(intent);
            }
        });
        dialog.setNegativeClickListener(new GeneralDialog.OnNegativeClickListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Applies a staff change that came from a phone contact, with no limit, friend or executive
     * checks. Ids go straight into checkedStaffIds rather than through addCheckedStaffId, so no
     * further PhoneContact is derived from the staff record.
     */
    private void toCheckStaffSyncByPhoneContact(String staffId, boolean toCheck) {

        if (uncheckableStaffIds.contains(staffId)) {
            return;
        }

        if (pickStaffListener == null) {
            throw new IllegalStateException("pickStaffListener must not be null");
        }

        final long requestTag = pickTag;
        OrganizationTask.getInstance().getStaffPaths(staffId, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> OrganizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                List<String> userIds = new ArrayList<>();
                if (toCheck) {
                    if (OrganizationStaffMemberPaths != null && !OrganizationStaffMemberPaths.isEmpty()) {
                        for (OrganizationStaffMemberPath organizationStaffMemberPath : OrganizationStaffMemberPaths) {
                            // Only paths that IAM grants are stored. A staff whose paths are all
                            // denied stays unchecked, while a staff with no paths is checked
                            // unconditionally.
                            if (IAM.granted(organizationStaffMemberPath.getId(), organizationStaffMemberPath
                                    .isExecutive())) {
                                checkedStaffIds.add(staffId);
                                checkedStaffPaths.add(organizationStaffMemberPath);
                            }
                        }
                    } else {
                        checkedStaffIds.add(staffId);
                    }
                } else {
                    checkedStaffIds.remove(staffId);
                    checkedStaffPaths.removeAll(OrganizationStaffMemberPaths);
                }
                notifyCheckStatusUpdated(staffId);
                userIds.add(staffId);
                // Unlike toCheckStaff, this always calls onPickStaff.
                pickStaffListener.onPickStaff(userIds, toCheck);
            }
        });
    }

    /**
     * Loads the direct members, keeps their ids in order in idLists, then checks the department.
     * On failure it only logs, so nothing is checked and no listener is told.
     */
    private void getDepartMembers(final String departId) {
        SimpleResultCallback<List<BaseOrgMemberInfo>> simpleResultCallback2 = new SimpleResultCallback<List<BaseOrgMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<BaseOrgMemberInfo> orgMemberInfoList) {
                // Cleared first so that only this department's order is used.
                idLists.clear();
                for (BaseOrgMemberInfo baseOrgMemberInfo : orgMemberInfoList) {
                    idLists.add(baseOrgMemberInfo.getId());
                }
                if (executiveIds != null) {
                    idLists.remove(executiveIds);
                }

                final boolean toCheck = true;
                toCheckDepart(departId, toCheck);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.e(TAG, "Getting department info was failed with error code: " + errorCode);
                super.onFailOnUiThread(errorCode);
            }
        };
        OrganizationTask.getInstance().getBasicDirectOrgMembers(departId, simpleResultCallback2);
    }

    /**
     * Fetches the staff paths under the department, excluding ids that need no change, and checks
     * or unchecks them as one batch. Example: limit 10 with 3 staff and 1 group checked leaves 6
     * slots, so at most 6 new staff are added.
     */
    private void toCheckDepart(String departId, final boolean toCheck) {
        if (pickStaffListener == null) {
            throw new IllegalStateException("pickStaffListener must not be null");
        }

        List<String> exceptIds = new ArrayList<>();

        exceptIds.addAll(uncheckableStaffIds);
        // selectCount starts at limit. When checking it drops by the current picks; when
        // unchecking it stays at limit.
        int selectCount = limit;

        // 选择时，已选中的人员和排除列表中的人员也不再获取
        if (toCheck) {
            exceptIds.addAll(checkedStaffIds);
            selectCount -= checkedStaffIds.size();
            selectCount -= checkedGroupIds.size();
            selectCount += 0;
            if (BasePickActivity.checkExcludedIdLists()) {
                exceptIds.addAll(BasePickActivity.excludedIdLists);
            }
        }

        // Refuses before querying when no slot is left.
        if (selectCount <= 0) {
            pickStaffListener.onPickStaffOverMaxLimit(limit);
            return;
        }

        final long requestTag = pickTag;
        final int finalSelectCount = selectCount;
        OrganizationTask.getInstance().getStaffPathsInOrganization(departId, null, exceptIds, 0, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> OrganizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }
                List<String> userIds = new ArrayList<>();
                if (toCheck) {
                    // In phone-contact mode, the merged list alone is compared with limit here.
                    // The per-staff cap below still comes from finalSelectCount.
                    if (withPhoneContactMode) {
                        int tempCount = getCheckedContactsAndPhones().size();
                        if (userIds.size() + tempCount > limit) {
                            if (pickStaffListener != null) {
                                pickStaffListener.onPickStaffOverMaxLimit(tempCount + 1);
                            }
                            return;
                        }
                    }

                    if (OrganizationStaffMemberPaths == null) {
                        return;
                    }

                    int count = 0;
                    List<OrganizationStaffMemberPath> listTemp = new ArrayList<>();
                    listTemp.addAll(OrganizationStaffMemberPaths);
                    // 按部门成员顺序重新排列
                    if (listTemp.size() > 0 && idLists.size() > 0) {
                        OrganizationStaffMemberPaths.clear();
                        for (String id : idLists) {
                            for (OrganizationStaffMemberPath path : listTemp) {
                                if (path.getId().equals(id)) {
                                    OrganizationStaffMemberPaths.add(path);
                                    listTemp.remove(path);
                                    break;
                                }
                            }
                        }
                        OrganizationStaffMemberPaths.addAll(listTemp);
                    }

                    for (OrganizationStaffMemberPath organizationStaffMemberPath : OrganizationStaffMemberPaths) {
                        // Uncheckable ids are skipped even if the query returned them. Once
                        // finalSelectCount new staff have been added, the over-limit callback
                        // fires and the remaining staff are left unchecked.
                        if (uncheckableStaffIds.contains(organizationStaffMemberPath.getId())) {
                            continue;
                        }
                        if (count >= finalSelectCount && pickStaffListener != null) {
                            pickStaffListener.onPickStaffOverMaxLimit(limit);
                            break;
                        }

                        // Staff refused by checkCanSelect are skipped silently here; department
                        // picks show no dialog.
                        boolean send = checkCanSelect(organizationStaffMemberPath.getId());
                        if (!checkedStaffIds.contains(organizationStaffMemberPath.getId()) && send) {
                            addCheckedStaffId(organizationStaffMemberPath.getId());
                            userIds.add(organizationStaffMemberPath.getId());
                            count++;
                        }
                        // A path is stored even for staff who were already checked, so department
                        // counts see it.
                        if (!checkedStaffPaths.contains(organizationStaffMemberPath) && send) {
                            organizationStaffMemberPath.setExecutive(true);
                            checkedStaffPaths.add(organizationStaffMemberPath);
                        }
                    }
                } else {
                    // Unchecking removes every returned staff and path. The query excluded only
                    // uncheckable ids.
                    if (OrganizationStaffMemberPaths == null) {
                        return;
                    }
                    for (OrganizationStaffMemberPath organizationStaffMemberPath : OrganizationStaffMemberPaths) {
                        checkedStaffPaths.remove(organizationStaffMemberPath);
                        removeCheckedStaffId(organizationStaffMemberPath.getId());
                        userIds.add(organizationStaffMemberPath.getId());
                    }
                }
                notifyCheckStatusUpdated(departId);
                if (pickStaffListener != null) {
                    pickStaffListener.onPickStaff(userIds, toCheck);
                }
            }
        });
    }

    /**
     * Fetches the paths of the given checked and uncheckable ids within a department and files
     * each path into checkedStaffPaths or uncheckableStaffPaths. When called from
     * setCompanyCheckedStaffIds, checkedStaffIds is the manager's live set, so the callback sorts
     * against the selection current when the result arrives.
     */
    private void loadStaffPath(final String departId, Collection<String> checkedStaffIds, Collection<String>
            uncheckableStaffIds) {
        List<String> adminStaffIds = new ArrayList<>();
        if (checkedStaffIds != null) {
            adminStaffIds.addAll(checkedStaffIds);
        }
        if (uncheckableStaffIds != null) {
            adminStaffIds.addAll(uncheckableStaffIds);
        }
        if (adminStaffIds.isEmpty()) {
            return;
        }
        final long requestTag = pickTag;
        OrganizationTask.getInstance().getStaffPathsInOrganization(departId, adminStaffIds, null, 0, new
                SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
                    @Override
                    public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> OrganizationStaffMemberPaths) {
                        if (pickTag == 0 || requestTag != pickTag) {
                            return;
                        }
                        // executiveIds is needed to flag each path. Any missing set means the
                        // session's state is gone.
                        if (executiveIds == null || checkedStaffPaths == null || uncheckableStaffPaths == null) {
                            return;
                        }

                        for (OrganizationStaffMemberPath organizationStaffMemberPath : OrganizationStaffMemberPaths) {
                            organizationStaffMemberPath.setExecutive(executiveIds.contains(organizationStaffMemberPath
                                    .getId()));
                            if (checkedStaffIds.contains(organizationStaffMemberPath.getId())) {
                                checkedStaffPaths.add(organizationStaffMemberPath);
                            } else {
                                uncheckableStaffPaths.add(organizationStaffMemberPath);
                            }
                        }

                        notifyCheckStatusUpdated(departId);
                    }
                });
    }

    /**
     * key is the changed staff, group or department id, or null for bulk contact changes.
     * Listeners are called in registration order.
     */
    private void notifyCheckStatusUpdated(String key) {
        if (onCheckStatusUpdateListeners == null) {
            return;
        }
        for (WeakReference<OnCheckStatusUpdateListener> listenerReference: onCheckStatusUpdateListeners) {
            if (listenerReference.get() != null) {
                listenerReference.get().onCheckStatusUpdate(key);
            }
        }
    }

    /**
     * In phone-contact mode, the staff is also mirrored into checkedPhoneContacts once its record
     * arrives. The mirror is skipped when the session has changed or no record exists, and it
     * sends no notification.
     */
    private void addCheckedStaffId(final String staffId) {
        checkedStaffIds.add(staffId);

        if (withPhoneContactMode) {
            final long requestTag = pickTag;

            UserTask.getInstance().getStaffInfo(staffId,
                    new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            if (pickTag == 0 || requestTag != pickTag) {
                                return;
                            }

                            if (staffInfo == null) {  // 没有服务器的数据的情况
                                return;
                            }

                            addCheckedPhoneContact(converByStaffInfo(staffInfo));
                        }
                    });
        }
    }

    /**
     * Mirror of addCheckedStaffId. The contact is removed from the set only if the converted
     * PhoneContact equals the stored one, and this path does notify.
     */
    private void removeCheckedStaffId(final String staffId) {
        checkedStaffIds.remove(staffId);

        if (withPhoneContactMode) {
            final long requestTag = pickTag;

            UserTask.getInstance().getStaffInfo(staffId,
                    new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            if (pickTag == 0 || requestTag != pickTag) {
                                return;
                            }

                            if (staffInfo == null) {  // 没有服务器的数据的情况
                                return;
                            }

                            checkedPhoneContacts.remove(converByStaffInfo(staffInfo));
                            notifyCheckStatusUpdated(staffId);

                        }
                    });
        }
    }

    /**
     * Batch form of addCheckedStaffId, with one record lookup and one notification keyed by null.
     */
    private void addCheckedStaffList(Set<String> staffIdList) {
        checkedStaffIds.addAll(staffIdList);

        if (withPhoneContactMode) {
            final long requestTag = pickTag;
            final ArrayList<String> peopleList = new ArrayList<>(staffIdList);

            UserTask.getInstance().getStaffInfoList(peopleList, new SimpleResultCallback<List<StaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                    if (pickTag == 0 || requestTag != pickTag) {
                        return;
                    }

                    if (staffInfoList == null || staffInfoList.size() == 0) {  // 没有服务器的数据的情况
                        return;
                    }
                    for (StaffInfo staffInfo : staffInfoList) {
                        addCheckedPhoneContact(converByStaffInfo(staffInfo));
                    }
                    notifyCheckStatusUpdated(null);
                }
            });
        }
    }

    /**
     * Configured uncheckable contacts and duplicates are not added.
     */
    private void addCheckedPhoneContact(PhoneContact phoneContact) {
        if (!uncheckablePhoneContacts.contains(phoneContact)) { // 如果这个是不可选的配置的人，不要加进来
            if (!checkedPhoneContacts.contains(phoneContact)) { // 如果已经选过了，不要再选
                checkedPhoneContacts.add(phoneContact);
            }
        }
    }

    private void addUnCheckablePhoneContact(PhoneContact phoneContact) {
        if (!uncheckablePhoneContacts.contains(phoneContact)) { // 如果没有重复的
            uncheckablePhoneContacts.add(phoneContact);
        }
    }

    /**
     * Builds a contact from a staff record, copying the name, portrait URL, mobile and user id.
     */
    private PhoneContact converByStaffInfo(StaffInfo staffInfo) {
        PhoneContact phoneContact = new PhoneContact();
        phoneContact.setDisplayName(staffInfo.getName());
        phoneContact.setPhotoUri(staffInfo.getPortraitUrl());
        phoneContact.setPhoneNum(staffInfo.getMobile());
        phoneContact.setUserId(staffInfo.getUserId());
        return phoneContact;
    }

    /**
     * 选择或取消选择某个手机联系人，并同步选择手机号码对应的用户。
     *
     * @param checked true表示要选择，false表示要取消选择
     */
    public void toCheckPhoneContact(PhoneContact phoneContact, boolean checked) {
        // Ignored outside phone-contact mode. A check that would push the merged count over limit
        // reports the limit and changes nothing; an uncheck always proceeds.
        if (!withPhoneContactMode) {
            return;
        }
        if (isOverMaxWithPhone(1) && checked) {
            pickStaffListener.onPickStaffOverMaxLimit(limit);
            return;
        }

        if (checked) {
            // The contact changes at once. Its staff, if the number matches one, follows
            // asynchronously.
            checkedPhoneContacts.add(phoneContact);
        } else {
            checkedPhoneContacts.remove(phoneContact);
        }
        notifyCheckStatusUpdated(null);

        final long requestTag = pickTag;

        UserTask.getInstance().getStaffInfoByPhoneNumber(phoneContact.getPhoneNum(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                if (staffInfo == null) {  // 该手机号码没有对应的用户
                    return;
                }

                toCheckStaffSyncByPhoneContact(staffInfo.getUserId(), checked);
            }
        });


    }

    /**
     * True when adding count entries would pass limit. Example: limit 3 with 3 merged entries and
     * count 1 gives 4 > 3.
     */
    private boolean isOverMaxWithPhone(int count) {
        int checkedCount = getCheckedContactsAndPhones().size();
        if (checkedCount + count > limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All or nothing: if the whole list does not fit, nothing is added. Fitting contacts are
     * checked at once, then one number lookup checks every matching staff through
     * toCheckStaffSyncByPhoneContact.
     */
    public void toCheckPhoneContactList(List<PhoneContact> phoneContactList) {

        if (!withPhoneContactMode) {
            return;
        }

        int checkedCount = getCheckedContactsAndPhones().size();
        if (checkedCount + phoneContactList.size() > limit) {
            pickStaffListener.onPickStaffOverMaxLimit(checkedCount + 1);
            return;
        }

        checkedPhoneContacts.addAll(phoneContactList);
        notifyCheckStatusUpdated(null);

        ArrayList<String> phoneNumberList = new ArrayList<>();
        for (PhoneContact phoneContact : phoneContactList) {
            phoneNumberList.add(phoneContact.getPhoneNum());
        }

        final long requestTag = pickTag;
        UserTask.getInstance().getStaffInfoListByPhoneNumber(phoneNumberList, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {

                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                if (staffInfoList == null || staffInfoList.size() == 0) {
                    return;
                }

                for (StaffInfo staffInfo : staffInfoList) {
                    toCheckStaffSyncByPhoneContact(staffInfo.getUserId(), true);
                }

            }
        });
    }

    /**
     * Looks up staff records for the uncheckable ids and adds a contact for each to
     * uncheckablePhoneContacts, so those people cannot be added back as contacts.
     */
    private void initUncheckablePhoneContacts(Set<String> uncheckableStaffIds) {
        if (!withPhoneContactMode) {
            return;
        }
        final long requestTag = pickTag;
        final ArrayList<String> peopleList = new ArrayList<>(uncheckableStaffIds);

        UserTask.getInstance().getStaffInfoList(peopleList, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                if (staffInfoList == null || staffInfoList.size() == 0) {  // 没有服务器的数据的情况
                    return;
                }
                for (StaffInfo staffInfo : staffInfoList) {
                    addUnCheckablePhoneContact(converByStaffInfo(staffInfo));
                }
                notifyCheckStatusUpdated(null);
            }
        });
    }

    /**
     * Returns null outside phone-contact mode. Otherwise it lists the checked staff records first,
     * fetched synchronously, then the checked contacts whose number does not end with any listed
     * staff mobile. Example: a contact whose number is a staff mobile with a country prefix ends
     * with that mobile, so it is left out and the person counts once toward the limit.
     */
    public List<Object> getCheckedContactsAndPhones() {
        if (!withPhoneContactMode) {
            return null;
        }
        List<StaffInfo> staffInfoList = UserTask.getInstance().getStaffInfoList(new ArrayList<>(getCheckedStaffIds()));
        List<Object> resultList = new ArrayList<>();
        ArrayList<PhoneContact> phoneContactListTemp = new ArrayList<>(checkedPhoneContacts);

        for (StaffInfo staffInfo : staffInfoList) { // 从联系人列表去掉对应的手机号码对像
            resultList.add(staffInfo);
            Iterator<PhoneContact> iterator = phoneContactListTemp.iterator();
            while (iterator.hasNext()) {
                PhoneContact phoneContact = iterator.next();
                if (!TextUtils.isEmpty(staffInfo.getMobile()) && phoneContact.getPhoneNum().endsWith(staffInfo.getMobile())) {
                    iterator.remove();
                }
            }
        }

        resultList.addAll(phoneContactListTemp);
        return resultList;
    }

    /**
     * 获取选中的手机联系人，这里不会有公司联系人
     */
    public ArrayList<PhoneContact> getCheckedContaceExcludeStaff() {
        // Filters the merged list to its PhoneContact entries, that is, contacts not matched to a
        // checked staff.
        if (!withPhoneContactMode) {
            return null;
        }
        ArrayList<PhoneContact> list = new ArrayList<PhoneContact>();
        List<Object> datas = getCheckedContactsAndPhones();
        for (Object data : datas) {
            if (data instanceof PhoneContact) {
                list.add((PhoneContact) data);
            }
        }
        return list;
    }

    /**
     * Returns a copy, or null outside a phone-contact session.
     */
    public List<PhoneContact> getCheckedPhoneContacts() {
        if (checkedPhoneContacts == null) {
            return null;
        }
        return new ArrayList<>(this.checkedPhoneContacts);
    }

    public List<PhoneContact> getInitialCheckedPhoneContacts() {
        if (initialCheckedPhoneContacts == null) {
            return null;
        }
        return new ArrayList<>(this.initialCheckedPhoneContacts);
    }

    public List<PhoneContact> getUncheckablePhoneContacts() {
        if (uncheckablePhoneContacts == null) {
            return null;
        }
        return new ArrayList<>(this.uncheckablePhoneContacts);
    }

    /**
     * Returns the live set, which may still be empty while the background lookup started by
     * startPick runs, and null after shutdownPick.
     */
    public Set<String> getZeroMemberInOrg() {
        return zeroMemberInOrg;
    }

    /**
     * Unchecks one staff and its paths the way toCheckStaff does on uncheck, but does not call the
     * PickStaffListener.
     */
    public void removeCheckedStaff(String staffId) {
        if (uncheckableStaffIds != null && uncheckableStaffIds.contains(staffId)) {
            return;
        }
        final long requestTag = pickTag;
        OrganizationTask.getInstance().getStaffPaths(staffId, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> OrganizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                removeCheckedStaffId(staffId);
                checkedStaffPaths.removeAll(OrganizationStaffMemberPaths);
                notifyCheckStatusUpdated(staffId);
                List<String> userIds = new ArrayList<>();
                userIds.add(staffId);
            }
        });
    }

    /**
     * Unchecks all of a department's staff, except uncheckable ones, without calling onPickStaff.
     * The query is not capped by limit, so a department larger than the limit is unchecked whole.
     */
    public void removeCheckedDepart(final String departId) {

        List<String> exceptIds = new ArrayList<>();

        // uncheckableStaffIds is null outside a session. The query then excludes nothing, but the
        // callback drops out on the tag check.
        if (uncheckableStaffIds != null) {
            exceptIds.addAll(uncheckableStaffIds);
        }

        int selectCount = limit;

        if (selectCount <= 0) {
            pickStaffListener.onPickStaffOverMaxLimit(limit);
            return;
        }

        final long requestTag = pickTag;
        OrganizationTask.getInstance().getStaffPathsInOrganization(departId, null, exceptIds, 0, new
                SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> OrganizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) {
                    return;
                }

                List<String> userIds = new ArrayList<>();
                if (OrganizationStaffMemberPaths == null) {
                    return;
                }
                for (OrganizationStaffMemberPath organizationStaffMemberPath : OrganizationStaffMemberPaths) {
                    checkedStaffPaths.remove(organizationStaffMemberPath);
                    removeCheckedStaffId(organizationStaffMemberPath.getId());
                    userIds.add(organizationStaffMemberPath.getId());
                }
                notifyCheckStatusUpdated(departId);
            }
        });
    }

    /**
     * Called after each applied change with the key passed to notifyCheckStatusUpdated.
     */
    public interface OnCheckStatusUpdateListener {
        void onCheckStatusUpdate(String key);
    }

}
