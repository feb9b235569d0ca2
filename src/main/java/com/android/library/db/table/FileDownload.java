/*
 * Room entity for the rows of tb_file_download. AppDatabase_Impl creates and validates the same
 * four columns, so adding, renaming or retyping a field here must be matched there.
 */
package com.android.library.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 已下载文件: one downloaded file, by the server's file id, with its local name and path.
 */
@Entity(tableName = "tb_file_download")
public class FileDownload {
    /**
     * With autoGenerate, an insert with id 0 lets SQLite assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "fileid")
    private String fileId;
    private String name;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
