/*
 * Paged list reply. HasMoreData tells whether further pages exist, and Success and ErrorMsg report
 * the outcome. Two lists of the same UserInfoListBean shape hold user and party entries. The
 * nested bean holds a name, a VID, a URL and a file id as strings. Every accessor is a plain
 * getter or setter, so a list the reply omits stays null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class RecruitItem {
    /**
     * HasMoreData : true
     * Success : true
     * ErrorMsg :
     * UserInfoList : [{"Name":"","VID":"","URL":"","FileID":""}]
     * PartyInfoList : [{"Name":"","VID":"","URL":"","FileID":""}]
     */

    private boolean HasMoreData;
    /**
     * Primitive booleans default to false, so a reply that lacks these keys reads as failed with
     * no more data.
     */
    private boolean Success;
    private String ErrorMsg;
    /**
     * Both lists share UserInfoListBean, so code that handles one entry kind handles the other.
     */
    private List<UserInfoListBean> UserInfoList;
    private List<UserInfoListBean> PartyInfoList;

    public boolean isHasMoreData() {
        return HasMoreData;
    }

    public void setHasMoreData(boolean HasMoreData) {
        this.HasMoreData = HasMoreData;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public List<UserInfoListBean> getUserInfoList() {
        return UserInfoList;
    }

    public void setUserInfoList(List<UserInfoListBean> UserInfoList) {
        this.UserInfoList = UserInfoList;
    }

    public List<UserInfoListBean> getPartyInfoList() {
        return PartyInfoList;
    }

    public void setPartyInfoList(List<UserInfoListBean> partyInfoList) {
        PartyInfoList = partyInfoList;
    }

    /**
     * Static, so instances can be created without an enclosing RecruitItem.
     */
    public static class UserInfoListBean {
        /**
         * Name :
         * VID :
         * URL :
         * FileID :
         */

        private String Name;

        /**
         * All four strings are null until set; the class gives them no empty-string defaults.
         */
        private String VID;
        private String URL;
        private String FileID;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getVID() {
            return VID;
        }

        public void setVID(String VID) {
            this.VID = VID;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getFileID() {
            return FileID;
        }

        public void setFileID(String fileID) {
            FileID = fileID;
        }
    }
}
