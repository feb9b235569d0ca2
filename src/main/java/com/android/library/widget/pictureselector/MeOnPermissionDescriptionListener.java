/*
 * Adds a text bar to the top of PictureSelector's page while it asks for a permission and removes
 * it afterwards. onPermissionDescription builds and tags the bar; onDismiss finds it by the same
 * tag. The camera text is chosen when the camera permission is asked for; any other request gets
 * the storage text.
 */
package com.android.library.widget.pictureselector;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;

import java.util.Arrays;

/**
 * 权限说明: while PictureSelector asks for a permission, a bar on top of its page says what the
 * permission is used for; it is removed when the request ends.
 */
public class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {
    /**
     * The tag marks the bar so onDismiss, and a second call, can find it.
     */
    private static final String TAG = "PERMISSION_DESCRIPTION";

    @Override
    public void onPermissionDescription(Fragment fragment, String[] permissions) {
        View root = fragment.getView();
        // Returns without adding if there is no view group to add to or a bar is already shown, so
        // repeated calls show one bar.
        if (!(root instanceof ViewGroup) || root.findViewWithTag(TAG) != null) return;
        TextView tv = new TextView(root.getContext());
        tv.setTag(TAG);
        // CAMERA anywhere in the request chooses the camera text; any other set gets the storage
        // text.
        tv.setText(Arrays.asList(permissions).contains(Manifest.permission.CAMERA)
                ? "相机权限使用说明：用于拍摄照片"
                : "存储权限使用说明：用于读取相册中的图片");
        tv.setTextColor(Color.WHITE);
        // 0xCC000000 is black with alpha 0xCC, about 80% opaque.
        tv.setBackgroundColor(0xCC000000);
        // 12 dp in pixels: at density 3 that is 36 px on every side.
        int padding = (int) (12 * root.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        ((ViewGroup) root).addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(Fragment fragment) {
        View root = fragment.getView();
        // The fragment's view is null once destroyed, and then there is nothing to remove.
        View tv = root == null ? null : root.findViewWithTag(TAG);
        if (tv != null) {
            ((ViewGroup) tv.getParent()).removeView(tv);
        }
    }
}
