/*
 * Adds user_type to t_staff (NOT NULL, default 0) and creates the friend-request and friends
 * tables. Both creates use IF NOT EXISTS and leave an existing table as it is. The ALTER has no
 * such guard and runs first.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V5 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_staff ADD COLUMN user_type INTEGER NOT NULL DEFAULT 0");
        // Both new tables key rows by a UNIQUE uid, so inserting a row with a uid already present
        // violates the constraint instead of adding a duplicate.
        db.execSQL(TABLE_FRIEND_REQUEST);
        // t_friends also carries forder, nullable with default 0. In both tables, create_dt and
        // update_dt default to 0 rather than to the current time.
        db.execSQL(TABLE_FRIENDS);
    }

    /**
     * 好友请求表 : 本地好友请求列表
     */
    private static final String TABLE_FRIEND_REQUEST =
        "CREATE TABLE IF NOT EXISTS t_friend_request(\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +
            "  `requestId` VARCHAR(36) NULL DEFAULT NULL,\n" +                    // 请求Id
            "  `content` VARCHAR(128) NULL DEFAULT NULL,\n" +                     // 申请内容
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +                          // 请求审批状态:0:未审批,1:同意
            "  `read_state` INTEGER NOT NULL DEFAULT 0, \n" +                     // 是否己读,0:未读,1:己读;
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +                      // 请求时间，毫秒
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +                       // 同意时间，毫秒
            "   );";

    /**
     * 好友表
     */
    private static final String TABLE_FRIENDS =
        "CREATE TABLE IF NOT EXISTS t_friends(\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +              //自增长ID
            "   `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +                      //好友
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +               //加为好友时间，毫秒
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +               //修改时间
            "  `forder` INTEGER NULL DEFAULT 0    " +
            ");";
}
