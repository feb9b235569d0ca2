package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for LFilePicker's picking screen (not served by the registry here): a dialog listing
 * the files under the start path (the public Download folder when none is given), kept to the
 * name endings and size limit asked for. Up to the maximum number can be ticked; 确定 returns
 * their paths under "paths" with RESULT_OK, cancelling returns RESULT_CANCELED.
 */
public class LFilePickerActivity extends Activity {
    public static final String START_PATH = "startPath";
    public static final String IS_GREATER = "isGreater";
    public static final String FILE_SIZE = "fileSize";
    public static final String FILE_FILTER = "fileFilter";
    public static final String MAX_NUM = "maxNum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String startPath = intent.getStringExtra(START_PATH);
        File dir = startPath != null ? new File(startPath)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        List<File> files = new ArrayList<>();
        collect(dir, intent.getBooleanExtra(IS_GREATER, true), intent.getLongExtra(FILE_SIZE, 0),
                intent.getStringArrayExtra(FILE_FILTER), files);
        int maxNum = intent.getIntExtra(MAX_NUM, Integer.MAX_VALUE);

        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        boolean[] checked = new boolean[names.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(dir.getPath())
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> finish());
        if (names.length == 0) {
            builder.setMessage("没有可选择的文件");
        } else {
            builder.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                int count = 0;
                for (boolean c : checked) {
                    count += c ? 1 : 0;
                }
                // A tick beyond the maximum is taken back.
                if (isChecked && count > maxNum) {
                    checked[which] = false;
                    ListView list = ((AlertDialog) dialog).getListView();
                    list.setItemChecked(which, false);
                }
            }).setPositiveButton("确定", (dialog, which) -> {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        paths.add(files.get(i).getAbsolutePath());
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
            });
        }
        setResult(RESULT_CANCELED);
        builder.show();
    }

    private static void collect(File dir, boolean isGreater, long fileSize, String[] filter, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File file : children) {
            if (file.isDirectory()) {
                // Files in sub-folders are flattened into one list here, whereas LFilePicker's own
                // screen lists the folders so the user can step into them.
                collect(file, isGreater, fileSize, filter, out);
            } else if (matches(file.getName(), filter)
                    && (fileSize <= 0 || (isGreater ? file.length() > fileSize : file.length() <= fileSize))) {
                out.add(file);
            }
        }
    }

    private static boolean matches(String name, String[] filter) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ending : filter) {
            if (lower.endsWith(ending.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
