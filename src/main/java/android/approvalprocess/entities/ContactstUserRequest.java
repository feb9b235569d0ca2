/*
 * Contact search request holding only the search text.
 */
package android.approvalprocess.entities;

/**
 * 联系人请求实体
 */

public class ContactstUserRequest {

    public String SearchText; //搜索文本

}
