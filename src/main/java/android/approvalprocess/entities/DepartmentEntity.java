/*
 * Department record with ID, name, full path name and a selection flag, Parcelable for passing
 * between Android components. Three strings are written and then IsChk via writeValue, and the
 * Parcel constructor reads them back in that order for CREATOR.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门实体
 */
public class DepartmentEntity implements Parcelable {
    /*
    部门ID
     */
    public String DepartmentID = "";
    /*
    部门名称
     */
    public String DepartmentName = "";
    /*
    全名（带路径）
     */
    public String DepartmentFullName = "";
    /*
    是否选中
     */
    public Boolean IsChk = false;

    public DepartmentEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DepartmentID);
        dest.writeString(this.DepartmentName);
        dest.writeString(this.DepartmentFullName);
        // writeValue keeps the boxed Boolean, including null, which a primitive boolean write
        // could not hold.
        dest.writeValue(this.IsChk);
    }

    protected DepartmentEntity(Parcel in) {
        this.DepartmentID = in.readString();
        this.DepartmentName = in.readString();
        this.DepartmentFullName = in.readString();
        // Reads the value back and casts it; the cast succeeds because writeValue stored a Boolean
        // or null.
        this.IsChk = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DepartmentEntity> CREATOR = new Parcelable.Creator<DepartmentEntity>() {
        @Override
        public DepartmentEntity createFromParcel(Parcel source) {
            return new DepartmentEntity(source);
        }

        @Override
        public DepartmentEntity[] newArray(int size) {
            return new DepartmentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
