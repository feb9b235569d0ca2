package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's QRCodeView (not served by the registry here). The camera is a device
 * this stand-in does not drive: starting it only switches the view to scanning, and the frames to
 * scan are pictures handed to decodeQRCode(Bitmap). While spotting, a picture that decodes gives
 * its text to the Delegate.
 */
public abstract class QRCodeView extends FrameLayout {
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        spotting = false;
        cameraStarted = false;
        scanBoxView.setVisibility(GONE);
    }

    public void startSpotAndShowRect() {
        spotting = cameraStarted;
        scanBoxView.setVisibility(VISIBLE);
    }

    /** There is no camera torch to switch; the scan goes on as it was. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * Scans one picture, as if it came from the camera: only while spotting, and (with
     * setOnlyDecodeScanBoxArea(true)) only its centred square. Returns the text it found, also
     * given to the Delegate, or null.
     */
    public String decodeQRCode(Bitmap picture) {
        if (!spotting || delegate == null) {
            return null;
        }
        if (scanBoxView.onlyDecodeScanBoxArea) {
            Rect box = ScanBoxView.box(picture.getWidth(), picture.getHeight());
            picture = Bitmap.createBitmap(picture, box.left, box.top, box.width(), box.height());
        }
        String result = processBitmapData(picture);
        if (result != null && !result.isEmpty()) {
            delegate.onScanQRCodeSuccess(result);
            return result;
        }
        return null;
    }

    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
