/*
 * Maps ScheduleBean objects to rows of the SQLite table SCHEDULE_BEAN as a greenDAO AbstractDao
 * with a Long key. It creates and drops the table, writes an entity's 37 fields into an insert or
 * update statement, and rebuilds or refreshes an entity from a cursor row. Properties,
 * createTable, both bindValues overloads and both readEntity methods share one column order:
 * property ordinal N is cursor column offset+N and statement parameter N+1. Adding, removing or
 * reordering a field means changing every one of these places together, or values will land in the
 * wrong columns.
 */
package com.evletix.fsc.schedule.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.fsc.schedule.bean.ScheduleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SCHEDULE_BEAN".
*/
public class ScheduleBeanDao extends AbstractDao<ScheduleBean, Long> {

    /**
     * Must match the table name written literally in the createTable and dropTable SQL, which
     * repeat it rather than reading this constant.
     */
    public static final String TABLENAME = "SCHEDULE_BEAN";

    /**
     * Properties of entity ScheduleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. The Java property "ids" is stored in the column "_id", so
         * queries on the key must use Ids or "_id", not Id or "ID".
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Attr1 = new Property(1, String.class, "attr1", false, "ATTR1");
        public final static Property Attr2 = new Property(2, String.class, "attr2", false, "ATTR2");
        public final static Property Attr3 = new Property(3, String.class, "attr3", false, "ATTR3");
        public final static Property Attr4 = new Property(4, String.class, "attr4", false, "ATTR4");
        public final static Property Attr5 = new Property(5, String.class, "attr5", false, "ATTR5");
        public final static Property Attr6 = new Property(6, String.class, "attr6", false, "ATTR6");
        public final static Property Attr7 = new Property(7, String.class, "attr7", false, "ATTR7");
        public final static Property Attr8 = new Property(8, String.class, "attr8", false, "ATTR8");
        public final static Property Attr9 = new Property(9, String.class, "attr9", false, "ATTR9");
        public final static Property Attr10 = new Property(10, String.class, "attr10", false, "ATTR10");
        public final static Property Dtstart = new Property(11, String.class, "dtstart", false, "DTSTART");
        public final static Property Dtend = new Property(12, String.class, "dtend", false, "DTEND");
        public final static Property Appointmenttype = new Property(13, String.class, "appointmenttype", false, "APPOINTMENTTYPE");
        public final static Property Alarms = new Property(14, String.class, "alarms", false, "ALARMS");
        public final static Property Alarmoffset = new Property(15, String.class, "alarmoffset", false, "ALARMOFFSET");
        public final static Property Alarmunit = new Property(16, String.class, "alarmunit", false, "ALARMUNIT");
        public final static Property Body = new Property(17, String.class, "body", false, "BODY");
        public final static Property Created = new Property(18, String.class, "created", false, "CREATED");
        public final static Property Lastmodified = new Property(19, String.class, "lastmodified", false, "LASTMODIFIED");
        public final static Property Lastupdated = new Property(20, String.class, "lastupdated", false, "LASTUPDATED");
        public final static Property State = new Property(21, String.class, "state", false, "STATE");
        public final static Property Calid = new Property(22, String.class, "calid", false, "CALID");
        public final static Property Universalid = new Property(23, String.class, "universalid", false, "UNIVERSALID");
        /**
         * The column name has doubled underscores (USER__LOGIN__NAME), unlike the property name,
         * so raw SQL must use that exact spelling.
         */
        public final static Property User_LOGIN_NAME = new Property(24, String.class, "user_LOGIN_NAME", false, "USER__LOGIN__NAME");
        public final static Property Title = new Property(25, String.class, "title", false, "TITLE");
        public final static Property Location = new Property(26, String.class, "location", false, "LOCATION");
        /**
         * This is a plain nullable TEXT column named "ID" at ordinal 27, separate from the Long
         * primary key Ids at ordinal 0. Nothing in this DAO keeps it unique.
         */
        public final static Property Id = new Property(27, String.class, "id", false, "ID");
        public final static Property Url = new Property(28, String.class, "url", false, "URL");
        public final static Property Room = new Property(29, String.class, "room", false, "ROOM");
        public final static Property Loginname = new Property(30, String.class, "loginname", false, "LOGINNAME");
        public final static Property Requiredattendees = new Property(31, String.class, "requiredattendees", false, "REQUIREDATTENDEES");
        public final static Property Receivers = new Property(32, String.class, "receivers", false, "RECEIVERS");
        /**
         * From here on the properties use primitive types, and createTable declares their columns
         * NOT NULL. That is why bindValues always binds them and readEntity reads them without an
         * isNull check.
         */
        public final static Property StartTime = new Property(33, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(34, long.class, "endTime", false, "END_TIME");
        /**
         * The boolean is stored as an INTEGER column: bindValues writes 1 or 0, and readEntity
         * treats any nonzero value as true.
         */
        public final static Property IsEmpty = new Property(35, boolean.class, "isEmpty", false, "IS_EMPTY");
        public final static Property IsCrossDays = new Property(36, int.class, "isCrossDays", false, "IS_CROSS_DAYS");
    }


    /**
     * Builds the DAO without a session, so only the table mapping in config is available.
     */
    public ScheduleBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a session, handing both to AbstractDao, which uses them for its generic
     * CRUD and query methods.
     */
    public ScheduleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table already exists. With false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here sets the cursor positions that readEntity reads by offset. "_id
        // INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid, so inserting a null key
        // lets SQLite choose one. The four trailing NOT NULL columns reject a row that has no
        // value for them.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ATTR1\" TEXT," + // 1: attr1
                "\"ATTR2\" TEXT," + // 2: attr2
                "\"ATTR3\" TEXT," + // 3: attr3
                "\"ATTR4\" TEXT," + // 4: attr4
                "\"ATTR5\" TEXT," + // 5: attr5
                "\"ATTR6\" TEXT," + // 6: attr6
                "\"ATTR7\" TEXT," + // 7: attr7
                "\"ATTR8\" TEXT," + // 8: attr8
                "\"ATTR9\" TEXT," + // 9: attr9
                "\"ATTR10\" TEXT," + // 10: attr10
                "\"DTSTART\" TEXT," + // 11: dtstart
                "\"DTEND\" TEXT," + // 12: dtend
                "\"APPOINTMENTTYPE\" TEXT," + // 13: appointmenttype
                "\"ALARMS\" TEXT," + // 14: alarms
                "\"ALARMOFFSET\" TEXT," + // 15: alarmoffset
                "\"ALARMUNIT\" TEXT," + // 16: alarmunit
                "\"BODY\" TEXT," + // 17: body
                "\"CREATED\" TEXT," + // 18: created
                "\"LASTMODIFIED\" TEXT," + // 19: lastmodified
                "\"LASTUPDATED\" TEXT," + // 20: lastupdated
                "\"STATE\" TEXT," + // 21: state
                "\"CALID\" TEXT," + // 22: calid
                "\"UNIVERSALID\" TEXT," + // 23: universalid
                "\"USER__LOGIN__NAME\" TEXT," + // 24: user_LOGIN_NAME
                "\"TITLE\" TEXT," + // 25: title
                "\"LOCATION\" TEXT," + // 26: location
                "\"ID\" TEXT," + // 27: id
                "\"URL\" TEXT," + // 28: url
                "\"ROOM\" TEXT," + // 29: room
                "\"LOGINNAME\" TEXT," + // 30: loginname
                "\"REQUIREDATTENDEES\" TEXT," + // 31: requiredattendees
                "\"RECEIVERS\" TEXT," + // 32: receivers
                "\"START_TIME\" INTEGER NOT NULL ," + // 33: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 34: endTime
                "\"IS_EMPTY\" INTEGER NOT NULL ," + // 35: isEmpty
                "\"IS_CROSS_DAYS\" INTEGER NOT NULL );"); // 36: isCrossDays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is a no-op instead of an error. The
        // table and all its rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity through greenDAO's Database abstraction.
     * It must stay identical to the SQLiteStatement overload below, because either may be used
     * depending on how the database is wrapped.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleBean entity) {
        // Compiled statements are reused across entities. Without clearing, a field that is null
        // now would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal 0 binds at 1. A null key stays unbound (NULL), and on
        // insert SQLite then assigns a new rowid that updateKeyAfterInsert copies back.
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        // Each nullable String below follows the same rule: bind at ordinal+1 when non-null,
        // otherwise leave it NULL after clearBindings. For example, attr1 (ordinal 1) binds at 2.
        String attr1 = entity.getAttr1();
        if (attr1 != null) {
            stmt.bindString(2, attr1);
        }
 
        String attr2 = entity.getAttr2();
        if (attr2 != null) {
            stmt.bindString(3, attr2);
        }
 
        String attr3 = entity.getAttr3();
        if (attr3 != null) {
            stmt.bindString(4, attr3);
        }
 
        String attr4 = entity.getAttr4();
        if (attr4 != null) {
            stmt.bindString(5, attr4);
        }
 
        String attr5 = entity.getAttr5();
        if (attr5 != null) {
            stmt.bindString(6, attr5);
        }
 
        String attr6 = entity.getAttr6();
        if (attr6 != null) {
            stmt.bindString(7, attr6);
        }
 
        String attr7 = entity.getAttr7();
        if (attr7 != null) {
            stmt.bindString(8, attr7);
        }
 
        String attr8 = entity.getAttr8();
        if (attr8 != null) {
            stmt.bindString(9, attr8);
        }
 
        String attr9 = entity.getAttr9();
        if (attr9 != null) {
            stmt.bindString(10, attr9);
        }
 
        String attr10 = entity.getAttr10();
        if (attr10 != null) {
            stmt.bindString(11, attr10);
        }
 
        String dtstart = entity.getDtstart();
        if (dtstart != null) {
            stmt.bindString(12, dtstart);
        }
 
        String dtend = entity.getDtend();
        if (dtend != null) {
            stmt.bindString(13, dtend);
        }
 
        String appointmenttype = entity.getAppointmenttype();
        if (appointmenttype != null) {
            stmt.bindString(14, appointmenttype);
        }
 
        String alarms = entity.getAlarms();
        if (alarms != null) {
            stmt.bindString(15, alarms);
        }
 
        String alarmoffset = entity.getAlarmoffset();
        if (alarmoffset != null) {
            stmt.bindString(16, alarmoffset);
        }
 
        String alarmunit = entity.getAlarmunit();
        if (alarmunit != null) {
            stmt.bindString(17, alarmunit);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(18, body);
        }
 
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(19, created);
        }
 
        String lastmodified = entity.getLastmodified();
        if (lastmodified != null) {
            stmt.bindString(20, lastmodified);
        }
 
        String lastupdated = entity.getLastupdated();
        if (lastupdated != null) {
            stmt.bindString(21, lastupdated);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(22, state);
        }
 
        String calid = entity.getCalid();
        if (calid != null) {
            stmt.bindString(23, calid);
        }
 
        String universalid = entity.getUniversalid();
        if (universalid != null) {
            stmt.bindString(24, universalid);
        }
 
        // Ordinal 24 binds at 25 into the doubled-underscore column USER__LOGIN__NAME.
        String user_LOGIN_NAME = entity.getUser_LOGIN_NAME();
        if (user_LOGIN_NAME != null) {
            stmt.bindString(25, user_LOGIN_NAME);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(27, location);
        }
 
        // The String id binds at 28, the position of the TEXT column "ID". It is unrelated to the
        // key bound at 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(28, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(29, url);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(30, room);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(31, loginname);
        }
 
        String requiredattendees = entity.getRequiredattendees();
        if (requiredattendees != null) {
            stmt.bindString(32, requiredattendees);
        }
 
        // receivers is the last nullable column (ordinal 32, parameter 33). Every later value is a
        // primitive.
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(33, receivers);
        }
        // The primitive fields are always bound, so their NOT NULL columns always get a value.
        // startTime and endTime go in at 34 and 35 unchanged.
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getEndTime());
        // SQLite has no boolean type. For example, isEmpty == true binds 1 and false binds 0,
        // which readEntity turns back into true and false.
        stmt.bindLong(36, entity.getIsEmpty() ? 1L: 0L);
        // The int isCrossDays is widened to long for bindLong, and readEntity narrows it back with
        // getInt.
        stmt.bindLong(37, entity.getIsCrossDays());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's own SQLiteStatement. The
     * parameter positions and null handling must match it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleBean entity) {
        // Clears what the previous entity bound, so null fields become NULL rather than stale
        // values.
        stmt.clearBindings();
 
        // Unbound when null, so an insert gets a key generated by SQLite.
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String attr1 = entity.getAttr1();
        if (attr1 != null) {
            stmt.bindString(2, attr1);
        }
 
        String attr2 = entity.getAttr2();
        if (attr2 != null) {
            stmt.bindString(3, attr2);
        }
 
        String attr3 = entity.getAttr3();
        if (attr3 != null) {
            stmt.bindString(4, attr3);
        }
 
        String attr4 = entity.getAttr4();
        if (attr4 != null) {
            stmt.bindString(5, attr4);
        }
 
        String attr5 = entity.getAttr5();
        if (attr5 != null) {
            stmt.bindString(6, attr5);
        }
 
        String attr6 = entity.getAttr6();
        if (attr6 != null) {
            stmt.bindString(7, attr6);
        }
 
        String attr7 = entity.getAttr7();
        if (attr7 != null) {
            stmt.bindString(8, attr7);
        }
 
        String attr8 = entity.getAttr8();
        if (attr8 != null) {
            stmt.bindString(9, attr8);
        }
 
        String attr9 = entity.getAttr9();
        if (attr9 != null) {
            stmt.bindString(10, attr9);
        }
 
        String attr10 = entity.getAttr10();
        if (attr10 != null) {
            stmt.bindString(11, attr10);
        }
 
        String dtstart = entity.getDtstart();
        if (dtstart != null) {
            stmt.bindString(12, dtstart);
        }
 
        String dtend = entity.getDtend();
        if (dtend != null) {
            stmt.bindString(13, dtend);
        }
 
        String appointmenttype = entity.getAppointmenttype();
        if (appointmenttype != null) {
            stmt.bindString(14, appointmenttype);
        }
 
        String alarms = entity.getAlarms();
        if (alarms != null) {
            stmt.bindString(15, alarms);
        }
 
        String alarmoffset = entity.getAlarmoffset();
        if (alarmoffset != null) {
            stmt.bindString(16, alarmoffset);
        }
 
        String alarmunit = entity.getAlarmunit();
        if (alarmunit != null) {
            stmt.bindString(17, alarmunit);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(18, body);
        }
 
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(19, created);
        }
 
        String lastmodified = entity.getLastmodified();
        if (lastmodified != null) {
            stmt.bindString(20, lastmodified);
        }
 
        String lastupdated = entity.getLastupdated();
        if (lastupdated != null) {
            stmt.bindString(21, lastupdated);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(22, state);
        }
 
        String calid = entity.getCalid();
        if (calid != null) {
            stmt.bindString(23, calid);
        }
 
        String universalid = entity.getUniversalid();
        if (universalid != null) {
            stmt.bindString(24, universalid);
        }
 
        String user_LOGIN_NAME = entity.getUser_LOGIN_NAME();
        if (user_LOGIN_NAME != null) {
            stmt.bindString(25, user_LOGIN_NAME);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(27, location);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(28, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(29, url);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(30, room);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(31, loginname);
        }
 
        String requiredattendees = entity.getRequiredattendees();
        if (requiredattendees != null) {
            stmt.bindString(32, requiredattendees);
        }
 
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(33, receivers);
        }
        // Primitives are bound without null checks, matching the NOT NULL columns at parameters 34
        // to 37.
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getEndTime());
        // The boolean is stored as 1 or 0.
        stmt.bindLong(36, entity.getIsEmpty() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsCrossDays());
    }

    /**
     * Reads only the key column at offset, returning null when it is NULL, so callers can find the
     * key without building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. It is 0 for a plain query and
        // larger when the row also carries columns of other tables in front.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from a single cursor row. It reads column offset+N into the
        // constructor argument for ordinal N, in the same order as Properties, so it depends on
        // the ScheduleBean constructor listing its 37 parameters in that order. Nullable columns
        // become null through isNull. The four primitive columns are read directly and rely on NOT
        // NULL. isEmpty uses getShort != 0, so a stored 1 gives true and 0 gives false.
        ScheduleBean entity = new ScheduleBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attr1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attr2
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attr3
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // attr4
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attr5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attr6
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attr7
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attr8
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // attr9
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // attr10
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dtstart
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dtend
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // appointmenttype
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // alarms
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // alarmoffset
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // alarmunit
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // body
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // created
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastmodified
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lastupdated
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // state
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // calid
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // universalid
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // user_LOGIN_NAME
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // title
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // location
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // id
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // url
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // room
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // loginname
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // requiredattendees
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // receivers
            cursor.getLong(offset + 33), // startTime
            cursor.getLong(offset + 34), // endTime
            cursor.getShort(offset + 35) != 0, // isEmpty
            cursor.getInt(offset + 36) // isCrossDays
        );
        // The caller gets a fresh object. The in-place overload below is the one that reuses an
        // existing instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleBean entity, int offset) {
        // Overwrites every field of an existing entity with the row at offset, including the key.
        // This lets an entity already held by callers be refreshed rather than replaced. The
        // column order is the same as in the constructor form above.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttr1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAttr2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttr3(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttr4(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttr5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttr6(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttr7(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttr8(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAttr9(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAttr10(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDtstart(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDtend(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppointmenttype(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAlarms(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAlarmoffset(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAlarmunit(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBody(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreated(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastmodified(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastupdated(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setState(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCalid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUniversalid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUser_LOGIN_NAME(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLocation(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Column 27 fills the String id, while the Long key was already set from column 0.
        entity.setId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRoom(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLoginname(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRequiredattendees(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setReceivers(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Primitive columns are read without isNull, since NOT NULL keeps them from being NULL.
        entity.setStartTime(cursor.getLong(offset + 33));
        entity.setEndTime(cursor.getLong(offset + 34));
        // Any nonzero stored value reads as true, matching the 1 or 0 written by bindValues.
        entity.setIsEmpty(cursor.getShort(offset + 35) != 0);
        // isCrossDays is read back as an int, the reverse of the widening in bindValues.
        entity.setIsCrossDays(cursor.getInt(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleBean entity, long rowId) {
        // After an insert, rowId is the key SQLite stored. Writing it into ids keeps the entity in
        // step with its row: for example, inserting with a null ids that SQLite assigns 5 leaves
        // getIds() returning 5. The same value is returned as the key.
        entity.setIds(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleBean entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScheduleBean entity) {
        // Expects a non-null entity, since it calls getIds() directly. An entity that was never
        // inserted or given a key reports false.
        return entity.getIds() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that ScheduleBean objects can be changed after creation, which
        // the in-place readEntity and the key write-back in updateKeyAfterInsert both rely on.
        return true;
    }
    
}
