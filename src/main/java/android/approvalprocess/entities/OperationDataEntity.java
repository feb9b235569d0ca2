package android.approvalprocess.entities;

/**
 * Strings default to empty and FileCount to 0, so an unset instance holds no nulls.
 */
public class OperationDataEntity {
    public String Content = "";//签核意见
    public String TodoID = "";//流程ID
    public String UserID = "";//当前用户ID
    public String FolderID = "";//文件夹
    public int FileCount = 0;//统计带入到ERP的文件份数
}
