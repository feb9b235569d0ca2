package android.approvalprocess.adapter;

import android.slcore.ObjectJudge;
import android.slcore.chooseview.WheelAdapter;

/**
 * The simplest realization of wheel adapter.
 * 地区的Adapter
 *
 */
public class AreaWheelAdapter<T> implements WheelAdapter {

    /**
     * The default min value
     */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T[] items = null;

    // max items length
    private int length;

    /**
     * Constructor
     *
     * @param items  the items  // 设置数据
     * @param length the max items length
     */
    public AreaWheelAdapter(T[] items, int length) {
        // The length is stored as given; DEFAULT_LENGTH (-1) is used when no maximum is supplied.
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public AreaWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // A null or empty array gives an empty string, so the wheel never gets a null label.
        if (ObjectJudge.isNullOrEmpty(items)) {
            return "";
        }

        // Out-of-range indexes also return "" instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }

        return "";
    }

    @Override
    public int getItemsCount() {
        if (ObjectJudge.isNullOrEmpty(items)) {
            return 0;
        }
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return this.length;
    }

    /**
     * 通过position返回对应的对象
     */
    public T GetItemEntity(int index) {

        // Same bounds rules as getItem, but null is returned instead of "".
        if (ObjectJudge.isNullOrEmpty(items)) {
            return null;
        }

        if (index >= 0 && index < items.length)
        {
            return items[index];
        }

        return null;

    }
}
