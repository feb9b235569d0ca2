/*
 * One contract search result, Parcelable so it can travel between Android components.
 * writeToParcel writes its seven string fields in declaration order, and the Parcel constructor
 * reads them back in that same order, which CREATOR relies on; adding a field means adding it at
 * the same position in both.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractsSearchItem implements Parcelable {

    public String Number;
    public String Customer;
    public String Type;
    public String Subject;
    public String Amt;
    public String TodoID;
    public String UserID;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; Parcel string writes keep null, so a missing Amt comes
        // back as null.
        dest.writeString(this.Number);
        dest.writeString(this.Customer);
        dest.writeString(this.Type);
        dest.writeString(this.Subject);
        dest.writeString(this.Amt);
        dest.writeString(this.TodoID);
        dest.writeString(this.UserID);
    }

    public ContractsSearchItem() {
    }

    protected ContractsSearchItem(Parcel in) {
        this.Number = in.readString();
        this.Customer = in.readString();
        this.Type = in.readString();
        this.Subject = in.readString();
        this.Amt = in.readString();
        this.TodoID = in.readString();
        this.UserID = in.readString();
    }

    /**
     * Rebuilds items through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContractsSearchItem> CREATOR = new Parcelable.Creator<ContractsSearchItem>() {
        @Override
        public ContractsSearchItem createFromParcel(Parcel source) {
            return new ContractsSearchItem(source);
        }

        @Override
        public ContractsSearchItem[] newArray(int size) {
            return new ContractsSearchItem[size];
        }
    };
}
