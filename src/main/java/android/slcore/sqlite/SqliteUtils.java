/*
 * Singleton helper over DataBase that opens databases and runs SQLite statements and queries.
 * createTable, insert, delete, update and addField all go through execSql, which waits for other
 * threads' locks, runs one statement and closes the handle, so each handle serves a single write.
 * select and query hand the open Cursor to an ActionEntrust callback before returning and then
 * close the database and cursor when a cursor was obtained. exists reads a table's column names
 * and closes the handle as well. Exceptions are printed or logged, not rethrown.
 */
package android.slcore.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.slcore.abstractinterface.ActionEntrust;
import android.util.Log;

/**
 * sqlite数据库操作类
**/
public class SqliteUtils {
    private static SqliteUtils utils;

    public static SqliteUtils getInstance() {
        if (SqliteUtils.utils == null) {
            synchronized (SqliteUtils.class) {
                if (SqliteUtils.utils == null) {
                    SqliteUtils.utils = new SqliteUtils();
                }
            }
        }
        return SqliteUtils.utils;
    }

    /**
     * 创建或打开数据库
     */
    public SQLiteDatabase createOrOpenSqliteDb(Context context, String dbdir, String dbname) {

        SQLiteDatabase db = null;
        try {
            DataBase sqlitedb = DataBase.getInstance(context);
            // The method makes sure the file exists, then opens it through the SD-card branch;
            // null comes back if opening fails or throws.
            if (sqlitedb.createSqliteDb(dbdir, dbname)) {
                db = sqlitedb.connSqliteDb(dbdir, dbname, true);
            } else {
                db = null;
            }
        } catch (Exception ex) {
            db = null;
        }

        return db;
    }

    /**
     * 打开数据库
     */
    public SQLiteDatabase openSqliteDb(Context context, String dbname) {
        try {
            DataBase sqlitedb = DataBase.getInstance(context);
            // An empty dbdir with IsSaveInSD false opens dbname in the app's private database
            // area, using the Context just stored by getInstance.
            return sqlitedb.connSqliteDb("", dbname, false);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 执行相应的sql操作
     */
    private void execSql(Context context, SQLiteDatabase sqldbase, String sqlstr) {
        // Polls every 10 ms until no other thread holds the database lock; an interrupt is printed
        // and polling continues.
        while (sqldbase.isDbLockedByOtherThreads()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // DataBase.execSql logs and swallows SQL errors, so the handle is closed whether or not
        // the statement succeeded.
        DataBase.getInstance(context).execSql(sqldbase, sqlstr);
        if (sqldbase != null)
            sqldbase.close();
    }

    /**
     * 创建表
     */
    public void createTable(Context context, SQLiteDatabase sqldbase, String sqlstr) {
        try {
            // Like insert, delete and update, this only delegates to execSql, and the handle
            // passed in is closed afterwards and cannot run a second statement.
            execSql(context, sqldbase, sqlstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加入数据
     */
    public void insert(Context context, SQLiteDatabase sqldbase, String sqlstr) {
        try {
            execSql(context, sqldbase, sqlstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除数据
     */
    public void delete(Context context, SQLiteDatabase sqldbase, String sqlstr) {
        try {
            execSql(context, sqldbase, sqlstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新数据
     */
    public void update(Context context, SQLiteDatabase sqldbase, String sqlstr) {
        try {
            execSql(context, sqldbase, sqlstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 搜索数据
     */
    public void select(Context context, SQLiteDatabase sqldbase, String sql, String[] selectionArgs, ActionEntrust<Cursor> act) {
        try {
            // The callback runs before this returns, and any failure inside query is already
            // logged there.
            query(context, sqldbase, sql, selectionArgs, act);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查询数据并将Cursor交给回调处理，结束后关闭数据库和Cursor
     */
    public void query(Context context, SQLiteDatabase sqlitedb, String sql, String[] selectionArgs, ActionEntrust<Cursor> act) {

        Cursor cursor = null;

        try {

            // The same 10 ms polling as execSql runs before the query.
            while (sqlitedb.isDbLockedByOtherThreads()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            cursor = sqlitedb.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                // The Cursor is usable only inside execute because it is closed right after, so a
                // callback must copy what it needs.
                act.execute(cursor);
            }

        } catch (Exception ex) {
            Log.e("SqliteDBHelper.query", "查询对象异常[SQLiteDatabase sqlitedb, String sql,String[] selectionArgs,ActionEntrust<Cursor> act]");
        } finally {
            try {
                if (cursor != null) {
                    // The database and cursor are closed only when rawQuery returned a cursor; if
                    // rawQuery threw, the handle stays open.
                    sqlitedb.close();
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 判断表中是否存在指定字段
     */
    public Boolean exists(SQLiteDatabase sqlitedb, String tablename, String fieldname) {
        Boolean isexists = false;
        Cursor cursor = null;
        try {
            // An empty result of the table names its columns; the lookup ignores case and takes
            // whole names only, so "id" does not match a column named "userid".
            cursor = sqlitedb.rawQuery("select * from " + tablename + " limit 0", null);
            isexists = cursor.getColumnIndex(fieldname) >= 0;
        } catch (Exception ex) {
            isexists = false;
        } finally {
            try {
                // The handle is closed on every path, including when the table is missing and
                // rawQuery throws, which leaves isexists false.
                sqlitedb.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isexists;
    }

    /**
     * 添加字段
     */
    public void addField(Context context, SQLiteDatabase sqldbase, String tablename, String fieldandtype) {

        try {
            // For tablename "user" and "  age integer " the statement becomes "alter table user
            // add age integer".
            String sqlstr = String.format("alter table %1$s add %2$s", tablename, fieldandtype.trim());
            execSql(context, sqldbase, sqlstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing here also covers an exception thrown before execSql ran, such as a null
            // fieldandtype.
            sqldbase.close();
        }
    }
}
