/*
 * Reply for a member search: a success flag, a failure message typed as Object, and a list of
 * UsersBean records. getUsers swaps in a new ArrayList whenever ListUtils.isEmpty reports the
 * stored list empty. It stores that list in the field, so later calls return the same instance and
 * additions made through it persist. UsersBean mirrors one user record: string ids, name and
 * account, several values typed as Object, and two int codes.
 */
package android.approvalprocess.entities;

import com.android.library.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SerachMemberResult {

    /**
     * Success : true
     * FaildMessage : null
     * Users : [{"UserID":"","UserName":"","DepartmentID":null,"DepartmentName":null,"Account":"","Password":null,"DynamicCode":null,"IMEI":null,"ID":"","IOSApplication":2,"DeviceType":2,"DeviceToken":null,"Version":null}]
     */

    private boolean Success;
    /**
     * Typed as Object, so the parsed value is kept in whatever type it arrived; callers must cast
     * it or call toString.
     */
    private Object FaildMessage;
    private List<UsersBean> Users;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public Object getFaildMessage() {
        return FaildMessage;
    }

    public void setFaildMessage(Object FaildMessage) {
        this.FaildMessage = FaildMessage;
    }

    public List<UsersBean> getUsers() {
        // This replaces the field itself, not just the returned value. If the server sent an empty
        // list, a caller still holding that original list will not see items later added through
        // getUsers.
        if (ListUtils.isEmpty(Users)) {
            Users = new ArrayList<>();
        }
        return Users;
    }

    /**
     * Stores the given list as is. The next getUsers call may replace it if ListUtils.isEmpty
     * reports it empty.
     */
    public void setUsers(List<UsersBean> Users) {
        this.Users = Users;
    }

    /**
     * Static, so records can be created without an enclosing SerachMemberResult.
     */
    public static class UsersBean {
        /**
         * UserID :
         * UserName :
         * DepartmentID : null
         * DepartmentName : null
         * Account :
         * Password : null
         * DynamicCode : null
         * IMEI : null
         * ID :
         * IOSApplication : 2
         * DeviceType : 2
         * DeviceToken : null
         * Version : null
         */

        private String UserID;
        private String UserName;
        /**
         * These Object-typed fields are returned uncast by their getters; callers must check the
         * runtime type before using them.
         */
        private Object DepartmentID;
        private Object DepartmentName;
        private String Account;
        private Object Password;
        private Object DynamicCode;
        private Object IMEI;
        private String ID;
        /**
         * Primitive ints, so a record whose values were never set reads 0 for both codes.
         */
        private int IOSApplication;
        private int DeviceType;
        private Object DeviceToken;
        private Object Version;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Object getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(Object DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public Object getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(Object DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public Object getPassword() {
            return Password;
        }

        public void setPassword(Object Password) {
            this.Password = Password;
        }

        public Object getDynamicCode() {
            return DynamicCode;
        }

        public void setDynamicCode(Object DynamicCode) {
            this.DynamicCode = DynamicCode;
        }

        public Object getIMEI() {
            return IMEI;
        }

        public void setIMEI(Object IMEI) {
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

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public Object getDeviceToken() {
            return DeviceToken;
        }

        public void setDeviceToken(Object DeviceToken) {
            this.DeviceToken = DeviceToken;
        }

        public Object getVersion() {
            return Version;
        }

        public void setVersion(Object Version) {
            this.Version = Version;
        }
    }
}
