/*
 * Stores FileDownload rows in tb_file_download through the RoomDatabase passed to the constructor.
 * The constructor builds three statement adapters once. insert, delete and update each wrap one
 * adapter call in a transaction, and getFile runs a query and maps every cursor row through the
 * private converter. All four methods run on the calling thread and share the one database.
 */
package com.android.library.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FileDownloadDao_Impl implements FileDownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFileDownload;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileDownload;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFileDownload;

  public FileDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns an id of 0 into NULL so new rows get a key from the database, while OR ABORT
    // makes a clash on an existing key throw.
    this.__insertionAdapterOfFileDownload = new EntityInsertionAdapter<FileDownload>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_file_download`(`id`,`fileid`,`name`,`path`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownload value) {
        // Placeholders 1 to 4 follow the column list above; each String is bound as NULL when
        // absent, because binding a null string is rejected.
        stmt.bindLong(1, value.getId());
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
      }
    };
    // Matches on id alone, so only the key of the passed object matters.
    this.__deletionAdapterOfFileDownload = new EntityDeletionOrUpdateAdapter<FileDownload>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_file_download` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownload value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFileDownload = new EntityDeletionOrUpdateAdapter<FileDownload>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: the id is bound at 1 and again at 5, so the WHERE finds the row by
        // its current id and rewrites every column, the id to the same value.
        return "UPDATE OR ABORT `tb_file_download` SET `id` = ?,`fileid` = ?,`name` = ?,`path` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownload value) {
        stmt.bindLong(1, value.getId());
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(final FileDownload obj) {
    // setTransactionSuccessful runs only if the adapter call returns normally; endTransaction in
    // finally then commits, or rolls back after an exception, which still propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileDownload.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FileDownload obj) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileDownload.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FileDownload obj) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFileDownload.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileDownload> getFile(String fileid) {
    // Rows come back highest id first; a null fileid binds NULL, and because fileid = NULL is
    // never true in SQL, the result is then an empty list.
    final String _sql = "SELECT * FROM tb_file_download WHERE fileid =? order by id desc";
    // The pooled query object is sized for one argument and is released in the finally block after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<FileDownload> _result = new ArrayList<FileDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileDownload _item;
        _item = __entityCursorConverter_comAndroidLibraryDbTableFileDownload(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * getColumnIndex returns -1 for a column missing from the result, and that field then keeps the
   * default of a new FileDownload.
   */
  private FileDownload __entityCursorConverter_comAndroidLibraryDbTableFileDownload(
      Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfFileId = cursor.getColumnIndex("fileid");
    final int _columnIndexOfName = cursor.getColumnIndex("name");
    final int _columnIndexOfPath = cursor.getColumnIndex("path");
    final FileDownload _entity = new FileDownload();
    if (_columnIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_columnIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_columnIndexOfFileId != -1) {
      final String _tmpFileId;
      _tmpFileId = cursor.getString(_columnIndexOfFileId);
      _entity.setFileId(_tmpFileId);
    }
    if (_columnIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_columnIndexOfName);
      _entity.setName(_tmpName);
    }
    if (_columnIndexOfPath != -1) {
      final String _tmpPath;
      _tmpPath = cursor.getString(_columnIndexOfPath);
      _entity.setPath(_tmpPath);
    }
    return _entity;
  }
}
