package ouzd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.common.common;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ouzd.database.DbManager;

/**
 * The facade's database: made from its schema once, values bound, and still there after a close.
 */
@RunWith(RobolectricTestRunner.class)
public class TZDataBaseTest {

    @Test
    public void rowsAreStoredQueriedAndKeptAcrossAClose() {
        // The table is made from this schema list for version 1 of meeting.db.
        DbManager.DaoConfig config = new DbManager.DaoConfig("meeting.db", 1,
                Arrays.asList("create table room (no text primary key, name text)"));
        DbManager db = common.db(config);
        // A quote in the value only survives intact if the value is bound rather than spliced into
        // the SQL.
        db.execNonQuery("insert into room (no, name) values (?, ?)", new Object[]{"8001", "周会 'A'"});
        db.close();

        // Reopening with the same config must find the row, so the schema is not run again on an
        // existing database.
        db = common.db(config);
        Cursor cursor = db.execQuery("select name from room where no = ?", new String[]{"8001"});
        assertTrue(cursor.moveToFirst());
        assertEquals("周会 'A'", cursor.getString(0));
        cursor.close();
        db.close();
    }
}
