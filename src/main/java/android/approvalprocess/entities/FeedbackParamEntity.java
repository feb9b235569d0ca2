/*
 * Carries a to-do ID, a task title and the users from earlier approvals into a feedback step. It
 * is Parcelable, so it can be passed between Android components. writeToParcel writes the two
 * strings and then the user list, and the Parcel constructor behind CREATOR reads them back in
 * that order.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.library.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackParamEntity implements Parcelable {

    public String TodoID;

    public String TaskTitle;

    public List<UserEntity> HistoryApproveUsers = null;

    public String getTodoID() {
        return TodoID;
    }

    public void setTodoID(String todoID) {
        TodoID = todoID;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    /**
     * Returns a fresh list that is not stored when ListUtils.isEmpty reports the field empty, so
     * callers get a list instead of null, but changes to that list are not kept.
     */
    public List<UserEntity> getHistoryApproveUsers() {
        if (ListUtils.isEmpty(HistoryApproveUsers))
            return new ArrayList<>();

        return HistoryApproveUsers;
    }

    public void setHistoryApproveUsers(List<UserEntity> historyApproveUsers) {
        HistoryApproveUsers = historyApproveUsers;
    }

    /**
     * The strings start empty rather than null; the user list stays null until it is set.
     */
    public FeedbackParamEntity() {
        TodoID = "";
        TaskTitle = "";
        HistoryApproveUsers = null;

    }

    public static final Parcelable.Creator<FeedbackParamEntity> CREATOR =
            new Parcelable.Creator<FeedbackParamEntity>() {
                @Override
                public FeedbackParamEntity createFromParcel(Parcel source) {
                    return new FeedbackParamEntity(source);
                }

                @Override
                public FeedbackParamEntity[] newArray(int size) {
                    return new FeedbackParamEntity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TodoID);
        dest.writeString(this.TaskTitle);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, so an unset list comes through the round trip as null.
        dest.writeTypedList(this.HistoryApproveUsers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FeedbackParamEntity(Parcel in) {
        this.TodoID = in.readString();
        this.TaskTitle = in.readString();
        this.HistoryApproveUsers = in.createTypedArrayList(UserEntity.CREATOR);
    }
}
