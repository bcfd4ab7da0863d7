/*
 * Tests DB_Helper against its real database file. The test inserts three rows, checks that all
 * rows come back ordered by date, and filters one month with a SQL fragment. It then updates a row
 * out of that month, and deletes it twice to check the returned counts.
 */
package com.dallalin.monthlyplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DB_HelperTest {

    /**
     * Reads a string column by name; it is used only with columns the helper defines.
     */
    private static String column(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndex(name));
    }

    @Test
    public void rowsAreStoredReadByMonthAndDateUpdatedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        DB_Helper db = DB_Helper.getInstance(app);
        // getInstance hands back the same object on each call with the same application.
        assertSame(db, DB_Helper.getInstance(app));
        db.insertTestTable("late", "03/20/26", "notes");
        db.insertTestTable("other month", "04/01/26", "");
        db.insertTestTable("early", "03/02/26", "");
        assertTrue(app.getDatabasePath(DB_Helper.DATABASE_NAME).exists());

        Cursor all = db.getAllTestTables();
        all.moveToFirst();
        assertEquals(3, all.getCount());
        // Rows sort by the MM/dd/yy text, so 03/02/26 comes before 03/20/26, which comes before
        // 04/01/26: month first, then day.
        assertEquals("early", column(all, DB_Helper.TA_COLUMN_TESTNAME));
        all.moveToLast();
        assertEquals("other month", column(all, DB_Helper.TA_COLUMN_TESTNAME));

        // The argument is raw SQL text: a LIKE on the month prefix followed by ORDER BY. Both
        // March rows match, and the later date, 03/20 "late", is last.
        Cursor march = db.getMonthlyTables(" LIKE '03/%' ORDER BY ");
        assertEquals(2, march.getCount());
        march.moveToLast();
        int id = march.getInt(march.getColumnIndex(DB_Helper.TA_COLUMN_ID));
        assertEquals("late", column(march, DB_Helper.TA_COLUMN_TESTNAME));

        // Moving the row to 04/05 leaves March with one row, as the check below shows.
        db.updateTestTable(id, "moved", "04/05/26", "new notes");
        Cursor one = db.getTestTable(id);
        one.moveToFirst();
        assertEquals("moved", column(one, DB_Helper.TA_COLUMN_TESTNAME));
        assertEquals("04/05/26", column(one, DB_Helper.TA_COLUMN_DATE));
        assertEquals("new notes", column(one, DB_Helper.TA_COLUMN_NOTES));
        assertEquals(1, db.getMonthlyTables(" LIKE '03/%' ORDER BY ").getCount());

        // Delete returns the count of rows removed, so it is 1 for the first delete and 0 once the
        // id is gone.
        assertEquals(1, (int) db.deleteTestTable(id));
        assertEquals(0, db.getTestTable(id).getCount());
        assertEquals(0, (int) db.deleteTestTable(id));
    }
}
