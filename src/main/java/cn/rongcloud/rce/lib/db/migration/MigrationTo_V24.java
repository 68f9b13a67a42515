/*
 * Sets user_type to 3 for the configured file-transfer robot and approval robot, in both t_robot
 * and t_staff. Each id comes from FeatureConfigManager and is skipped when TextUtils.isEmpty
 * reports it null or empty, so missing config leaves both tables unchanged. updateRobotInfo runs
 * two separate parameterized updates keyed by uid.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;

public class MigrationTo_V24 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {

        String fileAssistantId = FeatureConfigManager.getInstance().getFileTransferRobotId();

        if (!TextUtils.isEmpty(fileAssistantId)) {
            updateRobotInfo(db, fileAssistantId);
        }

        String approvalUid = FeatureConfigManager.getInstance().getApprovalRobotId();
        // Checked independently of the file-transfer id, so either robot can be updated without
        // the other.
        if (!TextUtils.isEmpty(approvalUid)) {
            updateRobotInfo(db, approvalUid);
        }
    }

    /**
     * 更新机器人信息
     *
     * @param db  SQLiteDatabase
     * @param uid 机器人 uid
     */
    private void updateRobotInfo(SQLiteDatabase db, String uid) {
        String updateRobotSql = "update t_robot set user_type = 3 where uid = ? ";
        SQLiteStatement sqLiteStatement = db.compileStatement(updateRobotSql);
        sqLiteStatement.bindString(1, uid);
        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();

        // A uid absent from a table matches no rows there, so that update changes nothing and
        // raises no error.
        String updateStaffSql = "update t_staff set user_type = 3 where uid = ? ";
        SQLiteStatement sqLiteStatements = db.compileStatement(updateStaffSql);
        sqLiteStatements.bindString(1, uid);
        sqLiteStatements.executeUpdateDelete();
        sqLiteStatements.close();
    }
}
