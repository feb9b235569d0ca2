/*
 * Orders five font sizes from smallest to largest with codes 0 to 4 and Chinese descriptions, and
 * converts a code back into its size constant.
 */
package android.slcore.enums;

/**
 * 字体大小枚举
 */
public enum FontSizeEnum {
    SMALLEST(0, "最小"), SMALLER(1, "小"), NORMAL(2, "正常"), LARGER(3, "大"),
    LARGEST(4, "最大");

    private int value = 0;
    private String des = "";

    FontSizeEnum(int _v, String _d) {
        this.value = _v;
        this.des = _d;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int _value) {
        this.value = _value;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String _des) {
        this.des = _des;
    }

    /**
     * Scans in declaration order and returns the first constant with that code, so
     * getEnumByValue(2) gives NORMAL and -1 gives null.
     */
    public static final FontSizeEnum getEnumByValue(int value) {
        for (FontSizeEnum e : FontSizeEnum.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }
}
