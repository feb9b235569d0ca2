package com.android.library.db.table;

import com.android.library.db.BaseDao;

import java.util.List;

/**
 * A null fileid matches no rows, since SQL equality with NULL is never true.
 */
public interface FileDownloadDao extends BaseDao<FileDownload> {

    // Downloads recorded for the given file id, newest first
    List<FileDownload> getFile(String fileid);

}
