/*
 * Stores and queries one user's mail in a SQLite database named after LogicEngine.getMyId(),
 * through greenDAO DAOs and hand-built SQL. A singleton opens the database and binds the DAOs to
 * static fields. It reopens the database when that id no longer matches the recorded file name,
 * and checkDbName lets the write methods skip work after such a change. A message's metadata lives
 * in EMAIL_INFO_ENTITY while its body is split into numbered pages in EMAIL_INFO_PAGE_ENTITY;
 * full-text search reads the pages and then loads the matching headers. Per-folder fetch status
 * rows are cached in four static slots by initStatusValues, and getEmailObtainStatusEntity reads
 * only those slots.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.EmailContactEntityDao;
import com.evletix.yxtp.db.greendao.EmailFileTransformEntityDao;
import com.evletix.yxtp.db.greendao.EmailInfoEntityDao;
import com.evletix.yxtp.db.greendao.EmailInfoPageEntityDao;
import com.evletix.yxtp.db.greendao.EmailObtainStatusEntityDao;
import com.evletix.yxtp.db.greendao.EmailReplyUpdateStatusEntityDao;
import com.evletix.yxtp.db.greendao.EmailStatusEntityDao;
import com.evletix.yxtp.db.helper.EmailOpenHelper;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.entity.EmailContactEntity;
import com.evletix.yxtp.entity.EmailFileTransformEntity;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.entity.EmailInfoPageEntity;
import com.evletix.yxtp.entity.EmailObtainStatusEntity;
import com.evletix.yxtp.entity.EmailReplyUpdateStatusEntity;
import com.evletix.yxtp.entity.EmailStatusEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EmailManager {

    private static final String TAG = "EmailManager";
    /**
     * The shared instance; getInstance replaces it whenever the id-derived database name changes,
     * and resetDatabase sets it to null.
     */
    private static EmailManager instance;
    /**
     * Name of the database file the current instance opened; checkDbName compares it with the name
     * derived from the current id.
     */
    private static String dbName;
    /**
     * Set only by initStatusValues and cleared only by resetDatabase; isInitialized() reads it and
     * reloads while it is false.
     */
    private static boolean isInitialized = false;//数据是否初始化的标志

    private Context mContext;
    /**
     * The DAOs are static and are reassigned by every constructor call, so all instances share the
     * DAOs of the database opened most recently.
     */
    private static EmailInfoEntityDao emailInfoEntityDao;
    public static EmailStatusEntityDao emailStatusEntityDao;
    private static EmailContactEntityDao emailContactEntityDao;
    public static EmailInfoPageEntityDao emailInfoPageEntityDao;
    private static EmailObtainStatusEntityDao emailObtainStatusEntityDao;
    private static EmailFileTransformEntityDao emailFileTransformEntityDao;
    public static EmailReplyUpdateStatusEntityDao emailReplyUpdateStatusEntityDao;

    /**
     * Cached fetch-status rows, one for each pair of history or newest and $sent or $inbox.
     * initStatusValues fills them, getEmailObtainStatusEntity reads them, and only resetDatabase
     * sets them back to null.
     */
    public static EmailObtainStatusEntity
            historySentEmailObtainStatusEntity,
            historyInboxEmailObtainStatusEntity,
            newestSentEmailObtainStatusEntity,
            newestInboxEmailObtainStatusEntity;


    /**
     * Opens or creates the database for the current id through EmailOpenHelper, starts a new
     * DaoSession, and binds every static DAO to it. dbName is recorded before the open, and this
     * is the value checkDbName later compares against.
     */
    private EmailManager(Context context) {
        dbName = LogicEngine.getMyId() + "_email.db";
        EmailOpenHelper helper = new EmailOpenHelper(context,dbName, null);

        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();

        emailInfoEntityDao = session.getEmailInfoEntityDao();
        emailStatusEntityDao = session.getEmailStatusEntityDao();
        emailContactEntityDao = session.getEmailContactEntityDao();
        emailInfoPageEntityDao = session.getEmailInfoPageEntityDao();
        emailObtainStatusEntityDao = session.getEmailObtainStatusEntityDao();
        emailFileTransformEntityDao = session.getEmailFileTransformEntityDao();
        emailReplyUpdateStatusEntityDao = session.getEmailReplyUpdateStatusEntityDao();

        // The application context is kept rather than the caller's context; the search methods
        // pass it to VipManager.
        mContext = context.getApplicationContext();
    }


    /**
     * Synchronized so concurrent callers cannot each build an instance. If the id changes from
     * 1001 to 1002, the name becomes "1002_email.db", it no longer equals dbName, and a new
     * instance rebinds the static DAOs to the other file.
     */
    public static synchronized EmailManager getInstance(Context context) {
        String newName = LogicEngine.getMyId() + "_email.db";

        if (instance == null || !TextUtils.equals(newName, dbName)) {
            instance = new EmailManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清除邮件数据库
     * @param context
     */
    public static void resetDatabase(Context context){
        // The instance, the flag and the four cached status slots are cleared before the reopen,
        // so cached values from the previous database are not carried over.
        instance = null;
        isInitialized = false;
        historySentEmailObtainStatusEntity = null;
        historyInboxEmailObtainStatusEntity = null;
        newestSentEmailObtainStatusEntity = null;
        newestInboxEmailObtainStatusEntity = null;

        // The reopen uses whatever id LogicEngine reports at this moment.
        getInstance(context);
    }


    /**
     * 根据 unid 获取邮件
     * @param unid 邮件 id
     * @return 对应的邮件
     */
    public EmailInfoEntity getEmailInfoEntity(String unid) {
        // Exact match on Unid. It returns null when no row matches, and greenDAO's unique() throws
        // if more than one row matches.
        return emailInfoEntityDao.queryBuilder()
                .where(EmailInfoEntityDao.Properties.Unid.eq(unid))
                .build()
                .unique();
    }

    /**
     * 保存邮件,正文另存到分页表的第一页
     * @param emailInfoEntity
     */
    public void saveEmailInfoEntity(EmailInfoEntity emailInfoEntity) {
        // When the current id no longer matches the open database, the call returns without
        // writing anything.
        if (!checkDbName()){
            return;
        }
        // The body goes into a page row numbered 1 that carries copies of the header fields. This
        // path sets no PartNum on the main entity.
        EmailInfoPageEntity pageEntity = new EmailInfoPageEntity();
        pageEntity.setUnid(emailInfoEntity.getUnid());
        pageEntity.setSubject(emailInfoEntity.getSubject());
        pageEntity.setDate(emailInfoEntity.getDate());
        pageEntity.setmFrom(emailInfoEntity.getmFrom());
        pageEntity.setSendTo(emailInfoEntity.getSendTo());
        pageEntity.setCopyTo(emailInfoEntity.getCopyTo());
        pageEntity.setMailFlag(emailInfoEntity.getMailFlag());
        pageEntity.setReadFlag(emailInfoEntity.getReadFlag());
        pageEntity.setType(emailInfoEntity.getType());
        pageEntity.setBody(emailInfoEntity.getBody());
        pageEntity.setTextBody(emailInfoEntity.getTextBody());
        pageEntity.setAttachs(emailInfoEntity.getAttachs());
        pageEntity.setFolderName(emailInfoEntity.getFolderName());
        pageEntity.setIsDeleted(emailInfoEntity.getIsDeleted());
        pageEntity.setPartIndex(1);
        // The page must be saved before Body and TextBody are blanked, because the page copies
        // them from this same object.
        saveEmailInfoPageEntity(pageEntity);
        // This clears the body fields on the caller's object too, so the main table keeps only the
        // metadata.
        emailInfoEntity.setBody("");
        emailInfoEntity.setTextBody("");
        emailInfoEntityDao.insertOrReplace(emailInfoEntity);
    }

    /**
     * Inserts only when no row with this unid exists, so an existing row, including its flags, is
     * left as it is.
     */
    public void saveSoftDeletionsEmailInfoEntity(EmailInfoEntity emailInfoEntity){
        if (!checkDbName()){
            return;
        }
        if (getEmailInfoEntity(emailInfoEntity.getUnid()) == null){
            emailInfoEntityDao.insertOrReplace(emailInfoEntity);
        }
    }

    public void saveEmailInfoEntityFromLightAppEmail(EmailInfoEntity emailInfoEntity){
        if (!checkDbName()){
            return;
        }
        // A fully loaded body is split into 80000-character pages. Otherwise the whole body is
        // stored as page 1 through saveEmailInfoEntity.
        if (emailInfoEntity.getIsLoadAll()) {
            saveEmailInfoPageEntityList(emailInfoEntity);
            // Same count as the loop in saveEmailInfoPageEntityList. For a body of 170000
            // characters, 170000 / 80000 = 2 and plus 1 gives 3 parts. For an empty body the
            // result is 1.
            int partNum = emailInfoEntity.getBody().length() / 80000 + 1;
            emailInfoEntity.setPartNum(partNum);
            emailInfoEntity.setBody("");
            emailInfoEntity.setTextBody("");
            emailInfoEntityDao.insertOrReplace(emailInfoEntity);
        } else {
            saveEmailInfoEntity(emailInfoEntity);
        }
    }

    /**
     * 根据传递的对象更新数据库
     * @param emailInfoEntity 需要在数据库中修改的邮件对象
     */
    public void updateEmailInfoEntity(EmailInfoEntity emailInfoEntity) {
        // greenDAO update uses the entity's key to find the row, and a row that does not exist is
        // not inserted.
        emailInfoEntityDao.update(emailInfoEntity);
    }

    /**
     * 根据传递的对象批量更新数据库中的邮件
     * @param ids 需要在数据库中修改的邮件对象
     */
    public void updateInTxEmailInfoEntity(List<EmailInfoEntity> ids) {
        // All updates run in one transaction.
        emailInfoEntityDao.updateInTx(ids);
    }

    /**
     * 删除邮件
     * @param ids 需要在数据库中删除的 id
     */
    public void deleteInTxEmailInfoEntity(List<String> ids) {
        // Deletes main-table rows by key inside one transaction.
        emailInfoEntityDao.deleteByKeyInTx(ids);
    }

    /**
     * 获取邮件页面的邮件列表
     *
     * @param start 起始条目
     * @param limit 每页最大条数
     * @param searchType
     *          1:搜索全部
     *          2:搜索收发件人
     *          3:搜索人
     *          4:搜索主题
     *          其他:不搜索
     * @param suggestSearchType 搜索类型
     *                   0.全部
     *                   1.未读
     *                   2.只看VIP
     *                   3.发送给本人的
     * @param searchValue 搜索关键字
     * @param folderName  文件夹路径 $inbox/$sent
     * @return 邮件列表
     */
    public List<EmailInfoEntity> getEmailInfoEntityList(String folderName, String searchValue, int start, int limit, int searchType, int suggestSearchType) {
        LogUtil.d(TAG, "searchValue:" + searchValue + " suggestSearchType：" + suggestSearchType);
        // Any apostrophe in the search text makes the method return null instead of a list, so
        // callers must handle null as well as an empty list.
        if (!TextUtils.isEmpty(searchValue) && searchValue.contains("'")){
            return null;
        }
        List<EmailInfoEntity> emailInfoEntities = new ArrayList<>();
        // The select lists only the columns the list view needs. Body and TextBody are left out,
        // so they stay unset on the returned entities.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT ")
                .append(EmailInfoEntityDao.Properties.Unid.columnName + ",")
                .append(EmailInfoEntityDao.Properties.MFrom.columnName + ",")
                .append(EmailInfoEntityDao.Properties.SendTo.columnName + ",")
                .append(EmailInfoEntityDao.Properties.CopyTo.columnName + ",")
                .append(EmailInfoEntityDao.Properties.Type.columnName + ",")
                .append(EmailInfoEntityDao.Properties.PreBody.columnName + ",")
                .append(EmailInfoEntityDao.Properties.Subject.columnName + ",")
                .append(EmailInfoEntityDao.Properties.MailFlag.columnName + ",")
                .append(EmailInfoEntityDao.Properties.ReadFlag.columnName + ",")
                .append(EmailInfoEntityDao.Properties.IsDeleted.columnName + ",")
                .append(EmailInfoEntityDao.Properties.AttachmentFlag.columnName + ",")
                .append(EmailInfoEntityDao.Properties.Date.columnName)
                .append(" FROM ")
                .append("EMAIL_INFO_ENTITY")
                .append(" where ");
        // Bind values are appended in exactly the order their "?" placeholders appear in the SQL,
        // first the suggest filter, then the folder, then the search terms. Reordering either list
        // breaks the binding.
        List<String> args = new ArrayList<>();
        // suggestSearchType adds a prefix condition ending in " AND ", and the folder condition
        // below completes it. Type 0 or any other value adds nothing.
        switch (suggestSearchType){
            case 1:
                stringBuffer.append(
                        EmailInfoPageEntityDao.Properties.ReadFlag.columnName + "=0 AND "
                );
                break;
            case 2:
                // With no VIP addresses, the method returns null before any query runs.
                List<String> vips = VipManager.getInstance(mContext).getVipEmailList();
                if (vips == null || vips.size() == 0){
                    return null;
                } else {
                    stringBuffer.append(" (");
                    // With two VIP addresses a and b, this appends " (MFROM LIKE ? OR MFROM LIKE ?
                    // ) AND " and the values "%a%" and "%b%". The last entry gets no trailing OR.
                    for (int i=0;i<vips.size();i++){
                        if (i == vips.size() - 1){
                            stringBuffer.append(EmailInfoPageEntityDao.Properties.MFrom.columnName + " LIKE ? ");
                        } else {
                            stringBuffer.append(EmailInfoPageEntityDao.Properties.MFrom.columnName + " LIKE ? OR ");
                        }
                        args.add("%" + vips.get(i) + "%");
                    }
                    stringBuffer.append(") AND ");
                }
                break;
            case 3:
                // Matches mail whose SendTo contains the logged-in account's address taken from
                // LoginEngine.loginRes.
                String emial = LoginEngine.loginRes.getEmail();
                stringBuffer.append(
                        EmailInfoPageEntityDao.Properties.SendTo.columnName + " LIKE ? AND "
                );
                args.add("%" + emial + "%");
                break;
            default:
                break;
        }
        // Every query is limited to one folder and to rows whose IsDeleted is 0.
        stringBuffer.append(EmailInfoEntityDao.Properties.FolderName.columnName + " =? AND ")
        .append(EmailInfoEntityDao.Properties.IsDeleted.columnName + "=0 ");
        args.add(String.valueOf(folderName));
        switch (searchType){
            case 1: //全部模糊匹配
                // searchType 1 hands off to the page-table search and passes suggestSearchType on
                // as that method's searchType, so the SQL and arguments built so far are not used.
                return getEmailInfoEntityListBySearchAll(folderName,searchValue,start,limit,suggestSearchType);
            case 2: //收发件人模糊匹配
                stringBuffer.append(" AND (")
                        .append(EmailInfoEntityDao.Properties.MFrom.columnName + " LIKE ? OR ")
                        .append(EmailInfoEntityDao.Properties.SendTo.columnName + " LIKE ? ")
                        .append(" ) ");
                args.add("%" + searchValue + "%");
                args.add("%" + searchValue + "%");
                break;
            case 3: //人员模糊匹配
                // In $inbox the person is matched as the sender, and in any other folder as a
                // recipient.
                if ("$inbox".equals(folderName)){ //收件箱按发件人匹配
                    stringBuffer.append(" AND " + EmailInfoEntityDao.Properties.MFrom.columnName + " LIKE ? ");
                } else { //发件箱按收件人匹配
                    stringBuffer.append(" AND " + EmailInfoEntityDao.Properties.SendTo.columnName + " LIKE ? ");
                }
                args.add("%" + searchValue + "%");
                break;
            case 4: //主题模糊匹配
                stringBuffer.append(" AND " + EmailInfoEntityDao.Properties.Subject.columnName + " LIKE ? ");
                args.add("%" + searchValue + "%");
            default:
                break;
        }
        // Newest first with offset paging. With start 20 and limit 20, LIMIT 20 OFFSET 20 returns
        // the 21st to 40th matching rows.
        stringBuffer.append(" ORDER BY " + EmailInfoEntityDao.Properties.Date.columnName + " DESC ")
                .append(" LIMIT " + limit)
                .append(" OFFSET " + start);
        LogUtil.d(TAG, "queryString:" + stringBuffer.toString());
        // Raw SQL goes through the DAO's database, so the same file as the DAOs is queried.
        Cursor cursor = emailInfoEntityDao.getDatabase().rawQuery(stringBuffer.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            try {
                // Columns are looked up by name, so the order of the select list does not matter
                // here.
                if (cursor.moveToFirst()) {
                    do {
                        EmailInfoEntity emailInfoEntity = new EmailInfoEntity();
                        emailInfoEntity.setDate(cursor.getLong(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Date.columnName)));
                        emailInfoEntity.setUnid(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Unid.columnName)));
                        emailInfoEntity.setType(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Type.columnName)));
                        emailInfoEntity.setMFrom(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.MFrom.columnName)));
                        emailInfoEntity.setSendTo(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.SendTo.columnName)));
                        emailInfoEntity.setCopyTo(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.CopyTo.columnName)));
                        emailInfoEntity.setPreBody(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.PreBody.columnName)));
                        emailInfoEntity.setSubject(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Subject.columnName)));
                        emailInfoEntity.setMailFlag(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.MailFlag.columnName)));
                        // A stored ReadFlag or AttachmentFlag of 1 becomes true and any other
                        // value becomes false. For IsDeleted, 1 stays 1 and any other value
                        // becomes 0.
                        emailInfoEntity.setReadFlag(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.ReadFlag.columnName)) == 1);
                        emailInfoEntity.setIsDeleted(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.IsDeleted.columnName)) == 1 ? 1 : 0);
                        emailInfoEntity.setAttachmentFlag(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.AttachmentFlag.columnName)) == 1);
                        emailInfoEntities.add(emailInfoEntity);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        // When a cursor error happens, it is logged and the rows read before it are still
        // returned.
        return emailInfoEntities;
    }

    /**
     * 获取未读邮件数
     * @return 未读邮件数
     */
    public int getEmailInfoEntityListUnreadTotal(){
        // Counts unread, non-deleted rows in $inbox only, because the folder bound below is fixed.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT COUNT(*) FROM ")
                .append("EMAIL_INFO_ENTITY")
                .append(" where ")
                .append(EmailInfoEntityDao.Properties.FolderName.columnName + "=? AND ")
                .append(EmailInfoEntityDao.Properties.IsDeleted.columnName + "=0 AND ")
                .append(EmailInfoEntityDao.Properties.ReadFlag.columnName + "=0");

        int total = 0;
        Cursor cursor = emailInfoEntityDao.getDatabase().rawQuery(stringBuffer.toString(), new String[]{"$inbox"});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // COUNT(*) yields one row, so column 0 is the count. If the cursor is null or
                    // empty, 0 is returned.
                    total = cursor.getInt(0);
                }
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        return total;
    }

    /**
     * 获取指定时间点之后(含)的邮件列表
     * @param folderName 文件夹路径 $inbox/$sent
     * @param time 起始时间
     * @return 邮件列表
     */
    public List<EmailInfoEntity> getNewEmailInfoEntityList(String folderName,long time){
        // Returns every non-deleted mail in the folder dated at or after time, oldest first, with
        // no limit. The time value is written into the SQL as a number, and only the folder is
        // bound.
        List<EmailInfoEntity> emailInfoEntities = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT ")
                .append(EmailInfoEntityDao.Properties.Unid.columnName + ",")
                .append(EmailInfoEntityDao.Properties.MFrom.columnName + ",")
                .append(EmailInfoEntityDao.Properties.Type.columnName + ",")
                .append(EmailInfoEntityDao.Properties.SendTo.columnName + ",")
                .append(EmailInfoEntityDao.Properties.CopyTo.columnName + ",")
                .append(EmailInfoEntityDao.Properties.PreBody.columnName + ",")
                .append(EmailInfoEntityDao.Properties.Subject.columnName + ",")
                .append(EmailInfoEntityDao.Properties.MailFlag.columnName + ",")
                .append(EmailInfoEntityDao.Properties.ReadFlag.columnName + ",")
                .append(EmailInfoEntityDao.Properties.IsDeleted.columnName + ",")
                .append(EmailInfoEntityDao.Properties.AttachmentFlag.columnName + ",")
                .append(EmailInfoEntityDao.Properties.Date.columnName)
                .append(" FROM ")
                .append("EMAIL_INFO_ENTITY")
                .append(" where ")
                .append(EmailInfoEntityDao.Properties.FolderName.columnName + " =? AND ")
                .append(EmailInfoEntityDao.Properties.IsDeleted.columnName + "=0 AND ")
                .append(EmailInfoEntityDao.Properties.Date.columnName + ">=" + time)
                .append(" ORDER BY " + EmailInfoEntityDao.Properties.Date.columnName + " ASC ");
        LogUtil.d(TAG, "queryString:" + stringBuffer.toString());
        Cursor cursor = emailInfoEntityDao.getDatabase().rawQuery(stringBuffer.toString(), new String[]{String.valueOf(folderName)});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        EmailInfoEntity emailInfoEntity = new EmailInfoEntity();
                        emailInfoEntity.setDate(cursor.getLong(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Date.columnName)));
                        emailInfoEntity.setUnid(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Unid.columnName)));
                        emailInfoEntity.setMFrom(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.MFrom.columnName)));
                        emailInfoEntity.setType(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Type.columnName)));
                        emailInfoEntity.setSendTo(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.SendTo.columnName)));
                        emailInfoEntity.setCopyTo(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.CopyTo.columnName)));
                        emailInfoEntity.setPreBody(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.PreBody.columnName)));
                        emailInfoEntity.setSubject(cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Subject.columnName)));
                        emailInfoEntity.setMailFlag(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.MailFlag.columnName)));
                        emailInfoEntity.setReadFlag(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.ReadFlag.columnName)) == 1);
                        emailInfoEntity.setIsDeleted(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.IsDeleted.columnName)) == 1 ? 1 : 0);
                        emailInfoEntity.setAttachmentFlag(cursor.getInt(cursor.getColumnIndex(EmailInfoEntityDao.Properties.AttachmentFlag.columnName)) == 1);
                        emailInfoEntities.add(emailInfoEntity);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        return emailInfoEntities;
    }

    /**
     * 按日期倒序取第一封邮件
     * @return 邮件
     */
    public EmailInfoEntity getOldestEmailInfoEntity(){
        // Sorts by Date descending and takes one row, so the result is the row with the largest
        // Date across all folders, deleted rows included. It is null when the table is empty.
        return emailInfoEntityDao.queryBuilder()
                .orderDesc(EmailInfoEntityDao.Properties.Date)
                .limit(1)
                .unique();
    }

    /**
     * 根据邮件标题模糊查询邮件列表
     * @param searchValue 搜索内容
     * @param folderName 当前文件夹,$inbox/$sent
     * @param limit 返回条数
     * @return
     */
    public List<EmailInfoEntity> getEmailInfoEntityListBySearchSubject(String folderName,String searchValue, int limit) {
        // An empty search returns an empty list without querying. Otherwise it runs the subject
        // search from offset 0 with no suggest filter.
        if (TextUtils.isEmpty(searchValue)) {
            return new ArrayList<>();
        }
        return getEmailInfoEntityList(folderName, searchValue, 0, limit, 4, 0);
    }

    /**
     * 保存收件箱状态的信息
     * @param emailObtainStatusEntity 接受邮件时会更新的邮箱状态记录 Entity
     */
    public void saveEmailObtainStatusEntity(EmailObtainStatusEntity emailObtainStatusEntity) {
        if (!checkDbName()){
            return;
        }
        // One status row is kept per pair of isHistory and folder. Reusing the stored id makes
        // insertOrReplace overwrite that row instead of adding a second one.
        EmailObtainStatusEntity oldEntity = getEmailObtainStatusEntityFromDB(emailObtainStatusEntity.getIsHistory(), emailObtainStatusEntity.getFolderName());
        if (oldEntity != null) {
            emailObtainStatusEntity.setId(oldEntity.getId());
        }
        emailObtainStatusEntityDao.insertOrReplace(emailObtainStatusEntity);
    }

    /**
     * 从数据库中获取信息
     * @param isHistory 是否是历史数据 History
     * @param folderName 文件夹名称
     * @return
     */
    private EmailObtainStatusEntity getEmailObtainStatusEntityFromDB(boolean isHistory, String folderName) {
        // Both conditions are ANDed. unique() returns null when there is no match and throws on
        // more than one.
        return emailObtainStatusEntityDao.queryBuilder()
                .where(EmailObtainStatusEntityDao.Properties.IsHistory.eq(isHistory), EmailObtainStatusEntityDao.Properties.FolderName.eq(folderName))
                .build()
                .unique();
    }

    /**
     * 获取多个邮箱状态
     * @return
     */
    public List getEmailObtainStatusEntityList() {
        // Returns every status row from the database, with no filter and no cache.
        return emailObtainStatusEntityDao.queryBuilder().build().list();
    }

    /**
     * 内存中已有数据时,直接返回内存中的的初始化标志; 如果内存中没有,则再从数据库中获取相对应的数据
     * @return 初始化状态
     */
    public boolean isInitialized(){
        // Once the flag is true it is returned without touching the database. While it is false,
        // each call rereads the status rows.
        if (!isInitialized){
            initStatusValues();
        }
        return isInitialized;
    }

    /**
     * 初始化状态信息, 记录所有邮箱是否获取成功 (同步)
     */
    public void initStatusValues() {
        // A row's history flag and folder decide which slot it fills, and a later row with the
        // same pair overwrites the earlier one. Rows for other folders are ignored.
        List lists = getEmailObtainStatusEntityList();
        for (int i = 0; i < lists.size(); i++) {
            EmailObtainStatusEntity emailObtainStatusEntity = (EmailObtainStatusEntity) lists.get(i);
            // Any row with an empty UpdateDate marks the data as not initialized and stops the
            // scan, so slots may already be partly filled.
            if (TextUtils.isEmpty(emailObtainStatusEntity.getUpdateDate())){
                isInitialized = false;
                return;
            }
            if (emailObtainStatusEntity.getHistory() && "$sent".equals(emailObtainStatusEntity.getFolderName())) {
                historySentEmailObtainStatusEntity = emailObtainStatusEntity;
            } else if (emailObtainStatusEntity.getHistory() && "$inbox".equals(emailObtainStatusEntity.getFolderName())) {
                historyInboxEmailObtainStatusEntity = emailObtainStatusEntity;
            } else if (!emailObtainStatusEntity.getHistory() && "$sent".equals(emailObtainStatusEntity.getFolderName())) {
                newestSentEmailObtainStatusEntity = emailObtainStatusEntity;
            } else if (!emailObtainStatusEntity.getHistory() && "$inbox".equals(emailObtainStatusEntity.getFolderName())) {
                newestInboxEmailObtainStatusEntity = emailObtainStatusEntity;
            }
        }
        // All four slots must be filled for the flag to become true. Slots are not cleared here,
        // so values from an earlier call still count until resetDatabase clears them.
        if (historySentEmailObtainStatusEntity == null
                || historyInboxEmailObtainStatusEntity == null
                || newestSentEmailObtainStatusEntity == null
                || newestInboxEmailObtainStatusEntity == null) {
            isInitialized = false;
        } else {
            isInitialized = true;
        }
    }

    /**
     * 获取特定条件下的状态信息 (同步)
     * @param isHistory 是否是历史邮件
     * @param folderName 文件夹名称 $inbox/$sent
     * @return 特定文件夹下的邮箱状态信息
     */
    public EmailObtainStatusEntity getEmailObtainStatusEntity(boolean isHistory, String folderName) {
        // Reads only the cached slots, so it returns null until initStatusValues has filled them.
        // Empty or unknown folder names also return null.
        if (TextUtils.isEmpty(folderName)) {
            return null;
        }
        if (isHistory && "$sent".equals(folderName)) {
            return historySentEmailObtainStatusEntity;
        } else if (isHistory && "$inbox".equals(folderName)) {
            return historyInboxEmailObtainStatusEntity;
        } else if (!isHistory && "$sent".equals(folderName)) {
            return newestSentEmailObtainStatusEntity;
        } else if (!isHistory && "$inbox".equals(folderName)) {
            return newestInboxEmailObtainStatusEntity;
        }
        return null;
    }

    /**
     * 查询邮箱联系人
     * @param searchText 查询关键字
     * @param limit 查询结果个数
     * @return 所查询到的邮箱信息
     */
    public List<EmailContactEntity> getEmailContactEntityList(String searchText, int limit) {
        // Prefix match on either Email or Name, capped at limit rows. For example, "li" matches
        // "lisa@…" or the name "Lin".
        List lists = emailContactEntityDao.queryBuilder()
                .whereOr(
                        EmailContactEntityDao.Properties.Email.like(searchText + "%"),
                        EmailContactEntityDao.Properties.Name.like(searchText + "%")
                )
                .limit(limit).list();
        if (lists == null) {
            return new ArrayList<EmailContactEntity>();
        }
        return lists;
    }

    /**
     * 查询已确认的邮箱联系人
     * @param searchText 查询关键字
     * @param limit 查询结果个数
     * @return 所查询到的邮箱信息
     */
    public List<EmailContactEntity> getEmailContactEntityListByConfirm(String searchText, int limit) {
        // Same prefix match as above, but only for contacts whose IsConfirmed is 1. The
        // or-condition is nested inside the and-condition.
        QueryBuilder queryBuilder = emailContactEntityDao.queryBuilder();
        List lists = queryBuilder.where(
                queryBuilder.and(
                        EmailContactEntityDao.Properties.IsConfirmed.eq(1),
                            queryBuilder.or(
                                    EmailContactEntityDao.Properties.Email.like(searchText + "%"),
                                    EmailContactEntityDao.Properties.Name.like(searchText + "%")
                        )
                )
        )
        .limit(limit).list();
        if (lists == null) {
            return new ArrayList<>();
        }
        return lists;
    }
    /**
     * 保存邮箱联系人,
     * @param emailContactEntity 邮箱联系人
     */
    public void saveEmailContactEntity(EmailContactEntity emailContactEntity) {
        if (!checkDbName()){
            return;
        }
        // Contacts are keyed by email address, so one without an address is dropped.
        if (TextUtils.isEmpty(emailContactEntity.getEmail())) {
            return;
        }
        // When the address already exists, the stored row is merged and written back, so other
        // fields of the incoming entity are ignored.
        EmailContactEntity emailContactEntity2 = getEmailContactEntity(emailContactEntity.getEmail());
        if (emailContactEntity2 != null) {
            // A stored name is kept. The incoming name is used only when the stored one is null.
            if (emailContactEntity2.getName() == null) {
                emailContactEntity2.setName(emailContactEntity.getName());
            }
            // Confirmation can only change from false to true here, so a confirmed contact is not
            // turned back to unconfirmed.
            if (!emailContactEntity2.getIsConfirmed() && emailContactEntity.getIsConfirmed()) {
                emailContactEntity2.setConfirmed(true);
            }
            emailContactEntityDao.insertOrReplace(emailContactEntity2);
        } else {
            emailContactEntityDao.insertOrReplace(emailContactEntity);
        }
    }

    /**
     * 查询邮箱联系人
     * @param email 邮箱地址
     * 
     * @return 所查询到的邮箱信息
     */
    public EmailContactEntity getEmailContactEntity(String email) {
        return emailContactEntityDao.queryBuilder().where(
                EmailContactEntityDao.Properties.Email.eq(email)
        ).build().unique();
    }


    /**
     * 根据一个url地址来获取一个记录url的对象
     * @param url 一个url地址
     * @return 文件存放的对象
     */
    public EmailFileTransformEntity getEmailFileTransformEntity(String url) {
        // Exact match on OriginalUrl. It returns null when no row matches, and unique() throws on
        // more than one match.
        return emailFileTransformEntityDao.queryBuilder()
                .where(EmailFileTransformEntityDao.Properties.OriginalUrl.eq(url))
                .build()
                .unique();
    }

    /**
     * 保存一个url地址与文件地址对应的对象
     * @param emailFileTransformEntity url地址与文件地址对应的对象
     * 
     */
    public void saveEmailFileTransformEntity(EmailFileTransformEntity emailFileTransformEntity) {
        if (!checkDbName()){
            return;
        }
        // insertOrReplace overwrites a row that has the same key.
        emailFileTransformEntityDao.insertOrReplace(emailFileTransformEntity);
    }

    /**
     * 保存邮件分页的信息
     * @param emailInfoPageEntity 每一页的邮件详情
     */
    public void saveEmailInfoPageEntity(EmailInfoPageEntity emailInfoPageEntity) {
        if (!checkDbName()){
            return;
        }
        // Page rows are identified by unid and part number. For an existing page, only Body and
        // TextBody are replaced, and its stored id makes insertOrReplace update that row.
        EmailInfoPageEntity oldEntity = getEmailInfoPageEntity(emailInfoPageEntity.getUnid(), emailInfoPageEntity.getPartIndex());
        if (oldEntity != null) {
            oldEntity.setBody(emailInfoPageEntity.getBody());
            oldEntity.setTextBody(emailInfoPageEntity.getTextBody());
            emailInfoPageEntityDao.insertOrReplace(oldEntity);
        } else {
            emailInfoPageEntityDao.insertOrReplace(emailInfoPageEntity);
        }
    }

    /**
     * 查询分页的邮件信息
     * @param unid 邮件信息表的 id
     * @param index 分页的页数
     * @return 邮件分页信息
     */
    public EmailInfoPageEntity getEmailInfoPageEntity(String unid, int index) {
        // Reads one page by unid and 1-based part number. The part number is written into the SQL
        // as an integer, and only the unid is bound.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT ")
                .append(EmailInfoPageEntityDao.Properties.Id.columnName +",")
                .append(EmailInfoPageEntityDao.Properties.Subject.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.Date.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.MFrom.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.SendTo.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.Body.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.Attachs.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.FolderName.columnName + ",")
                .append(EmailInfoPageEntityDao.Properties.IsDeleted.columnName)
                .append(" FROM ")
                .append("EMAIL_INFO_PAGE_ENTITY")
                .append(" WHERE ")
                .append(EmailInfoPageEntityDao.Properties.Unid.columnName + "=? AND ")
                .append(EmailInfoPageEntityDao.Properties.PartIndex.columnName +"=" + index);
        LogUtil.d(TAG, "queryString:" + stringBuffer.toString());
        Cursor cursor = emailInfoPageEntityDao.getDatabase().rawQuery(stringBuffer.toString(), new String[]{String.valueOf(unid)});

        if (cursor != null) {
            EmailInfoPageEntity pageEntity = null;
            try {
                // The first row is mapped and returned. Unid and PartIndex come from the
                // arguments, and TextBody, ReadFlag, MailFlag and CopyTo are not read.
                if (cursor.moveToFirst()) {
                    pageEntity = new EmailInfoPageEntity();
                    pageEntity.setUnid(unid);
                    pageEntity.setId(cursor.getLong(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.Id.columnName)));
                    pageEntity.setSubject(cursor.getString(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.Subject.columnName)));
                    pageEntity.setDate(cursor.getLong(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.Date.columnName)));
                    pageEntity.setMFrom(cursor.getString(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.MFrom.columnName)));
                    pageEntity.setSendTo(cursor.getString(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.SendTo.columnName)));
                    pageEntity.setBody(cursor.getString(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.Body.columnName)));
                    pageEntity.setAttachs(cursor.getString(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.Attachs.columnName)));
                    pageEntity.setFolderName(cursor.getString(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.FolderName.columnName)));
                    pageEntity.setIsDeleted(cursor.getInt(cursor.getColumnIndex(EmailInfoPageEntityDao.Properties.IsDeleted.columnName)));
                    pageEntity.setPartIndex(index);
                    cursor.close();
                    return pageEntity;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
                return pageEntity;
            }
        }
        // Reached when there is no matching page.
        return null;
    }

    /**
     * 更新删除状态
     * @param unid 邮箱 id
     * @param value 是否被删除
     */
    public void updateInTxEmailInfoPageEntityDeleteValue(String unid,int value) {
        // Sets IsDeleted to value on every page row of this unid. The int is written into the SQL,
        // and the unid is bound.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("UPDATE ")
                .append("EMAIL_INFO_PAGE_ENTITY" + " SET ")
                .append(EmailInfoPageEntityDao.Properties.IsDeleted.columnName + "=" + value)
                .append(" WHERE ")
                .append(EmailInfoPageEntityDao.Properties.Unid.columnName + "=?");
        emailInfoPageEntityDao.getDatabase().execSQL(stringBuffer.toString(), new String[]{String.valueOf(unid)});
    }

    /**
     * 更新邮件已读状态
     * @param unid 邮箱 id
     * @param value 是否已读
     */
    public void updateInTxEmailInfoPageEntityReadFlag(String unid,int value) {
        // Same statement shape as the delete update, setting ReadFlag on all pages of the unid.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("UPDATE ")
                .append("EMAIL_INFO_PAGE_ENTITY" + " SET ")
                .append(EmailInfoPageEntityDao.Properties.ReadFlag.columnName + "=" + value)
                .append(" WHERE ")
                .append(EmailInfoPageEntityDao.Properties.Unid.columnName + "=?");
        emailInfoPageEntityDao.getDatabase().execSQL(stringBuffer.toString(), new String[]{String.valueOf(unid)});
    }

    /**
     * 更新邮件标记状态
     * @param unid 邮箱 id
     * @param value 标记值
     */
    public void updateInTxEmailInfoPageEntityMailFlag(String unid,int value) {
        // Same statement shape again, setting MailFlag on all pages of the unid.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("UPDATE ")
                .append("EMAIL_INFO_PAGE_ENTITY" + " SET ")
                .append(EmailInfoPageEntityDao.Properties.MailFlag.columnName + "=" + value)
                .append(" WHERE ")
                .append(EmailInfoPageEntityDao.Properties.Unid.columnName + "=?");
        emailInfoPageEntityDao.getDatabase().execSQL(stringBuffer.toString(), new String[]{String.valueOf(unid)});
    }

    /**
     * 模糊全查
     * @param folderName 文件夹名称
     * @param searchValue 查询内容
     * @param start 启始点
     * @param limit 返回条目个数
     * @param searchType 查询类型
     * @return 筛选后的邮箱详情列表
     */
    public List<EmailInfoEntity> getEmailInfoEntityListBySearchAll(String folderName, String searchValue, int start, int limit, int searchType) {
        if (!TextUtils.isEmpty(searchValue) && searchValue.contains("'")){
            return null;
        }
        // The search runs in two steps. First it pages through distinct unids in the page table,
        // then it loads each header row by unid.
        List<String> unidList = new ArrayList<>();
        List<EmailInfoEntity> emailInfoEntities = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT DISTINCT ")
                .append(EmailInfoPageEntityDao.Properties.Unid.columnName)
                .append(" FROM ")
                .append("EMAIL_INFO_PAGE_ENTITY")
                .append(" where ");
        List<String> args = new ArrayList<>();
        // searchType here uses the same codes as suggestSearchType in getEmailInfoEntityList,
        // which passes that value in. Case 2 with no VIPs returns the empty list instead of null.
        switch (searchType){
            case 1:
                stringBuffer.append(
                        EmailInfoPageEntityDao.Properties.ReadFlag.columnName + "=0 AND "
                );
                break;
            case 2:
                List<String> vips = VipManager.getInstance(mContext).getVipEmailList();
                if (vips == null || vips.size() == 0){
                    return emailInfoEntities;
                } else {
                    stringBuffer.append(" (");
                    for (int i=0;i<vips.size();i++){
                        if (i == vips.size() - 1){
                            stringBuffer.append(EmailInfoPageEntityDao.Properties.MFrom.columnName + " LIKE ? ");
                        } else {
                            stringBuffer.append(EmailInfoPageEntityDao.Properties.MFrom.columnName + " LIKE ? OR ");
                        }
                        args.add("%" + vips.get(i) + "%");
                    }
                    stringBuffer.append(") AND ");
                }
                break;
            case 3:
                String emial = LoginEngine.loginRes.getEmail();
                stringBuffer.append(
                        EmailInfoPageEntityDao.Properties.SendTo.columnName + " LIKE ? AND "
                );
                args.add("%" + emial + "%");
                break;
            default:
                break;
        }
        stringBuffer.append(EmailInfoPageEntityDao.Properties.FolderName.columnName + " =? AND ")
        .append(EmailInfoPageEntityDao.Properties.IsDeleted.columnName + "=0 ");
        args.add(String.valueOf(folderName));
        // Without search text only the filters apply. With text, one bound value is needed for
        // each of the five LIKE placeholders, which is why the loop runs five times.
        if (!TextUtils.isEmpty(searchValue)) {
            stringBuffer.append(" AND (")
                    .append(EmailInfoPageEntityDao.Properties.MFrom.columnName + " LIKE ? OR ")
                    .append(EmailInfoPageEntityDao.Properties.SendTo.columnName + " LIKE ? OR ")
                    .append(EmailInfoPageEntityDao.Properties.Subject.columnName + " LIKE ? OR ")
                    .append(EmailInfoPageEntityDao.Properties.Body.columnName + " LIKE ? OR ")
                    .append(EmailInfoPageEntityDao.Properties.Attachs.columnName + " LIKE ? ")
                    .append(" ) ");
            for (int i = 0; i < 5; i++) {
                args.add("%" + searchValue + "%");
            }
        }
        // LIMIT and OFFSET count distinct unids, so one page of results holds up to limit messages
        // whatever number of page rows each message has.
        stringBuffer.append(" ORDER BY " + EmailInfoPageEntityDao.Properties.Date.columnName + " DESC ")
                .append(" LIMIT " + limit)
                .append(" OFFSET " + start);
        LogUtil.d(TAG, "queryString:" + stringBuffer.toString());
        Cursor cursor = emailInfoPageEntityDao.getDatabase().rawQuery(stringBuffer.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String unid = cursor.getString(cursor.getColumnIndex(EmailInfoEntityDao.Properties.Unid.columnName));
                        unidList.add(unid);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        // Results follow the order of the page query. A unid whose header row is missing is
        // skipped, so the list can be shorter than limit.
        for (int i=0;i<unidList.size();i++){
            EmailInfoEntity emailInfoEntity = getEmailInfoEntity(unidList.get(i));
            if (emailInfoEntity != null) {
                emailInfoEntities.add(emailInfoEntity);
            }
        }
        return emailInfoEntities;
    }

    /**
     * 将邮件正文按每 80000 个字符分页保存
     */
    private void saveEmailInfoPageEntityList(EmailInfoEntity emailInfoEntity) {
        if (!checkDbName()){
            return;
        }
        int index = 0;
        // Loops from index 0 to length / 80000. A 170000-character body gives pages at 0–80000,
        // 80000–160000 and 160000–170000, saved as parts 1 to 3.
        while (index <= emailInfoEntity.getBody().length() / 80000) {
            EmailInfoPageEntity pageEntity = new EmailInfoPageEntity();
            pageEntity.setUnid(emailInfoEntity.getUnid());
            pageEntity.setSubject(emailInfoEntity.getSubject());
            pageEntity.setDate(emailInfoEntity.getDate());
            pageEntity.setmFrom(emailInfoEntity.getmFrom());
            pageEntity.setSendTo(emailInfoEntity.getSendTo());
            // Full slices are taken while a whole 80000-character block remains at or beyond this
            // index, and the tail otherwise. A body of exactly 160000 characters gives a third
            // page with an empty body.
            if (emailInfoEntity.getBody().length() / 80000 > index){
                pageEntity.setBody(emailInfoEntity.getBody().substring(index * 80000, (index + 1) * 80000));
            } else {
                pageEntity.setBody(emailInfoEntity.getBody().substring(index * 80000));
            }
            // TextBody can be shorter than Body. A page past the end of TextBody gets no text at
            // all. With 100000 text characters, page 2 gets 80000–100000 and page 3 gets none.
            if (emailInfoEntity.getTextBody().length() / 80000 > index){
                pageEntity.setTextBody(emailInfoEntity.getTextBody().substring(index * 80000, (index + 1) * 80000));
            } else if (emailInfoEntity.getTextBody().length() > index * 80000){
                pageEntity.setTextBody(emailInfoEntity.getTextBody().substring(index * 80000));
            } 
            pageEntity.setAttachs(emailInfoEntity.getAttachs());
            pageEntity.setFolderName(emailInfoEntity.getFolderName());
            pageEntity.setIsDeleted(emailInfoEntity.getIsDeleted());
            // Parts are numbered from 1, matching saveEmailInfoEntity and getEmailInfoPageEntity.
            pageEntity.setPartIndex(index + 1);
            saveEmailInfoPageEntity(pageEntity);
            index++;
        }
    }

    /**
     * True only when the database opened last belongs to the id LogicEngine reports now. It is
     * false before any instance has been created, because dbName is still null then.
     */
    public static Boolean checkDbName(){
        String emailDbName = LogicEngine.getMyId() + "_email.db";
        return TextUtils.equals(emailDbName, EmailManager.dbName);
    }

    public void saveEmailStatusEntity(EmailStatusEntity emailStatusEntity) {
        if (!checkDbName()){
            return;
        }
        // Inserts only when getEmailStatusEntity finds no row, so an existing status is changed
        // only through updateEmailStatusEntity.
        if (getEmailStatusEntity() == null){
            emailStatusEntityDao.insertOrReplace(emailStatusEntity);
        }
    }

    public void updateEmailStatusEntity(EmailStatusEntity emailStatusEntity) {
        if (!checkDbName()){
            return;
        }
        // Updates by key and does not insert a missing row.
        emailStatusEntityDao.update(emailStatusEntity);
    }

    public EmailStatusEntity getEmailStatusEntity() {
        if (!checkDbName()){
            return null;
        }
        // Matches every row whose Id is not -1. unique() expects at most one such row and throws
        // if there are several.
        return emailStatusEntityDao.queryBuilder()
                .where(EmailStatusEntityDao.Properties.Id.notEq(-1))
                .build()
                .unique();
    }

    /**
     * Returns null, not an empty list, when the database belongs to another id. Otherwise it
     * returns up to limit rows in the DAO's default order.
     */
    public List<EmailReplyUpdateStatusEntity> getEmailReplyUpdateStatusEntityList(int limit) {
        if (!checkDbName()){
            return null;
        }
        return emailReplyUpdateStatusEntityDao.queryBuilder().limit(limit).list();
    }

    public void saveEmailReplyUpdateStatusEntityList(List<EmailReplyUpdateStatusEntity> updateStatusEntities){
        if (!checkDbName()){
            return;
        }
        // All rows are written in one transaction, and a row with an existing key is overwritten.
        emailReplyUpdateStatusEntityDao.insertOrReplaceInTx(updateStatusEntities);
    }

    public void deleteEmailReplyUpdateStatusEntityList(List<EmailReplyUpdateStatusEntity> updateStatusEntities){
        if (!checkDbName()){
            return;
        }
        // Deletes the given rows by their keys in one transaction.
        emailReplyUpdateStatusEntityDao.deleteInTx(updateStatusEntities);
    }
}
