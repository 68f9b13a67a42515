/*
 * Adds the schema for pinned messages as six tables, each built from its own CREATE TABLE
 * statement held in a constant. onUpgrade runs these statements on the database it is given. Every
 * statement uses IF NOT EXISTS, so running the step again leaves existing tables and their rows
 * alone. A table that already exists with other columns is not changed. No foreign keys link the
 * tables, so the order of creation does not matter to the engine.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V8 implements MigrationHelper {
    /**
     * Main pin record, keyed by a string uid. The columns delayed, confirmed and send_sms are NOT
     * NULL with a NULL default, so any insert that leaves one of them out breaks the NOT NULL
     * constraint. Callers must always supply these three values.
     */
    private final static String TABLE_PIN_MESSAGE = "CREATE TABLE IF NOT EXISTS t_pin_message (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `title` VARCHAR(256) NULL ,\n" +
            "  `type` TINYINT(2) NULL DEFAULT 0 ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `send_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n" +
            "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n" +
            "  );";
    /**
     * Same column list and constraints as t_pin_message, kept as a separate table. A column change
     * made to one of these pin tables must be copied to the other two by hand.
     */
    private final static String TABLE_PIN_INBOX = "CREATE TABLE IF NOT EXISTS t_pin_inbox (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `title` VARCHAR(256) NULL,\n" +
            "  `type` TINYINT(2) NULL DEFAULT 0 ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `send_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n" +
            "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n" +
            "  );";

    /**
     * Third copy of the pin column layout, identical to the message and inbox tables.
     */
    private final static String TABLE_PIN_OUTBOX = "CREATE TABLE IF NOT EXISTS t_pin_outbox (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `title` VARCHAR(256) NULL ,\n" +
            "  `type` TINYINT(2) NULL DEFAULT 0 ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `send_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n" +
            "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n" +
            "  );";



    /**
     * Has no primary key, so the unique pair of user_id and pin_uid is what identifies a row.
     * Inserting a pair that already exists breaks that constraint. user_id itself may be NULL.
     */
    private final static String TABLE_PIN_RECEIVER = "CREATE TABLE IF NOT EXISTS t_pin_receiver (\n" +
            "  `user_id` VARCHAR(36) ,\n" +
            "  `pin_uid` VARCHAR(36) NOT NULL,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "   unique(user_id, pin_uid)" +//加唯一索引
            "   );";

    /**
     * parent_comment_id defaults to NULL for a top-level comment. pin_uid ties each comment to a
     * pin by value only, since no foreign key is declared.
     */
    private final static String TABLE_PIN_COMMENT = "CREATE TABLE IF NOT EXISTS t_pin_comment (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `user_id` VARCHAR(36) NOT NULL ,\n" +
            "  `pin_uid` VARCHAR(36) NOT NULL ,\n" +
            "  `parent_comment_id` VARCHAR(36) DEFAULT NULL ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0 \n" +
            "  );";

    /**
     * Attachment metadata tied to a pin through pin_uid. size is declared BIGINT so that large
     * byte counts fit.
     */
    private final static String TABLE_PIN_ATTACHMENT = "CREATE TABLE IF NOT EXISTS t_pin_attachment (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `pin_uid` VARCHAR(36) NOT NULL ,\n" +
            "  `name` VARCHAR(1000) NULL ,\n" +
            "  `mime_type` VARCHAR(256) NULL ,\n" +
            "  `size` BIGINT(20) NULL DEFAULT NULL ,\n" +
            "  `url` VARCHAR(1000) NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0 \n" +
            "  );";

    /**
     * Creates all six tables one after another. Each execSQL is a separate statement, so if a
     * later one throws, the tables created before it are kept unless the caller has wrapped the
     * call in a transaction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database) {
        database.execSQL(TABLE_PIN_MESSAGE);
        database.execSQL(TABLE_PIN_INBOX);
        database.execSQL(TABLE_PIN_OUTBOX);
        database.execSQL(TABLE_PIN_RECEIVER);
        database.execSQL(TABLE_PIN_COMMENT);
        database.execSQL(TABLE_PIN_ATTACHMENT);
    }
}
