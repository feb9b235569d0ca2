/*
 * Company or location record that can be passed between Android components as a Parcelable.
 * writeToParcel writes seven fields in a fixed order, and both the Parcel constructor used by
 * CREATOR and readFromParcel read them back in that same order, so the three must change together.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyEntity implements Parcelable {

    private String ID;
    private String LocationName;
    private String LocationCode;
    private String LocationType;
    private int IsSum;
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String LocationName) {
        this.LocationName = LocationName;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }

    public int getIsSum() {
        return IsSum;
    }

    public void setIsSum(int isSum) {
        IsSum = isSum;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getLocationType() {
        return LocationType;
    }

    public void setLocationType(String locationType) {
        LocationType = locationType;
    }

    /**
     * Declared after the accessors but written and read last in the parcel, after State.
     */
    private String Type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is ID, LocationName, LocationCode, LocationType, IsSum, State, Type; a parcel
        // keeps no field names, so every reader depends on this exact sequence.
        dest.writeString(this.ID);
        dest.writeString(this.LocationName);
        dest.writeString(this.LocationCode);
        dest.writeString(this.LocationType);
        dest.writeInt(this.IsSum);
        dest.writeInt(this.State);
        dest.writeString(this.Type);
    }

    public CompanyEntity() {
    }

    /**
     * Refills an existing instance in place, mirroring the constructor below; reading out of order
     * would shift values into the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.ID = source.readString();
        this.LocationName = source.readString();
        this.LocationCode = source.readString();
        this.LocationType = source.readString();
        this.IsSum = source.readInt();
        this.State = source.readInt();
        this.Type = source.readString();
    }

    /**
     * Used by CREATOR; dropping any one read, such as LocationType, would shift every later read
     * one slot out of place.
     */
    protected CompanyEntity(Parcel in) {
        this.ID = in.readString();
        this.LocationName = in.readString();
        this.LocationCode = in.readString();
        this.LocationType = in.readString();
        this.IsSum = in.readInt();
        this.State = in.readInt();
        this.Type = in.readString();
    }

    /**
     * Creator that Android looks up to rebuild instances and typed arrays from a parcel.
     */
    public static final Parcelable.Creator<CompanyEntity> CREATOR = new Parcelable.Creator<CompanyEntity>() {
        @Override
        public CompanyEntity createFromParcel(Parcel source) {
            return new CompanyEntity(source);
        }

        @Override
        public CompanyEntity[] newArray(int size) {
            return new CompanyEntity[size];
        }
    };
}
