package com.evletix.yxtp.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.evletix.yxtp.TestLogin;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The SQL store of H5 apps (executeSQL / querySQL): statements with parameters run in the
 * user's own database, and a batch with a failing statement leaves nothing behind.
 */
@RunWith(RobolectricTestRunner.class)
public class WebManagerTest {

    @Test
    public void batchIsStoredAndQueriedAndFailedBatchIsRolledBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Login picks the user's own database, so it must come before any statement.
        TestLogin.login("wangwu");
        // The parameters are strings. The REAL column stores "12.5" as a number, so the query's
        // "amount > ?" compares numerically.
        WebManager.execSQL(context, Arrays.asList(
                new WebManager.Sql("CREATE TABLE IF NOT EXISTS visit (id INTEGER PRIMARY KEY, customer TEXT, amount REAL)", null),
                new WebManager.Sql("INSERT INTO visit (customer, amount) VALUES (?, ?)", new String[]{"华东客户", "12.5"})));
        try {
            // The good insert comes first, so the rollback must undo a statement that had already
            // succeeded.
            WebManager.execSQL(context, Arrays.asList(
                    new WebManager.Sql("INSERT INTO visit (customer, amount) VALUES (?, ?)", new String[]{"华南客户", "3"}),
                    new WebManager.Sql("INSERT INTO nowhere VALUES (1)", null)));
            fail("the bad statement must fail the batch");
        } catch (Exception expected) {
            // the whole batch is rolled back
        }

        JSONArray rows = WebManager.query(context, new WebManager.Sql("SELECT customer, amount FROM visit WHERE amount > ?", new String[]{"1"}));
        // Only one row remains: the 华南客户 insert went with the failed batch.
        assertEquals(1, rows.length());
        assertEquals("华东客户", rows.getJSONObject(0).getString("customer"));
        assertEquals(12.5, rows.getJSONObject(0).getDouble("amount"), 0.001);
    }
}
