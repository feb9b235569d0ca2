/*
 * Stores the X and Y coordinates of a centre point and four side points, all as floats.
 */
package android.approvalprocess.entities;

public class GestureBasePointEntity {

    public float CenterX; // 中心X
    public float CenterY; // 中心Y

    public float LeftX; // 左侧Ｘ
    public float LeftY; // 左侧Ｙ

    public float RightX; // 右侧Ｘ
    public float RightY; // 右侧Ｙ

    public float TopX; // 顶部Ｘ
    public float TopY; // 顶部Ｙ

    public float BottomX; // 下部X
    public float BottomY; // 下部Y

    /**
     * Sets all ten coordinates to 0, the same value Java already gives float fields.
     */
    public GestureBasePointEntity(){
        CenterX = 0;
        CenterY = 0;
        LeftX = 0;
        LeftY = 0;
        RightX = 0;
        RightY = 0;
        TopX = 0;
        TopY = 0;
        BottomX = 0;
        BottomY = 0;
    }

}
