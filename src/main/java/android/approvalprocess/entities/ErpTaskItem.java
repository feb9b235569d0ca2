package android.approvalprocess.entities;

/**
 * The color channels start at -1 rather than 0, so an unset color is distinct from black.
 */
public class ErpTaskItem {
    /*字段名称*/
    public String Name;
    /*字段值*/
    public String Value;
    /*字段类型(日期时间；日期；时间；单行文本；多行文本；百分比；超链接；货币；旧值；新值；当前值),
    4-LinkID
    5-50起:
        50:
        0-9
        51:
        数字
        52:
        文本
        53:
        日期
        54:
        历史值
        55:
        附件*/
    public int Type;
    /*连接ID*/
    public String LinkID;
    /*背景色-Red*/
    public int Red = -1;
    /*背景色-Green*/
    public int Green = -1;
    /*背景色-Blue*/
    public int Blue =-1;
}
