/*
 * Warehouse search request that also carries the province, city and location type display names.
 */
package android.approvalprocess.entities;

public class WarehouseSearchCondition extends WarehouseSearchRequest {
    public String ProvinceName;
    public String CityName;
    public String LocationTypeName;
}
