/*
 * Abstract base for paging through a SQLite query: it counts every row of the query, clamps the
 * requested page, runs a limit/offset query through SqliteUtils, then calls the subclass hook
 * getDataList once per row and getDataListCompleted once. The entity passed in is updated in place
 * with RecordCount, PageNum and a clamped PageIndex, and is also kept in a field that the row
 * callback reads. getPageList loads one page, while getPageListEx loads everything from the first
 * row to the end of the requested page.
 */
package android.slcore.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.entitys.SqlitePageEntity;
import android.util.Log;

/*
  sqlite分页读取数据的基类
*/
public abstract class SqliteListPage {
    /**
     * Set just before each select so the anonymous callback hands the same entity and action value
     * to getDataList; a later call on the same object overwrites them.
     */
    private SqlitePageEntity currpageentity = null;
    private int curractionvlaue = 0;

    /**
     * 获取分页列表
     */
    public void getPageList(Context context, SQLiteDatabase sqlitedb, SqlitePageEntity entity, final int actionvlaue) {
        try {
            // The row count comes from running the full query once with the same arguments.
            Cursor curs = sqlitedb.rawQuery(entity.SqlStr, entity.SqlWhere);
            curs.moveToLast();
            entity.RecordCount = curs.getCount();
            curs.close();

            if (entity.PageIndex < 1) entity.PageIndex = 1;
            // With no rows or a non-positive page size the method returns early, so neither hook
            // runs and PageNum keeps its old value.
            if (entity.RecordCount <= 0 || entity.PageSize <= 0) return;

            // Ceiling division: 25 rows at size 10 give 3 pages, and 30 rows also give 3.
            if (entity.RecordCount % entity.PageSize == 0)
                entity.PageNum = entity.RecordCount / entity.PageSize;
            else
                entity.PageNum = entity.RecordCount / entity.PageSize + 1;

            // A request past the end shows the last page, so PageIndex 5 with 3 pages becomes 3.
            if (entity.PageIndex > entity.PageNum)
                entity.PageIndex = entity.PageNum;

            // The paged query is built separately, so SqlStr keeps the unpaged SQL afterwards.
            // PageIndex 3, PageSize 10 gives limit 10 offset 20.
            String pagedSql = String.format("%1$s limit %2$d offset %3$d", entity.SqlStr, entity.PageSize, (entity.PageIndex - 1) * entity.PageSize);

            this.currpageentity = entity;
            this.curractionvlaue = actionvlaue;
            SqliteUtils.getInstance().select(context, sqlitedb, pagedSql, entity.SqlWhere, new ActionEntrust<Cursor>() {
                @Override
                public void execute(Cursor t) {
                    if (t != null) {
                        while (t.moveToNext()) {
                            getDataList(t, curractionvlaue, currpageentity);
                        }
                    }
                }
            });
            // When a cursor was obtained, query closes sqlitedb, so the next page needs a fresh
            // handle.
            getDataListCompleted(actionvlaue);

        } catch (Exception e) {
            Log.e("SqliteListPage.getPageList", "获取分页列表异常" + e);
        }
    }


    /**
     * 显示分页列表(可以刷新之前已加载的数据)
     */
    public void getPageListEx(Context context, SQLiteDatabase sqlitedb, SqlitePageEntity entity, final int actionvlaue) {
        try {
            Cursor curs = sqlitedb.rawQuery(entity.SqlStr, entity.SqlWhere);
            curs.moveToLast();
            entity.RecordCount = curs.getCount();
            curs.close();

            if (entity.PageIndex < 1) entity.PageIndex = 1;
            if (entity.RecordCount <= 0 || entity.PageSize <= 0) return;

            if (entity.RecordCount % entity.PageSize == 0)
                entity.PageNum = entity.RecordCount / entity.PageSize;
            else
                entity.PageNum = entity.RecordCount / entity.PageSize + 1;
            if (entity.PageIndex > entity.PageNum)
                entity.PageIndex = entity.PageNum;

            // The limit grows with the page while the offset stays 0: PageIndex 3 with PageSize 10
            // reads rows 1 to 30.
            String pagedSql = String.format("%1$s limit %2$d offset %3$d", entity.SqlStr, entity.PageIndex * entity.PageSize, 0);
            this.currpageentity = entity;
            this.curractionvlaue = actionvlaue;
            SqliteUtils.getInstance().select(context, sqlitedb, pagedSql, entity.SqlWhere, new ActionEntrust<Cursor>() {
                @Override
                public void execute(Cursor t) {
                    if (t != null) {
                        while (t.moveToNext()) {
                            getDataList(t, curractionvlaue, currpageentity);
                        }
                        t.close();
                    }
                }
            });
            getDataListCompleted(actionvlaue);

        } catch (Exception e) {
            Log.e("SqliteListPage.getPageList", "获取分页列表异常" + e);
        }
    }

    /**
     * 每次遍历时需要处理的数据
     */
    protected abstract void getDataList(Cursor c, int actionvlaue, SqlitePageEntity entity);

    /**
     * 所有数据遍历完成需要有的操作
     */
    protected abstract void getDataListCompleted(int actionvlaue);
}
