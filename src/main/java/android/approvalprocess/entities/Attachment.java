package android.approvalprocess.entities;

/**
 * 附件实体
 */
public class Attachment {
    /**
     * 附件名称
     */
    public String FileName = "";
    /**
     * 扩展名
     */
    public String ExtensionName = "";
    /**
     * 序号
     */
    public int Count = 0;
    /**
     * 图片地址
     */
    public String ImageUrl = "";
    /**
     * 附件ID
     */
    public String FileId = "";
    /**
     * 是否可查看
     */
    public Boolean CanView = false;


}
