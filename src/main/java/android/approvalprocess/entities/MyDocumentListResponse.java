/*
 * Holds one page of document-list results: a success flag, an error message, a more-data flag and
 * a list of document items. Each MyDocumentItemsBean nests its attached files and approval
 * records. Only FilesBean is Parcelable, so a single file can be passed between components while
 * the outer objects cannot. FilesBean writes eight values in a fixed order, and its Parcel
 * constructor and readFromParcel read them back in that same order.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 返回数据
public class MyDocumentListResponse {


    /**
     * Both flags default to false and hold only what the setters stored; nothing here derives
     * HasMoreData from the item count.
     */
    private boolean HasMoreData;
    private boolean Success;
    private String ErrorMsg;
    private List<MyDocumentItemsBean> MyDocumentItems;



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

    /**
     * Null until setErrorMsg is called; Success is stored separately, and nothing here ties the
     * two together.
     */
    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this response.
     */
    public List<MyDocumentItemsBean> getMyDocumentItems() {
        return MyDocumentItems;
    }

    public void setMyDocumentItems(List<MyDocumentItemsBean> MyDocumentItems) {
        this.MyDocumentItems = MyDocumentItems;
    }

    /**
     * One document: identifying and descriptive strings, int-typed IsSignIn and CanForward values,
     * and lists of files and approval records.
     */
    public static class MyDocumentItemsBean {

        private String ID;
        private String Title;
        private String Code;
        private String Type;
        /**
         * Kept as a plain string; nothing here parses or validates it.
         */
        private String SendDate;
        private String SendDept;
        private String Remark;
        /**
         * An int rather than a boolean, so the setter keeps any value given, not just 0 or 1.
         */
        private int IsSignIn;
        private List<FilesBean> Files;
        private List<ApprovalRecordsBean> ApprovalRecords;
        private int CanForward;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCode() {
            return Code;
        }

        public int getIsSignIn() {
            return IsSignIn;
        }

        public void setIsSignIn(int isSignIn) {
            IsSignIn = isSignIn;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }

        public String getSendDept() {
            return SendDept;
        }

        public void setSendDept(String SendDept) {
            this.SendDept = SendDept;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        /**
         * Null until set, because the field has no initializer.
         */
        public List<FilesBean> getFiles() {
            return Files;
        }

        public void setFiles(List<FilesBean> Files) {
            this.Files = Files;
        }

        public List<ApprovalRecordsBean> getApprovalRecords() {
            return ApprovalRecords;
        }

        public void setApprovalRecords(List<ApprovalRecordsBean> ApprovalRecords) {
            this.ApprovalRecords = ApprovalRecords;
        }

        public int getCanForward() {
            return CanForward;
        }

        public void setCanForward(int canForward) {
            CanForward = canForward;
        }

        /**
         * One approval step: approver, time and opinion, all strings stored exactly as set.
         */
        public static class ApprovalRecordsBean {

            private String Approver;
            private String ApproveTime;
            private String Opinion;

            public String getApprover() {
                return Approver;
            }

            public void setApprover(String Approver) {
                this.Approver = Approver;
            }

            public String getApproveTime() {
                return ApproveTime;
            }

            public void setApproveTime(String ApproveTime) {
                this.ApproveTime = ApproveTime;
            }

            public String getOpinion() {
                return Opinion;
            }

            public void setOpinion(String Opinion) {
                this.Opinion = Opinion;
            }
        }

        /**
         * One attachment; it implements Parcelable so a single file can be placed in a Bundle or
         * Intent without its parent document.
         */
        public static class FilesBean implements Parcelable {

            private String FileName;
            private String ExtensionName;
            private int Count;
            private String ImageUrl;
            private String FileId;
            // whether this file is share to other person
            private boolean share = true;
            /**
             * Starts false, unlike share, so a new FilesBean is shared but not viewable until
             * setCanView(true) is called.
             */
            private boolean CanView;
            /**
             * Separate from ImageUrl and parceled last, after the two flag bytes.
             */
            private String url;


            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public Object getExtensionName() {
                return ExtensionName;
            }

            public void setExtensionName(String ExtensionName) {
                this.ExtensionName = ExtensionName;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public Object getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public String getFileId() {
                return FileId;
            }

            public void setFileId(String FileId) {
                this.FileId = FileId;
            }

            public boolean isShare() {
                return share;
            }

            public void setShare(boolean share) {
                this.share = share;
            }

            public boolean isCanView() {
                return CanView;
            }

            public void setCanView(boolean canView) {
                CanView = canView;
            }

            /**
             * Android uses this CREATOR to rebuild a FilesBean through the Parcel constructor;
             * newArray only allocates a null-filled array.
             */
            public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
                @Override
                public FilesBean createFromParcel(Parcel in) {
                    return new FilesBean(in);
                }

                @Override
                public FilesBean[] newArray(int size) {
                    return new FilesBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes FileName, ExtensionName, Count, ImageUrl and FileId, then share and CanView
             * as bytes of 1 or 0, then url; with share true and CanView false the two bytes are 1
             * then 0.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.FileName);
                dest.writeString(this.ExtensionName);
                dest.writeInt(this.Count);
                dest.writeString(this.ImageUrl);
                dest.writeString(this.FileId);
                dest.writeByte(this.share ? (byte) 1 : (byte) 0);
                dest.writeByte(this.CanView ? (byte) 1 : (byte) 0);
                dest.writeString(this.url);
            }

            /**
             * Refills this bean in the exact write order; share is taken from the parcel, so its
             * true default does not survive a written false.
             */
            public void readFromParcel(Parcel source) {
                this.FileName = source.readString();
                this.ExtensionName = source.readString();
                this.Count = source.readInt();
                this.ImageUrl = source.readString();
                this.FileId = source.readString();
                this.share = source.readByte() != 0;
                this.CanView = source.readByte() != 0;
                this.url = source.readString();
            }

            /**
             * Leaves share true, CanView false, Count 0 and every string null.
             */
            public FilesBean() {
            }

            /**
             * Reads the eight values in writeToParcel's order; swapping any two reads here would
             * put every later value into the wrong field.
             */
            protected FilesBean(Parcel in) {
                this.FileName = in.readString();
                this.ExtensionName = in.readString();
                this.Count = in.readInt();
                this.ImageUrl = in.readString();
                this.FileId = in.readString();
                this.share = in.readByte() != 0;
                this.CanView = in.readByte() != 0;
                this.url = in.readString();
            }
        }
    }
}
