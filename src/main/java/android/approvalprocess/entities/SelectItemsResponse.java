/*
 * Extends BaseResponse with a version number and the option list.
 */
package android.approvalprocess.entities;

import java.util.List;

public class SelectItemsResponse extends BaseResponse {
    public int Version;
    public List<SelectItemsItem> SelectItemsItems;
}
