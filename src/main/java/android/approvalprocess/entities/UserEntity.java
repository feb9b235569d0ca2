/*
 * Holds a user record as a Parcelable: identity, department, contact, login fields, device details
 * and a check flag. writeToParcel, readFromParcel and the Parcel constructor use one fixed order
 * of eighteen values. The order differs from declaration order: Mobile and ShowOrder come before
 * HRCode and H5Token. readFromParcel refills an existing object, while the constructor builds a
 * new one through CREATOR, so both readers must change whenever the writer does.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {


    /**
     * UserID :
     * UserName :
     * DepartmentID :
     * DepartmentName :
     * Account :
     * Password :
     * DynamicCode :
     * IMEI :
     * ID :
     * IOSApplication :
     * DeviceType :
     * DeviceToken :
     * Version :
     * HRCode：人力资源系统的登陆码
     * Mobile：联系电话
     */

    public String UserID;
    public String UserName;
    public String HRCode;
    //移动端HR接口用户token
    public String H5Token;
    public String DepartmentID;
    public String DepartmentName;
    public String Mobile;
    /**
     * Has no getter or setter, unlike most fields, so it is read and written directly; it is
     * parceled as a single byte.
     */
    public boolean ShowOrder;
    public String Account;
    public String Password;
    public String DynamicCode;
    public String IMEI;
    public String ID;
    public int IOSApplication;
    public int DeviceType;
    public String DeviceToken;
    public int Version;
    /**
     * Boxed Boolean starting at false, so it can still be set to null; writeValue and readValue
     * carry that null through a Parcel.
     */
    public Boolean IsChk = false;

    /**
     * Leaves strings null, ints 0 and ShowOrder false, while IsChk keeps its false initializer.
     */
    public UserEntity() {
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDynamicCode() {
        return DynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        DynamicCode = dynamicCode;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getIOSApplication() {
        return IOSApplication;
    }

    public void setIOSApplication(int IOSApplication) {
        this.IOSApplication = IOSApplication;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    /**
     * The getter and setter for IsChk drop the Is prefix from the field name.
     */
    public Boolean getChk() {
        return IsChk;
    }

    public void setChk(Boolean chk) {
        IsChk = chk;
    }


    public String getHRCode() {
        return HRCode;
    }

    public void setHRCode(String HRCode) {
        this.HRCode = HRCode;
    }

    public String getH5Token() {
        return H5Token;
    }

    public void setH5Token(String h5Token) {
        this.H5Token = h5Token;
    }


    /**
     * A Parcel has no field names, so moving one write without moving the matching read in both
     * readers makes each later value land in the wrong field, or read an int where a string was
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.DepartmentID);
        dest.writeString(this.DepartmentName);
        dest.writeString(this.Mobile);
        // True is written as byte 1 and false as byte 0; the readers treat any nonzero byte as
        // true.
        dest.writeByte(this.ShowOrder ? (byte) 1 : (byte) 0);
        dest.writeString(this.HRCode);
        dest.writeString(this.H5Token);
        dest.writeString(this.Account);
        dest.writeString(this.Password);
        dest.writeString(this.DynamicCode);
        dest.writeString(this.IMEI);
        dest.writeString(this.ID);
        dest.writeInt(this.IOSApplication);
        dest.writeInt(this.DeviceType);
        dest.writeString(this.DeviceToken);
        dest.writeInt(this.Version);
        // writeValue writes a type tag before the value, which is what lets a null IsChk come back
        // as null.
        dest.writeValue(this.IsChk);
    }

    /**
     * Repeats the constructor's eighteen reads in the same order but fills this existing instance;
     * it must start at the position where writeToParcel began writing.
     */
    public void readFromParcel(Parcel source) {
        this.UserID = source.readString();
        this.UserName = source.readString();
        this.DepartmentID = source.readString();
        this.DepartmentName = source.readString();
        this.Mobile = source.readString();
        this.ShowOrder = source.readByte() != 0;
        this.HRCode = source.readString();
        this.H5Token = source.readString();
        this.Account = source.readString();
        this.Password = source.readString();
        this.DynamicCode = source.readString();
        this.IMEI = source.readString();
        this.ID = source.readString();
        this.IOSApplication = source.readInt();
        this.DeviceType = source.readInt();
        this.DeviceToken = source.readString();
        this.Version = source.readInt();
        // The cast is required because readValue returns Object.
        this.IsChk = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Called by CREATOR.createFromParcel; it is protected, so other code gets instances from a
     * Parcel through CREATOR.
     */
    protected UserEntity(Parcel in) {
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.DepartmentID = in.readString();
        this.DepartmentName = in.readString();
        this.Mobile = in.readString();
        this.ShowOrder = in.readByte() != 0;
        this.HRCode = in.readString();
        this.H5Token = in.readString();
        this.Account = in.readString();
        this.Password = in.readString();
        this.DynamicCode = in.readString();
        this.IMEI = in.readString();
        this.ID = in.readString();
        this.IOSApplication = in.readInt();
        this.DeviceType = in.readInt();
        this.DeviceToken = in.readString();
        this.Version = in.readInt();
        this.IsChk = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    /**
     * 0 means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
