package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for Fragmentation's SupportHelper (its AndroidX build is not served by the registry):
 * the soft-keyboard helper the screens call.
 */
public class SupportHelper {

    /**
     * Hides the soft keyboard that the view's window shows; a null view does nothing.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
