package android.slcore.chooseview;

/**
 * 滚动的核心接口
 */
public interface WheelAdapter {

    /**
     * 获取当前项内容
     * @param index
     * @return String
     */
    String getItem(int index);

    /**
     * 获取长度
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取最大数目
     * @return the maximum length of item texts
     */
    int getMaximumLength();
}
