/*
 * Carries warehouse search criteria as a Parcelable: a key, a city ID, a page index, a
 * LocationItem filter and seven string flags. writeToParcel and the Parcel constructor share one
 * order that differs from declaration order, with LocationItem between IsHighway and IsWharf. The
 * flags are strings rather than booleans, so an unset flag stays null and is parceled as null.
 * Getters and setters only read and assign the fields, with no checks.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class WareHouseRequest implements Parcelable{

    /**
     * Leaves every string null and both ints at 0.
     */
    public WareHouseRequest(){}

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    private String Key;//搜索条件
    private String CityID;//当前城市的id
    private int PageIndex;// int类型，当前页ID

    /**
     * Returns 0 unless set, the initializer value declared below.
     */
    public int getLocationItem() {
        return LocationItem;
    }

    public void setLocationItem(int locationItem) {
        LocationItem = locationItem;
    }

    //新铁路物流
    //0，返回所有的集合
    //1，返回有铁路物流集合
    private int LocationItem = 0;


    /**
     * Like the other six Is fields, a never-set value is null, which stays distinct from any value
     * a caller assigns.
     */
    private String IsRailway;//O不要 1要
    public String getIsRailway() {
        return IsRailway;
    }

    public void setIsRailway(String isRailway) {
        IsRailway = isRailway;
    }

    private String IsHighway;//O不要 1要
    public String getIsHighway() {
        return IsHighway;
    }

    public void setIsHighway(String isHighway) {
        IsHighway = isHighway;
    }

    private String IsWharf;//O不要 1要
    public String getIsWharf() {
        return IsWharf;
    }
    public void setIsWharf(String isWharf) {
        IsWharf = isWharf;
    }

    private String IsIndoorWarehouse;//O不要 1要
    public String getIsIndoorWarehouse() {
        return IsIndoorWarehouse;
    }
    public void setIsIndoorWarehouse(String isIndoorWarehouse) {
        IsIndoorWarehouse = isIndoorWarehouse;
    }

    private String IsOutdoorWarehouse;//O不要 1要
    public String getIsOutdoorWarehouse() {
        return IsOutdoorWarehouse;
    }
    public void setIsOutdoorWarehouse(String isOutdoorWarehouse) {
        IsOutdoorWarehouse = isOutdoorWarehouse;
    }

    private String IsLZKaiping;//O不要 1要
    public String getIsLZKaiping() {
        return IsLZKaiping;
    }
    public void setIsLZKaiping(String isLZaiping) {
        IsLZKaiping = isLZaiping;
    }

    private String IsRZKaiping;//O不要 1要
    public String getIsRZKaiping() {
        return IsRZKaiping;
    }
    public void setIsRZKaiping(String isRZKaiping) {
        IsRZKaiping = isRZKaiping;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Key, CityID, PageIndex, IsRailway, IsHighway and LocationItem, then the five
     * remaining flags. Moving a write without moving its read shifts every later value, for
     * example reading an int where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Key);
        dest.writeString(this.CityID);
        dest.writeInt(this.PageIndex);
        dest.writeString(this.IsRailway);
        dest.writeString(this.IsHighway);
        dest.writeInt(this.LocationItem);
        dest.writeString(this.IsWharf);
        dest.writeString(this.IsIndoorWarehouse);
        dest.writeString(this.IsOutdoorWarehouse);
        dest.writeString(this.IsLZKaiping);
        dest.writeString(this.IsRZKaiping);
    }

    /**
     * Mirrors writeToParcel read for read; it is protected, so other code rebuilds instances
     * through CREATOR.
     */
    protected WareHouseRequest(Parcel in) {
        this.Key = in.readString();
        this.CityID = in.readString();
        this.PageIndex = in.readInt();
        this.IsRailway = in.readString();
        this.IsHighway = in.readString();
        this.LocationItem = in.readInt();
        this.IsWharf = in.readString();
        this.IsIndoorWarehouse = in.readString();
        this.IsOutdoorWarehouse = in.readString();
        this.IsLZKaiping = in.readString();
        this.IsRZKaiping = in.readString();
    }

    /**
     * Creator here is the nested Parcelable type, visible because this class implements
     * Parcelable; the framework finds the field by the name CREATOR.
     */
    public static final Creator<WareHouseRequest> CREATOR = new Creator<WareHouseRequest>() {
        @Override
        public WareHouseRequest createFromParcel(Parcel source) {
            return new WareHouseRequest(source);
        }

        @Override
        public WareHouseRequest[] newArray(int size) {
            return new WareHouseRequest[size];
        }
    };
}
