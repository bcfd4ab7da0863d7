package com.dallalin.monthlyplanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//DATA 1: Defines the database, column and table names for Simple Monthly Planner
 public class DB_Helper extends SQLiteOpenHelper {

    /**
     * The app's entries are stored in this database.
     */
    public static final String DATABASE_NAME = "MonthlyPlanner.db";
    /**
     * Raising this number runs onUpgrade, which drops every stored row.
     */
    private static final int DATABASE_VERSION = 2;
    private static DB_Helper mInstance;

    /**
     * This single shared helper is built on the application context. The activities shown call the
     * constructor instead, so each has its own helper.
     */
    public static DB_Helper getInstance(Context ctx) {

        if (mInstance == null) {
            mInstance = new DB_Helper(ctx.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    public DB_Helper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    //DATA 2: defines the column and table names
    public static final String TA_TABLE_NAME = "testTable";
    /**
     * As an INTEGER PRIMARY KEY, _id is assigned by SQLite starting at 1, so ids above 0 refer to
     * stored rows.
     */
    public static final String TA_COLUMN_ID = "_id";
    public static final String TA_COLUMN_TESTNAME = "testName";
    public static final String TA_COLUMN_DATE = "date";
    public static final String TA_COLUMN_NOTES = "notes";
    //not part of the created table
    public static final String TA_COLUMN_ALERT_DATE = "alertDate";
    //not part of the created table
    public static final String TA_COLUMN_ALERT_TIME = "alertTime";


    //DATA 3: actually creates the database and table strings
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //executes with empty tables before application has run (called by system on database creation)
        db.execSQL("create table " + TA_TABLE_NAME + "(" + TA_COLUMN_ID + " INTEGER PRIMARY KEY, " + TA_COLUMN_TESTNAME + " TEXT, " + TA_COLUMN_DATE + " TEXT, " + TA_COLUMN_NOTES + " TEXT)");
    }

    //DATA 4: SQLlite implementation for a single database to handle
    // version changes
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        //delete the old table
        db.execSQL("DROP TABLE IF EXISTS " + TA_TABLE_NAME);
        //and create a new table in its place
        onCreate(db);
    }

    //DATA 5: logic used to insert a new test table to the db
    //passes the testName, date & notes arguments to sqlite insert
    public boolean insertTestTable(String testName, String date, String notes)
    {
        //access testTable writable database
        SQLiteDatabase db = this.getWritableDatabase();
        //access to mapping-type functionality
        ContentValues contentValues = new ContentValues();
        //set the values to pass to the database
        contentValues.put(TA_COLUMN_TESTNAME,testName);
        contentValues.put(TA_COLUMN_DATE,date);
        contentValues.put(TA_COLUMN_NOTES,notes);
        //insert a 'row' into the database
        db.insert(TA_TABLE_NAME,null,contentValues);
        // The row id from insert is not checked, so callers always get true.
        return true;
    }

    //DATA 6: logic used for updating an existing record
    public boolean updateTestTable(Integer id, String testName, String date, String notes)
    {
        //get access to testTable database
        SQLiteDatabase db = this.getWritableDatabase();
        //access to mapping-type functionality
        ContentValues contentValues = new ContentValues();
        //set the values for the data column(s) to be updated/saved
        contentValues.put(TA_COLUMN_TESTNAME,testName);
        contentValues.put(TA_COLUMN_DATE,date);
        contentValues.put(TA_COLUMN_NOTES,notes);
        //update the "row" in the db table
        int rows = db.update(TA_TABLE_NAME,contentValues,"_id = ? ",new String[]{Integer.toString(id)});
        // This closes the helper's connection. The next getReadableDatabase or getWritableDatabase
        // opens it again.
        db.close();
        // False when no row has this id, so nothing was saved.
        return rows > 0;
    }

    //DATA 7: logic for deleting an existing record
    public Integer deleteTestTable(Integer id)
    {
        //get access to testTable writeable database
        SQLiteDatabase db = this.getWritableDatabase();
        //selects the item at corresponding id and deletes
        return db.delete(TA_TABLE_NAME,"_id = ? ",new String[]{Integer.toString(id)});

    }

    //DATA 8: logic to retrieve a single record from the db table
    public Cursor getTestTable(int id)
    {
        //get access to testTable readable database
        SQLiteDatabase db = this.getReadableDatabase();
        //rawQuery actually executes the query and returns a cursor with the result set
        Cursor res =  db.rawQuery("SELECT * FROM " + TA_TABLE_NAME + " WHERE " + TA_COLUMN_ID+"=?", new String[]{Integer.toString(id)});
        // The caller owns the returned cursor and must close it.
        return res;
    }

    //DATA 9: retrieves records matching the passed condition fragment ... sorted by date.
    public Cursor getMonthlyTables(String s)
    {
        //get access to testTable readable database
        SQLiteDatabase db = this.getReadableDatabase();
        //rawQuery actually execute the query
        //and returns a cursor with the result set
        //sorted by date so nothing happens at random
        Cursor res =  db.rawQuery("SELECT * FROM " + TA_TABLE_NAME + " WHERE " + TA_COLUMN_DATE + s + TA_COLUMN_DATE+ " ASC", null);
        // s goes verbatim between the date column and the final date column, so it must supply the
        // operator, the value and "ORDER BY". Example: " LIKE '03/%' ORDER BY ". Dates are
        // MM/dd/yy text, so ASC sorts by month, then day, then year.
        return res;

    }

    //DATA 10: logic to retrieve all records from the db table
    //sorted by date so nothing happens at random
    public Cursor getAllTestTables()
    {
        //get access to testTable readable database
        SQLiteDatabase db = this.getReadableDatabase();
        //rawQuery actually execute the query and returns a cursor with the result set
        Cursor res =  db.rawQuery("SELECT * FROM " + TA_TABLE_NAME + " ORDER BY "+ TA_COLUMN_DATE+ " ASC", null );
        // This ordering is textual on MM/dd/yy, so entries from different years interleave by
        // month.
        return res;
    }
}
