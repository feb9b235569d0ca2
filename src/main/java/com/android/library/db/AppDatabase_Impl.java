/*
 * Gives Room the open helper, the invalidation tracker and the DAO for AppDatabase. The
 * RoomOpenHelper delegate creates or drops tb_file_download, stores the identity hash in
 * room_master_table and checks the table on disk against the expected columns. onOpen keeps the
 * database and starts change tracking before the user callbacks run. clearAllTables empties the
 * table in a transaction and then compacts the file.
 */
package com.android.library.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.android.library.db.table.FileDownloadDao;
import com.android.library.db.table.FileDownloadDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's database class for AppDatabase, kept by hand like FileDownloadDao_Impl (no annotation
 * processor runs in this build): schema version 1, the single table tb_file_download.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unsynchronized first read in getFileDownloadDao sees a fully built
   * instance.
   */
  private volatile FileDownloadDao _fileDownloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version that Room compares with the one stored on the device.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns follow FileDownload: id is the autoincrement key, the rest nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_file_download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileid` TEXT, `name` TEXT, `path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity string is the same one passed twice to RoomOpenHelper below. Room compares
        // the stored value when it opens the database, so all three must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e55ca5b05a404bbd268937d9716d3a70\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the app table, not room_master_table.
        _db.execSQL("DROP TABLE IF EXISTS `tb_file_download`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker sets up change tracking on this
        // connection, and before any user onOpen callback can query it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The table found on disk must match FileDownload column for column.
        final HashMap<String, TableInfo.Column> _columnsTbFileDownload = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, type, notNull and primary-key position. id is NOT NULL and the
        // first key column; the text columns are nullable and outside the key.
        _columnsTbFileDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbFileDownload.put("fileid", new TableInfo.Column("fileid", "TEXT", false, 0));
        _columnsTbFileDownload.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbFileDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFileDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFileDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbFileDownload = new TableInfo("tb_file_download", _columnsTbFileDownload, _foreignKeysTbFileDownload, _indicesTbFileDownload);
        final TableInfo _existingTbFileDownload = TableInfo.read(_db, "tb_file_download");
        // Any difference in columns, types, nullability, keys or indices makes opening fail, with
        // both layouts in the message.
        if (! _infoTbFileDownload.equals(_existingTbFileDownload)) {
          throw new IllegalStateException("Migration didn't properly handle tb_file_download(com.android.library.db.table.FileDownload).\n"
                  + " Expected:\n" + _infoTbFileDownload + "\n"
                  + " Found:\n" + _existingTbFileDownload);
        }
      }
    }, "e55ca5b05a404bbd268937d9716d3a70", "e55ca5b05a404bbd268937d9716d3a70");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the table whose writes notify observing queries.
    return new InvalidationTracker(this, "tb_file_download");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_file_download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletes into the main file,
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDownloadDao getFileDownloadDao() {
    // One DAO per database, made on first use.
    if (_fileDownloadDao != null) {
      return _fileDownloadDao;
    } else {
      synchronized(this) {
        if(_fileDownloadDao == null) {
          _fileDownloadDao = new FileDownloadDao_Impl(this);
        }
        return _fileDownloadDao;
      }
    }
  }
}
