/*
 * Contract search filter with a page index, Parcelable so it can be passed between Android
 * components. Seven strings are written and then the int PageIndex, and the Parcel constructor
 * reads them in the same order for CREATOR. PageIndex is 0 when built with the empty constructor.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractsSearchRequest implements Parcelable {

    public String UserID;
    public String Key;
    public String DeptID;
    public String BeginDate;
    public String EndDate;
    public String Type;
    public String Status;
    public int PageIndex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserID);
        dest.writeString(this.Key);
        dest.writeString(this.DeptID);
        dest.writeString(this.BeginDate);
        dest.writeString(this.EndDate);
        dest.writeString(this.Type);
        dest.writeString(this.Status);
        // Written last, so the reader must also take it last, after Status.
        dest.writeInt(this.PageIndex);
    }

    public ContractsSearchRequest() {
    }

    protected ContractsSearchRequest(Parcel in) {
        this.UserID = in.readString();
        this.Key = in.readString();
        this.DeptID = in.readString();
        this.BeginDate = in.readString();
        this.EndDate = in.readString();
        this.Type = in.readString();
        this.Status = in.readString();
        this.PageIndex = in.readInt();
    }

    /**
     * Creator Android uses to rebuild requests and arrays from a parcel.
     */
    public static final Parcelable.Creator<ContractsSearchRequest> CREATOR = new Parcelable.Creator<ContractsSearchRequest>() {
        @Override
        public ContractsSearchRequest createFromParcel(Parcel source) {
            return new ContractsSearchRequest(source);
        }

        @Override
        public ContractsSearchRequest[] newArray(int size) {
            return new ContractsSearchRequest[size];
        }
    };
}
