/*
 * Warehouse search query with province, city, location type and key; PageIndex starts at 0.
 */
package android.approvalprocess.entities;

public class WarehouseSearchRequest {
    /**
     * CityID :
     * Key :
     * LocationType :
     * PageIndex : 0
     * ProvinceID :
     */

    public String CityID;
    public String Key;
    public String LocationType;
    public int PageIndex;
    public String ProvinceID;

}
