/*
 * Handles a tap on a system notification. It turns the notification's extra map into JSON, starts
 * MainMenuPlusActivity with that JSON under the key extraMap, and then closes itself.
 */
package android.approvalprocess.ui.activityui;

import android.content.Intent;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.android.library.util.GsonUtils;

import java.util.Map;

/**
 * 设备通知Activity
 */

public class AndroidDevicePushActivity extends AndroidPopupActivity {
    // 点击了设备通知消息
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Intent intent = new Intent(AndroidDevicePushActivity.this,MainMenuPlusActivity.class);
        intent.putExtra("extraMap", GsonUtils.toJson(extraMap));
        startActivity(intent);
        finish();
    }
}
