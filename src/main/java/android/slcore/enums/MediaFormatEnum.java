/*
 * Names six audio formats, DEFAULT plus five codec names, each with an integer code and a
 * description equal to its own name, and maps a code back to its constant.
 */
package android.slcore.enums;

/**
 * 媒体格式枚举
 */
public enum MediaFormatEnum {
    DEFAULT(0, "DEFAULT"), AAC(1, "AAC"), AAC_ELD(2, "AAC_ELD"), AMR_NB(3, "AMR_NB"), AMR_WB(4, "AMR_WB"), HE_AAC(5, "HE_AAC");
    private int value = 0;
    private String des = "";

    MediaFormatEnum(int _v, String _d) {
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
     * Codes run 0 to 5 in declaration order, so each equals ordinal() unless setValue has changed
     * it; for example 3 gives AMR_NB and 6 gives null.
     */
    public static final MediaFormatEnum getEnumByValue(int value) {
        for (MediaFormatEnum e : MediaFormatEnum.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }
}
