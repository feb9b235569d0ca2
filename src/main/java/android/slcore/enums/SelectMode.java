package android.slcore.enums;

/**
 * 选择模式枚举
 */
public enum SelectMode {
    /**
     * There are no codes, so only name() and ordinal() identify constants. Reordering changes
     * ordinal().
     */
    checkall, // 全选
    unselect, // 取消选择
    invertselection// 反向选择
}
