/*
 * Plain holder of province, city and area ID-name pairs, all initially null.
 */
package android.approvalprocess.entities;

/**
 * 地址信息
 */
public class AreaEnity {

    public String ProvinceID;
    public String ProvinceName;

    public String CityID;
    public String CityName;


    public String AreaID;
    public String AreaName;
}
