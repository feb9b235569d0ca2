/*
 * Warehouse search reply extending BaseResponse with the matching items and a HasMoreData flag for
 * whether more data exists.
 */
package android.approvalprocess.entities;

import java.util.List;

public class WarehouseSearchResponse extends BaseResponse {

    /**
     * WarehouseSearchItems : [{"ID":"","Name":"","Jc":"","Dizhi":"","PostCode":"","ERPCode":""}]
     * HasMoreData : true
     */

    public List<WarehouseSearchItem> WarehouseSearchItems;
    public boolean HasMoreData;


}
