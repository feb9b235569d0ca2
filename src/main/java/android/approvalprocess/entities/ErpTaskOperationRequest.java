/*
 * Carries one operation on a task, such as a decision with its suggestion, feedback users, folder
 * and attachment count. It is Parcelable, so it can be passed between Android components.
 * writeToParcel writes the ten strings and then FileCount in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ErpTaskOperationRequest implements Parcelable {

    public String UserCode;
    public String Number;
    //    同意->自动获取 不同意 驳回
    public String Operation;
    public String WsType;
    public String Suggest;
    public String Order;
    //    提取context参数，格式:[CurrentOrder=...&Approvor=...&Dept=...]
    public String InviteApprove;
    //    自由流转
//    转评意见的格式:支持&nodesno=节点序号,节点序号^意见状态^是否计入考核^,处理人^意见内容^样品序号^样品类别No^样品编号,处理人^意见内容^样品序号^样品类别No^样品编号&no=0
    public String WorkTrackingStatusTable;
    public String FeedbackUsers;
    public String FolderID;
    public int FileCount;

    public static final Creator<ErpTaskOperationRequest> CREATOR = new Creator<ErpTaskOperationRequest>() {
        @Override
        public ErpTaskOperationRequest createFromParcel(Parcel source) {
            return new ErpTaskOperationRequest(source);
        }

        @Override
        public ErpTaskOperationRequest[] newArray(int size) {
            return new ErpTaskOperationRequest[size];
        }
    };

    /**
     * Any field added here must be written and read at the same position in the Parcel
     * constructor, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserCode);
        dest.writeString(this.Number);
        dest.writeString(this.Operation);
        dest.writeString(this.WsType);
        dest.writeString(this.Suggest);
        dest.writeString(this.Order);
        dest.writeString(this.InviteApprove);
        dest.writeString(this.WorkTrackingStatusTable);
        dest.writeString(this.FeedbackUsers);
        dest.writeString(this.FolderID);
        // FileCount is written last as an int, so the constructor must also read it last with
        // readInt.
        dest.writeInt(this.FileCount);
    }

    /**
     * Leaves every string null and FileCount at 0; callers fill the public fields directly.
     */
    public ErpTaskOperationRequest() {
    }

    protected ErpTaskOperationRequest(Parcel in) {
        this.UserCode = in.readString();
        this.Number = in.readString();
        this.Operation = in.readString();
        this.WsType = in.readString();
        this.Suggest = in.readString();
        this.Order = in.readString();
        this.InviteApprove = in.readString();
        this.WorkTrackingStatusTable = in.readString();
        this.FeedbackUsers = in.readString();
        this.FolderID = in.readString();
        this.FileCount = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
