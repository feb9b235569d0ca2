/*
 * Zips one source file into a new archive that holds a single entry, copying the data through an 8
 * KB buffer.
 */
package com.alivc.player;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把一个文件压成只含这一个条目的 zip。
 */
public class ZipCompress {

    private final String mZipPath;
    private final String mSrcPath;

    public ZipCompress(String zipPath, String srcPath) {
        mZipPath = zipPath;
        mSrcPath = srcPath;
    }

    public void zip() throws Exception {
        File src = new File(mSrcPath);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(mZipPath));
        InputStream in = new FileInputStream(src);
        try {
            // The entry name is only the file's base name, so the directory part of the source
            // path is not stored.
            out.putNextEntry(new ZipEntry(src.getName()));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
        } finally {
            in.close();
            out.close();
        }
    }
}
