package com.android.library.callback;

import com.android.library.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 空数据: the LoadSir state a list shows when its first page is empty (setEmptyLoading). The app
 * adds it to LoadSir once: LoadSir.beginBuilder().addCallback(new EmptyCallback()).commit().
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
