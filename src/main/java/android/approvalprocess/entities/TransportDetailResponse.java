/*
 * Extends BaseResponse with text-value search items and contact items, both null until set.
 */
package android.approvalprocess.entities;

import java.util.List;

public class TransportDetailResponse extends BaseResponse {
    public List<TextValueItem> TransportSearchItems;
    public List<WarehouseContactsItem> ContactsItems;
}
