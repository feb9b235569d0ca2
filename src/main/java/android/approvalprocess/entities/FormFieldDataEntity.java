/*
 * Holds the entered data for eight kinds of form input, each kept as a data string, a Boolean
 * validity flag and a validation message.
 */
package android.approvalprocess.entities;

public class FormFieldDataEntity {

    // 单行文本框
    public String SingleLineTxtData;
    /**
     * Boxed Boolean: if null is assigned, unboxing it in a condition throws NullPointerException.
     */
    public Boolean IsValidSingleLineTxt;
    public String SingleLineTxtValidMsg;

    // 多行文本框
    public String MultiLineTxtData;
    public Boolean IsValidMultiLineTxt;
    public String MultiLineTxtValidMsg;

    // 单选框
    public String RadioData;
    public Boolean IsValidRadio;
    public String RadioValidMsg;

    // 复选框
    public String CheckData;
    public Boolean IsValidCheck;
    public String CheckValidMsg;

    // 单选人员
    public String SelSinglePerData;
    public Boolean IsValidSelSinglePer;
    public String SelSinglePerValidMsg;

    // 多选人员
    public String SelMultiPerData;
    public Boolean IsValidSelMultiPer;
    public String SelMultiPerValidMsg;

    // 单选部门
    public String SelSingleDeptData;
    public Boolean IsValidSelSingleDept;
    public String SelSingleDeptValidMsg;

    // 多选部门
    public String SelMultiDeptData;
    public Boolean IsValidSelMultiDept;
    public String SelMultiDeptValidMsg;

    /**
     * Every data string and message starts empty and every validity flag starts false, so no input
     * reads as valid until its flag is set to true.
     */
    public FormFieldDataEntity() {
        SingleLineTxtData = "";
        IsValidSingleLineTxt = false;
        SingleLineTxtValidMsg = "";

        MultiLineTxtData = "";
        IsValidMultiLineTxt = false;
        MultiLineTxtValidMsg = "";

        RadioData = "";
        IsValidRadio = false;
        RadioValidMsg = "";

        CheckData = "";
        IsValidCheck = false;
        CheckValidMsg = "";

        SelSinglePerData = "";
        IsValidSelSinglePer = false;
        SelSinglePerValidMsg = "";

        SelMultiPerData = "";
        IsValidSelMultiPer = false;
        SelMultiPerValidMsg = "";

        SelSingleDeptData = "";
        IsValidSelSingleDept = false;
        SelSingleDeptValidMsg = "";

        SelMultiDeptData = "";
        IsValidSelMultiDept = false;
        SelMultiDeptValidMsg = "";

    }
}
