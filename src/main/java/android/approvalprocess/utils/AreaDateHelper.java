/*
 * Caches a flat list of areas in a local SQLite table and reads back the children of one parent.
 * InsertToDB replaces the whole table in one transaction, and ListAreaDB selects the rows whose
 * Parentid equals the given id. Both open the database through getDB, which creates the table if
 * needed, so either can be called first.
 */
package android.approvalprocess.utils;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.entities.SelectItemsItem;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.slcore.ObjectJudge;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.sqlite.SqliteUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaDateHelper {

    /**
     * Replaces the cached areas with datasource; a null or empty list returns early and leaves the
     * old rows untouched.
     */
    public static void InsertToDB(Activity mContext, final List<SelectItemsItem> datasource) {
        if (ObjectJudge.isNullOrEmpty(datasource))
            return;

        SQLiteDatabase db = getDB(mContext);
        // The delete and inserts commit together; if any statement throws, the exception is
        // caught, setTransactionSuccessful is skipped and endTransaction rolls back to the old
        // rows.
        db.beginTransaction();
        try {
            db.execSQL("delete from fd_area");
            for (SelectItemsItem item : datasource) {
                // values are bound as text so quotes in them are stored safely
                db.execSQL("Insert into fd_area(Text,Value,Parentid) values(?,?,?)",
                        new Object[]{String.valueOf(item.Text), String.valueOf(item.Value), String.valueOf(item.Parent)});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private static SQLiteDatabase getDB(Activity mContext) {
        // The file name is the dbname string resource plus ".db".
        String dbname = String.format("%1$s.db", mContext.getResources().getString(R.string.dbname));
        SQLiteDatabase db = null;
        // With an SD card the file lives in the data folder under the app root directory resource;
        // otherwise it is opened by name alone.
        if (ObjectJudge.isHasSdcard()) {
            String dbpath = String.format("%1$sdata/", mContext.getResources().getString(R.string.approotdirectory));
            db = SqliteUtils.getInstance().createOrOpenSqliteDb(mContext, dbpath, dbname);
        } else {
            db = SqliteUtils.getInstance().openSqliteDb(mContext, dbname);
        }
        // the area cache's table, made on first use
        db.execSQL("create table if not exists fd_area(Text text, Value text, Parentid text)");
        return db;
    }

    /**
     * isboot lets an empty or null parentId through for top-level areas; without it, such an id
     * returns an empty list without opening the database.
     */
    public static List<SelectItemsItem> ListAreaDB(Activity mContext, String parentId, boolean isboot) {
        final List<SelectItemsItem> items = new ArrayList<>();
        if (!isboot && ObjectJudge.isNullOrEmpty(parentId))
            return items;

        SQLiteDatabase db = getDB(mContext);
        try {
            // sqlEscapeString quotes the id, e.g. 12 becomes '12'; a null id becomes the text null
            // through String.valueOf, matching rows whose parent was stored the same way.
            String sql = "select Text,Value,Parentid from fd_area where Parentid="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(parentId));

            SqliteUtils.getInstance().select(mContext, db, sql, null, new ActionEntrust<Cursor>() {
                @Override
                public void execute(Cursor t) {
                    // With no rows, items stays empty; otherwise rows are added in cursor order.
                    if (t == null || t.getCount() <= 0)
                        return;
                    while (t.moveToNext()) {
                        String text = t.getString(t.getColumnIndex("Text"));
                        String value = t.getString(t.getColumnIndex("Value"));
                        String areaid = t.getString(t.getColumnIndex("Parentid"));
                        SelectItemsItem item = new SelectItemsItem(text, value, areaid);
                        items.add(item);
                    }
                }
            });

        } finally {
            // Closes the database after the select, whether it succeeded or threw.
            db.close();
        }
        return items;
    }
}
