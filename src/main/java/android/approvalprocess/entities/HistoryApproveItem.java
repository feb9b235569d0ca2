/*
 * Holds one step of a task's approval history, including any feedback given on it. It is
 * Parcelable, so history lists can move between Android components. writeToParcel writes nine
 * strings, a byte for CanFeedBack and the feedback list; the Parcel constructor used by CREATOR
 * and readFromParcel both read them back in that same order, so all three must change together.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HistoryApproveItem implements Parcelable {

    public String Order;
    public String User;
    public String ApproveDate;
    public String Node;
    public String Dept;
    public String Approvor;
    public String State;
    public String Remark;
    public String Result;
    public boolean CanFeedBack;
    public List<FeedBackItem> FeedBackList;

    public HistoryApproveItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Order);
        dest.writeString(this.User);
        dest.writeString(this.ApproveDate);
        dest.writeString(this.Node);
        dest.writeString(this.Dept);
        dest.writeString(this.Approvor);
        dest.writeString(this.State);
        dest.writeString(this.Remark);
        dest.writeString(this.Result);
        // The boolean is written as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.CanFeedBack ? (byte) 1 : (byte) 0);
        // writeList writes each FeedBackItem as a Serializable value.
        dest.writeList(this.FeedBackList);
    }

    /**
     * Overwrites every field of an existing instance from the Parcel, in the same order as the
     * constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.Order = source.readString();
        this.User = source.readString();
        this.ApproveDate = source.readString();
        this.Node = source.readString();
        this.Dept = source.readString();
        this.Approvor = source.readString();
        this.State = source.readString();
        this.Remark = source.readString();
        this.Result = source.readString();
        this.CanFeedBack = source.readByte() != 0;
        // A fresh list is created before readList fills it, so a list that was written as null
        // comes back empty, not null.
        this.FeedBackList = new ArrayList<FeedBackItem>();
        source.readList(this.FeedBackList, FeedBackItem.class.getClassLoader());
    }

    protected HistoryApproveItem(Parcel in) {
        this.Order = in.readString();
        this.User = in.readString();
        this.ApproveDate = in.readString();
        this.Node = in.readString();
        this.Dept = in.readString();
        this.Approvor = in.readString();
        this.State = in.readString();
        this.Remark = in.readString();
        this.Result = in.readString();
        this.CanFeedBack = in.readByte() != 0;
        this.FeedBackList = new ArrayList<FeedBackItem>();
        in.readList(this.FeedBackList, FeedBackItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<HistoryApproveItem> CREATOR = new Parcelable.Creator<HistoryApproveItem>() {
        @Override
        public HistoryApproveItem createFromParcel(Parcel source) {
            return new HistoryApproveItem(source);
        }

        @Override
        public HistoryApproveItem[] newArray(int size) {
            return new HistoryApproveItem[size];
        }
    };

    /**
     * Serializable, so writeList and readList can carry it inside the Parcel.
     */
    public static class FeedBackItem implements java.io.Serializable {
        public String ToUser;
        public String Result;
        public String FeedBackDate;
    }
}
