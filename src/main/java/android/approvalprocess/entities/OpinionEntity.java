/*
 * Pairs an opinion text with a list of FilesBean attachments, which stays null until assigned.
 */
package android.approvalprocess.entities;

import java.util.List;

public class OpinionEntity {
    public String Content = "";//签核意见(只看不签右侧栏签核意见)
    public List<MyDocumentListResponse.MyDocumentItemsBean.FilesBean> Files = null;//OA附件
}
