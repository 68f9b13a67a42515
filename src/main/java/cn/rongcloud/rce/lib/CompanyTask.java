/*
 * Keeps a local SQLite copy of company records in step with the server and answers lookups and
 * searches from it. A sync run reads the stored company version, asks the server for the diff
 * since that version, upserts or deletes rows in one transaction, then stores the response
 * timestamp as the new version. Single-company lookups read the table first and fall back to the
 * server, storing what they fetch. Other queries find a user's companies through
 * organization-member paths, list root and independent companies, and count or page through name
 * and pinyin matches. All state lives in the database reached through taskDispatcher, and the
 * asynchronous entry points post their work to its work handler.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalCompanyList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Singleton task. The methods that read or write t_company first check that taskDispatcher has a
 * DbHelper, and log an error and stop when it is missing.
 */
public class CompanyTask extends ITask {
    /**
     * Path for a single company, where %s is the company id.
     */
    private static final String COMPANY_INFO = "/companies/%s";
    /**
     * Diff path, where %s is the last stored company version, so the server returns only the
     * changes since then.
     */
    private static final String COMPANY_DIFF = "/companies/diff/%s";
    private static final int ROOT_COMPANY_INDEX = 0;
    private static final int INDEPENDENT_COMPANY_INDEX = 1;

    /**
     * Returns the one shared instance. The holder class is initialised only on the first call, and
     * JVM class initialisation makes the instance get created exactly once.
     */
    public static CompanyTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private CompanyTask() {
    }

    private static class SingleTonHolder {
        private static CompanyTask sIns = new CompanyTask();
    }

    /**
     * Counts as one sync unit for every user type.
     */
    @Override
    protected int onSyncDataCount(UserType userType) {
        return 1;
    }

    @Override
    protected void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // Final so that both anonymous callbacks below can capture it.
        final long companyVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper
                .ServiceType
                .COMPANY_VERSION);
        diffCompanyInfo(companyVersion, new Callback<List<CompanyInfo>>() {
            @Override
            public void onSuccess(List<CompanyInfo> companyInfos) {
                taskDispatcher.handleSyncResult(callback, CompanyTask.this, companyVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                taskDispatcher.handleSyncResult(callback, CompanyTask.this, companyVersion, rceErrorCode);
            }
        });
    }

    /**
     * Fetches the changes since version, applies them and advances the stored version. For
     * example, version 1000 requests "/companies/diff/1000".
     */
    private void diffCompanyInfo(long version, final Callback<List<CompanyInfo>> callback) {
        final String url = String.format(COMPANY_DIFF, version);
        RceLog.i(TAG, "Load testing - COMPANY_DIFF - initial:" + url);
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffCompanyInfo db is not init");
            return;
        }
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalCompanyList>() {
            @Override
            public void onSuccess(InternalCompanyList internalCompanyList) {
                RceLog.i(TAG, "Load testing - COMPANY_DIFF - response - onSuccess.");
                List<CompanyInfo> companyList = internalCompanyList.getData();
                // A null or empty data list skips the write, but the version below is still
                // advanced to the response timestamp.
                if (companyList != null && companyList.size() > 0) {
                    saveCompanyInfos(companyList);
                    RceLog.i(TAG, "Load testing - COMPANY_DIFF - storage - onFinish.");
                }
                // The version is written only after the rows are saved. If the save throws, the
                // old version stays and the next sync asks for the same diff again, which just
                // upserts or deletes the same rows a second time.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType
                        .COMPANY_VERSION, internalCompanyList.getTimestamp());
                if (callback != null) {
                    callback.onSuccess(companyList);
                }

            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                RceLog.i(TAG, "Load testing - COMPANY_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Applies a list of records in one transaction. Records with state 2 are deleted by id, and
     * all others are written with INSERT OR REPLACE so that a conflicting existing row is
     * replaced. Both statements are compiled once and rebound for each record.
     */
    private void saveCompanyInfos(List<CompanyInfo> companyInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveCompanyInfos db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO t_company (uid, " +
                "name, full_name, " +
                "address, " +
                "version," +
                " portrait_url, " +
                "email, " +
                "phone, " +
                "member_count, " +
                "parent_id, " +
                "group_id, " +
                "group_manager_id, " +
                "level, " +
                "hidden, " +
                "int_p1, " +
                "int_p2, " +
                "vchar_p3, " +
                "type, " +
                "name_pinyin_initial, " +
                "name_pinyin_full) " +
                " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

        SQLiteStatement deleteStatement = sqLiteDatabase.compileStatement("DELETE FROM t_company WHERE uid = ?");
        // A failure partway through rolls back every write. setTransactionSuccessful is reached
        // only when the loop finishes, and the finally block closes both statements and ends the
        // transaction in either case.
        sqLiteDatabase.beginTransaction();
        try {
        for (CompanyInfo companyInfo : companyInfoList) {
            // State 2 marks a removal, so the row is deleted and the insert bindings are skipped.
            if (companyInfo.getState() == 2) {
                deleteStatement.clearBindings();
                deleteStatement.bindString(1, companyInfo.getId());
                deleteStatement.executeUpdateDelete();
                continue;
            }
            // Needed because optional columns are bound only when non-empty. Without it, a record
            // with no address would reuse the previous record's address, whereas after clearing,
            // unbound parameters are written as NULL.
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, companyInfo.getId());
            sqLiteStatement.bindString(2, companyInfo.getName());
            sqLiteStatement.bindString(3, companyInfo.getFullName());
            // Null or empty optional strings are stored as NULL rather than as "".
            if (!TextUtils.isEmpty(companyInfo.getAddress())) {
                sqLiteStatement.bindString(4, companyInfo.getAddress());
            }
            sqLiteStatement.bindLong(5, companyInfo.getVersion());
            if (!TextUtils.isEmpty(companyInfo.getPortraitUrl())) {
                sqLiteStatement.bindString(6, companyInfo.getPortraitUrl());
            }
            if (!TextUtils.isEmpty(companyInfo.getEmail())) {
                sqLiteStatement.bindString(7, companyInfo.getEmail());
            }
            if (!TextUtils.isEmpty(companyInfo.getPhone())) {
                sqLiteStatement.bindString(8, companyInfo.getPhone());
            }
            sqLiteStatement.bindLong(9, companyInfo.getMemberCount());
            if (!TextUtils.isEmpty(companyInfo.getParentId())) {
                sqLiteStatement.bindString(10, companyInfo.getParentId());
            }
            if (!TextUtils.isEmpty(companyInfo.getGroupId())) {
                sqLiteStatement.bindString(11, companyInfo.getGroupId());
            }
            if (!TextUtils.isEmpty(companyInfo.getGroupManagerId())) {
                sqLiteStatement.bindString(12, companyInfo.getGroupManagerId());
            }
            sqLiteStatement.bindLong(13, companyInfo.getLevel());
            sqLiteStatement.bindLong(14, companyInfo.getHidden());
            sqLiteStatement.bindLong(15, companyInfo.getExtra1());
            sqLiteStatement.bindLong(16, companyInfo.getExtra2());
            if (!TextUtils.isEmpty(companyInfo.getExtra3())) {
                sqLiteStatement.bindString(17, companyInfo.getExtra3());
            }
            // Stored as the enum's numeric value, which the readers turn back into a type with
            // CompanyType.getCompanyType.
            sqLiteStatement.bindLong(18, companyInfo.getCompanyType().getValue());
            // The pinyin search columns take the server-supplied values when present and otherwise
            // derive them from the name through SearchUtils, so searchCompanyFromDb can match by
            // initials or by full pinyin.
            sqLiteStatement.bindString(19, TextUtils.isEmpty(companyInfo.getName_keyword_initial()) ?
                    SearchUtils.initialSearchableString(companyInfo.getName()) :
                    companyInfo.getName_keyword_initial());
            sqLiteStatement.bindString(20, TextUtils.isEmpty(companyInfo.getName_keyword_full()) ? SearchUtils
                    .fullSearchableString(companyInfo.getName()) : companyInfo.getName_keyword_full());
            sqLiteStatement.executeInsert();
        }
        // Reached only when every record was processed without an exception.
        sqLiteDatabase.setTransactionSuccessful();
        } finally {
            deleteStatement.close();
            sqLiteStatement.close();
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Loads the rows for the given ids, in the order of the list, and leaves out ids that have no
     * row. Returns null when the database is missing or the list is null or empty.
     */
    private List<CompanyInfo> getCompanyInfosFromDb(List<String> companyIds) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getCompanyInfosFromDb db is not init");
            return null;
        }
        if (companyIds == null || companyIds.size() == 0) {
            return null;
        }
        List<CompanyInfo> companyInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();

        // Builds one placeholder per id; three ids give "(?,?,?)".
        String inArgs = "(";
        for (int i = 0; i < companyIds.size(); i++) {
            if (i > 0) {
                inArgs += ",";
            }
            inArgs += "?";
        }
        inArgs += ")";

        String sql = "SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, level, hidden, int_p1, int_p2, vchar_p3, type  FROM" +
                " t_company" +
                " where uid IN" + inArgs;
        // The CASE maps each id to its 1-based position so rows come back in input order. For ids
        // [a, b] the clause reads "CASE uid WHEN ? THEN 1 WHEN ? THEN 2 END".
        String orderBySql = " ORDER BY CASE uid \n";
        for (int i = 0; i < companyIds.size(); i++) {
            orderBySql += "WHEN ? THEN " + (i + 1) + "\n";
        }
        orderBySql += "END";
        // the ids are bound once for the IN list and once more for the CASE ordering
        List<String> selectionArgs = new ArrayList<>(companyIds);
        // For ids [a, b] the arguments become [a, b, a, b]: the first half fills the IN list and
        // the second half fills the WHEN placeholders.
        selectionArgs.addAll(companyIds);
        Cursor cursor = sqLiteDatabase.rawQuery(sql + orderBySql, selectionArgs.toArray(new String[0]));
        // Each row is mapped column by column using the names in the SELECT list.
        while (cursor.moveToNext()) {
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            companyInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));
            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));

            companyInfoList.add(companyInfo);
        }
        cursor.close();

        return companyInfoList;
    }

    /**
     * Posts to the work handler and answers from the database first. When there is no row it
     * fetches from the server, which stores the result so a later call finds it locally. The
     * callback may be null.
     */
    public void getCompanyInfo(final String companyId, final SimpleResultCallback<CompanyInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                CompanyInfo companyInfo = getCompanyInfoFromDb(companyId);
                if (companyInfo == null) {
                    getCompanyInfoFromServer(companyId, callback);
                } else if (callback != null) {
                    callback.onSuccess(companyInfo);
                }
            }
        });
    }

    /**
     * Fetches one company and stores it. The company diff version is left as it is, since one
     * company's own version is not a diff timestamp.
     */
    private void getCompanyInfoFromServer(String companyId, final Callback<CompanyInfo> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getCompanyInfoFromServer db is not init");
            return;
        }
        final String url = String.format(COMPANY_INFO, companyId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo companyInfo) {
                List<CompanyInfo> companyInfos = new ArrayList<>();
                companyInfos.add(companyInfo);
                saveCompanyInfos(companyInfos);
                if (callback != null) {
                    callback.onSuccess(companyInfo);
                }

            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Synchronous single-row read. Returns null when the database is missing or no row matches.
     */
    public CompanyInfo getCompanyInfoFromDb(String companyId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getCompanyInfoFromDb db is not init");
            return null;
        }
        String sql = "SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, level, hidden, int_p1, int_p2, vchar_p3, type  FROM" +
                " t_company" +
                " where uid = ?";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{companyId});
        CompanyInfo companyInfo = null;
        if (cursor.moveToFirst()) {
            companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            companyInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));
            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
        }
        cursor.close();

        return companyInfo;
    }

    /**
     * Returns the first row whose group_id matches. With no ORDER BY, which row comes first is not
     * fixed when several companies share a group id.
     */
    public CompanyInfo getCompanyInfoByGroupFromDb(String groupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getCompanyInfoByGroupFromDb db is not init");
            return null;
        }
        String sql = "SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, level, hidden, int_p1, int_p2, vchar_p3, type  FROM" +
                " t_company" +
                " where group_id = ?";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{groupId});
        CompanyInfo companyInfo = null;
        if (cursor.moveToFirst()) {
            companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            companyInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));
            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
        }
        cursor.close();

        return companyInfo;
    }

    /**
     * Posts the synchronous lookup to the work handler and passes its result, which may be null,
     * to the callback.
     */
    public void getStaffCompanyInfos(final String userId, final SimpleResultCallback<List<CompanyInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<CompanyInfo> companyInfoList = getStaffCompanyInfos(userId);
                callback.onSuccess(companyInfoList);
            }
        });
    }

    /**
     * Reads the path of each type 0 organization-member row for the user, derives a company id
     * from each path, then loads those companies in path order. A path that makes getCompanyId
     * throw StringIndexOutOfBoundsException is logged and skipped. The result is null when no ids
     * were collected.
     */
    public List<CompanyInfo> getStaffCompanyInfos(String userId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffCompanyInfos db is not init");
            return null;
        }
        Cursor cursor = taskDispatcher
                .getDbHelper()
                .getReadableDatabase()
                .rawQuery("select path from t_organization_member where type = 0 and member_id = ?", new
                        String[]{userId});
        List<String> companyIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                String companyId = getCompanyId(cursor.getString(0));
                companyIds.add(companyId);
            } catch (StringIndexOutOfBoundsException e) {
                RceLog.e(TAG, e.toString());
            }
        }
        cursor.close();
        // Goes through the singleton, which is this same instance.
        List<CompanyInfo> companyInfoList = CompanyTask.getInstance().getCompanyInfosFromDb(companyIds);

        return companyInfoList;
    }

    /**
     * A path is made of segments separated by ";;;", each of the form "<type>;;<id>". When the
     * second segment's type equals the DEPARTMENT value, the id comes from the first segment,
     * otherwise from the second. A path with one segment uses the first. For example,
     * "t0;;c1;;;t1;;d1" gives "c1" when t1 is the department value and "d1" otherwise.
     */
    private String getCompanyId(String path) {
        String[] split = path.split(";;;");
        String id = "";
        if (split.length > 1) {
            // substring throws StringIndexOutOfBoundsException when the second segment has no
            // ";;", and getStaffCompanyInfos catches that exception.
            int i = Integer.parseInt(split[1].substring(0, split[1].indexOf(";;")));
            if (i == OrganizationType.DEPARTMENT.getValue()) {
                id = split[0];
            } else {
                id = split[1];
            }
        } else if (split.length > 0) {
            id = split[0];
        }

        // Strips the type prefix, so "t0;;c1" becomes "c1".
        id = id.substring(id.indexOf(";;") + ";;".length());

        return id;
    }

    /**
     * Asynchronous wrapper. The list it delivers is never null, only possibly empty.
     */
    public void getAllRootCompaniesFromDb(final SimpleResultCallback<List<CompanyInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<CompanyInfo> rootCompaniesFromDb = getAllRootCompaniesFromDb();
                if (callback != null) {
                    callback.onSuccess(rootCompaniesFromDb);
                }
            }
        });
    }

    /**
     * Selects companies with no parent plus every company of INDEPENDENT type, joined to
     * organization members so they can be ordered by dorder and then by type. The left join keeps
     * companies that have no member row; their dorder is NULL, which SQLite sorts first in
     * ascending order. Returns an empty list when the database is missing.
     */
    public List<CompanyInfo> getAllRootCompaniesFromDb() {
        List<CompanyInfo> companyInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllRootCompaniesFromDb db is not init");
            return companyInfoList;
        }
        // parent_id and type are qualified with t_company and aliased, so
        // getColumnIndex("parent_id") and getColumnIndex("type") read the company's own values.
        String sql = "SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "group_id, group_manager_id, level, hidden, int_p1, int_p2, vchar_p3, t_company.parent_id as " +
                "parent_id, t_company.type as type, t_organization_member.dorder " +
                "FROM t_company " +
                "left join " +
                "t_organization_member " +
                "ON t_company.uid = t_organization_member.member_id" +
                " where t_company.parent_id is null OR t_company.type = ? order by t_organization_member.dorder, " +
                "type";

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery(sql, new String[]{String.valueOf(CompanyType.INDEPENDENT.getValue())});
        while (cursor.moveToNext()) {
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));
            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
            companyInfoList.add(companyInfo);
        }
        cursor.close();

        return companyInfoList;
    }

    /**
     * Counts companies whose name or pinyin columns match the keyword. With
     * searchMemberCompanyOnly set, only companies with member_count > 0 are counted. Returns 0
     * when the database is missing, the keyword is empty, or the keyword is empty after escaping.
     */
    public int searchTotalCompanyFromDb(final String keyword, boolean searchMemberCompanyOnly) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchCompanyFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        // The escaped keyword goes into LIKE clauses that declare '/' as their escape character.
        String sqlKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(sqlKeyword)) {
            return 0;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();

        String query = searchMemberCompanyOnly ?
                "SELECT count(*) from t_company" +
                        " WHERE member_count > 0 AND (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? " +
                        "ESCAPE '/' OR name_pinyin_full LIKE ? " + "ESCAPE '/');" : "SELECT count(*) from " +
                "t_company" + " WHERE (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/' OR " +
                "name_pinyin_full LIKE ? " + "ESCAPE '/');";
        query += " ORDER BY full ASC, uid ASC";

        Cursor cursor = sqLiteDatabase.rawQuery(query, keywordSearchArgs(sqlKeyword));
        int count = 0;
        // count(*) always yields exactly one row, so the first row is read directly.
        cursor.moveToPosition(0);
        count = (int) cursor.getLong(0);

        cursor.close();

        return count;
    }

    /**
     * Uses the same filters as the count and returns matches sorted by full pinyin (with "|"
     * removed) and then by uid. A limit of -1 returns every match; otherwise LIMIT and OFFSET page
     * the rows, so limit 20 with skip 40 returns matches 41 to 60.
     */
    public List<SearchOrganizationInfo> searchCompanyFromDb(final String keyword, boolean searchMemberCompanyOnly,
                                                            int limit, int skip) {
        List<SearchOrganizationInfo> memberCompanyInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchCompanyFromDb db is not init");
            return memberCompanyInfos;
        }
        if (TextUtils.isEmpty(keyword)) {
            return memberCompanyInfos;
        }
        String sqlKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(sqlKeyword)) {
            return memberCompanyInfos;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();

        String query = searchMemberCompanyOnly ?
                "SELECT uid, name, member_count, portrait_url, REPLACE(name_pinyin_full,'|','') as full, type from " +
                        "t_company" + " WHERE member_count > 0 AND (name LIKE ? ESCAPE '/' OR name_pinyin_initial " +
                        "LIKE ? " + "ESCAPE '/' OR name_pinyin_full LIKE ? " + "ESCAPE '/');" :
                "SELECT uid, name, member_count, portrait_url, REPLACE(name_pinyin_full,'|','') as full, type from " +
                        "t_company" + " WHERE (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/'" +
                        " OR " + "name_pinyin_full LIKE ? " + "ESCAPE '/');";
        query += " ORDER BY full ASC, uid ASC";
        final String sortedQuery = limit != -1 ? query + " Limit " + limit + " Offset " + skip : query;

        Cursor cursor = sqLiteDatabase.rawQuery(sortedQuery, keywordSearchArgs(sqlKeyword));
        while (cursor.moveToNext()) {
            SearchOrganizationInfo searchCompanyInfo = new SearchOrganizationInfo();
            // Columns are read by position, following the SELECT order: uid, name, member_count,
            // portrait_url, full, type.
            searchCompanyInfo.setId(cursor.getString(0));
            String companyName = cursor.getString(1);
            searchCompanyInfo.setName(companyName);
            searchCompanyInfo.setCount(cursor.getInt(2));
            searchCompanyInfo.setPortraitUrl(cursor.getString(3));
            searchCompanyInfo.setNamePinYinFull(cursor.getString(4));

            if (companyName != null) {
                // The match range is found with the original keyword, not the escaped one. The end
                // is stored as getEnd() + 1, so a range of 2..4 is stored as start 2 and end 5.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(companyName, keyword);
                if (range != null) {
                    searchCompanyInfo.setNameMatchStart(range.getStart());
                    searchCompanyInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }

            // Only INDEPENDENT maps to INDEPENDENT_COMPANY; every other stored type becomes
            // NORMAL_COMPANY.
            int companyType = cursor.getInt(5);
            if (CompanyType.getCompanyType(companyType) == CompanyType.INDEPENDENT) {
                searchCompanyInfo.setOrganizationType(OrganizationType.INDEPENDENT_COMPANY);
            } else {
                searchCompanyInfo.setOrganizationType(OrganizationType.NORMAL_COMPANY);
            }

            memberCompanyInfos.add(searchCompanyInfo);

        }
        cursor.close();

        return memberCompanyInfos;
    }

    /**
     * Builds the three LIKE arguments in the order name, initials, full pinyin. The first two
     * match the keyword anywhere; the third requires a "$" right before the keyword inside
     * name_pinyin_full. For the keyword "ab" the arguments are ["%ab%", "%ab%", "%$ab%"].
     */
    private static String[] keywordSearchArgs(String sqlKeyword) {
        String containsPattern = "%" + sqlKeyword + "%";
        return new String[]{containsPattern, containsPattern, "%$" + sqlKeyword + "%"};
    }

    /**
     * 获取成员个数为0的Company UID set
     */
    public Set<String> getZeroMemberCompanySet() {
        // A TreeSet keeps the ids sorted and drops duplicates. The set is returned empty when the
        // database is missing.
        Set<String> companySet = new TreeSet<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getZeroMemberCompanySet db is not init");
            return companySet;
        }
        String sql = "SELECT uid FROM t_company WHERE member_count = 0";
        // The query has no placeholders, so the selection arguments are null.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String companyId = cursor.getString(0);
            companySet.add(companyId);
        }
        cursor.close();

        return companySet;
    }
}
