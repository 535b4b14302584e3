/*
 * Copies a prebuilt SQLite file from the app's assets into the app's database folder and runs
 * read-only queries over its category and jokes tables. On a fresh install, createDataBase must
 * run before any query: it checks whether the file opens, lets the helper create an empty file,
 * and then overwrites that file with the asset bytes. Each query method reassigns the shared
 * myDataBase field to the helper's readable database and returns an open Cursor, which the caller
 * must close. GetCategory takes its row limit from a per-tab preference.
 */
package com.calvevex.earnapps.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvevex.earnapps.Utils.PrefManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BankDatabase extends SQLiteOpenHelper {

    private Context myContext;
    private SQLiteDatabase myDataBase;

    public BankDatabase(Context context) {
        // The file name is used both as the helper's database name and as the asset name, and the
        // version is fixed at 1.
        super(context, "dbHindiJoke.db", null, 1);
        this.myContext = context;
    }

    /**
     * Left empty because the tables come from the copied asset file, not from SQL run here.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * If checkDataBase can open the file, nothing is copied. Otherwise getReadableDatabase runs
     * first so the helper creates the database folder and an empty file, which copyDataBase then
     * overwrites. Copy failures come back as an Error, not as the declared IOException.
     */
    public void createDataBase() throws IOException {
        boolean checkdb = checkDataBase();
        if (checkdb) {
            return;
        }
        getReadableDatabase();
        try {
            copyDataBase();
        } catch (IOException e) {
            throw new Error("Error copying database", e);
        }
    }

    /**
     * Returns true only when a read-only open succeeds. SQLiteException is swallowed and gives
     * false, and any handle that did open is closed before returning.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(myContext.getDatabasePath("dbHindiJoke.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }

        if (checkDB != null) {
            return true;
        } else {

            return false;

        }
    }

    /**
     * Copies the asset in 1024-byte chunks until read returns -1 at the end. For example, a
     * 2500-byte asset is written as 1024, 1024 and 452 bytes. The streams are flushed and closed
     * only on that end path.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = this.myContext.getAssets().open("dbHindiJoke.db");
        String outFileName = myContext.getDatabasePath("dbHindiJoke.db").getPath();
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            if (length <= 0) {
                myOutput.flush();
                myOutput.close();
                myInput.close();
                return;
            }
            myOutput.write(buffer, 0, length);
        }
    }

    /**
     * Opens the file read-only and closes it at once, so myDataBase holds a closed handle
     * afterwards. It serves as an existence check that throws if the file cannot be opened, and
     * callers then replace the field with getReadableDatabase.
     */
    public void openDataBase() throws SQLException {
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath("dbHindiJoke.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        myDataBase.close();
    }

    public synchronized void close() {
        if (this.myDataBase != null) {
            this.myDataBase.close();
        }
        super.close();
    }

    /**
     * screenFlag 1 to 6 picks the sort: 1 and 4 sort by catId, 2 and 5 by catName, 3 and 6 by
     * sort, and 4 to 6 sort descending. Any other flag returns null. For example, flag 2 with a
     * stored count of 10 runs ORDER BY catName limit 10.
     */
    public Cursor GetCategory(int screenFlag) {
        Cursor cursor = null;
        openDataBase();
        myDataBase = this.getReadableDatabase();

        // number of rows to load for this tab
        PrefManager loadMorePref = new PrefManager(myContext, "LoadMorePreferences");
        // The key is built per tab, so "loadTab_2" holds tab 2's count. The value is concatenated
        // straight into the SQL limit clause.
        int counter = loadMorePref.getInteger("loadTab_"+screenFlag);

        if (screenFlag == 1) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catId limit " + counter, null);
        } else if (screenFlag == 2) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catName limit " + counter, null);
        } else if (screenFlag == 3) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY sort limit " + counter, null);
        } else if (screenFlag == 4) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catId DESC limit " + counter, null);
        } else if (screenFlag == 5) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catName DESC limit " + counter, null);
        } else if (screenFlag == 6) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY sort DESC limit " + counter, null);
        }
        return cursor;
    }

    /**
     * Same flag-to-ordering mapping as GetCategory but with no row limit; flags outside 1 to 6
     * again return null.
     */
    public Cursor GetAllCategory(int screenFlag) {
        Cursor cursor = null;
        openDataBase();
        myDataBase = this.getReadableDatabase();

        if (screenFlag == 1) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catId", null);
        } else if (screenFlag == 2) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catName", null);
        } else if (screenFlag == 3) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY sort", null);
        } else if (screenFlag == 4) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catId DESC", null);
        } else if (screenFlag == 5) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY catName DESC", null);
        } else if (screenFlag == 6) {
            cursor = myDataBase.rawQuery("SELECT * FROM tblCategory ORDER BY sort DESC", null);
        }

        return cursor;
    }

    /**
     * This is the only query here that closes its own cursor, and it returns the row count of
     * tblCategory.
     */
    public int GetCount() {
        myDataBase = this.getReadableDatabase();
        Cursor cursor = myDataBase.rawQuery("select count() from tblCategory",null);
        cursor.moveToFirst();

        int total_page = cursor.getInt(0);
        cursor.close();
        return total_page;
    }

    /**
     * Returns only the jokeId and jokes columns for rows whose catId equals the argument. No ORDER
     * BY is given, so rows come back in SQLite's own order.
     */
    public Cursor GetDetailsByCatID(int CateId){
        openDataBase();
        myDataBase = this.getReadableDatabase();
        String columns[] = new String[2];

        columns[0] = "jokeId";
        columns[1] = "jokes";

        Cursor cursor = myDataBase.query("tblJokes",
                columns,
                "catId = " + CateId, // SQL WHERE statement without the 'where' keyword
                null, null, null, null);

        return cursor;
    }

}
