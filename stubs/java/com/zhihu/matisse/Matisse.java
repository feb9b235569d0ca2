package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for Matisse (com.zhihu.matisse, not served by the registry here): reads the picked
 * file paths out of a picker's result Intent.
 */
public final class Matisse {
    /** The result extra holding the picked paths as an ArrayList of String. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
