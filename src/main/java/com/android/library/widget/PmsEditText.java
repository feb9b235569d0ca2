/*
 * An EditText that only becomes a search field once setOnEditorSearchListener is called.
 */
package com.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索输入框: a one-line field whose keyboard search key (or Enter) hands the typed text, trimmed,
 * to an OnEditorSearchListener.
 */
public class PmsEditText extends AppCompatEditText {

    public PmsEditText(Context context) {
        super(context);
    }

    public PmsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PmsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling this also makes the field single-line with a search key, so the keyboard sends the
     * search action.
     */
    public void setOnEditorSearchListener(OnEditorSearchListener listener) {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener((v, actionId, event) -> {
            // Only key-down counts, so one Enter press fires once, not again on key-up; event is
            // null for soft-keyboard actions.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                // getText can be null, so the listener gets "" then.
                listener.onSearch(getText() == null ? "" : getText().toString().trim());
                // True marks the action as handled, so the default handling of that key does not
                // run.
                return true;
            }
            return false;
        });
    }

    public interface OnEditorSearchListener {
        void onSearch(String text);
    }
}
