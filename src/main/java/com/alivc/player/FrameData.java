/*
 * An unchanging pair of a captured frame's pixel bytes and rotation, returned by the getters
 * without copying.
 */
package com.alivc.player;

/**
 * 截图得到的一帧：I420 数据（宽*高*3/2 字节）和这一帧的旋转角度。
 */
public class FrameData {

    private final byte[] mYuvData;
    private final int mRotate;

    public FrameData(byte[] yuvData, int rotate) {
        mYuvData = yuvData;
        mRotate = rotate;
    }

    public byte[] getYuvData() {
        return mYuvData;
    }

    public int getRotate() {
        return mRotate;
    }
}
