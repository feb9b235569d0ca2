/*
 * Callback receiving an HScrollView's new and previous scroll offsets.
 */
package android.approvalprocess.views;

public interface OnScrollChangedListener {
    void onScrollChanged(HScrollView hsv, int x, int y, int oldx, int oldy);
}
