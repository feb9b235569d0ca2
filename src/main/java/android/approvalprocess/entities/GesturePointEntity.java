/*
 * Stores one gesture point's position kind together with its two coordinates.
 */
package android.approvalprocess.entities;

public class GesturePointEntity {

    // 0 为有圆圈
    // 1 一般点
    public int Position; // 位置
    public float Abscissa; // 横坐标
    public float Ordinate; // 纵坐标

    /**
     * Assigns the three values as given, with no range check on the position.
     */
    public GesturePointEntity(int _Position, float _Abscissa, float _Ordinate) {
        this.Position = _Position;
        this.Abscissa = _Abscissa;
        this.Ordinate = _Ordinate;
    }
}
