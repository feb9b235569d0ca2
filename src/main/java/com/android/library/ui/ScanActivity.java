/*
 * Reads a QR code either from the live camera through ZXingView or from images picked in the
 * gallery. The decoded text is returned to the caller as the "DATA" extra with RESULT_OK, and the
 * screen then finishes. The camera is started in onStart once the CAMERA permission is granted and
 * stopped in onStop, so it runs only while the screen is visible. The activity is the scanner's
 * delegate, so camera results, camera open errors and changes in ambient brightness arrive through
 * its callbacks.
 */
package com.android.library.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.android.library.R;
import com.android.library.mvvm.BaseActivity;
import com.android.library.util.ToastUtils;
import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private ZXingView mZXingView;

    TextView flashLight;

    ImageView qrCode;

    /**
     * Tracks the flashlight state locally, starting as off. Each tap on flashLight flips it and
     * then opens or closes the light to match.
     */
    boolean isOpen;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        flashLight = findViewById(R.id.flash_light);
        qrCode = findViewById(R.id.qrcode);

        mZXingView.setDelegate(this);

        flashLight.setOnClickListener(view -> {
            isOpen = !isOpen;
            if (!isOpen) {
                mZXingView.closeFlashlight(); // 关闭闪光灯
            } else {
                mZXingView.openFlashlight(); // 打开闪光灯
            }
        });

        qrCode.setOnClickListener(view -> {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> result) {
                            // Each selected image is decoded in turn. The first one that holds a
                            // QR code is passed to onScanQRCodeSuccess, which finishes the screen.
                            for (String path : result) {
                                String text = QRCodeDecoder.syncDecodeQRCode(path);
                                if (text != null) {
                                    onScanQRCodeSuccess(text);
                                    return;
                                }
                            }
                        }
                    });
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Requested again on every onStart because onStop stops the camera. If the permission is
        // denied, a toast is shown and no scanning starts.
        new RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
                        mZXingView.startSpotAndShowRect();
                        // Decodes codes found anywhere in the preview, not only inside the drawn
                        // scan box.
                        mZXingView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
                    } else {
                        ToastUtils.LongToast(ScanActivity.this, "请开启相机服务");
                    }
                });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent i = new Intent();
        i.putExtra("DATA", result);//添加要返回的数据
        ScanActivity.this.setResult(RESULT_OK, i);//返回
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The darkness hint is added once when the scene turns dark and removed when it brightens,
        // so repeated callbacks do not stack copies of it.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the start of the hint, which drops the hint and anything after it: a tip
                // of "Scan" plus the hint becomes "Scan" again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs the error; the screen is not closed and the user is not told.
        Log.e("SCAN", "打开相机出错");
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity's own teardown.
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }
}
