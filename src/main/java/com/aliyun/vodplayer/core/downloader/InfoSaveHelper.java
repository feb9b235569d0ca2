/*
 * Stores per-download state as JSON in hidden info files inside one directory, and reads it back.
 * Each info file is named after the last path segment of the media save path, so every operation
 * needs a non-empty save path. writeDownloadingInfo overwrites the file with a one-element list.
 * getUnfinishDownloads scans the directory for every entry not yet complete.
 * fillDownloadInfoFromCache copies saved progress into a fresh info object, and deleteInfo removes
 * the file. The private read and write helpers log I/O errors rather than throwing them.
 */
package com.aliyun.vodplayer.core.downloader;

import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class InfoSaveHelper {
    private static final String TAG = "InfoSaveHelper";

    /**
     * Directory holding the info files; it is separate from where the media files themselves are
     * saved.
     */
    private String mSaveDir;

    public InfoSaveHelper(String mSaveDir) {
        this.mSaveDir = mSaveDir;
    }

    /**
     * Infos without a save path are skipped, since the info file name depends on it.
     */
    public void writeDownloadingInfo(AliyunDownloadMediaInfo downloadMediaInfo) {
        if (TextUtils.isEmpty(downloadMediaInfo.getSavePath())) {
            return;
        }
        File saveFile = new File(downloadMediaInfo.getSavePath());
        String savePathLog = "save file path :" + downloadMediaInfo.getSavePath();
        VcPlayerLog.d("Downloader", savePathLog);
        VcPlayerLog.d("Downloader", "save info path dir :" + mSaveDir);
        VcPlayerLog.d("Downloader", "save info path  :" + getInfoFileName(saveFile.getName()));
        File infoFile = new File(mSaveDir, getInfoFileName(saveFile.getName()));
        // If creation fails the error is only logged, and the existence check below then skips the
        // write.
        if (!infoFile.exists() || infoFile.isDirectory()) {
            try {
                infoFile.createNewFile();
            } catch (IOException e) {
                VcPlayerLog.e(TAG, "info 文件创建失败");
            }
        }

        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        list.add(downloadMediaInfo);

        // The file is rewritten with a list holding just this one info, replacing any earlier
        // contents.
        if (infoFile.exists()) {
            String json = AliyunDownloadMediaInfo.getJsonFromInfos(list);
            VcPlayerLog.d("Downloader", "save content  :" + json);
            writeStringToFile(infoFile, json);
        }
    }

    /**
     * Example: a save path ending in abc.mp4 gives the name .abc.mp4.info, a hidden file with an
     * info suffix.
     */
    private static String getInfoFileName(String name) {
        return "." + name + ".info";
    }

    /**
     * Returns null if the directory is missing, is not a directory, or cannot be listed; if it
     * holds no info files the result is an empty list.
     */
    public List<AliyunDownloadMediaInfo> getUnfinishDownloads() {
        File saveDir = new File(mSaveDir);

        if (!saveDir.exists() || !saveDir.isDirectory()) {
            return null;
        }

        File[] infoListFiles = saveDir.listFiles();
        if (null == infoListFiles) {
            return null;
        }
        List<AliyunDownloadMediaInfo> unfinishInfos = new ArrayList<>();
        for (File file : infoListFiles) {
            // Any file ending in .info is parsed, whoever wrote it.
            if (!file.getAbsolutePath().endsWith(".info")) {
                continue;
            }
            List<AliyunDownloadMediaInfo> infoList = AliyunDownloadMediaInfo.getInfosFromJson(readStringFromFile(file));
            if (null != infoList && !infoList.isEmpty()) {
                for (AliyunDownloadMediaInfo info : infoList) {
                    // An entry saved as Start is handed back as Prepare, so it is offered to be
                    // started again.
                    if (info.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
                        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                    }
                    // Every status except Complete counts as unfinished.
                    if (info.getStatus() != AliyunDownloadMediaInfo.Status.Complete) {
                        unfinishInfos.add(info);
                    }
                }
            }
        }

        return unfinishInfos;
    }

    /**
     * A missing or unreadable info file reads as an empty string, which is then handed to the JSON
     * parser.
     */
    public void fillDownloadInfoFromCache(AliyunDownloadMediaInfo outMediaInfo) {
        String savePath = outMediaInfo.getSavePath();

        if (TextUtils.isEmpty(savePath)) {
            return;
        }

        File saveFile = new File(savePath);
        String infoFileName = getInfoFileName(saveFile.getName());
        File infoFile = new File(mSaveDir, infoFileName);
        List<AliyunDownloadMediaInfo> list = AliyunDownloadMediaInfo.getInfosFromJson(readStringFromFile(infoFile));

        if (null != list && !list.isEmpty()) {
            // Each entry overwrites the same fields, so with several entries the last one wins.
            for (AliyunDownloadMediaInfo outInfo : list) {
                outMediaInfo.setDownloadIndex(outInfo.getDownloadIndex());
                outMediaInfo.setProgress(outInfo.getProgress());
                AliyunDownloadMediaInfo.Status status = outInfo.getStatus();
                // Saved status is copied only when it is Complete; any other saved status leaves
                // the caller's status unchanged.
                if (status == AliyunDownloadMediaInfo.Status.Complete) {
                    File mediaFile = new File(outInfo.getSavePath());
                    if (!mediaFile.exists() || !mediaFile.isFile()) {
                        // the completed file is gone, so the download starts over
                        status = AliyunDownloadMediaInfo.Status.Prepare;
                        outMediaInfo.setProgress(0);
                        outMediaInfo.setDownloadIndex(0);
                    }
                    outMediaInfo.setStatus(status);
                }
                outMediaInfo.setSavePath(outInfo.getSavePath());
                // The larger of the current and saved sizes is kept.
                outMediaInfo.setSize(Math.max(outMediaInfo.getSize(), outInfo.getSize()));
            }
        }
    }

    public void deleteInfo(AliyunDownloadMediaInfo downloadMediaInfo) {
        deleteInfo(downloadMediaInfo, mSaveDir);
    }

    /**
     * Returns quietly for a null info, an empty save path, or an info file that is missing or is a
     * directory.
     */
    public static void deleteInfo(AliyunDownloadMediaInfo downloadMediaInfo,
                                  String saveDir) {

        VcPlayerLog.d(TAG, "delete Info = " + downloadMediaInfo + " , saveDir =" + saveDir);

        if (downloadMediaInfo == null) {
            VcPlayerLog.e(TAG, "delete Info = null ...return ");
            return;
        }
        String savePath = downloadMediaInfo.getSavePath();
        if (TextUtils.isEmpty(savePath)) {
            VcPlayerLog.e(TAG, "delete Info savePath = null...return  ");
            return;
        }
        File saveFile = new File(savePath);
        String infoFileName = getInfoFileName(saveFile.getName());
        File infoFile = new File(saveDir, infoFileName);
        if (!infoFile.exists() || infoFile.isDirectory()) {
            VcPlayerLog.e(TAG, "delete Info not exits...return  ");
            return;
        }

        VcPlayerLog.d(TAG, "delete Info result = " + infoFile.delete());
    }

    /**
     * FileOutputStream truncates the file, and println adds a line separator after the string.
     */
    private void writeStringToFile(File file, String str) {

        FileOutputStream fileOutputStream = null;
        PrintStream printStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            printStream = new PrintStream(fileOutputStream);
            printStream.println(str);
            printStream.flush();
        } catch (FileNotFoundException e) {
            VcPlayerLog.d(TAG, e.getMessage());
        } finally {
            if (printStream != null) {
                printStream.close();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * readLine drops line separators, so multi-line content is joined without them. On an error,
     * whatever was read so far is returned, or an empty string.
     */
    private String readStringFromFile(File file) {
        StringBuilder result = new StringBuilder();

        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            VcPlayerLog.d(TAG, e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }

        return result.toString();
    }
}
