/*
 * Shows a screen titled 客户拜访 from the activity_edit_item layout, whose confirm button only closes
 * it.
 */
package android.approvalprocess;

import android.os.Bundle;
import android.view.View;

import com.android.library.mvvm.BaseActivity;

public class EditItemActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("客户拜访");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_item;
    }

    public void clickevent(View view){
        // Only the btsure view finishes the activity; any other view passed here does nothing.
        if(view.getId() == R.id.btsure){
            this.finish();
        }
    }
}
