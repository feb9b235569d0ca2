/*
 * A TextView that adds nothing; its three constructors pass through for code, XML inflation and a
 * style attribute.
 */
package com.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The library's text view; used in layouts like a TextView.
 */
public class PmsTextView extends AppCompatTextView {

    public PmsTextView(Context context) {
        super(context);
    }

    public PmsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PmsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
