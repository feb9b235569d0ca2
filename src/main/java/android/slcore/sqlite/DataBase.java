/*
 * Singleton that creates a database file on storage, opens a SQLite database either from a given
 * directory or from the app's private database area, and runs single SQL statements. getInstance
 * stores the latest Context in a static field on every call, and the private-area branch of
 * connSqliteDb reads that field, so getInstance must run before that branch. Failures are printed
 * or logged rather than thrown.
 */
package android.slcore.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.slcore.FileUtils;
import android.slcore.ObjectJudge;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/*
  数据库类
*/
public class DataBase {
    private static DataBase db;
    private static Context currcontext = null;

    public static DataBase getInstance(Context context) {
        currcontext = context;
        if (DataBase.db == null) {
            synchronized (DataBase.class) {
                if (DataBase.db == null)
                    DataBase.db = new DataBase();
            }
        }
        return DataBase.db;
    }

    /**
     * 创建sqlite数据库
     */
    public Boolean createSqliteDb(String dbdir, String dbname) {

        // The file is created only when missing; a failed creation is printed and the method still
        // returns true.
        if (!FileUtils.getInstance().isExist(dbdir, dbname)) {
            File db = new File(dbdir, dbname);
            if (!db.exists()) {
                try {
                    db.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * 连接数据库
     */
    public SQLiteDatabase connSqliteDb(String dbdir, String dbname, Boolean IsSaveInSD) {
        SQLiteDatabase dbs = null;

        try {

            // The SD branch opens only a file that already exists and otherwise returns null; when
            // ObjectJudge.isContainerThisCharByInitials matches, the first character of dbdir is
            // dropped first.
            if (IsSaveInSD) {
                //保存在手机SDCard
                if (ObjectJudge.isContainerThisCharByInitials(dbdir, "/"))
                    dbdir = dbdir.substring(1);

                File db = new File(dbdir, dbname);
                if (db.exists()) {
                    dbs = SQLiteDatabase.openOrCreateDatabase(db, null);
                }

            } else {
                //保存在安装目录
                dbs = currcontext.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return dbs;
    }

    /**
     * 执行相应的sql操作
     */
    public void execSql(SQLiteDatabase sqlitedb, String sql) {

        try {
            sqlitedb.execSQL(sql);
        } catch (Exception e) {
            Log.e("SqliteDBHelper.execSql", "执行sql对象异常[SQLiteDatabase sqlitedb, String sql]");
        }
    }

}
