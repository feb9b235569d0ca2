package com.android.library.widget.pictureselector;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector result as file paths: onSuccess gets one local path per picked item (the
 * compressed or cropped copy when there is one). Cancelling does nothing.
 */
public abstract class onPictureSelectorCallBackListener implements OnResultCallbackListener<LocalMedia> {

    public abstract void onSuccess(List<String> paths);

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : result) {
            if (media.isCompressed()) {
                paths.add(media.getCompressPath());
            } else if (media.isCut()) {
                paths.add(media.getCutPath());
            } else {
                paths.add(media.getRealPath() != null ? media.getRealPath() : media.getPath());
            }
        }
        onSuccess(paths);
    }

    @Override
    public void onCancel() {
    }
}
