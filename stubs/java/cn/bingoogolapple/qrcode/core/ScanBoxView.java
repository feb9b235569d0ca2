package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

/**
 * Stand-in for BGAQRCode's ScanBoxView (not served by the registry here): the scan frame, a
 * centred square two thirds of the view's shorter side, with the tip text under it. Whether only
 * the frame's part of a picture is decoded is kept here for QRCodeView.
 */
public class ScanBoxView extends View {
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "将二维码放入框内，即可自动扫描";
    boolean onlyDecodeScanBoxArea;

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(0xFF33CC66);
        tipPaint.setColor(0xFFFFFFFF);
        tipPaint.setTextSize(14 * density);
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /** The centred square covering two thirds of the shorter side of a width x height area. */
    static Rect box(int width, int height) {
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = box(getWidth(), getHeight());
        canvas.drawRect(box, boxPaint);
        StaticLayout tip = new StaticLayout(tipText, tipPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(0, box.bottom + tipPaint.getTextSize());
        tip.draw(canvas);
        canvas.restore();
    }
}
