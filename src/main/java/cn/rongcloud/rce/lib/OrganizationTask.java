/*
 * Keeps a local SQLite copy of the organization tree, with departments in t_depart and
 * parent/child membership rows in t_organization_member, in step with the server, and answers
 * queries from it. Two delta syncs, diffDepartment and diffOrganization, run during login sync
 * and, after a random delay, when a Depart_Member_Updated push arrives. Each fetches changes since
 * a stored version, writes them in a transaction and then stores the server timestamp as the next
 * version. Async readers post their query to the dispatcher's work handler, while synchronous
 * public readers query on the caller's thread. Membership paths are text, each step "type;;id" and
 * steps joined by ";;;", written by encodePathInfo and read back by decodePathInfo.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.DepartmentInfo;
import cn.rongcloud.rce.lib.model.DepartmentMemberDetailInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationStaffMemberPath;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentList;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalDiffOrganizationList;
import cn.rongcloud.rce.lib.model.internal.InternalOrganizationNodeInfo;
import cn.rongcloud.rce.lib.model.response.StaffIdsRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Single instance reached through getInstance and built lazily by SingleTonHolder, because the
 * constructor is private. The dispatcher drives it through the inherited hooks: onInit registers
 * the push handler, onSyncDataCount and onPrepareSyncData take part in login sync, and most other
 * methods read or write the shared database returned by taskDispatcher.getDbHelper().
 */
public class OrganizationTask extends ITask {

    private static final String TAG = "OrganizationTask";
    /**
     * Formatted with the locally stored DEPARTMENT version, a long timestamp, so the server
     * returns only departments changed since then, including ones marked deleted.
     */
    private static final String DEPARTMENTS_DIFF = "/departments/diff/%s";
    private static final String DEPARTMENTS_INFO = "/departments/%s";
    /**
     * Per-department endpoint used only for the DIRECT member constraint; DEPARTMENTS_ROOT_MEMBERS
     * below serves the ALL constraint.
     */
    private static final String DEPARTMENTS_MEMBERS = "/departments/%s/branches";
    private static final String DEPARTMENTS_TREE = "/departments/tree";
    private static final String DEPARTMENTS_MEMBER_DETAIL_INFO = "/departments/%s/members/%s";
    private static final String DEPARTMENTS_ROOT_MEMBERS = "/departments/root";

    /**
     * Formatted with the stored DEPARTMENT_MEMBER version; diffOrganization adds include_staff=0
     * as a query parameter.
     */
    private static final String ORGANIZATION_DIFF = "/organization/diff/%s";
    private static final String ORGANIZATION_MEMBERS = "/organization/%s/members";
    /**
     * Posted with a JSON body of the form {"ids": [...]}, listing the organization ids whose staff
     * ids are wanted.
     */
    private static final String ORGANIZATION_ALL_STAFF_IDS= "/organization/all_staff_ids";
    /**
     * Separator between the type and the id inside one path step, as in "1;;d1".
     */
    public static final String ORGANIZATION_INFO_SPLIT = ";;";
    /**
     * Separator between path steps. It contains ORGANIZATION_INFO_SPLIT, so decoding must split on
     * this one first and only then split each step on ";;": "2;;c1;;;1;;d1" becomes "2;;c1" and
     * "1;;d1".
     */
    public static final String ORGANIZATION_PATH_SPLIT = ";;;";
    /**
     * Used by decodePathInfo twice: as the array index of the type field inside a step, and as the
     * list index of the root step removed when an independent company is met.
     */
    private final int ROOT_COMPANY_INDEX = 0;
    /**
     * Array index of the id field inside a step; a step whose split has exactly this many pieces
     * has no id and is skipped.
     */
    private final int INDEPENDENT_COMPANY_INDEX = 1;
    /**
     * Type code of a company step in an encoded path, compared against the parsed type in
     * decodePathInfo.
     */
    private final int ORGANIZATION_COMPANY_TYPE = 2;

    /**
     * Pending delayed department diff from the latest push, kept so the next push can cancel it
     * and reschedule, so a burst of pushes leads to one request.
     */
    private Runnable departmentRunnable;
    /**
     * Pending delayed membership diff, managed the same way as departmentRunnable but against the
     * DEPARTMENT_MEMBER version.
     */
    private Runnable memberRunnable;

    /**
     * Chooses the endpoint in getDepartmentMembersFromServer: ALL hits the root members URL,
     * DIRECT hits the branches URL of the given department.
     */
    private enum MemberConstraint {
        ALL,
        DIRECT
    }

    /**
     * Private so the only instance is the one held by SingleTonHolder.
     */
    private OrganizationTask() {
    }


    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // Routes every received IM message through this handler; returning true marks an
        // UpdateStatusMessage as handled whatever its command type, and false lets other routers
        // see any other content.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage updateStatusMessage = (UpdateStatusMessage) message.getContent();
                    if (updateStatusMessage.getCommandType() == UpdateStatusMessage.CommandType.Depart_Member_Updated) {
                        //region 处理组织架构刷新通知

                        // 随机延迟的秒数
                        Random random = new Random();
                        // One delay in the range 0 to 299 seconds, shared by both scheduled diffs;
                        // for example 120 gives a postDelayed of 120000 ms, and the largest value,
                        // 299000 ms, fits easily in an int.
                        final int seconds = random.nextInt(300);

                        // Still returns true, so the message counts as handled even though no diff
                        // can be scheduled without a database.
                        if (taskDispatcher.getDbHelper() == null) {
                            RceLog.e(TAG, "onReceived db is not init");
                            return true;
                        }
                        final long departmentVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT);
                        // Schedules a department diff only when the stored version is older than
                        // the push's sent time; a version already at or past that time means the
                        // change is already local.
                        if (departmentVersion < message.getSentTime()) {

                            // Removing the earlier runnable before creating a new one keeps at
                            // most one department diff waiting on the work handler.
                            if (departmentRunnable != null) {
                                taskDispatcher.getWorkHandler().removeCallbacks(departmentRunnable);
                            }

                            departmentRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the version read when the push arrived, not when the
                                    // runnable fires, so a sync that finishes in the meantime can
                                    // lead to a request that returns changes already applied;
                                    // INSERT OR REPLACE makes reapplying them harmless.
                                    diffDepartment(departmentVersion, new Callback<List<DepartmentInfo>>() {
                                        // Success needs no action here because diffDepartment has
                                        // already written the rows and the new version before
                                        // calling back.
                                        @Override
                                        public void onSuccess(List<DepartmentInfo> data) {

                                        }

                                        @Override
                                        public void onFail(RceErrorCode rceErrorCode) {
                                            RceLog.e(TAG, "diffDepartment failed errorCode : " + rceErrorCode.getValue());
                                        }
                                    });
                                }
                            };
                            taskDispatcher.getWorkHandler().postDelayed(departmentRunnable, seconds * 1000);
                        }

                        // Membership data carries its own version, so the two checks are
                        // independent and a push can schedule one diff, both or neither.
                        final long memberVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER);
                        if (memberVersion < message.getSentTime()) {

                            if (memberRunnable != null) {
                                taskDispatcher.getWorkHandler().removeCallbacks(memberRunnable);
                            }

                            // Same cancel-and-reschedule pattern as departmentRunnable, running
                            // diffOrganization from the membership version captured at push time.
                            memberRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    diffOrganization(memberVersion, new Callback<List<InternalOrganizationNodeInfo>>() {
                                        @Override
                                        public void onSuccess(List<InternalOrganizationNodeInfo> data) {

                                        }

                                        @Override
                                        public void onFail(RceErrorCode rceErrorCode) {
                                            RceLog.e(TAG, "diffOrganization failed errorCode : " + rceErrorCode.getValue());
                                        }
                                    });
                                }
                            };
                            taskDispatcher.getWorkHandler().postDelayed(memberRunnable, seconds * 1000);
                        }

                        //endregion
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int onSyncDataCount(UserType userType) {
        // Visitors take no part in organization sync; other users report 2 because
        // onPrepareSyncData reports one result for departments and one for memberships.
        if (UserType.VISITOR.equals(userType)) {
            return 0;
        } else {
            return 2;
        }
    }


    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        // Without a database only one failure result and one failed DATA_DEPARTMENT event are
        // posted, and no membership diff is started.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT, false));
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // Both versions are read before either request starts and are passed back to
        // handleSyncResult with each result.
        final long departVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT);
        final long departMemberVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER);
        // The department and membership diffs are issued back to back without waiting on each
        // other, so their results may reach handleSyncResult in either order.
        diffDepartment(departVersion, new Callback<List<DepartmentInfo>>() {
            @Override
            public void onSuccess(List<DepartmentInfo> data) {
                RceLog.d(TAG, "diffDepartment, size = " + data.size());
                // The result is reported before the completion event is posted, so listeners of
                // the event see the sync already counted.
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departVersion, RceErrorCode.SUCCESS);
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT, true));
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT-onSuccess");
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT, false));
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departVersion, rceErrorCode);
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT-onFail");
            }
        });
        // Membership rows are fetched independently of departments; each callback reports exactly
        // one result, matching the count of 2 from onSyncDataCount.
        diffOrganization(departMemberVersion, new Callback<List<InternalOrganizationNodeInfo>>() {
            @Override
            public void onSuccess(List<InternalOrganizationNodeInfo> data) {
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departMemberVersion, RceErrorCode.SUCCESS);
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION, true));
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION-onSuccess");
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION, false));
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departMemberVersion, rceErrorCode);
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION-onFail");

            }
        });
    }

    @Override
    public void onLogout() {

        super.onLogout();
    }

    /**
     * Returns the instance held by SingleTonHolder, which is created the first time that class is
     * loaded.
     */
    public static OrganizationTask getInstance() {
        return SingleTonHolder.sIns;
    }


    /**
     * Reads direct children of parentId from the local database on the work handler and hands back
     * only type and id per child; a null callback means the query runs and the result is dropped.
     */
    public void getBasicDirectOrgMembers(final String parentId, final SimpleResultCallback<List<BaseOrgMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<BaseOrgMemberInfo> list = getBasicDirectOrgMembersFromDb(parentId, 0, Integer.MAX_VALUE);
                if (callback != null) callback.onSuccess(list);
            }
        });
    }


    /**
     * Passes false for independentCompany, so independent companies hanging directly under
     * parentId are left out of the result.
     */
    public void getDirectOrganizationMembers(final String parentId, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> list = getDirectOrganizationMembersFromDb(parentId, 0, Integer.MAX_VALUE, false);
                if (callback != null) callback.onSuccess(list);
            }
        });
    }


    /**
     * Collects every descendant of parentId of the requested types on the work handler; the result
     * is null, not empty, when parentId has no membership row.
     */
    public void getAllOrganizationMembers(final String parentId, final List<OrganizationType> types, final boolean serve, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> list = getAllOrganizationMembersFromDb(parentId, types, serve);
                if (callback != null) callback.onSuccess(list);
            }
        });
    }

    /**
     * 获取成员在某组织架构下人数
     * @param path 组织架构id
     * @param memberIds 成员id
     */
    public int countStaffInOrganizationByPath(String path, Collection<String> memberIds) {
        // Counts membership rows of type 0 (staff) whose path begins with the given path and whose
        // member is in memberIds; the ids are inlined as quoted literals, and a staff with two
        // rows under the path counts twice because count(*) counts rows.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "countStaffInOrganizationByPath db is not init");
            return 0;
        }
        String sql = "SELECT count(*) as count from t_organization_member \n" +
                "WHERE type = 0 and path LIKE ? and member_id in ('" + TextUtils.join("','", memberIds) + "')";
        // The path argument is bound with a trailing % so the LIKE acts as a prefix match: path
        // "2;;c1" matches "2;;c1;;;1;;d1".
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[] {path + "%"});
        int ret = 0;
        if (c.moveToNext()) {
            ret = c.getInt(0);
        }
        c.close();
        return ret;
    }


    /**
     * A null callback returns at once without posting, so no query runs.
     */
    public void getStaffPaths(final String staffId, final SimpleResultCallback<List<OrganizationStaffMemberPath>> callback) {

        if (callback == null) {
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationStaffMemberPath> paths = getStaffPaths(staffId);
                callback.onSuccess(paths);
            }
        });
    }


    /**
     * Looks up the stored member count of a department or company by joining its membership row to
     * t_depart or t_company; a staff id, or an id with no membership row, gives 0.
     */
    public int getDepartOrCompanyTotalCount(final String departOrCompanyId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartOrCompanyTotalCount db is not init");
            return 0;
        }
        // Each CASE join matches only for its own type: for a row of type 2 the department CASE
        // yields NULL, so the department columns come back empty and only cmember_count carries
        // data.
        String sql = "SELECT t_organization_member.type, t_depart.member_count as dmember_count, t_company.member_count as cmember_count FROM \n" +
                "t_organization_member left join t_depart on CASE \n" +
                "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id\n" +
                "          END  left join t_company on CASE \n" +
                "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                "          END   WHERE t_organization_member.member_id = ?";
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{departOrCompanyId});
        int count = 0;
        // Only the first matching row is read; a node listed under several parents has the same
        // count on each row, since the count comes from t_depart or t_company, not from the
        // membership row.
        if (c.moveToNext()) {
            int type = c.getInt(c.getColumnIndex("type"));
            if (type == OrganizationType.DEPARTMENT.getValue()) {
                count = c.getInt(c.getColumnIndex("dmember_count"));
            } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                count = c.getInt(c.getColumnIndex("cmember_count"));
            }
        }
        c.close();
        return count;
    }


    /**
     * Posts getStaffPathsInOrganization to the work handler; the callback may receive null, which
     * signals that more than countLimit staff were found.
     */
    public void getStaffPathsInOrganization(final String organizationId, final List<String> toLoadStaffIds, final List<String> excludeStaffIds, final int countLimit, final SimpleResultCallback<List<OrganizationStaffMemberPath>> callback) {
        if (callback == null) {
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationStaffMemberPath> paths = getStaffPathsInOrganization(organizationId, toLoadStaffIds, excludeStaffIds, countLimit);
                callback.onSuccess(paths);
            }
        });
    }


    /**
     * Finds staff with executive_level 1 that have no t_friends row: the LEFT JOIN leaves f.uid
     * null exactly when no friend row exists, and the WHERE keeps only those.
     */
    public void getAllExecutiveIdsExceptFriends(final SimpleResultCallback<List<String>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                String sql = "SELECT s.uid FROM t_staff s LEFT JOIN t_friends f ON s.uid=f.uid" +
                        " WHERE s.executive_level=1 AND f.uid is null";
                Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, null);
                List<String> retList = new ArrayList<>();
                while (c.moveToNext()) {
                    retList.add(c.getString(0));
                }
                c.close();
                callback.onSuccess(retList);
            }
        });
    }


    /**
     * Returns one entry per membership row of the staff, so someone in three departments yields
     * three paths; an unknown id yields an empty list.
     */
    private List<OrganizationStaffMemberPath> getStaffPaths(String staffId) {
        List<OrganizationStaffMemberPath> staffMemberPathList = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffPaths db is not init");
            return staffMemberPathList;
        }

        String sql = "select member_id, path, t_staff.executive_level from t_organization_member" +
                " left join t_staff on t_staff.uid = t_organization_member.member_id" +
                " where type = 0 and member_id = ?";

        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                staffId
        });
        while (c.moveToNext()) {
            OrganizationStaffMemberPath staffMemberPath = new OrganizationStaffMemberPath();
            staffMemberPath.setId(c.getString(0));
            staffMemberPath.setDepartPath(c.getString(1));
            // The executive flag comes from the joined t_staff row, and only the value 1 counts as
            // executive.
            staffMemberPath.setExecutive(c.getInt(2) == 1);

            staffMemberPathList.add(staffMemberPath);
        }

        c.close();

        return staffMemberPathList;
    }

    /**
     * Async wrapper that returns the raw encoded path strings of every membership row of
     * organizationId; a null callback returns without posting.
     */
    public void getrganizationPath(final String organizationId, final SimpleResultCallback<List<String>> callback) {
        if (callback == null) return;

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<String> stirngList = getOrganizationPath(organizationId);
                callback.onSuccess(stirngList);
            }
        });
    }

    /**
     * Returns the stored path text as is, one entry per row with member_id equal to
     * organizationId, without decoding it into names.
     */
    public List<String> getOrganizationPath(String organizationId){
        List<String> stringList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getOrganizationPath db is not init");
            return stringList;
        }
        String pathSql = "select path from t_organization_member where member_id = ?";

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(pathSql, new String[]{
                organizationId
        });

        while (cursor.moveToNext()) {
            stringList.add(cursor.getString(0));
        }
        cursor.close();

        return stringList;
    }

    /**
     * Collects the staff under organizationId and returns every stored path of those staff, or
     * null once more than countLimit distinct staff are found. With toLoadStaffIds null it walks
     * the tree through parent_id, recursing into child departments; with a list it only checks
     * those ids against organizationId and does not recurse. A countLimit of 0 means no limit, and
     * an empty toLoadStaffIds returns an empty list.
     */
    private List<OrganizationStaffMemberPath> getStaffPathsInOrganization(String organizationId, List<String> toLoadStaffIds, List<String> excludeStaffIds, int countLimit) {

        List<OrganizationStaffMemberPath> staffMemberPathList = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffPathsInOrganization db is not init");
            return staffMemberPathList;
        }

        // Zero is the "no limit" value, which the recursion below also relies on when it passes a
        // remaining budget.
        final boolean needLimitCount = (countLimit != 0);

        final boolean needSpecificStaffCounting;
        if (toLoadStaffIds == null) {
            needSpecificStaffCounting = false;
        } else {
            if (toLoadStaffIds.size() == 0) {
                RceLog.e(TAG, "getStaffPathsInOrganization toLoadStaffIds size is 0");
                return staffMemberPathList;
            }
            needSpecificStaffCounting = true;
        }

        // Excluded staff are dropped before counting, so they never use up the limit.
        final boolean needExcept = (excludeStaffIds != null && excludeStaffIds.size() > 0);

        RceLog.d(TAG, "getStaffPathsInOrg - initial");

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        // In list mode every membership row of the given staff is loaded; in tree mode only the
        // direct children of organizationId are loaded, with the parent id bound as the only
        // argument.
        String sql = (needSpecificStaffCounting)
                ? "select member_id, type , path from t_organization_member where member_id in ( '" + TextUtils.join("','", toLoadStaffIds) + "' )"
                : "select member_id, type , path from t_organization_member where parent_id=?";

        RceLog.d(TAG, "getStaffPathsInOrg - select all member in org:" + organizationId + " start");
        long st = System.currentTimeMillis();
        Cursor c = db.rawQuery(sql, needSpecificStaffCounting ? null : new String[]{String.valueOf(organizationId)});

        Set<String> matchedMembers = new HashSet<>();
        List<String> subDepartments = new ArrayList<>();

        while (c.moveToNext()) {
            String memberId = c.getString(0);
            int memberType = c.getInt(1);
            String memberPath = c.getString(2);

            // Type 0 rows are staff and type 1 rows are departments; company rows, type 2, are
            // neither counted nor walked, so the walk stops at child companies.
            if (memberType == 0) {
                //member
                boolean pass = true;
                if(needSpecificStaffCounting) {
                    // In list mode a staff counts only when the encoded path text contains
                    // organizationId anywhere, which is a substring test on the whole path rather
                    // than a match on one step.
                    pass = memberPath.contains(organizationId);
                }
                if (pass && needExcept) {
                    // except
                    pass = !excludeStaffIds.contains(memberId);
                }

                // need counting
                if (pass) {
                    // A set is used because the same staff can appear on several rows or in
                    // several sub-departments and must count once against the limit.
                    matchedMembers.add(memberId);
                }

            } else if(memberType == 1) {
                //department
                subDepartments.add(memberId);
            }
        }

        c.close();
        RceLog.d(TAG, "getStaffPathsInOrg - select member only in org end:" + (System.currentTimeMillis() - st) + ",member count:" + matchedMembers.size());

        // Returns null as soon as the direct staff alone exceed the limit, before any
        // sub-department is visited.
        if(needLimitCount && matchedMembers.size() > countLimit) {
            return null;
        }

        long st2 = System.currentTimeMillis();
        RceLog.d(TAG, "getStaffPathsInOrg - select member in department start:,department count:" + subDepartments.size());
        // Remaining budget handed to each child: with countLimit 100 and 40 direct staff the first
        // child may find 60. When exactly countLimit staff are already matched, left is 0, which
        // the child reads as no limit; the size check after the child returns still catches any
        // overflow.
        int left = needLimitCount? countLimit - matchedMembers.size() : 0;
        if(!needSpecificStaffCounting) {
            for (String id : subDepartments) {

                // The child returns the paths of its staff, possibly several per person; only the
                // ids are kept and merged into the set, so the paths the child found are discarded
                // and fetched again below.
                List<OrganizationStaffMemberPath> stringList = getStaffPathsInOrganization(id, toLoadStaffIds, excludeStaffIds, left);
                // A null from any child means the limit was passed somewhere below, and the null
                // is propagated up without further queries.
                if(stringList == null) {
                    return null;
                }

                for (OrganizationStaffMemberPath path : stringList) {
                    matchedMembers.add(path.getId());
                }

                if(needLimitCount) {
                    if(matchedMembers.size() > countLimit) {
                        return null;
                    }

                    // Recomputed after each child so the next sibling gets only what is still
                    // unused: with limit 100, 40 direct staff and 25 from the first child, the
                    // next child gets 35.
                    left = countLimit - matchedMembers.size();
                }

            }
        }

        RceLog.d(TAG, "getStaffPathsInOrg - select all member in org:" + organizationId + " end:" + (System.currentTimeMillis() - st2) + ",member count:" + matchedMembers.size());

        // select all information

        RceLog.d(TAG, "getStaffPathsInOrg - select member in organizationId:" + organizationId + " 's all path  start");
        st2 = System.currentTimeMillis();

        // Fetches every path of each matched staff, including memberships outside organizationId,
        // so the result holds one entry per membership row rather than one per person.
        String sqlAll = "select member_id, path from t_organization_member where member_id in ( '" + TextUtils.join("','", matchedMembers) + "' ) and type=0";

        Cursor c2 = db.rawQuery(sqlAll, null);

        while(c2.moveToNext()) {
            String memberId = c2.getString(0);
            String memberPath = c2.getString(1);

            OrganizationStaffMemberPath path = new OrganizationStaffMemberPath();
            path.setDepartPath(memberPath);
            path.setId(memberId);
            staffMemberPathList.add(path);
        }

        c2.close();

        RceLog.d(TAG, "getStaffPathsInOrg - select member in organizationId:" + organizationId + " 's all path  end" + (System.currentTimeMillis() - st2) + ",member count:" + matchedMembers.size() + ", path count:" + staffMemberPathList.size());

        return staffMemberPathList;
    }

    /**
     * Returns early when either the callback or the dispatcher is missing, so nothing is posted.
     */
    public void getOrganizationInfo(final String organizationId, final SimpleResultCallback<OrganizationMemberInfo> callback) {
        if (callback == null || taskDispatcher == null) {
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                OrganizationMemberInfo organizationMemberInfo = getOrganizationInfo(organizationId);

                callback.onSuccess(organizationMemberInfo);
            }
        });
    }

    /**
     * 拉取组织的所有成员
     */
    public void getOrganizationMemberInfoFromServer(String organizationID, final SimpleResultCallback<InternalDepartmentMemberListInfo> callback){
        getOrganizationMemberInfoFromServer(organizationID,"", callback);
    }

    /**
     * A non-empty tag first cancels any request still running under that tag and then tags the new
     * one, so repeated calls keep only the latest; a null response body produces no callback at
     * all.
     */
    public void getOrganizationMemberInfoFromServer(String organizationID,String tag,final SimpleResultCallback<InternalDepartmentMemberListInfo> callback){
        if (callback == null) return;
        String url = String.format(ORGANIZATION_MEMBERS,organizationID);

        if(!TextUtils.isEmpty(tag)){
            taskDispatcher.getHttpClientHelper().cancelRequest(tag);
        }
        taskDispatcher.getHttpClientHelper().get(url,tag, null, new HttpClientHelper.Callback<InternalDepartmentMemberListInfo>() {
            @Override
            public void onSuccess(InternalDepartmentMemberListInfo obj) {
                if(obj == null){
                    return;
                }
                callback.onSuccessOnUiThread(obj);
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFailOnUiThread(errorCode);
            }
        });
    }


    /**
     * 根据组织架构id拉取整个下面的数
     * @param organization  组织架构id list
     * @param callback 远程获取成功回调
     */
    public void getOrganizationAllMemberIdsFromServer(List<String> organization, final SimpleResultCallback<StaffIdsRepo> callback){

        // An empty or null id list, or a null callback, returns without a request or a callback.
        if(organization == null || organization.isEmpty()) return;
        if(callback == null) return;

        Map<String,Object> param = new HashMap<>();
        param.put("ids",organization);


        taskDispatcher.getHttpClientHelper().post(ORGANIZATION_ALL_STAFF_IDS, param, new HttpClientHelper.Callback<StaffIdsRepo>() {
            @Override
            public void onSuccess(StaffIdsRepo  resp) {
                // A null response body gives no callback, so the caller hears nothing in that
                // case.
                if(resp != null){
                    callback.onSuccessOnUiThread(resp);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFailOnUiThread(errorCode);
            }
        });


    }



    /**
     * Builds one node from the first membership row of memberId. The depart join matches the node
     * itself for departments and the parent row for other types, and the company join matches only
     * companies. Departments and companies get name, count, parent, portrait and decoded path,
     * while staff rows keep only id, dates and type. When the current user is not an executive,
     * nodes with members also get their executive count.
     */
    public OrganizationMemberInfo getOrganizationInfo(String memberId) {

        RceLog.i(TAG, "Load testing - getOrganizationInfo - 1");
        OrganizationMemberInfo retInfo = null;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getOrganizationInfo db is not init");
            return retInfo;
        }
        // For a department row the ELSE branch never applies, and for a company row the department
        // join picks up the company's parent department, if any, but only the company columns are
        // read for companies.
        String sql = "SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id, t_depart.portrait_url as dportrait_url,t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,t_depart.name as dname, t_company.name as cname, t_company.type as ctype, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member left join t_depart on CASE \n" +
                "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n" +
                "                    ELSE t_depart.uid = t_organization_member.parent_id \n" +
                "          END  left join t_company on CASE \n" +
                "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                "          END  where t_organization_member.member_id = ? ";

        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                memberId
        });
        if (c.moveToNext()) {
            retInfo = new OrganizationMemberInfo();
            retInfo.setId(c.getString(c.getColumnIndex("member_id")));
            retInfo.setCreateDate(c.getLong(c.getColumnIndex("create_dt")));
            retInfo.setUpdateDate(c.getLong(c.getColumnIndex("update_dt")));

            int type = c.getInt(c.getColumnIndex("type"));
            // Maps the stored type through the enum's ordinal, so stored type codes must equal
            // OrganizationType ordinals; a code past the last constant would throw.
            retInfo.setType(OrganizationType.values()[type]);
            if (type == OrganizationType.DEPARTMENT.getValue()) {
                retInfo.setMemberCount(c.getInt(c.getColumnIndex("dmember_count")));
                retInfo.setParentId(c.getString(c.getColumnIndex("d_parent_id")));
                retInfo.setName(c.getString(c.getColumnIndex("dname")));
                retInfo.setPortraitUrl(c.getString(c.getColumnIndex("dportrait_url")));
                String path = c.getString(c.getColumnIndex("path"));
                retInfo.setPath(decodePathInfo(path, false));
            } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                CompanyType companyType = CompanyType.getCompanyType(c.getInt(c.getColumnIndex("ctype")));
                retInfo.setCompanyType(companyType);
                // Companies stored as independent are reported as INDEPENDENT_COMPANY instead of
                // NORMAL_COMPANY, which the executive-count check below also accepts.
                if (companyType == CompanyType.INDEPENDENT) {
                    retInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                }
                retInfo.setCompanyType(CompanyType.getCompanyType(c.getInt(c.getColumnIndex("ctype"))));
                retInfo.setMemberCount(c.getInt(c.getColumnIndex("cmember_count")));
                retInfo.setParentId(c.getString(c.getColumnIndex("c_parent_id")));
                retInfo.setName(c.getString(c.getColumnIndex("cname")));
                retInfo.setPortraitUrl(c.getString(c.getColumnIndex("cportrait_url")));
                String path = c.getString(c.getColumnIndex("path"));
                // Company nodes keep the first company in their decoded path (true), whereas
                // department nodes above pass false and may lose the root company when an
                // independent one appears further down.
                retInfo.setPath(decodePathInfo(path, true));
            }
        }

        // Executive counts are added only when the current user is not an executive themselves,
        // and only for nodes with a positive member count, which saves one query per empty node.
        if (!CacheTask.getInstance().getMyStaffInfo().isExecutive()) {
            if (retInfo != null && (retInfo.getType().equals(OrganizationType.DEPARTMENT)
                    || retInfo.getType().equals(OrganizationType.NORMAL_COMPANY)
                    || retInfo.getType().equals(OrganizationType.INDEPENDENT_COMPANY))) {
                if (retInfo.getMemberCount() > 0) {
                    retInfo.setExecutiveCount(getExecutiveCnt(retInfo.getId()));
                }
            }
        }
        c.close();

        RceLog.i(TAG, "Load testing - getOrganizationInfo - 2");

        return retInfo;
    }

    /**
     * Finds every descendant of organizationId through a path prefix: the node's own path, then
     * ";;;", then its "type;;id" step. A department d1 of type 1 with path "2;;c1" gives the
     * prefix "2;;c1;;;1;;d1", matching rows whose paths run through d1. Returns null when the node
     * has no membership row and an empty list when the database is missing.
     */
    private List<OrganizationMemberInfo> getAllOrganizationMembersFromDb(String organizationId, List<OrganizationType> organizationTypeList, boolean includeDepand) {
        List<OrganizationMemberInfo> retMemberInfoList = new ArrayList<>();
        String rageSql;
        String typeSql = "";

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllOrganizationMembersFromDb db is not init");
            return retMemberInfoList;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT path, type FROM t_organization_member WHERE member_id = ?", new String[]{
                organizationId
        });
        if (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("path"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            StringBuilder builder = new StringBuilder();
            // A node with an empty path is treated as a root, so its prefix starts directly with
            // its own step and has no leading separator.
            if (!TextUtils.isEmpty(path)) {
                builder.append(path);
                builder.append(ORGANIZATION_PATH_SPLIT);
            }
            builder.append(type);
            builder.append(ORGANIZATION_INFO_SPLIT);
            builder.append(organizationId);
            rageSql = builder.toString();
        } else {
            rageSql = "";
        }

        cursor.close();

        if (TextUtils.isEmpty(rageSql)) {
            RceLog.e(TAG, "Can't find the organization node.");
            return null;
        }

        // With no types requested, the filter defaults to departments, staff, normal companies and
        // independent companies.
        if (organizationTypeList == null || organizationTypeList.size() == 0) {
            typeSql = " WHERE type IN ("
                    + Integer.toString(OrganizationType.DEPARTMENT.getValue())
                    + "," + Integer.toString(OrganizationType.STAFF.getValue())
                    + "," + Integer.toString(OrganizationType.NORMAL_COMPANY.getValue())
                    + "," + Integer.toString(OrganizationType.INDEPENDENT_COMPANY.getValue())
                    + ") ";
        } else if (organizationTypeList.size() != 0) {
            typeSql = "";
            // Builds the number list and its closing bracket one item at a time: [DEPARTMENT,
            // STAFF] gives "1,0)", and the line after the loop adds the opening " WHERE type IN
            // (".
            for (int i = 0; i < organizationTypeList.size(); i++) {
                typeSql += Integer.toString(organizationTypeList.get(i).getValue());
                if (i < organizationTypeList.size() - 1) {
                    typeSql += ",";
                } else if (i == organizationTypeList.size() - 1) {
                    typeSql += ")";
                }
            }
            typeSql = " WHERE type IN (" + typeSql;
        }

        // DISTINCT collapses repeated rows; the staff join fills name, executive flag and portrait
        // only when member_id names a staff, so department and company rows come back with those
        // fields empty.
        String sql = "SELECT DISTINCT member_id, parent_id, parent_type, path, t_staff.name as name, t_staff.executive_level as executive, " +
                " t_staff.portrait_url as portrait \n" +
                "FROM t_organization_member" +
                " LEFT JOIN t_staff ON t_staff.uid = t_organization_member.member_id\n" + typeSql +
                " and path like ?";

        // The prefix gets a trailing % so LIKE matches any path that starts with it.
        Cursor c = database.rawQuery(sql, new String[]{
                rageSql + "%"
        });

        while (c.moveToNext()) {
            OrganizationMemberInfo retInfo = new OrganizationMemberInfo();
            retInfo.setId(c.getString(c.getColumnIndex("member_id")));
            retInfo.setName(c.getString(c.getColumnIndex("name")));
            retInfo.setParentId(c.getString(c.getColumnIndex("parent_id")));
            retInfo.setParentType(c.getInt(c.getColumnIndex("parent_type")));
            retInfo.setPath(decodePathInfo(c.getString(c.getColumnIndex("path")), false));
            retInfo.setExecutive(c.getInt(c.getColumnIndex("executive")) == 1);
            retInfo.setPortraitUrl(c.getString(c.getColumnIndex("portrait")));
            retMemberInfoList.add(retInfo);
        }
        c.close();

        return retMemberInfoList;
    }

    /**
     * Counts distinct staff rows whose path contains organizationId anywhere and whose id is in
     * UserTask's executive id list, which is inlined into the SQL as quoted literals.
     */
    protected int getExecutiveCnt(String organizationId){
        int ret = 0;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getExecutiveCnt db is not init");
            return ret;
        }
        String sql = "SELECT DISTINCT member_id from t_organization_member WHERE type=0 " +
                "AND path Like ? AND member_id IN ('" +
                TextUtils.join("','", UserTask.getInstance().getAllExecutiveIdsFromDb()) +
                "')";

        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery(sql, new String[]{"%" + organizationId + "%"});
        // The row count of the DISTINCT query is the number of executive staff under the node.
        ret = c.getCount();
        c.close();
        return ret;
    }


    /**
     * Lightweight listing of the direct children of parentId, giving only type and id; rows with
     * relation_type other than 0 are left out, and children are ordered by dorder and then by
     * creation time.
     */
    private List<BaseOrgMemberInfo> getBasicDirectOrgMembersFromDb(final String parentId, final int offset, int limit) {
        List<BaseOrgMemberInfo> retMemberInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getBasicDirectOrgMembersFromDb db is not init");
            return retMemberInfoList;
        }
        // An empty parentId returns an empty list without querying.
        if (TextUtils.isEmpty(parentId)) {
            return retMemberInfoList;
        }
        RceLog.w(TAG, "Load testing - Simplified - getDirectOrgMembersFromDb - 1");

        String sql = "SELECT type, member_id from t_organization_member where parent_id = ? AND relation_type = 0 order by dorder, create_dt";
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                parentId
        });
        // moveToFirst followed by do-while visits every row once, the same as a plain moveToNext
        // loop.
        if (c.moveToFirst()) {
            do {
                BaseOrgMemberInfo memberInfo = new BaseOrgMemberInfo(parentId);
                memberInfo.setType(c.getInt(c.getColumnIndex("type")));
                memberInfo.setId(c.getString(c.getColumnIndex("member_id")));
                retMemberInfoList.add(memberInfo);
            } while (c.moveToNext());
        }
        c.close();

        RceLog.w(TAG, "Load testing - Simplified - getDirectOrgMembersFromDb - 2");
        return retMemberInfoList;
    }

    /**
     * Lists direct children of parentId with display data, paged by limit and offset and ordered
     * by dorder. Staff take the name of the department they hang under; departments and companies
     * take their own name, count, portrait and decoded path. Independent companies are skipped
     * unless independentCompany is true, and executive counts are added for non-executive viewers
     * as in getOrganizationInfo.
     */
    private List<OrganizationMemberInfo> getDirectOrganizationMembersFromDb(final String parentId, final int offset, int limit, boolean independentCompany) {
        List<OrganizationMemberInfo> retMemberInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDirectOrganizationMembersFromDb db is not init");
            return retMemberInfoList;
        }
        if (TextUtils.isEmpty(parentId)) {
            return retMemberInfoList;
        }
        RceLog.w(TAG, "Load testing - getDirectOrganizationMembersFromDb - 1");
        String sql = "SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id, t_depart.portrait_url as dportrait_url, t_staff.portrait_url as sportrait_url, t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,t_depart.name as dname, t_staff.name as sname, t_company.name as cname, t_company.type as ctype, t_staff.alias as salias, t_staff.executive_level as executive_level, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member left join t_depart on CASE \n" +
                "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n" +
                "                    ELSE t_depart.uid = t_organization_member.parent_id \n" +
                "          END  left join t_staff on t_staff.uid = t_organization_member.member_id left join t_company on CASE \n" +
                "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                "          END  where t_organization_member.parent_id = ? order by t_organization_member.dorder limit ? offset ? ";

        // Limit and offset are bound as strings in that order to match the "limit ? offset ?"
        // placeholders; callers here pass Integer.MAX_VALUE and 0 to get every child.
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                parentId, limit + "", offset + ""
        });
        if (c.moveToFirst()) {
            do {
                OrganizationMemberInfo memberInfo = new OrganizationMemberInfo();
                memberInfo.setId(c.getString(c.getColumnIndex("member_id")));
                memberInfo.setCreateDate(c.getLong(c.getColumnIndex("create_dt")));
                memberInfo.setUpdateDate(c.getLong(c.getColumnIndex("update_dt")));
                int type = c.getInt(c.getColumnIndex("type"));
                memberInfo.setType(OrganizationType.values()[type]);
                //0表示用户， 1表示部门，2表示集团
                if (type == OrganizationType.STAFF.getValue()) {
                    // For staff rows the depart join falls into the ELSE branch and matches the
                    // parent department, so dname and d_parent_id describe that department rather
                    // than the staff.
                    memberInfo.setDepartmentName(c.getString(c.getColumnIndex("dname")));
                    memberInfo.setParentId(c.getString(c.getColumnIndex("d_parent_id")));
                    memberInfo.setName(c.getString(c.getColumnIndex("sname")));
                    memberInfo.setAlias(c.getString(c.getColumnIndex("salias")));
                    memberInfo.setPortraitUrl(c.getString(c.getColumnIndex("sportrait_url")));
                    memberInfo.setExecutive(c.getInt(c.getColumnIndex("executive_level")) == 1);
                } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                    memberInfo.setMemberCount(c.getInt(c.getColumnIndex("dmember_count")));
                    memberInfo.setParentId(c.getString(c.getColumnIndex("d_parent_id")));
                    memberInfo.setName(c.getString(c.getColumnIndex("dname")));
                    memberInfo.setPortraitUrl(c.getString(c.getColumnIndex("dportrait_url")));
                    String path = c.getString(c.getColumnIndex("path"));
                    memberInfo.setPath(decodePathInfo(path, false));
                } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                    //公司
                    CompanyType companyType = CompanyType.getCompanyType(c.getInt(c.getColumnIndex("ctype")));
                    memberInfo.setMemberCount(c.getInt(c.getColumnIndex("cmember_count")));
                    memberInfo.setParentId(c.getString(c.getColumnIndex("c_parent_id")));
                    memberInfo.setName(c.getString(c.getColumnIndex("cname")));
                    memberInfo.setPortraitUrl(c.getString(c.getColumnIndex("cportrait_url")));
                    String path = c.getString(c.getColumnIndex("path"));
                    memberInfo.setPath(decodePathInfo(path, false));
                    memberInfo.setCompanyType(companyType);
                    // Inside this do-while, continue jumps to the moveToNext condition, so a
                    // skipped independent company still advances the cursor and is simply left out
                    // of the list.
                    if (companyType.equals(CompanyType.INDEPENDENT)) {
                        if (!independentCompany) {
                            continue;
                        } else {
                            memberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                        }
                    }
                }
                retMemberInfoList.add(memberInfo);
            } while (c.moveToNext());
        }
        c.close();

        if (!CacheTask.getInstance().getMyStaffInfo().isExecutive()) {
            for (OrganizationMemberInfo memberInfo : retMemberInfoList) {
                if (memberInfo.getType().equals(OrganizationType.DEPARTMENT)
                        || memberInfo.getType().equals(OrganizationType.NORMAL_COMPANY)
                        || memberInfo.getType().equals(OrganizationType.INDEPENDENT_COMPANY)) {
                    if (memberInfo.getMemberCount() > 0) {
                        memberInfo.setExecutiveCount(getExecutiveCnt(memberInfo.getId()));
                    }
                }
            }
        }

        RceLog.w(TAG, "Load testing - getDirectOrganizationMembersFromDb - 2");

        return retMemberInfoList;
    }

    /**
     * Requests one page of members from the server, selecting the endpoint by constraint; start
     * and count become the offset and limit query parameters, and a null body gives no callback.
     */
    private void getDepartmentMembersFromServer(final String departmentId, final MemberConstraint constraint, final int start, final int count, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        String url = DEPARTMENTS_ROOT_MEMBERS;
        switch (constraint) {
            case ALL:
                url = DEPARTMENTS_ROOT_MEMBERS;
                break;
            case DIRECT:
                url = String.format(DEPARTMENTS_MEMBERS, departmentId);
                break;
        }

        Map<String, String> params = new HashMap<>();
        // 分页
        params.put("offset", start + "");
        params.put("limit", count + "");
        taskDispatcher.getHttpClientHelper().get(url, params, new HttpClientHelper.Callback<InternalDepartmentMemberListInfo>() {
            @Override
            public void onSuccess(InternalDepartmentMemberListInfo obj) {
                if (obj != null) {
                    // 请求成功
                    callback.onSuccess(obj.getData());
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Reads the local copy on the work handler first and asks the server only when no row exists,
     * so a cached department is never refreshed here.
     */
    public void getDepartmentInfo(final String departmentId, final SimpleResultCallback<DepartmentInfo> simpleResultCallback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                DepartmentInfo departmentInfo = getDepartmentInfoFromDb(departmentId);
                if (departmentInfo != null) {
                    simpleResultCallback.onSuccess(departmentInfo);
                } else {
                    getDepartmentInfoFromServer(departmentId, simpleResultCallback);
                }
            }
        });
    }


    /**
     * Stores the server result locally before the callback fires, so a later getDepartmentInfo
     * finds it in the database.
     */
    private void getDepartmentInfoFromServer(final String departmentId, final SimpleResultCallback<DepartmentInfo> simpleResultCallback) {
        String url = String.format(DEPARTMENTS_INFO, departmentId);

        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<DepartmentInfo>() {
            @Override
            public void onSuccess(DepartmentInfo obj) {
                saveDepartmentInfoToDb(obj);
                simpleResultCallback.onSuccess(obj);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                simpleResultCallback.onFail(errorCode);
            }
        });
    }

    /**
     * 插入部门信息
     */
    private void saveDepartmentInfoToDb(final DepartmentInfo departmentInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveDepartmentInfoToDb db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO t_depart (uid, name, parent_id, manager_id, portrait_url, depart_path, full_name, company_id, member_count, create_dt, update_dt, int_p1, int_p2, vchar_p3, name_pinyin_initial, name_pinyin_full)  VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        statement.bindString(1, departmentInfo.getId());
        statement.bindString(2, departmentInfo.getName());
        statement.bindString(3, TextUtils.isEmpty(departmentInfo.getParentId()) ? "0" : departmentInfo.getParentId());
        statement.bindString(4, departmentInfo.getManagerId());
        statement.bindString(5, departmentInfo.getPortraitUrl());
        statement.bindString(6, departmentInfo.getDepartPath());
        statement.bindString(7, departmentInfo.getFullName());
        statement.bindString(8, departmentInfo.getCompanyId());
        statement.bindLong(9, departmentInfo.getMemberCount());
        statement.bindLong(10, departmentInfo.getCreateDt());
        statement.bindLong(11, departmentInfo.getUpdateDt());
        statement.bindLong(12, departmentInfo.getExtra1());
        statement.bindLong(13, departmentInfo.getExtra2());
        if (!TextUtils.isEmpty(departmentInfo.getExtra3())) {
            statement.bindString(14, departmentInfo.getExtra3());
        }

        statement.bindString(15, TextUtils.isEmpty(departmentInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_initial());
        statement.bindString(16, TextUtils.isEmpty(departmentInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_full());

        statement.executeInsert();
        statement.close();

        database.setTransactionSuccessful();
        database.endTransaction();
    }


    /**
     * Reads one department row by uid, returning null when there is none or no database.
     */
    private DepartmentInfo getDepartmentInfoFromDb(String departmentId) {
        DepartmentInfo retInfo = null;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartmentInfoFromDb db is not init");
            return retInfo;
        }
        String sql = "SELECT `name`, `parent_id`, `create_dt`, `update_dt`, `manager_id`, `depart_path`, `full_name`, `company_id`, `member_count`, int_p1, int_p2, vchar_p3 FROM t_depart WHERE `uid` = ?";
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                departmentId
        });
        if (c.moveToFirst()) {
            retInfo = new DepartmentInfo();
            retInfo.setId(departmentId);
            retInfo.setName(c.getString(c.getColumnIndex("name")));
            retInfo.setParentId(c.getString(c.getColumnIndex("parent_id")));
            retInfo.setCreateDt(c.getLong(c.getColumnIndex("create_dt")));
            retInfo.setUpdateDt(c.getLong(c.getColumnIndex("update_dt")));
            retInfo.setManagerId(c.getString(c.getColumnIndex("manager_id")));
            retInfo.setDepartPath(c.getString(c.getColumnIndex("depart_path")));
            retInfo.setFullName(c.getString(c.getColumnIndex("full_name")));
            retInfo.setCompanyId(c.getString(c.getColumnIndex("company_id")));
            retInfo.setMemberCount(c.getInt(c.getColumnIndex("member_count")));
            retInfo.setExtra1(c.getInt(c.getColumnIndex("int_p1")));
            retInfo.setExtra2(c.getInt(c.getColumnIndex("int_p2")));
            retInfo.setExtra3(c.getString(c.getColumnIndex("vchar_p3")));
        }
        c.close();
        return retInfo;
    }

    /**
     * Looks up several departments at once with one "?" placeholder per id, so three ids give "IN
     * (?,?,?)"; it returns null rather than an empty list when the input is empty or nothing
     * matches.
     */
    private List<DepartmentInfo> getDepartmentInfos(String[] deptidArray) {
        List<DepartmentInfo> list = null;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartmentInfos db is not init");
            return list;
        }
        if (deptidArray == null || deptidArray.length == 0) return list;
        String sql = "SELECT `uid`, `name`, `parent_id`, `create_dt`, `update_dt`, `manager_id`, `depart_path`, `full_name`, `company_id`, `member_count` FROM t_depart WHERE `uid` IN (" +
                TextUtils.join(",", Collections.nCopies(deptidArray.length, "?"));
        sql += ")";
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, deptidArray);

        if (c.moveToFirst()) {
            list = new ArrayList<>();
            do {
                list.add(cursor2DepartmentInfo(c));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Maps the current cursor row to a DepartmentInfo; the cursor must carry the uid, name,
     * parent, date, manager, path, full name and company columns by those names.
     */
    private DepartmentInfo cursor2DepartmentInfo(Cursor c) {
        DepartmentInfo retInfo;
        retInfo = new DepartmentInfo();
        retInfo.setId(c.getString(c.getColumnIndex("uid")));
        retInfo.setName(c.getString(c.getColumnIndex("name")));
        retInfo.setParentId(c.getString(c.getColumnIndex("parent_id")));
        retInfo.setCreateDt(c.getLong(c.getColumnIndex("create_dt")));
        retInfo.setUpdateDt(c.getLong(c.getColumnIndex("update_dt")));
        retInfo.setManagerId(c.getString(c.getColumnIndex("manager_id")));
        retInfo.setDepartPath(c.getString(c.getColumnIndex("depart_path")));
        retInfo.setFullName(c.getString(c.getColumnIndex("full_name")));
        retInfo.setCompanyId(c.getString(c.getColumnIndex("company_id")));
        return retInfo;
    }

    /**
     * 从服务器获取部门成员详情
     */
    public void getDepartmentUserMemberDetailInfo(String departmentId, String userId, final SimpleResultCallback<DepartmentMemberDetailInfo> simpleResultCallback) {
        String url = String.format(DEPARTMENTS_MEMBER_DETAIL_INFO, departmentId, userId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<DepartmentMemberDetailInfo>() {
            @Override
            public void onSuccess(DepartmentMemberDetailInfo obj) {
                simpleResultCallback.onSuccess(obj);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                simpleResultCallback.onFail(errorCode);
            }
        });
    }

    /**
     * 只返回当前公司下面的部门树
     */
    public void getOrganizationInfoUnderCompany(final String id, final CompanyInfo companyInfo, final SimpleResultCallback<List<OrganizationMemberInfo>> simpleResultCallback) {
        if (simpleResultCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(id) || companyInfo == null) {
            simpleResultCallback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> organizationMemberInfos = getAllOrganizationInfoFromDb(id, false);
                List<OrganizationMemberInfo> memberInfos = new ArrayList<>();
                for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfos) {
                    List<OrganizationPathInfo> pathInfos = organizationMemberInfo.getPath();
                    // Paths are decoded with keepFirstCompany false, so when an independent
                    // company appears in a path the first step may be a department or that
                    // independent company rather than the root company.
                    if (pathInfos != null && pathInfos.size() > 0 && pathInfos.get(0).getId().equals(companyInfo.getId())) {
                        memberInfos.add(organizationMemberInfo);
                    }
                }
                simpleResultCallback.onSuccess(memberInfos);
            }
        });
    }

    public void getOrganizationInfoWithCompany(final String id, final SimpleResultCallback<HashMap<CompanyInfo, List<OrganizationMemberInfo>>> simpleResultCallback) {
        if (simpleResultCallback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    HashMap<CompanyInfo, List<OrganizationMemberInfo>> map = getOrganizationInfoWithCompany(id);
                    simpleResultCallback.onSuccess(map);
                }
            });
        }
    }

    /**
     * Groups the memberships of id by the first step of their decoded path, using a CompanyInfo
     * built from that step's id and name as the key, so keys merge as CompanyInfo's own equality
     * decides. Memberships with an empty path are left out.
     */
    private HashMap<CompanyInfo, List<OrganizationMemberInfo>> getOrganizationInfoWithCompany(String id) {
        List<OrganizationMemberInfo> organizationMemberInfos = getInstance().getAllOrganizationInfoFromDb(id, false);
        HashMap<CompanyInfo, List<OrganizationMemberInfo>> map = new HashMap<>();
        for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfos) {
            List<OrganizationPathInfo> pathInfos = organizationMemberInfo.getPath();
            if (pathInfos != null && pathInfos.size() > 0) {
                CompanyInfo companyInfo = new CompanyInfo();
                OrganizationPathInfo pathInfo = pathInfos.get(0);
                companyInfo.setId(pathInfo.getId());
                companyInfo.setName(pathInfo.getName());
                if (map.get(companyInfo) == null) {
                    map.put(companyInfo, new ArrayList<OrganizationMemberInfo>());
                }
                List<OrganizationMemberInfo> list = map.get(companyInfo);
                list.add(organizationMemberInfo);
            }
        }
        return map;
    }

    /**
     * Refreshes the memberships of userId from the server: converts the returned staff info into
     * node rows, deletes the user's other membership rows, stores the new rows and then returns
     * the server's list.
     */
    public void getOrganizationInfoWithCompanyFromServer(String userId, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        UserTask.getInstance().getStaffInfoFromServer(userId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo data) {
                List<InternalOrganizationNodeInfo> internalOrganizationNodeInfos = toInternalOrganizationNodeInfoList(data);
                /* 先删除个人所有organization成员、然后再保存进数据库 */
                if (internalOrganizationNodeInfos != null && internalOrganizationNodeInfos.size() > 0) {
                    // Deleting only when there are new rows keeps the memberships under the
                    // returned parents and removes the rest; with no rows the delete is skipped,
                    // so nothing is cleared.
                    getInstance().deleteOrganizationMemberInfo(data.getUserId(), internalOrganizationNodeInfos);
                }
                // The empty memberId makes saveOrganizationMemberInfoToDb skip its own
                // child-pruning step, so only the delete above removes rows.
                getInstance().saveOrganizationMemberInfoToDb("", internalOrganizationNodeInfos);
                callback.onSuccessOnUiThread(data.getOrganizationMemberInfoList());
            }
        });
    }

    /**
     * Turns each organization the staff belongs to into a membership row with that organization as
     * parent and the staff as member. Type, update time and uid come from the staff, while order,
     * path and parent type come from the organization entry. A null organization list gives an
     * empty result.
     */
    public List<InternalOrganizationNodeInfo> toInternalOrganizationNodeInfoList(StaffInfo staffInfo) {
        List<OrganizationMemberInfo> organizationMemberInfoList = staffInfo.getOrganizationMemberInfoList();
        List<InternalOrganizationNodeInfo> internalOrganizationNodeInfos = new ArrayList<>();
        if (organizationMemberInfoList != null) {
            for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfoList) {
                InternalOrganizationNodeInfo internalOrganizationNodeInfo = new InternalOrganizationNodeInfo();
                internalOrganizationNodeInfo.setParentUid(organizationMemberInfo.getId());
                internalOrganizationNodeInfo.setMemberType(staffInfo.getUserType().getValue());
                internalOrganizationNodeInfo.setMemberUid(staffInfo.getUserId());
                internalOrganizationNodeInfo.setOrder(organizationMemberInfo.getOrder());
                internalOrganizationNodeInfo.setUpdateDt(staffInfo.getUpdateDt());
                internalOrganizationNodeInfo.setPath(organizationMemberInfo.getPath());
                internalOrganizationNodeInfo.setParentType(organizationMemberInfo.getType().getValue());
                internalOrganizationNodeInfos.add(internalOrganizationNodeInfo);
            }
        }
        return internalOrganizationNodeInfos;
    }

    /**
     * Synchronous form of the company filter: a null or empty result from the database is returned
     * as is, otherwise only memberships whose first path step is the given company are kept.
     */
    public List<OrganizationMemberInfo> getOrganizationInfoUnderCompany(String id, CompanyInfo companyInfo) {
        List<OrganizationMemberInfo> organizationMemberInfos = getInstance().getAllOrganizationInfoFromDb(id, false);
        if (organizationMemberInfos == null || organizationMemberInfos.size() == 0) {
            return organizationMemberInfos;
        }
        List<OrganizationMemberInfo> memberInfos = new ArrayList<>();
        for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfos) {
            List<OrganizationPathInfo> pathInfos = organizationMemberInfo.getPath();
            if (pathInfos != null && pathInfos.size() > 0 && pathInfos.get(0).getId().equals(companyInfo.getId())) {
                memberInfos.add(organizationMemberInfo);
            }
        }
        return memberInfos;
    }

    /**
     * Posts getAllOrganizationInfoFromDb to the work handler; a null callback returns without
     * posting.
     */
    public void getAllOrganizationInfo(final String id, final boolean cutOffCompany, final SimpleResultCallback<List<OrganizationMemberInfo>> simpleResultCallback) {
        if (simpleResultCallback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> memberInfos = getAllOrganizationInfoFromDb(id, cutOffCompany);
                simpleResultCallback.onSuccess(memberInfos);
            }
        });
    }

    /**
     * Returns one entry per membership row of id, so a staff in two departments yields two entries
     * with different paths. Each join matches only its own type through CASE, and any type other
     * than staff or department is treated as a company. cutOffCompany is passed to decodePathInfo
     * as its keepFirstCompany flag.
     */
    public List<OrganizationMemberInfo> getAllOrganizationInfoFromDb(String id, boolean cutOffCompany) {
        List<OrganizationMemberInfo> retMemberInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllOrganizationInfoFromDb db is not init");
            return retMemberInfoList;
        }
        String sql = "SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id, t_depart.portrait_url as dportrait_url, t_staff.portrait_url as sportrait_url, t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,t_depart.name as dname, t_staff.name as sname, t_company.name as cname, t_company.type as ctype, t_staff.alias as salias, t_staff.executive_level as executive_level, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member left join t_depart on CASE \n" +
                "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n" +
                "          END  left join t_staff on CASE \n" +
                "                     WHEN t_organization_member.type = 0 THEN t_staff.uid = t_organization_member.member_id \n" +
                "          END  left join t_company on CASE \n" +
                "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                "          END   WHERE member_id = ? ";

        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                id
        });
        if (c.moveToFirst()) {
            // Reallocated with the exact row count once rows are known, replacing the empty list
            // made at the top.
            retMemberInfoList = new ArrayList<>(c.getCount());
            do {
                final OrganizationMemberInfo memberInfo;
                memberInfo = new OrganizationMemberInfo();
                memberInfo.setId(c.getString(c.getColumnIndex("member_id")));
                memberInfo.setCreateDate(c.getLong(c.getColumnIndex("create_dt")));
                memberInfo.setUpdateDate(c.getLong(c.getColumnIndex("update_dt")));
                String path = c.getString(c.getColumnIndex("path"));
                memberInfo.setPath(decodePathInfo(path, cutOffCompany));
                int type = c.getInt(c.getColumnIndex("type"));
                if (type == OrganizationType.STAFF.getValue()) {
                    memberInfo.setDepartmentName(c.getString(c.getColumnIndex("dname")));
                    memberInfo.setParentId(c.getString(c.getColumnIndex("d_parent_id")));
                    memberInfo.setName(c.getString(c.getColumnIndex("sname")));
                    memberInfo.setAlias(c.getString(c.getColumnIndex("salias")));
                    memberInfo.setPortraitUrl(c.getString(c.getColumnIndex("sportrait_url")));
                    memberInfo.setExecutive(c.getInt(c.getColumnIndex("executive_level")) == 1);
                    memberInfo.setType(OrganizationType.STAFF);
                } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                    memberInfo.setMemberCount(c.getInt(c.getColumnIndex("dmember_count")));
                    memberInfo.setParentId(c.getString(c.getColumnIndex("d_parent_id")));
                    memberInfo.setName(c.getString(c.getColumnIndex("dname")));
                    memberInfo.setPortraitUrl(c.getString(c.getColumnIndex("dportrait_url")));
                    memberInfo.setType(OrganizationType.DEPARTMENT);
                } else {
                    //公司
                    CompanyType companyType = CompanyType.getCompanyType(c.getInt(c.getColumnIndex("ctype")));
                    if (companyType.equals(CompanyType.INDEPENDENT)) {
                        memberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                    } else {
                        memberInfo.setType(OrganizationType.NORMAL_COMPANY);
                    }
                    memberInfo.setCompanyType(companyType);
                    memberInfo.setMemberCount(c.getInt(c.getColumnIndex("cmember_count")));
                    memberInfo.setParentId(c.getString(c.getColumnIndex("c_parent_id")));
                    memberInfo.setName(c.getString(c.getColumnIndex("cname")));
                    memberInfo.setPortraitUrl(c.getString(c.getColumnIndex("cportrait_url")));
                }
                retMemberInfoList.add(memberInfo);
            } while (c.moveToNext());
        }
        c.close();

        return retMemberInfoList;
    }


    /**
     * 批量查询本地用户信息及其所在公司下的部门路径
     */
    public List<StaffInfo> getStaffInfoWithMainPathFromDb(List<String> staffIds) {
        List<StaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffInfoWithMainPathFromDb db is not init");
            return staffInfoList;
        }

        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.duty,\n" +
                "       t_staff.version,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.company_id\n" +
                "FROM t_staff WHERE uid in ('" + TextUtils.join("','", staffIds) + "')";

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setId(c.getString(0));
            staffInfo.setEmail(c.getString(1));
            staffInfo.setName(c.getString(2));
            staffInfo.setMobile(c.getString(3));
            staffInfo.setTel(c.getString(4));
            staffInfo.setPortraitUrl(c.getString(5));
            staffInfo.setDuty(c.getString(6));
            staffInfo.setVersion(c.getInt(7));
            staffInfo.setExecutive(c.getInt(8) == 1);
            // A NULL company id becomes an empty string, so the contains test below never receives
            // null.
            staffInfo.setCompanyId(c.isNull(9) ? "" : c.getString(9));
            staffInfoList.add(staffInfo);
        }

        c.close();

        String sqlPath = "select member_id, path from t_organization_member " +
                "where type = 0 and member_id in " +
                "  ('" + TextUtils.join("','", staffIds) + "') ";
        // Ordering by create_dt ascending, together with the check that no path has been set yet,
        // makes the first qualifying membership win.
        Cursor c2 = db.rawQuery(sqlPath + " order by create_dt asc", null);
        while (c2.moveToNext()) {
            String memberId = c2.getString(0);
            String departPath = c2.getString(1);
            for (StaffInfo info : staffInfoList) {
                boolean isUser = info.getUserId().equals(memberId);
                if (isUser && TextUtils.isEmpty(info.getDepartPath())) {
                    // Paths that do not contain the staff's company id are skipped, so a staff
                    // whose company appears in no path keeps no department path.
                    if (departPath.contains(info.getCompanyId())) {
                        info.setDepartPath(departPath);
                        break;
                    }
                }
            }
        }

        c2.close();

        return staffInfoList;
    }

    /**
     * 获取成员所在organization的主路径
     *
     * @param memberId
     * @param typeValue 员工在多个组织中时，取其所属公司下的路径；其他情况取第一条路径
     */
    public void getOrganizationChiefPath(final String memberId, final OrganizationType typeValue, final SimpleResultCallback<List<OrganizationPathInfo>> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final List<OrganizationMemberInfo> organizationMemberInfos = getAllOrganizationInfoFromDb(memberId, false);
                if (organizationMemberInfos.size() == 0) {
                    callback.onFail(RceErrorCode.EAB_DEPART_NOT_FOUND);
                } else if (organizationMemberInfos.size() > 1 && typeValue.equals(OrganizationType.STAFF)) {
                    UserTask.getInstance().getStaffInfo(memberId, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            if (staffInfo != null) {
                                for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfos) {
                                    List<OrganizationPathInfo> pathInfos = organizationMemberInfo.getPath();
                                    // Paths here were decoded with keepFirstCompany false, so the
                                    // first step is compared with the staff's company id after any
                                    // independent-company trimming.
                                    if (pathInfos.size() > 0 && pathInfos.get(0).getId().equals(staffInfo.getCompanyId())) {
                                        callback.onSuccess(organizationMemberInfo.getPath());
                                        return;
                                    }
                                }
                            }
                            callback.onSuccess(organizationMemberInfos.get(0).getPath());
                        }
                    });
                } else {
                    callback.onSuccess(organizationMemberInfos.get(0).getPath());
                }
            }
        });
    }

    /**
     * Tree node used only while rebuilding department paths; parent links are followed upward, and
     * children are filled in as the tree is linked.
     */
    private static class DepartNode {
        OrganizationMemberInfo organizationMemberInfo;
        DepartNode parent;
        List<DepartNode> children;
    }

    /**
     * Rebuilds depart_path for every department from the parent_id links in t_depart. It walks
     * each node's ancestors and writes their uids root first, each followed by ";;;": d3 under d2
     * under d1 gives "d1;;;d2;;;d3;;;". A parent id with no department row, such as "0", makes
     * that node a root. It runs inside the caller's transaction.
     */
    private void buildAndSaveDepartTree(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT uid, parent_id FROM t_depart", null);
        List<OrganizationMemberInfo> rawList = new ArrayList<>();
        while (c.moveToNext()) {
            OrganizationMemberInfo population = new OrganizationMemberInfo();
            population.setId(c.getString(0));
            population.setParentId(c.getString(1));
            rawList.add(population);
        }
        c.close();

        if (rawList.isEmpty()) {
            return;
        }

        List<DepartNode> nodeList = new ArrayList<>();
        for (OrganizationMemberInfo rawInfo : rawList) {
            DepartNode node = new DepartNode();
            node.organizationMemberInfo = rawInfo;
            nodeList.add(node);
        }
        Map<String, DepartNode> map = new HashMap<>(nodeList.size());
        for (int i = 0; i < nodeList.size(); i++) {
            DepartNode node = nodeList.get(i);
            // Nodes with a null id are kept out of the lookup map, so nothing can name them as its
            // parent.
            if (node != null && node.organizationMemberInfo != null && node.organizationMemberInfo.getId() != null) {
                map.put(node.organizationMemberInfo.getId(), node);
            }
        }
        for (int i = 0; i < nodeList.size(); i++) {
            DepartNode node = nodeList.get(i);
            String parentId = node.organizationMemberInfo.getParentId();
            // Linking both ways lets the path loop climb through parent while children records the
            // structure.
            if (map.containsKey(parentId)) {
                DepartNode parent = map.get(parentId);
                node.parent = parent;
                if (parent.children == null) {
                    parent.children = new ArrayList<>();
                }
                parent.children.add(node);
            }
        }

        SQLiteStatement statement = db.compileStatement("UPDATE t_depart SET depart_path = ? WHERE uid = ?");
        List<String> pathStringList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (DepartNode node : nodeList) {
            // The list and builder are reused for every node and cleared here, so no steps carry
            // over from the previous department.
            pathStringList.clear();

            pathStringList.add(node.organizationMemberInfo.getId());
            DepartNode ancestorNode = node;
            while (ancestorNode.parent != null) {
                pathStringList.add(ancestorNode.parent.organizationMemberInfo.getId());
                ancestorNode = ancestorNode.parent;
            }

            sb.delete(0, sb.length());
            // Ancestors were collected from the node upward, so they are appended in reverse to
            // put the root first.
            for (int i = pathStringList.size() - 1; i >= 0; i--) {
                sb.append(pathStringList.get(i));
                sb.append(ORGANIZATION_PATH_SPLIT);
            }

            statement.clearBindings();
            statement.bindString(1, sb.toString());
            statement.bindString(2, node.organizationMemberInfo.getId());

            statement.executeUpdateDelete();
        }

        statement.close();
    }

    /**
     * Fetches membership changes since version without staff details, stores them, then saves the
     * server timestamp as the new DEPARTMENT_MEMBER version even when no rows came back. Without a
     * database it returns without calling the callback. The callback gets the list the server
     * sent, which may be null.
     */
    private void diffOrganization(final long version, final Callback<List<InternalOrganizationNodeInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffOrganization db is not init");
            return;
        }
        final String url = String.format(ORGANIZATION_DIFF, version);
        RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - initial:" + url);
        Map<String, String> param = new HashMap<>();
        param.put("include_staff", "0");
        taskDispatcher.getHttpClientHelper().get(url, param, new HttpClientHelper.Callback<InternalDiffOrganizationList>() {
            @Override
            public void onSuccess(final InternalDiffOrganizationList obj) {
                RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - response - onSuccess.");
                List<InternalOrganizationNodeInfo> dataInfos = obj.getDeptMemberList();
                if (dataInfos != null && dataInfos.size() > 0) {
                    // 将从服务器获取的数据存入数据库
                    getInstance().saveOrganizationMemberInfoToDb("", dataInfos);
                    RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - storage - onFinish.");
                }

                // Setting the version only after the rows are written means a write that throws
                // leaves the old version, so the next diff asks for the same changes again.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER, obj.getTimestamp());
                if (callback != null) {
                    callback.onSuccess(dataInfos);
                }
            }


            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });

    }


    /**
     * Deletes membership rows of deleteId except those whose parent is named in the list. Parents
     * d1 and d2 give "DELETE ... WHERE member_id = ? AND parent_id NOT IN ('d1', 'd2')". A null or
     * empty list deletes every membership of deleteId.
     */
    public void deleteOrganizationMemberInfo(String deleteId, List<InternalOrganizationNodeInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteOrganizationMemberInfo db is not init");
            return;
        }

        String sql = "DELETE FROM t_organization_member WHERE member_id = ?";

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        if (list != null && list.size() > 0) {
            // 保留列表中的上级节点，只删除其余关系
            StringBuilder builder = new StringBuilder();
            builder.append(" AND parent_id NOT IN (");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                InternalOrganizationNodeInfo memberInfo = list.get(i);
                builder.append("'");
                builder.append(memberInfo.getParentUid());
                builder.append("'");
            }
            builder.append(")");
            sql = "DELETE FROM t_organization_member WHERE member_id = ?" + builder.toString();
        }

        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        statement.clearBindings();

        statement.bindString(1, deleteId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Mirror of deleteOrganizationMemberInfo on the other side of the relation: deletes children
     * of memberId except those whose member uid is in the list, and a null or empty list deletes
     * all children.
     */
    public void deleteOrganizationMemberInfosFromDb(String memberId, List<InternalOrganizationNodeInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteOrganizationMemberInfosFromDb db is not init");
            return;
        }
        String sql = "DELETE FROM t_organization_member WHERE parent_id = ?";

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(" AND member_id NOT IN (");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                InternalOrganizationNodeInfo memberInfo = list.get(i);
                builder.append("'");
                builder.append(memberInfo.getMemberUid());
                builder.append("'");
            }
            builder.append(")");
            sql = "DELETE FROM t_organization_member WHERE parent_id = ?" + builder.toString();
        }

        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        statement.clearBindings();

        statement.bindString(1, memberId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Applies membership rows in one transaction: rows marked DELETED remove the row matching
     * their member and parent, and all others are inserted or replace an existing row. A non-empty
     * memberId first prunes that node's children missing from the list, in its own transaction.
     * The list must not be null.
     */
    public void saveOrganizationMemberInfoToDb(String memberId, List<InternalOrganizationNodeInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveOrganizationMemberInfoToDb db is not init");
            return;
        }
        if (!TextUtils.isEmpty(memberId)) {
            deleteOrganizationMemberInfosFromDb(memberId, list);
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        SQLiteStatement statement_delete = db.compileStatement("DELETE FROM t_organization_member WHERE member_id = ? and parent_id = ?");
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_organization_member (parent_id, type, member_id, dorder, create_dt, update_dt, path, parent_type, relation_type)  VALUES(?, ?, ?, ?, ?, ?, ?,?,? )");
        db.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            InternalOrganizationNodeInfo nodeInfo = list.get(i);
            if (nodeInfo.getMemberState().equals(InternalOrganizationNodeInfo.MemberState.DELETED)) {
                statement_delete.clearBindings();
                statement_delete.bindString(1, nodeInfo.getMemberUid());
                // An empty parent uid is turned into "0" here exactly as in the insert below, so a
                // deletion matches the row that the insert stored.
                statement_delete.bindString(2, TextUtils.isEmpty(nodeInfo.getParentUid()) ? "0" : nodeInfo.getParentUid());
                statement_delete.executeUpdateDelete();
            } else {
                statement.clearBindings();
                statement.bindString(1, TextUtils.isEmpty(nodeInfo.getParentUid()) ? "0" : nodeInfo.getParentUid());
                statement.bindLong(2, nodeInfo.getMemberType().getValue());
                statement.bindString(3, nodeInfo.getMemberUid());
                statement.bindLong(4, nodeInfo.getOrder());
                statement.bindLong(5, nodeInfo.getCreateDt());
                statement.bindLong(6, nodeInfo.getUpdateDt());

                // The path is stored in encoded text form, which the prefix and substring LIKE
                // queries in this class search.
                statement.bindString(7, encodePathInfo(nodeInfo.getPath()));
                statement.bindLong(8, nodeInfo.getParentType().getValue());
                statement.bindLong(9, nodeInfo.getRelationType());
                statement.executeInsert();
            }
        }
        statement.close();
        statement_delete.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /* 拉取部门信息到本地数据库 */
    private void diffDepartment(final long version, final Callback<List<DepartmentInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffDepartment db is not init");
            return;
        }
        final String url = String.format(DEPARTMENTS_DIFF, version);
        RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - initial:" + url);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalDepartmentList>() {
            @Override
            public void onSuccess(final InternalDepartmentList obj) {
                RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - response - onSuccess.");
                List<DepartmentInfo> dataInfos = obj.getData();
                if (dataInfos != null && dataInfos.size() > 0) {
                    // 将从服务器获取的数据存入数据库
                    getInstance().diffDepartment(dataInfos);
                    RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - storage - onFinish.");
                }

                // 获取成功，存储版本号
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT, obj.getTimestamp());
                if (callback != null) {
                    callback.onSuccess(dataInfos);
                }

            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /* 批量事物数据库操作(增量更新） */
    private void diffDepartment(List<DepartmentInfo> list) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffDepartment db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_depart (uid, name, parent_id, manager_id, portrait_url, depart_path, full_name, company_id, member_count, create_dt, update_dt, version, int_p1, int_p2, vchar_p3, name_pinyin_initial, name_pinyin_full)  VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement statement_deleted = db.compileStatement("DELETE FROM t_depart WHERE uid = ?");
        db.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            DepartmentInfo departmentInfo = list.get(i);
            // 状态 2 表示已删除
            if (departmentInfo.getState() == 2) {
                statement_deleted.clearBindings();
                statement_deleted.bindString(1, departmentInfo.getId());
                statement_deleted.executeUpdateDelete();
                continue;
            }
            statement.clearBindings();
            statement.bindString(1, departmentInfo.getId());
            statement.bindString(2, departmentInfo.getName());
            statement.bindString(3, TextUtils.isEmpty(departmentInfo.getParentId()) ? "0" : departmentInfo.getParentId());
            statement.bindString(4, departmentInfo.getManagerId());
            statement.bindString(5, departmentInfo.getPortraitUrl());
            statement.bindString(6, departmentInfo.getDepartPath());
            statement.bindString(7, departmentInfo.getFullName());
            statement.bindString(8, departmentInfo.getCompanyId());

            statement.bindLong(9, departmentInfo.getMemberCount());
            statement.bindLong(10, departmentInfo.getCreateDt());
            statement.bindLong(11, departmentInfo.getUpdateDt());
            statement.bindLong(12, departmentInfo.getVersion());
            statement.bindLong(13, departmentInfo.getExtra1());
            statement.bindLong(14, departmentInfo.getExtra2());
            // Column 15 is left NULL when extra3 is empty; clearBindings at the top of the loop
            // keeps a previous department's value from carrying over.
            if (!TextUtils.isEmpty(departmentInfo.getExtra3())) {
                statement.bindString(15, departmentInfo.getExtra3());
            }

            statement.bindString(16, TextUtils.isEmpty(departmentInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_initial());
            statement.bindString(17, TextUtils.isEmpty(departmentInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_full());

            statement.executeInsert();
        }

        // The rebuild reads t_depart inside the same transaction, so it sees the rows just
        // inserted and deleted and the paths commit together with them.
        buildAndSaveDepartTree(db);

        statement_deleted.close();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /* 搜索组织架构 */
    public void searchOrganization(final String keyword, final SimpleResultCallback<List<SearchOrganizationInfo>> simpleResultCallback) {

        if (TextUtils.isEmpty(keyword)) {
            // 请求参数错误
            if (simpleResultCallback != null) {
                simpleResultCallback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // 使用数据库搜索全部
                if (simpleResultCallback != null) {
                    List<SearchOrganizationInfo> retOrganizations = searchOrganizationFromDb(keyword, -1, -1);
                    simpleResultCallback.onSuccess(retOrganizations);
                }
            }
        });
    }

    /**
     * 分页查询组织架构
     * 查询的组织架构信息包括：部门、集团、独立mode公司
     *
     * @param keyword                关键字
     * @param pageSize               分页大小
     * @param offset                 跳过多少条记录
     * @param simpleResultCallback   回调
     */
    public void searchOrganization(final String keyword,
                                   final int pageSize,
                                   final int offset,
                                   final SimpleResultCallback<List<SearchOrganizationInfo>> simpleResultCallback) {

        if (TextUtils.isEmpty(keyword)) {
            // 请求参数错误
            if (simpleResultCallback != null) {
                simpleResultCallback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // 使用数据库搜索全部
                if (simpleResultCallback != null) {
                    List<SearchOrganizationInfo> retOrganizations = searchOrganizationFromDb(keyword, pageSize, offset);
                    simpleResultCallback.onSuccess(retOrganizations);
                }
            }
        });
    }

    /* 搜索组织架构部门总数 */
    public void searchOrganizationTotalCount(String keyword, boolean isCheckable, Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // 使用数据库搜索全部
                int searchCount = searchTotalOrganizationFromDb(keyword, isCheckable);
                callback.onSuccess(searchCount);
            }
        });
    }

    /**
     * 获取某关键字搜索到的组织架构总数，包括部门、集团、独立mode公司
     *
     * @param keyword 搜索关键字
     * @return 搜索到的组织架构总数
     */
    private int searchTotalOrganizationFromDb(String keyword, boolean isCheckable) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchOrganizationFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        // The sqliteEscape result is only checked for emptiness and handed to the company search;
        // the department LIKE patterns are built from escapeLikePattern instead.
        String key = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        String likeFormat = "? ESCAPE '/'";
        //首先搜索部门
        String sql;
        if (isCheckable) {
            sql = "SELECT count(*) FROM t_depart left join t_organization_member  on t_depart.uid = t_organization_member.member_id" +
                    " WHERE t_depart.member_count > 0 AND " +
                    "(t_depart.name LIKE " + likeFormat + " OR t_depart.name_pinyin_initial LIKE " + likeFormat + " OR t_depart.name_pinyin_full LIKE ? ESCAPE '/');";
        } else {
            sql = "SELECT count(*) FROM t_depart left join t_organization_member  on t_depart.uid = t_organization_member.member_id" +
                    " WHERE " +
                    "(t_depart.name LIKE " + likeFormat + " OR t_depart.name_pinyin_initial LIKE " + likeFormat + " OR t_depart.name_pinyin_full LIKE ? ESCAPE '/');";
        }
        // The name and initials patterns match the key anywhere, while the full pinyin pattern
        // needs a "$" right before the key inside name_pinyin_full.
        String likeKey = escapeLikePattern(keyword);
        String pattern = "%" + likeKey + "%";
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{
                pattern, pattern, "%$" + likeKey + "%"
        });
        // count(*) always yields exactly one row, so moving to position 0 is enough.
        c.moveToPosition(0);
        long count = c.getLong(0);
        int totalOrganizationCount = (int) count;

        totalOrganizationCount += CompanyTask.getInstance().searchTotalCompanyFromDb(key, isCheckable);

        c.close();

        return totalOrganizationCount;
    }

    /**
     * 分页查询某关键字的所有部门、集团、独立mode公司
     *
     * @param keyword    搜索关键字
     * @param pageSize   分页大小
     * @param pageOffset 跳过多少条记录
     * @return 搜索到的所有组织架构
     */
    private List<SearchOrganizationInfo> searchOrganizationFromDb(String keyword, int pageSize, int pageOffset) {
        List<SearchOrganizationInfo> retInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchOrganizationFromDb db is not init");
            return retInfos;
        }
        List<SearchOrganizationInfo> companyList = CompanyTask.getInstance().searchCompanyFromDb(keyword, false, pageSize, pageOffset);
        if (pageOffset <= 0) {
            retInfos.addAll(companyList);
        }

        if (TextUtils.isEmpty(keyword)) {
            return retInfos;
        }
        String key = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(key)) {
            return retInfos;
        }
        String likeFormat = "? ESCAPE '/'";
        //首先搜索部门
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();
        // The '|' characters are stripped from the full pinyin to form the sort key "full", which
        // the final comparator also uses.
        String sql = "SELECT t_depart.uid, t_depart.name, t_depart.member_count, t_depart.portrait_url, REPLACE(t_depart.name_pinyin_full,'|','') as full, t_organization_member.path FROM t_depart left join t_organization_member  on t_depart.uid = t_organization_member.member_id  WHERE (t_depart.name LIKE " + likeFormat + " OR t_depart.name_pinyin_initial LIKE " + likeFormat + " OR t_depart.name_pinyin_full LIKE ? ESCAPE '/')";
        sql += " ORDER BY full ASC, t_depart.uid ASC";
        // Only departments are limited here; companies came back already paged by CompanyTask
        // using the same size and offset.
        if (pageSize != -1) {
            // 有分页信息
            sql += " Limit " + pageSize + " Offset " + pageOffset;
        }
        String likeKey = escapeLikePattern(keyword);
        String pattern = "%" + likeKey + "%";
        Cursor c = sqLiteDatabase.rawQuery(sql, new String[]{
                pattern, pattern, "%$" + likeKey + "%"
        });
        while (c.moveToNext()) {
            SearchOrganizationInfo info = new SearchOrganizationInfo();
            info.setId(c.getString(0));
            String name = c.getString(1);
            info.setName(name);
            info.setCount(c.getInt(2));
            info.setPortraitUrl(c.getString(3));
            info.setNamePinYinFull(c.getString(4));
            if (name != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
                if (range != null) {
                    info.setNameMatchStart(range.getStart());
                    // The stored end is one past range.getEnd(), so a match of three characters
                    // starting at 2 gives start 2 and end 5.
                    info.setNameMatchEnd(range.getEnd() + 1);
                }
            }
            info.setOrganizationType(OrganizationType.DEPARTMENT);
            // One extra executive-count query runs per department found.
            info.setExcutiveCount(getExecutiveCnt(info.getId()));
            String departPath = c.getString(5);
            List<OrganizationPathInfo> pathInfos = decodePathInfo(departPath, false);
            info.setPath(pathInfos);
            if (TextUtils.isEmpty(departPath)) {
                info.setPathInfos("");
            } else {
                info.setPathInfos(departPath);
            }

            retInfos.add(info);
        }
        c.close();

        //pinyin 升序
        Collections.sort(retInfos, new Comparator<SearchOrganizationInfo>() {
            @Override
            public int compare(SearchOrganizationInfo lhs, SearchOrganizationInfo rhs) {
                int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getNamePinYinFull(), rhs.getNamePinYinFull());
                if (result != 0) {
                    return result;
                }

                // 姓名完全相同
                return lhs.getId().compareTo(rhs.getId());
            }
        });

        return retInfos;
    }

    /**
     * Escapes LIKE wildcards using '/', the escape character named in the queries' ESCAPE clause.
     * "/" is doubled first so the slashes added for % and _ are not doubled again: "a_b%" becomes
     * "a/_b/%".
     */
    private static String escapeLikePattern(String value) {
        return value.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /**
     * Writes each non-null step as its type ordinal, ";;" and its id, joining steps with ";;;". A
     * department of ordinal 1 under a company of ordinal 2 gives "2;;c1;;;1;;d1". decodePathInfo
     * reads the ordinal back as a type code, so the two depend on the enum order.
     */
    public String encodePathInfo(List<OrganizationPathInfo> pathInfos) {
        StringBuilder builder = new StringBuilder();
        if (pathInfos != null && pathInfos.size() > 0) {
            for (int i = 0; i < pathInfos.size(); i++) {
                OrganizationPathInfo pathInfo = pathInfos.get(i);
                if (pathInfo != null) {
                    builder.append(pathInfo.getType().ordinal());
                    builder.append(ORGANIZATION_INFO_SPLIT);
                    builder.append(pathInfo.getId());
                    if (i < pathInfos.size() - 1) {
                        builder.append(ORGANIZATION_PATH_SPLIT);
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Parses an encoded path into steps and looks each one up locally for its name: companies in
     * t_company, departments in t_depart, and anything else as staff. Steps with a non-numeric
     * type, such as an empty piece, or with no id are skipped. A company whose row is missing is
     * added with no name or type.
     */
    public List<OrganizationPathInfo> decodePathInfo(String input, boolean keepFirstCompany) {
        List<OrganizationPathInfo> retList = new ArrayList<>();
        if (TextUtils.isEmpty(input)) {
            return retList;
        }

        String[] pathArray = input.split(ORGANIZATION_PATH_SPLIT);
        boolean hasRemoveIndependent = false;

        for (String s : pathArray) {
            OrganizationPathInfo item = new OrganizationPathInfo();
            String[] itemArray = s.split(ORGANIZATION_INFO_SPLIT);

            int type = ROOT_COMPANY_INDEX;

            try {
                type = Integer.parseInt(itemArray[ROOT_COMPANY_INDEX]);
            } catch (NumberFormatException e) {
                RceLog.e(TAG, e.getMessage());
                continue;
            }

            if (itemArray.length == INDEPENDENT_COMPANY_INDEX) {
                continue;
            }
            item.setId(itemArray[INDEPENDENT_COMPANY_INDEX]);

            if (type == ORGANIZATION_COMPANY_TYPE) {
                CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(item.getId());
                if (companyInfo != null) {
                    item.setName(companyInfo.getName());
                    if (companyInfo.getCompanyType().equals(CompanyType.INDEPENDENT)) {//独立公司
                        item.setType(OrganizationType.INDEPENDENT_COMPANY);
                        //如果是独立公司 则将其他的公司之前的部门抹去，自己成为根节点
                        if (retList.size() > 0 && !keepFirstCompany && !hasRemoveIndependent) {
                            retList.remove(ROOT_COMPANY_INDEX);
                            hasRemoveIndependent = true;
                        }
                    } else {//非独立公司
                        item.setType(OrganizationType.NORMAL_COMPANY);
                    }

                }

            } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                DepartmentInfo departmentInfo = getDepartmentInfoFromDb(item.getId());
                if (departmentInfo != null) {
                    item.setName(departmentInfo.getName());
                }
                item.setType(OrganizationType.DEPARTMENT);
            } else {
                // Any type other than company or department is read as staff, so an unexpected
                // code is looked up in the staff table.
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(item.getId());
                if (staffInfo != null) {
                    item.setName(staffInfo.getName());
                }
                item.setType(OrganizationType.STAFF);
            }

            retList.add(item);

        }
        return retList;
    }

    /**
     * 获取成员数为0的部门uid set
     */
    public Set<String> getZeroMemberDeptSet() {
        Set<String> zeroMemberDepts = new TreeSet<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getZeroMemberDeptSet db is not init");
            return zeroMemberDepts;
        }
        String sql = "SELECT uid FROM t_depart WHERE member_count = 0";
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, null);

        while (c.moveToNext()) {
            zeroMemberDepts.add(c.getString(0));
        }

        c.close();
        return zeroMemberDepts;
    }

    /**
     * Holds the single instance, which the class loader creates the first time getInstance touches
     * this holder.
     */
    private static class SingleTonHolder {
        private static OrganizationTask sIns = new OrganizationTask();
    }
}
