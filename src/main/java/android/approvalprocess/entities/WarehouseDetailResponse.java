/*
 * Warehouse detail reply extending BaseResponse with a contact list and a list of text-value rows.
 */
package android.approvalprocess.entities;

import java.util.List;

public class WarehouseDetailResponse extends BaseResponse {
    public List<WarehouseContactsItem> ContactsItems;
    public List<TextValueItem> WarehouseSearchItems;
}
