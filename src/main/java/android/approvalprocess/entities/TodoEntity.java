package android.approvalprocess.entities;

/**
 * Text fields start null except SerialNumber, which starts empty. The flags start false but are
 * boxed, so they can still be set to null.
 */
public class TodoEntity {
    /*主题*/
    public String Subject;
    /*待办的ID*/
    public String TodoID;
    /*待办URL*/
    public String Url;
    /*紧急*/
    public String CriticalLevel;
    /*重要*/
    public String ImportanceLevel;
    /*优先级*/
    public String PriorityLevel;
    /*发起人*/
    public String Starter;
    /*发起日期*/
    public String CreatedDate;
    /*节点名称*/
    public String NodeName;
    /*模板名称*/
    public String TemplateName;
    /*是否重要*/
    public Boolean IsCritical = false;
    /*是否优先紧急*/
    public Boolean IsImportance = false;
    /*是否允许回复*/
    public Boolean IsFeedBack = false;
    /*允许催办*/
    public Boolean IsCuiBan = false;
    /*允许特别关注*/
    public Boolean IsNotify = false;
    /*流水号*/
    public String SerialNumber = "";
}
