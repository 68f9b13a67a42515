package cn.rongcloud.rce.lib.db;

import android.content.Context;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteOpenHelper;
import cn.rongcloud.rce.lib.db.migration.DbMigrationManager;
import cn.rongcloud.rce.lib.log.RceLog;

import java.io.IOException;

public class DbHelper extends SQLiteOpenHelper {

  /**
   * Raising this number makes existing files run onUpgrade from their stored version. Every step
   * up to here must be handled by DbMigrationManager, and tables created in onCreate must already
   * match this version.
   */
  private static final int DB_VERSION = 30;
  /**
   * This is a suffix only. The real file name is built by getDatabaseName, for example user "u1"
   * gives "u1_rce_db".
   */
  private static final String DB_NAME = "rce_db";

  private SQLiteDatabase sqLiteDatabase;
  private DbHelperCallback dbHelperCallback;
  private String dbUserId;

  public DbHelper(Context context, String userId, DbHelperCallback dbHelperCallback) {
    // The file name is tied to the user id, so each user gets a separate database file at the same
    // schema version.
    super(context, getDatabaseName(userId), DB_VERSION);
    this.dbHelperCallback = dbHelperCallback;
    this.dbUserId = userId;
    // The cipher migration only runs when the SQLCipher class is on the classpath; with plain
    // Android SQLite the file is opened as it is.
    if (!useAndroidSqLite()) {
      try {
        // Migration runs in the constructor, before any handle is opened, so the later open sees a
        // file already in the cipher format. An IOException is only logged, and construction still
        // completes.
        this.migrationToCipher(context, getDatabaseName(userId), getCipherPassword());
      } catch (IOException e) {
        RceLog.e("SQLiteOpenHelper", e.toString());
      }
    }
  }

  @Override
  protected String getCipherPassword() {
    String password = null;
    if (dbHelperCallback != null) {
      password = dbHelperCallback.onQueryPassword();
    }
    if (password == null) {
      password = "12315";
    }
    return password;
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // All tables are created in one transaction, so a failure part way leaves no half-built
    // schema. The version is then not recorded, and creation is tried again on the next open.
    database.beginTransaction();

    database.execSQL(TABLE_COMPANY);
    database.execSQL(TABLE_DEPARTMENT);
    database.execSQL(TABLE_ORGANIZATION_MEMBER);
    // The index on member_id must come after its table is created in the same transaction.
    database.execSQL(INDEX_ORGANIZATION_MEMBER);

    database.execSQL(TABLE_GROUP);
    database.execSQL(TABLE_STAFF);
    database.execSQL(TABLE_GROUP_MEMBER);
    database.execSQL(TABLE_FAV_GROUP);
    database.execSQL(TABLE_FAV_CONTACT);
    database.execSQL(TABLE_VERSION);

    database.execSQL(TABLE_CONVERSATION);

    database.execSQL(TABLE_PIN_MESSAGE);
    database.execSQL(TABLE_PIN_INBOX);
    database.execSQL(TABLE_PIN_OUTBOX);
    database.execSQL(TABLE_PIN_RECEIVER);
    database.execSQL(TABLE_PIN_COMMENT);
    database.execSQL(TABLE_PIN_ATTACHMENT);

    database.execSQL(TABLE_FRIEND_REQUEST);
    database.execSQL(TABLE_FRIENDS);

    database.execSQL(TABLE_CALL_LOG);
    database.execSQL(TABLE_CALL_LOG_DETAIL);

    database.execSQL(TABLE_SETTING);

    database.execSQL(TABLE_ROBOT);
    database.execSQL(TABLE_SEARCH_HISTORY_RECORD);
    database.execSQL(TABLE_DEL_USER);
    database.execSQL(TABLE_PUBLIC_SERVICE);
    database.execSQL(TABLE_PUBLIC_SERVICE_MENU);

    // The callback's own tables are created inside the same transaction and after the base tables,
    // so they may refer to base tables and roll back together with them.
    if (dbHelperCallback != null) {
      // 确保先创建基本表, 再创建自定义表
      dbHelperCallback.onCreate(database);
    }

    // This must stay the last step before ending the transaction. If anything above throws, the
    // end is never reached on this path and nothing is committed.
    database.setTransactionSuccessful();
    database.endTransaction();
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    RceLog.d(DB_NAME, "onUpgrade : " + oldVersion + " -> " + newVersion);
    // Built-in migrations and the callback's upgrade share one transaction, so either both take
    // effect for this version step or neither does.
    database.beginTransaction();
    // Base-table migrations run first, so the callback's upgrade can rely on the base schema
    // already being at newVersion.
    DbMigrationManager.onUpgrade(database, oldVersion, newVersion);

    if (dbHelperCallback != null) {
      // 升级其他版本
      dbHelperCallback.onUpgrade(database, oldVersion, newVersion);
    }
    database.setTransactionSuccessful();
    database.endTransaction();
  }

  @Override
  protected boolean useAndroidSqLite() {
    try {
      // 如果引用了SQLCipher使用带密码加密的
      Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
      return false;
    } catch (ClassNotFoundException e) {
      return true;
    }
  }

  public SQLiteDatabase getWritableDatabase() {
    // The first handle opened is cached and returned on every later call, so schema creation or
    // upgrade runs at most once per helper instance.
    if (sqLiteDatabase == null) {
      sqLiteDatabase = super.getWritableDatabase();
    }
    return sqLiteDatabase;
  }

  public SQLiteDatabase getReadableDatabase() {
    // Reads go through the same cached writable handle, so callers never hold a second connection
    // with a different view of open transactions.
    return getWritableDatabase();
  }

  /**
   * 组织机构表
   *
   * <pre>
   *         `uid` VARCHAR(36) NOT NULL UNIQUE,
   *         `name` VARCHAR(64) NULL DEFAULT NULL ,
   *         `full_name` VARCHAR(64) NULL DEFAULT NULL ,
   *         `address` VARCHAR(128) NULL DEFAULT NULL ,
   *         `version` INTEGER NOT NULL DEFAULT 0 ,
   *         `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,
   *         `email` VARCHAR(64) NULL DEFAULT NULL ,
   *         `phone` VARCHAR(16) NULL DEFAULT NULL ,
   *         `member_count` INTEGER  NOT NULL DEFAULT 0 ,
   *         `parent_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `group_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `group_manager_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `level` INTEGER NULL DEFAULT NULL ,
   *         `hidden` INTEGER NULL DEFAULT NULL,
   *         `type` INTEGER NOT NULL DEFAULT 0, 0: 子公司 1: 分公司,
   *         `int_p1` INTEGER NOT NULL DEFAULT 0 ,
   *         `int_p2` INTEGER NOT NULL DEFAULT 0 ,
   *         `vchar_p3` VARCHAR(36) NULL DEFAULT NULL,
   *         `name_pinyin_initial` VARCHAR(160) DEFAULT NULL,
   *         `name_pinyin_full` VARCHAR(256) DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_COMPANY = "t_company";

  /**
   * Column order differs from the doc comment above, since type comes after vchar_p3. Code should
   * read columns by name, not by position.
   */
  private static final String TABLE_COMPANY =
      "CREATE TABLE IF NOT EXISTS  "
          + TABLE_NAME_COMPANY
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `name` VARCHAR(64) NULL DEFAULT NULL ,\n"
          + "  `full_name` VARCHAR(64) NULL DEFAULT NULL ,\n"
          + "  `address` VARCHAR(128) NULL DEFAULT NULL ,\n"
          + "  `version` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n"
          + "  `email` VARCHAR(64) NULL DEFAULT NULL,\n"
          + "  `phone` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `member_count` INTEGER  NOT NULL DEFAULT 0,\n"
          + "  `parent_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `group_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `group_manager_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `level` INTEGER NULL DEFAULT NULL, \n"
          + "  `hidden` INTEGER NULL DEFAULT NULL, \n"
          + "  `int_p1` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `int_p2` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n"
          + "  `type` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `name_pinyin_initial` VARCHAR(160) DEFAULT NULL, \n"
          + "  `name_pinyin_full` VARCHAR(256) DEFAULT NULL \n"
          + "  );";

  /**
   * 部门表
   *
   * <pre>
   *        `uid` VARCHAR(36) NOT NULL UNIQUE ,
   *         `name` VARCHAR(16) NOT NULL ,
   *         `parent_id` VARCHAR(36) NOT NULL DEFAULT 0,
   *         `manager_id` VARCHAR(36) DEFAULT NULL ,
   *         `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,
   *         `depart_path` VARCHAR(128) NULL DEFAULT NULL ,
   *         `full_name` VARCHAR(64) NULL DEFAULT NULL ,
   *         `company_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `member_count` INTEGER NOT NULL DEFAULT 0 ,
   *         `create_dt` INTEGER NOT NULL DEFAULT 0 ,
   *         `update_dt` INTEGER NOT NULL DEFAULT 0 ,
   *         `version` INTEGER NOT NULL DEFAULT 0 ,
   *         `int_p1` INTEGER NOT NULL DEFAULT 0 ,
   *         `int_p2` INTEGER NOT NULL DEFAULT 0 ,
   *         `vchar_p3` VARCHAR(36) NULL DEFAULT NULL
   *         `name_pinyin_initial` VARCHAR(160) NULL DEFAULT NULL,
   *         `name_pinyin_full` VARCHAR(256) NULL DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_DEPARTMENT = "t_depart";

  private static final String TABLE_DEPARTMENT =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_DEPARTMENT
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE ,\n"
          + "  `name` VARCHAR(16) NOT NULL ,\n"
          + "  `parent_id` VARCHAR(36) NOT NULL DEFAULT 0,\n"
          + "  `manager_id` VARCHAR(36) DEFAULT NULL ,\n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n"
          + "  `depart_path` VARCHAR(128) NULL DEFAULT NULL ,\n"
          + "  `full_name` VARCHAR(64) NULL DEFAULT NULL ,\n"
          + "  `company_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `member_count` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `version` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `int_p1` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `int_p2` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n"
          + "  `name_pinyin_initial` VARCHAR(160) NULL DEFAULT NULL, \n"
          + "  `name_pinyin_full` VARCHAR(256) NULL DEFAULT NULL \n"
          + "  );";

  /**
   * 组织成员关系表
   *
   * <pre>
   *         `parent_id` VARCHAR(36) NOT NULL,
   *         `parent_type` TINYINT(4) NOT NULL DEFAULT 0,              //0:公司 1:部门 2:群
   *         `type` TINYINT(4) NOT NULL DEFAULT 0,                     //0:公司 1:部门 2:员工
   *         `member_id` VARCHAR(36) NULL DEFAULT NULL,
   *         `dorder` INTEGER NULL DEFAULT 0,
   *         `path`  VARCHAR(128) NULL DEFAULT NULL ,
   *         `create_dt` INTEGER NOT NULL DEFAULT 0 ,
   *         `update_dt` INTEGER NOT NULL DEFAULT 0,
   *         `relation_type` INTEGER NOT NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_ORGANIZATION_MEMBER = "t_organization_member";

  /**
   * unique(parent_id, member_id) allows one relation row per parent and member pair, so inserting
   * the same pair again conflicts rather than duplicating.
   */
  private static final String TABLE_ORGANIZATION_MEMBER =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_ORGANIZATION_MEMBER
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement,\n"
          + "  `parent_id` VARCHAR(36) NOT NULL,\n"
          + "  `parent_type` TINYINT(4) NOT NULL DEFAULT 0,\n"
          + "  `type` TINYINT(4) NOT NULL DEFAULT 0,\n"
          + "  `member_id` VARCHAR(36) NULL DEFAULT NULL,\n"
          + "  `dorder` INTEGER NULL DEFAULT 0,\n"
          + "  `path`  VARCHAR(128) NULL DEFAULT NULL ,\n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0, \n"
          + "   `relation_type` INTEGER NOT NULL DEFAULT 0, \n"
          + "    unique(parent_id, member_id)   );";

  /**
   * Lookups by member_id alone cannot use the composite unique index, because member_id is its
   * second column. This separate index serves them.
   */
  private static final String INDEX_ORGANIZATION_MEMBER =
      "CREATE INDEX IF NOT EXISTS `index_organization_member_id` ON "
          + TABLE_NAME_ORGANIZATION_MEMBER
          + "(`member_id`);";

  /**
   * 群组表
   *
   * <pre>
   *         `uid` VARCHAR(36) NOT NULL UNIQUE ,
   *         `name` VARCHAR(32) NULL DEFAULT NULL ,
   *         `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,
   *         `type` TINYINT(4) NULL DEFAULT NULL ,
   *         `depart_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `manager_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `creator_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `notice` TEXT NULL DEFAULT NULL ,
   *         `notice_update_dt` INTEGER NOT NULL DEFAULT 0 ,
   *         `member_count` INTEGER  NOT NULL DEFAULT 0,
   *         `max_count` INTEGER NOT NULL DEFAULT 10000,
   *         `company_id` VARCHAR(36) NULL ,
   *         `pinyin_initial` VARCHAR(160) NULL,
   *         `pinyin_full` VARCHAR(256) NULL,
   *         `version` INTEGER NOT NULL DEFAULT 0
   *         `is_mute` TINYINT(2) NOT NULL DEFAULT 0, // 0 不静默 1 静默
   *         `is_verify` TINYINT(2) NOT NULL DEFAULT 0, //0 不需要验证 1 需要验证
   *         `group_status` TINYINT(2) NOT NULL DEFAULT 0, //0 初始状态 1 解散 2 停用 3 MemberMax
   *         `permission_invite_member` INTEGER NOT NULL DEFAULT 0, //0 都可以拉人 1 创建者管理员都可以拉人 2 创建者可以拉人 3 禁止
   *         `permission_publish_notice` INTEGER NOT NULL DEFAULT 0 //0 所有人可以发布公告 1 管理人员可以发布 2 创建者可以发布 3 禁止
   * </pre>
   */
  public static final String TABLE_NAME_GROUP = "t_group";

  /**
   * max_count defaults to 10000 when the server value is not stored.
   */
  private static final String TABLE_GROUP =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_GROUP
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE ,\n"
          + "  `name` VARCHAR(32) NULL DEFAULT NULL ,\n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n"
          + "  `type` TINYINT(4) NULL DEFAULT NULL ,\n"
          + "  `depart_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `manager_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `creator_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `notice` TEXT NULL DEFAULT NULL ,\n"
          + "  `notice_update_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `member_count` INTEGER  NOT NULL DEFAULT 0,\n"
          + "  `max_count` INTEGER NOT NULL DEFAULT 10000,\n"
          + "  `company_id` VARCHAR(36) NULL ,\n"
          + "  `pinyin_initial` VARCHAR(160) NULL, \n"
          + "  `pinyin_full` VARCHAR(256) NULL, \n"
          + "  `version` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `is_mute` TINYINT(2) NOT NULL DEFAULT 0, \n"
          + "  `is_verify` TINYINT(2) NOT NULL DEFAULT 0, \n"
          + "  `group_status` TINYINT(2) NOT NULL DEFAULT 0, \n"
          + "  `permission_invite_member` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `permission_publish_notice` INTEGER NOT NULL DEFAULT 0 \n"
          + "  );";

  /**
   * 员工表
   *
   * <pre>
   *         `uid` VARCHAR(36) NOT NULL UNIQUE,
   *         `email` VARCHAR(64) NULL DEFAULT NULL,
   *         `name` VARCHAR(16) NULL DEFAULT NULL ,
   *         `mobile` VARCHAR(16) NULL DEFAULT NULL ,
   *         `tel` VARCHAR(16) NULL ,
   *         `alias` VARCHAR(16) NULL ,
   *         `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,
   *         `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL ,
   *         `depart_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `company_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `duty` VARCHAR(16) NULL ,
   *         `version` INTEGER NOT NULL DEFAULT 0,
   *         `name_pinyin_initial` VARCHAR(160) NULL,
   *         `name_pinyin_full` VARCHAR(256) NULL,
   *         `alias_pinyin_initial` VARCHAR(160) NULL,
   *         `alias_pinyin_full` VARCHAR(256) NULL ,
   *         `supervisor_id` VARCHAR(36) NULL ,
   *         `user_type` INTEGER NOT NULL DEFAULT 0 ,
   *         `supervisor_name` VARCHAR(16) NULL DEFAULT NULL ,
   *         `state` INTEGER NOT NULL DEFAULT 0,
   *         `executive_level` INTEGER NOT NULL DEFAULT 0
   *         `int_p1` INTEGER NOT NULL DEFAULT 0,    // 备用
   *         `int_p2` INTEGER NOT NULL DEFAULT 0,    // 备用
   *         `vchar_p3` VARCHAR(36) NULL DEFAULT NULL  // 备用
   *         `duty_pinyin_initial` VARCHAR(160) DEFAULT NULL,
   *         `duty_pinyin_full` VARCHAR(256) DEFAULT NULL,
   *         `extra` TEXT NULL DEFAULT NULL,
   *         `staff_no` VARCHAR(36) DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_STAFF = "t_staff";

  private static final String TABLE_STAFF =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_STAFF
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `email` VARCHAR(64) NULL DEFAULT NULL,\n"
          + "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `mobile` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `tel` VARCHAR(16) NULL ,\n"
          + "  `alias` VARCHAR(16) NULL ,\n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n"
          + "  `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL ,\n"
          + "  `depart_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `company_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `duty` VARCHAR(16) NULL ,\n"
          + "  `version` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `name_pinyin_initial` VARCHAR(160) NULL, \n"
          + "  `name_pinyin_full` VARCHAR(256) NULL, \n"
          + "  `alias_pinyin_initial` VARCHAR(160) NULL, \n"
          + "  `alias_pinyin_full` VARCHAR(256) NULL ,\n"
          + "  `supervisor_id` VARCHAR(36) NULL ,\n"
          + "  `user_type` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `supervisor_name` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `state` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `executive_level` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `int_p1` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `int_p2` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n"
          + "  `duty_pinyin_initial` VARCHAR(160) DEFAULT NULL, \n"
          + "  `duty_pinyin_full` VARCHAR(256) DEFAULT NULL, \n"
          + "  `extra` TEXT NULL DEFAULT NULL, \n"
          + "  `staff_no` VARCHAR(36) DEFAULT NULL \n"
          + "  );";

  /**
   * 群成员关系表
   *
   * <pre>
   *         `group_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `staff_id` VARCHAR(36) NULL DEFAULT NULL ,
   *         `gorder` INTEGER NULL DEFAULT 0 ,
   *         `galias` VARCHAR(16) NULL DEFAULT NULL ,
   *         `create_dt` INTEGER NOT NULL DEFAULT 0 ,
   *         `update_dt` INTEGER NOT NULL DEFAULT 0,
   *         `status` TINYINT(4) NULL DEFAULT NULL,  0：普通成员 1：群主 2：管理员
   *         `mute_status` TINYINT(2) NOT NULL DEFAULT 0, // 0 不禁言 1阶段性禁言 2 永久禁言
   * </pre>
   */
  public static final String TABLE_NAME_GROUP_MEMBER = "t_group_member";

  /**
   * unique(group_id, staff_id) keeps at most one membership row per staff member per group.
   */
  private static final String TABLE_GROUP_MEMBER =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_GROUP_MEMBER
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `group_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `staff_id` VARCHAR(36) NULL DEFAULT NULL ,\n"
          + "  `gorder` INTEGER NULL DEFAULT 0 ,\n"
          + "  `galias` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `status` TINYINT(4) NULL DEFAULT NULL, \n"
          + "  `mute_status` TINYINT(2) NOT NULL DEFAULT 0, \n"
          + "   unique(group_id, staff_id)   );";

  /**
   * 收藏的群
   *
   * <pre>
   *         `group_id` VARCHAR(36) NOT NULL UNIQUE,
   *          `create_dt` INTEGER NOT NULL DEFAULT 0 ,
   *          `update_dt` INTEGER NOT NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_FAV_GROUP = "t_fav_group";

  private static final String TABLE_FAV_GROUP =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_FAV_GROUP
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement,\n"
          + "  `group_id` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0   );";

  /**
   * 收藏的联系人
   *
   * <pre>
   *         `contact_id` VARCHAR(36) NOT NULL UNIQUE,
   *          `create_dt` INTEGER NOT NULL DEFAULT 0 ,
   *          `update_dt` INTEGER NOT NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_FAV_CONTACT = "t_fav_contact";

  private static final String TABLE_FAV_CONTACT =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_FAV_CONTACT
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `contact_id` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n"
          + "   );";

  /**
   * 服务类型和对应的版本
   *
   * <pre>
   *         `serviceType` VARCHAR(36) NOT NULL UNIQUE,
   *         `version` INTEGER NOT NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_VERSION = "t_version";

  private static final String TABLE_VERSION =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_VERSION
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `serviceType` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `version` INTEGER NOT NULL DEFAULT 0 \n"
          + "  );";

  /**
   * 设置表
   *
   * <pre>
   *     `setting_type` VARCHAR(36) NOT NULL UNIQUE,
   *     `value` VARCHAR DEFAULT NULL,
   *     `extra` VARCHAR DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_SETTING = "t_setting";

  private static final String TABLE_SETTING =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_SETTING
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `setting_type` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `value` VARCHAR DEFAULT NULL,\n"
          + "  `extra` VARCHAR DEFAULT NULL \n"
          + "  );";

  /**
   * 会话表
   *
   * <pre>
   *     `cid` VARCHAR(36) NOT NULL,
   *     `type` INTEGER NOT NULL DEFAULT 0, 0为会话 1为客服
   *     `top` INTEGER NOT NULL DEFAULT 0,
   *     `dnd` INTEGER NOT NULL DEFAULT 0,
   *     `bg` VARCHAR(256) NULL,
   * </pre>
   */
  public static final String TABLE_NAME_CONVERSATION = "t_conversation";

  /**
   * The same cid may appear once for each type. The key is the (cid, type) pair, not cid alone.
   */
  private static final String TABLE_CONVERSATION =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_CONVERSATION
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `cid` VARCHAR(36) NOT NULL, \n"
          + "  `type` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `top` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `dnd` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `bg` VARCHAR(256) NULL, \n"
          + "   unique(cid, type)   );";

  /**
   * 公务已发布表
   *
   * <pre>
   *      `uid` VARCHAR(36) primary key ,
   *      `creator_uid` INTEGER NOT NULL DEFAULT 0 ,
   *      `title` VARCHAR(256) NULL ,
   *      `type` TINYINT(2) NULL DEFAULT 0 , // 0：通知 10：电话提醒 20：代办 30：日程 100 自定义
   *      `content` TEXT NULL DEFAULT NULL ,
   *      `create_dt` INTEGER NULL DEFAULT 0,
   *      `send_dt` INTEGER NULL DEFAULT 0 ,
   *      `confirm_dt` INTEGER NULL DEFAULT 0,
   *      `delayed` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以延期
   *      `confirmed` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以查看阅读状态
   *      `delayed_send_dt` INTEGER NULL DEFAULT NULL ,
   *      `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,
   *      `send_sms` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以发送短信
   *      `un_read_comment_count` INTEGER NULL DEFAULT NULL ,
   *      `comment_count` INTEGER NULL DEFAULT NULL ,
   *      `attachment_count` INTEGER NULL DEFAULT NULL ,
   *      `un_confirm_count` INTEGER NULL DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_PIN_MESSAGE = "t_pin_message";

  /**
   * This table is keyed by the text uid with no _id column, unlike most tables here. Row identity
   * is the message uid.
   */
  private static final String TABLE_PIN_MESSAGE =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PIN_MESSAGE
          + " (\n"
          + "  `uid` VARCHAR(36) primary key ,\n"
          + "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `title` VARCHAR(256) NULL ,\n"
          + "  `type` TINYINT(2) NULL DEFAULT 0 ,\n"
          + "  `content` TEXT NULL DEFAULT NULL ,\n"
          + "  `create_dt` INTEGER NULL DEFAULT 0,\n"
          + "  `send_dt` INTEGER NULL DEFAULT 0 ,\n"
          + "  `confirm_dt` INTEGER NULL DEFAULT 0,\n"
          + "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n"
          + "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `comment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n"
          + "  );";

  /**
   * 公务收件箱
   *
   * <pre>
   *      `uid` VARCHAR(36) primary key ,
   *      `creator_uid` INTEGER NOT NULL DEFAULT 0 ,
   *      `title` VARCHAR(256) NULL,
   *      `type` TINYINT(2) NULL DEFAULT 0 , // 0：通知 10：电话提醒 20：代办 30：日程 100 自定义
   *      `content` TEXT NULL DEFAULT NULL ,
   *      `create_dt` INTEGER NULL DEFAULT 0,
   *      `send_dt` INTEGER NULL DEFAULT 0 ,
   *      `confirm_dt` INTEGER NULL DEFAULT 0,
   *      `delayed` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以延期
   *      `confirmed` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以查看阅读状态
   *      `delayed_send_dt` INTEGER NULL DEFAULT NULL ,
   *      `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,
   *      `send_sms` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以发送短信
   *      `un_read_comment_count` INTEGER NULL DEFAULT NULL ,
   *      `comment_count` INTEGER NULL DEFAULT NULL ,
   *      `attachment_count` INTEGER NULL DEFAULT NULL ,
   *      `un_confirm_count` INTEGER NULL DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_PIN_INBOX = "t_pin_inbox";

  /**
   * The inbox has the same columns as t_pin_message, so code that maps one row shape can read
   * either table.
   */
  private static final String TABLE_PIN_INBOX =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PIN_INBOX
          + " (\n"
          + "  `uid` VARCHAR(36) primary key ,\n"
          + "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `title` VARCHAR(256) NULL,\n"
          + "  `type` TINYINT(2) NULL DEFAULT 0 ,\n"
          + "  `content` TEXT NULL DEFAULT NULL ,\n"
          + "  `create_dt` INTEGER NULL DEFAULT 0,\n"
          + "  `send_dt` INTEGER NULL DEFAULT 0 ,\n"
          + "  `confirm_dt` INTEGER NULL DEFAULT 0,\n"
          + "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n"
          + "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `comment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n"
          + "  );";

  /**
   * 公务草稿
   *
   * <pre>
   *      `uid` VARCHAR(36) primary key ,
   *      `creator_uid` INTEGER NOT NULL DEFAULT 0 ,
   *      `title` VARCHAR(256) NULL ,
   *      `type` TINYINT(2) NULL DEFAULT 0 , // 0：通知 10：电话提醒 20：代办 30：日程 100 自定义
   *      `content` TEXT NULL DEFAULT NULL ,
   *      `create_dt` INTEGER NULL DEFAULT 0,
   *      `send_dt` INTEGER NULL DEFAULT 0 ,
   *      `confirm_dt` INTEGER NULL DEFAULT 0,
   *      `delayed` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以延期
   *      `confirmed` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以查看阅读状态
   *      `delayed_send_dt` INTEGER NULL DEFAULT NULL ,
   *      `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,
   *      `send_sms` TINYINT(2) NOT NULL DEFAULT NULL , // 是否可以发送短信
   *      `un_read_comment_count` INTEGER NULL DEFAULT NULL ,
   *      `comment_count` INTEGER NULL DEFAULT NULL ,
   *      `attachment_count` INTEGER NULL DEFAULT NULL ,
   *      `un_confirm_count` INTEGER NULL DEFAULT NULL
   * </pre>
   */
  public static final String TABLE_NAME_PIN_OUTBOX = "t_pin_outbox";

  /**
   * Drafts share the column layout of the message and inbox tables.
   */
  private static final String TABLE_PIN_OUTBOX =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PIN_OUTBOX
          + " (\n"
          + "  `uid` VARCHAR(36) primary key ,\n"
          + "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `title` VARCHAR(256) NULL ,\n"
          + "  `type` TINYINT(2) NULL DEFAULT 0 ,\n"
          + "  `content` TEXT NULL DEFAULT NULL ,\n"
          + "  `create_dt` INTEGER NULL DEFAULT 0,\n"
          + "  `send_dt` INTEGER NULL DEFAULT 0 ,\n"
          + "  `confirm_dt` INTEGER NULL DEFAULT 0,\n"
          + "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n"
          + "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `comment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n"
          + "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n"
          + "  );";

  /**
   * 公务接收者表
   *
   * <pre>
   *      `user_id` VARCHAR(36) ,
   *      `pin_uid` VARCHAR(36) NOT NULL,
   *      `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,
   *      `confirm_dt` INTEGER NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_PIN_RECEIVER = "t_pin_receiver";

  /**
   * There is no primary key here. unique(user_id, pin_uid) gives one receipt row per user per
   * message.
   */
  private static final String TABLE_PIN_RECEIVER =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PIN_RECEIVER
          + " (\n"
          + "  `user_id` VARCHAR(36) ,\n"
          + "  `pin_uid` VARCHAR(36) NOT NULL,\n"
          + "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n"
          + "  `confirm_dt` INTEGER NULL DEFAULT 0 ,\n"
          + "   unique(user_id, pin_uid)   );";

  /**
   * 公务评论
   *
   * <pre>
   *      `uid` VARCHAR(36) primary key ,
   *      `user_id` VARCHAR(36) NOT NULL ,
   *      `pin_uid` VARCHAR(36) NOT NULL ,
   *      `parent_comment_id` VARCHAR(36) DEFAULT NULL ,
   *      `content` TEXT NULL DEFAULT NULL ,
   *      `create_dt` INTEGER NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_PIN_COMMENT = "t_pin_comment";

  private static final String TABLE_PIN_COMMENT =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PIN_COMMENT
          + " (\n"
          + "  `uid` VARCHAR(36) primary key ,\n"
          + "  `user_id` VARCHAR(36) NOT NULL ,\n"
          + "  `pin_uid` VARCHAR(36) NOT NULL ,\n"
          + "  `parent_comment_id` VARCHAR(36) DEFAULT NULL ,\n"
          + "  `content` TEXT NULL DEFAULT NULL ,\n"
          + "  `create_dt` INTEGER NULL DEFAULT 0 \n"
          + "  );";

  /**
   * 公务附件
   *
   * <pre>
   *      `uid` VARCHAR(36) primary key ,
   *      `pin_uid` VARCHAR(36) NOT NULL ,
   *      `name` VARCHAR(1000) NULL ,
   *      `saved_name` VARCHAR(1000) NULL ,
   *      `mime_type` VARCHAR(256) NULL ,
   *      `size` BIGINT(20) NULL DEFAULT NULL ,
   *      `url` VARCHAR(1000) NULL ,
   *      `create_dt` INTEGER NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_PIN_ATTACHMENT = "t_pin_attachment";

  private static final String TABLE_PIN_ATTACHMENT =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PIN_ATTACHMENT
          + " (\n"
          + "  `uid` VARCHAR(36) primary key ,\n"
          + "  `pin_uid` VARCHAR(36) NOT NULL ,\n"
          + "  `name` VARCHAR(1000) NULL ,\n"
          + "  `saved_name` VARCHAR(1000) NULL ,\n"
          + "  `mime_type` VARCHAR(256) NULL ,\n"
          + "  `size` BIGINT(20) NULL DEFAULT NULL ,\n"
          + "  `url` VARCHAR(1000) NULL ,\n"
          + "  `create_dt` INTEGER NULL DEFAULT 0 \n"
          + "  );";

  /**
   * 人脉申请加好友表
   *
   * <pre>
   *
   * `uid` VARCHAR(36) NOT NULL UNIQUE,
   * `requestId` VARCHAR(36) NULL DEFAULT NULL ,
   * `content` VARCHAR(128)  NULL DEFAULT NULL,
   * `state` INTEGER  NOT NULL DEFAULT 0,
   * `read_state` INTEGER NOT NULL DEFAULT 0, 0 no read 1 is read
   * `create_dt` INTEGER NOT NULL DEFAULT 0 ,
   * `update_dt` INTEGER NOT NULL DEFAULT 0
   * </pre>
   */
  public static final String TABLE_NAME_FRIEND_REQUEST = "t_friend_request";

  /**
   * uid is unique, so a second request row with the same uid conflicts instead of adding a
   * duplicate.
   */
  private static final String TABLE_FRIEND_REQUEST =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_FRIEND_REQUEST
          + "(\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE, \n"
          + "  `requestId` VARCHAR(36) NULL DEFAULT NULL,\n"
          + "  `content` VARCHAR(128) NULL DEFAULT NULL,\n"
          + "  `state` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `read_state` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n"
          + "   );";

  /**
   * 普通好友表
   *
   * <pre>
   * uid:好友的uid, 相当于cid
   * create_dt 创建时间
   * update_dt 更新时间
   * forder 排序
   * is_both_friend 是否双向好友
   * </pre>
   */
  public static final String TABLE_NAME_FRIENDS = "t_friends";

  /**
   * is_both_friend 0 marks a one-way friend.
   */
  private static final String TABLE_FRIENDS =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_FRIENDS
          + "(\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "   `uid` VARCHAR(36) NOT NULL UNIQUE, \n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `forder` INTEGER NULL DEFAULT 0 ,\n"
          + "  `is_both_friend` INTEGER NOT NULL DEFAULT 0   " //  is_both_friend 0：单向好友
          + " );";

  /**
   * 通话记录
   *
   * <pre>
   * uid 作为唯一标识符
   * initiator: 发起者id
   * participant_ids:参与者id
   * participant_numbers:对应的号码
   * portrait_url:头像URL（以',' 隔开）
   * detail_id 与通话详情表关联
   * </pre>
   */
  public static final String TABLE_NAME_CALL_LOG = "t_call_log";

  /**
   * uid has no length limit here, unlike the 36-character ids elsewhere. participant_ids and
   * participant_numbers are free-length text.
   */
  private static final String TABLE_CALL_LOG =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_CALL_LOG
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR NOT NULL UNIQUE,\n"
          + "  `initiator` VARCHAR(36) DEFAULT NULL,\n"
          + "  `participant_ids` VARCHAR DEFAULT NULL,\n"
          + "  `participant_numbers` VARCHAR DEFAULT NULL,\n"
          + "  `portrait_url` VARCHAR(256) DEFAULT NULL ,\n"
          + "  `detail_id` INTEGER \n"
          + "  );";

  /**
   * 通话详情记录
   *
   * <pre>
   * uid 同通话记录
   * call_type 通话类型 2:呼入 3：呼出 0 missing
   * call_status 通话状态 0：正常 1：无应答 2：占线 3：发起方取消 4：接听方拒绝 5:其他 6：对方处于免打扰状态
   * start_time：通话开始时间
   * duration ： 时长
   * </pre>
   */
  public static final String TABLE_NAME_CALL_LOG_DETAIL = "t_call_log_detail";

  /**
   * uid is not unique here, so one call log uid can have several detail rows.
   */
  private static final String TABLE_CALL_LOG_DETAIL =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_CALL_LOG_DETAIL
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR NOT NULL, \n"
          + "  `call_type`  INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `call_status`  INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `start_time` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `duration` INTEGER NOT NULL DEFAULT 0 \n"
          + "  );";

  public static final String TABLE_NAME_ROBOT = "t_robot";

  private static final String TABLE_ROBOT =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_ROBOT
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `name_pinyin_initial` VARCHAR(160) NULL, \n"
          + "  `name_pinyin_full` VARCHAR(256) NULL, \n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n"
          + "  `user_type` INTEGER NOT NULL DEFAULT 0 \n"
          + "  );";

  public static final String TABLE_NAME_DEL_USER = "t_deleted_user";

  private static final String TABLE_DEL_USER =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_DEL_USER
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n"
          + "  `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL \n"
          + "  );";

  // 搜索历史记录
  public static final String TABLE_NAME_SEARCH_HISTORY_RECORD = "t_search_record";

  /**
   * Column names are in single quotes here rather than backticks. key_word is unique, so the same
   * search term is kept only once.
   */
  private static final String TABLE_SEARCH_HISTORY_RECORD =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_SEARCH_HISTORY_RECORD
          + " (\n"
          + "  'key_word' VARCHAR(256) UNIQUE,\n"
          + "  'create_time' INTEGER NOT NULL DEFAULT 0\n"
          + "  );";

  public static final String TABLE_NAME_PUBLIC_SERVICE = "t_public_service";

  /**
   * type defaults to 2 when it is not given on insert.
   */
  private static final String TABLE_PUBLIC_SERVICE =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PUBLIC_SERVICE
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n"
          + "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n"
          + "  `description` VARCHAR DEFAULT NULL, \n"
          + "  `state` INTEGER NOT NULL DEFAULT 0, \n"
          + "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 , \n"
          + "  `type` INTEGER NOT NULL DEFAULT 2, \n"
          + "  `home_page_url` VARCHAR(256) NULL DEFAULT NULL, \n"
          + "  `name_pinyin_initial` VARCHAR(160) DEFAULT NULL, \n"
          + "  `name_pinyin_full` VARCHAR(256) DEFAULT NULL \n"
          + "  );";

  public static final String TABLE_NAME_PUBLIC_SERVICE_MENU = "t_public_service_menu";

  /**
   * menu_enable and input_enable default to 1, so a row inserted without them counts as enabled.
   */
  private static final String TABLE_PUBLIC_SERVICE_MENU =
      "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME_PUBLIC_SERVICE_MENU
          + " (\n"
          + "  `_id` INTEGER primary key autoincrement ,\n"
          + "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n"
          + "  `menu` VARCHAR DEFAULT NULL, \n"
          + "  `menu_enable` TINYINT(2) NOT NULL DEFAULT 1, \n"
          + "  `input_enable` TINYINT(2) NOT NULL DEFAULT 1, \n"
          + "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n"
          + "  );";

  private static final String INDEX_STAFF =
      "CREATE INDEX `index_staff_uid` ON " + TABLE_NAME_STAFF + "(`uid`);";

  /**
   * This returns the user id this helper was built for, matching the prefix of the database file
   * name.
   */
  public String getCurrentDbUserId() {
    return dbUserId;
  }

  public static String sqliteEscape(String text) {

    // Quotes are doubled for string literals. Brackets, percent and underscore get a '/' prefix,
    // which only matters in LIKE clauses that declare '/' as the escape character. The replacement
    // order keeps the added '/' characters from being escaped again, e.g. "a_b'c" becomes
    // "a/_b''c". A null text throws NullPointerException.
    return text.replace("'", "''")
        .replace("[", "/[")
        .replace("]", "/]")
        .replace("%", "/%")
        .replace("_", "/_");
  }

  public static String getDatabaseName(String userId) {
    // A null userId yields "null_rce_db", so callers should pass a real id to keep users' data
    // apart.
    return userId + "_" + DB_NAME;
  }
}
