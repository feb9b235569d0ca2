/*
 * Carries the filters for a paged transport listing as a Parcelable so it can pass between Android
 * components. The filters are a key, a transport mode, and origin and destination at province,
 * city and county level, each as an ID plus a name. The Parcel constructor reads fifteen strings
 * and then one int in exactly the order writeToParcel writes them, because a Parcel stores values
 * by position only. A new field must go in at the same position in both methods.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportListRequest implements Parcelable {
    /**
     * 运力列表用户主键
     */
    public String Key;
    /**
     * 运力运输方式
     */
    public String TransportMode;
    /**
     * 运力类型名称
     */
    public String TransportModeName;
    /**
     * 运力列表省 出发地
     */
    public String fromProvinceID;
    /**
     * 运力列表出发地省名称
     */
    public String FromProvinceName;
    /**
     * 运力列表市 出发地
     */
    public String fromCityID;
    /**
     * 运力列表出发地市名称
     */
    public String FromCityName;
    /**
     * 运力列表区县 出发地
     */
    public String fromCountyID;
    /**
     * 运力列表出发地区县名称
     */
    public String FromCountyName;
    /**
     * 运力列表省 目的地
     */
    public String toProvinceID;
    /**
     * 运力列表目的地省名称
     */
    public String ToProvinceName;
    /**
     * 运力列表市 目的地
     */
    public String toCityID;
    /**
     * 运力列表目的地市名称
     */
    public String ToCityName;
    /**
     * 运力列表区县   目的地
     */
    public String toCountyID;
    /**
     * 运力列表目的地区县名称
     */
    public String ToCountyName;
    /**
     * A new request starts at page 0 because this is a plain int; it is the last value written and
     * the last read.
     */
    public int PageIndex;

    /**
     * The Android framework looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates.
     */
    public static final Parcelable.Creator<TransportListRequest> CREATOR = new Parcelable.Creator<TransportListRequest>() {
        @Override
        public TransportListRequest createFromParcel(Parcel source) {
            return new TransportListRequest(source);
        }

        @Override
        public TransportListRequest[] newArray(int size) {
            return new TransportListRequest[size];
        }
    };

    /**
     * Leaves every string null; Parcel.writeString and readString carry null, so unset filters
     * come back null after a round trip.
     */
    public TransportListRequest() {
    }

    /**
     * If the reads here drift out of step with writeToParcel, a string read where the int was
     * written, or the reverse, shifts every later field.
     */
    protected TransportListRequest(Parcel in) {
        this.Key = in.readString();
        this.TransportMode = in.readString();
        this.TransportModeName = in.readString();
        this.fromProvinceID = in.readString();
        this.FromProvinceName = in.readString();
        this.fromCityID = in.readString();
        this.FromCityName = in.readString();
        this.fromCountyID = in.readString();
        this.FromCountyName = in.readString();
        this.toProvinceID = in.readString();
        this.ToProvinceName = in.readString();
        this.toCityID = in.readString();
        this.ToCityName = in.readString();
        this.toCountyID = in.readString();
        this.ToCountyName = in.readString();
        this.PageIndex = in.readInt();
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Key);
        dest.writeString(this.TransportMode);
        dest.writeString(this.TransportModeName);
        dest.writeString(this.fromProvinceID);
        dest.writeString(this.FromProvinceName);
        dest.writeString(this.fromCityID);
        dest.writeString(this.FromCityName);
        dest.writeString(this.fromCountyID);
        dest.writeString(this.FromCountyName);
        dest.writeString(this.toProvinceID);
        dest.writeString(this.ToProvinceName);
        dest.writeString(this.toCityID);
        dest.writeString(this.ToCityName);
        dest.writeString(this.toCountyID);
        dest.writeString(this.ToCountyName);
        dest.writeInt(this.PageIndex);
    }
}
