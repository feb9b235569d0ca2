/*
 * Room database at schema version 1 with the single FileDownload table, shared as one process-wide
 * instance that hands out its DAO.
 */
package com.android.library.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.library.db.table.FileDownload;
import com.android.library.db.table.FileDownloadDao;

@Database(entities = {FileDownload.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    //获取 file_download 表内操作方法
    public abstract FileDownloadDao getFileDownloadDao();

    private static volatile AppDatabase INSTANCE;

    // Double-checked locking on a volatile field makes concurrent first callers build one
    // database, from the application context so no caller's context is retained.
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "zmmc.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
