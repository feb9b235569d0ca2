/*
 * Holds the request payload for one warehouse review detail: a user ID plus an EntityBean whose
 * many fields, contact lists, image lists and stock rows are plain getter/setter properties.
 * EntityBean alone is Parcelable, so it can be passed through an Android Parcel, while its nested
 * list elements are Serializable and travel inside the parcel as serialized values. writeToParcel,
 * the Parcel constructor and readFromParcel must all walk the fields in exactly the same order,
 * because a Parcel carries no field names and each read simply takes the next value in sequence.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer request wrapper. It does not implement Parcelable or Serializable, so only its nested
 * EntityBean can be written to a Parcel by the code here.
 */
public class WarehouseReviewDetailRequest {

    /**
     * Holds the entity as a reference and makes no copy, so changes made to the bean after
     * setEntity are visible through getEntity. It is null until set.
     */
    private EntityBean Entity;
    /**
     * Plain string with no validation. It stays null unless setUserID is called.
     */
    private String UserID;

    public EntityBean getEntity() {
        return Entity;
    }

    public void setEntity(EntityBean Entity) {
        this.Entity = Entity;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    /**
     * Carries the full review record. Its Parcelable support lets an instance be put into an
     * Intent or Bundle and rebuilt through CREATOR on the other side. The parcel layout is its
     * string fields in declaration order, then State, then the eight lists, then KCHD_ISSUM and
     * KCHD_TYPE last.
     */
    public static class EntityBean implements Parcelable {

        /**
         * Every String field below is carried as text with no parsing or range checks.
         * Parcel.writeString and readString keep a null value as null across a round trip.
         */
        private String ID;
        private String Number;
        private String Date;
        private String UserIDs;
        private String UserNames;
        private String Types;
        private String TypeRemark;
        private String LocationName;
        private String QYXX;
        private String QYXX_FOLDER;
        private String YJQK;
        private String YJQK_FOLDER;
        private String JYQK;
        private String JYQK_FOLDER;
        private String FHLC_FHD;
        private String FHLC_LCJC;
        private String FHLC_DXFH;
        private String FHLC_BDJL;
        private String FHLC_CKTZ1;
        private String FHLC_CKTZ2;
        private String FHLC_FOLDER;
        private String KCHD_KC;
        private String KCHD_CYSM;
        private String KCHD_JL;
        private String KCHD_JLSM;
        /**
         * Defaults to false when never set. In the parcel it is stored as a single byte after all
         * the lists, not in its declaration position.
         */
        private boolean KCHD_ISSUM;
        private String KCHD_FOLDER;
        private String KCHD_SJFOLDER;
        private String KCJL_A;
        private String KCJL_B;
        private String KCJL_C;
        private String KCJL_D;
        private String KCJL_E;
        private String KCJL_F;
        private String KCJL_G;
        private String KCJL_H;
        private String KCJL_I;
        private String KCJL_J;
        private String KCJL_K;
        private String ComplateDate;
        /**
         * Primitive int, so it reads as 0 when never set. No range is enforced here; any int is
         * stored and parcelled as is.
         */
        private int State;
        /**
         * Each contact carries its own name, mobile, post and image list. The element type is
         * Serializable so that Parcel.writeList can write each entry as a serialized value.
         */
        private List<ContactsBean> Contacts;
        /**
         * All six image lists use FHLCFOLDERImagesBean as their element type, even though each
         * pairs with a differently named folder string field.
         */
        private List<FHLCFOLDERImagesBean> QYXX_FOLDERImages;
        private List<FHLCFOLDERImagesBean> YJQK_FOLDERImages;
        private List<FHLCFOLDERImagesBean> JYQK_FOLDERImages;
        private List<FHLCFOLDERImagesBean> FHLC_FOLDERImages;
        private List<FHLCFOLDERImagesBean> KCHD_FOLDERImages;
        private List<FHLCFOLDERImagesBean> KCHD_SJFOLDERImages;
        /**
         * Rows of stock data. Like the other lists, this is null until set, but after a parcel
         * round trip it is always a non-null ArrayList.
         */
        private List<StockItemsBean> StockItems;

        /**
         * Declared after the lists and written last in the parcel. Moving it in writeToParcel
         * without also moving it in both read paths would shift every later value.
         */
        private String KCHD_TYPE;

        public String getKCHD_SJFOLDER() {
            return KCHD_SJFOLDER;
        }

        public void setKCHD_SJFOLDER(String KCHD_SJFOLDER) {
            this.KCHD_SJFOLDER = KCHD_SJFOLDER;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean.
         */
        public List<FHLCFOLDERImagesBean> getKCHD_SJFOLDERImages() {
            return KCHD_SJFOLDERImages;
        }

        public void setKCHD_SJFOLDERImages(List<FHLCFOLDERImagesBean> KCHD_SJFOLDERImages) {
            this.KCHD_SJFOLDERImages = KCHD_SJFOLDERImages;
        }

        /**
         * Uses the is-prefix accessor form for a boolean. The value is false by default.
         */
        public boolean isKCHD_ISSUM() {
            return KCHD_ISSUM;
        }

        public void setKCHD_ISSUM(boolean KCHD_ISSUM) {
            this.KCHD_ISSUM = KCHD_ISSUM;
        }

        public String getKCHD_TYPE() {
            return KCHD_TYPE;
        }

        public void setKCHD_TYPE(String KCHD_TYPE) {
            this.KCHD_TYPE = KCHD_TYPE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getUserIDs() {
            return UserIDs;
        }

        public void setUserIDs(String UserIDs) {
            this.UserIDs = UserIDs;
        }

        public String getUserNames() {
            return UserNames;
        }

        public void setUserNames(String UserNames) {
            this.UserNames = UserNames;
        }

        public String getTypes() {
            return Types;
        }

        public void setTypes(String Types) {
            this.Types = Types;
        }

        public String getTypeRemark() {
            return TypeRemark;
        }

        public void setTypeRemark(String TypeRemark) {
            this.TypeRemark = TypeRemark;
        }

        public String getLocationName() {
            return LocationName;
        }

        public void setLocationName(String LocationName) {
            this.LocationName = LocationName;
        }

        public String getQYXX() {
            return QYXX;
        }

        public void setQYXX(String QYXX) {
            this.QYXX = QYXX;
        }

        public String getQYXX_FOLDER() {
            return QYXX_FOLDER;
        }

        public void setQYXX_FOLDER(String QYXX_FOLDER) {
            this.QYXX_FOLDER = QYXX_FOLDER;
        }

        public String getYJQK() {
            return YJQK;
        }

        public void setYJQK(String YJQK) {
            this.YJQK = YJQK;
        }

        public String getYJQK_FOLDER() {
            return YJQK_FOLDER;
        }

        public void setYJQK_FOLDER(String YJQK_FOLDER) {
            this.YJQK_FOLDER = YJQK_FOLDER;
        }

        public String getJYQK() {
            return JYQK;
        }

        public void setJYQK(String JYQK) {
            this.JYQK = JYQK;
        }

        public String getJYQK_FOLDER() {
            return JYQK_FOLDER;
        }

        public void setJYQK_FOLDER(String JYQK_FOLDER) {
            this.JYQK_FOLDER = JYQK_FOLDER;
        }

        public String getFHLC_FHD() {
            return FHLC_FHD;
        }

        public void setFHLC_FHD(String FHLC_FHD) {
            this.FHLC_FHD = FHLC_FHD;
        }

        public String getFHLC_LCJC() {
            return FHLC_LCJC;
        }

        public void setFHLC_LCJC(String FHLC_LCJC) {
            this.FHLC_LCJC = FHLC_LCJC;
        }

        public String getFHLC_DXFH() {
            return FHLC_DXFH;
        }

        public void setFHLC_DXFH(String FHLC_DXFH) {
            this.FHLC_DXFH = FHLC_DXFH;
        }

        public String getFHLC_BDJL() {
            return FHLC_BDJL;
        }

        public void setFHLC_BDJL(String FHLC_BDJL) {
            this.FHLC_BDJL = FHLC_BDJL;
        }

        public String getFHLC_CKTZ1() {
            return FHLC_CKTZ1;
        }

        public void setFHLC_CKTZ1(String FHLC_CKTZ1) {
            this.FHLC_CKTZ1 = FHLC_CKTZ1;
        }

        public String getFHLC_CKTZ2() {
            return FHLC_CKTZ2;
        }

        public void setFHLC_CKTZ2(String FHLC_CKTZ2) {
            this.FHLC_CKTZ2 = FHLC_CKTZ2;
        }

        public String getFHLC_FOLDER() {
            return FHLC_FOLDER;
        }

        public void setFHLC_FOLDER(String FHLC_FOLDER) {
            this.FHLC_FOLDER = FHLC_FOLDER;
        }

        public String getKCHD_KC() {
            return KCHD_KC;
        }

        public void setKCHD_KC(String KCHD_KC) {
            this.KCHD_KC = KCHD_KC;
        }

        public String getKCHD_CYSM() {
            return KCHD_CYSM;
        }

        public void setKCHD_CYSM(String KCHD_CYSM) {
            this.KCHD_CYSM = KCHD_CYSM;
        }

        public String getKCHD_JL() {
            return KCHD_JL;
        }

        public void setKCHD_JL(String KCHD_JL) {
            this.KCHD_JL = KCHD_JL;
        }

        public String getKCHD_JLSM() {
            return KCHD_JLSM;
        }

        public void setKCHD_JLSM(String KCHD_JLSM) {
            this.KCHD_JLSM = KCHD_JLSM;
        }

        public String getKCHD_FOLDER() {
            return KCHD_FOLDER;
        }

        public void setKCHD_FOLDER(String KCHD_FOLDER) {
            this.KCHD_FOLDER = KCHD_FOLDER;
        }

        public String getKCJL_A() {
            return KCJL_A;
        }

        public void setKCJL_A(String KCJL_A) {
            this.KCJL_A = KCJL_A;
        }

        public String getKCJL_B() {
            return KCJL_B;
        }

        public void setKCJL_B(String KCJL_B) {
            this.KCJL_B = KCJL_B;
        }

        public String getKCJL_C() {
            return KCJL_C;
        }

        public void setKCJL_C(String KCJL_C) {
            this.KCJL_C = KCJL_C;
        }

        public String getKCJL_D() {
            return KCJL_D;
        }

        public void setKCJL_D(String KCJL_D) {
            this.KCJL_D = KCJL_D;
        }

        public String getKCJL_E() {
            return KCJL_E;
        }

        public void setKCJL_E(String KCJL_E) {
            this.KCJL_E = KCJL_E;
        }

        public String getKCJL_F() {
            return KCJL_F;
        }

        public void setKCJL_F(String KCJL_F) {
            this.KCJL_F = KCJL_F;
        }

        public String getKCJL_G() {
            return KCJL_G;
        }

        public void setKCJL_G(String KCJL_G) {
            this.KCJL_G = KCJL_G;
        }

        /**
         * Stored as an unparsed string. Nothing here checks its format or compares it with Date.
         */
        public String getComplateDate() {
            return ComplateDate;
        }

        public void setComplateDate(String ComplateDate) {
            this.ComplateDate = ComplateDate;
        }

        /**
         * Returns 0 for a bean that was never given a state, because the field is a primitive int.
         */
        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        /**
         * May return null on a freshly constructed bean. On a bean built from a Parcel it is never
         * null, because both read paths allocate an ArrayList first; a null list that was written
         * comes back as an empty list.
         */
        public List<ContactsBean> getContacts() {
            return Contacts;
        }

        public void setContacts(List<ContactsBean> Contacts) {
            this.Contacts = Contacts;
        }

        public List<FHLCFOLDERImagesBean> getQYXX_FOLDERImages() {
            return QYXX_FOLDERImages;
        }

        public void setQYXX_FOLDERImages(List<FHLCFOLDERImagesBean> QYXX_FOLDERImages) {
            this.QYXX_FOLDERImages = QYXX_FOLDERImages;
        }

        public List<FHLCFOLDERImagesBean> getYJQK_FOLDERImages() {
            return YJQK_FOLDERImages;
        }

        public void setYJQK_FOLDERImages(List<FHLCFOLDERImagesBean> YJQK_FOLDERImages) {
            this.YJQK_FOLDERImages = YJQK_FOLDERImages;
        }

        public List<FHLCFOLDERImagesBean> getJYQK_FOLDERImages() {
            return JYQK_FOLDERImages;
        }

        public void setJYQK_FOLDERImages(List<FHLCFOLDERImagesBean> JYQK_FOLDERImages) {
            this.JYQK_FOLDERImages = JYQK_FOLDERImages;
        }

        public List<FHLCFOLDERImagesBean> getFHLC_FOLDERImages() {
            return FHLC_FOLDERImages;
        }

        public void setFHLC_FOLDERImages(List<FHLCFOLDERImagesBean> FHLC_FOLDERImages) {
            this.FHLC_FOLDERImages = FHLC_FOLDERImages;
        }

        public List<FHLCFOLDERImagesBean> getKCHD_FOLDERImages() {
            return KCHD_FOLDERImages;
        }

        public void setKCHD_FOLDERImages(List<FHLCFOLDERImagesBean> KCHD_FOLDERImages) {
            this.KCHD_FOLDERImages = KCHD_FOLDERImages;
        }

        /**
         * Returns the live list reference, so callers that edit rows in place change the data that
         * a later writeToParcel will send.
         */
        public List<StockItemsBean> getStockItems() {
            return StockItems;
        }

        public void setStockItems(List<StockItemsBean> StockItems) {
            this.StockItems = StockItems;
        }

        public String getKCJL_H() {
            return KCJL_H;
        }

        public void setKCJL_H(String KCJL_H) {
            this.KCJL_H = KCJL_H;
        }

        public String getKCJL_I() {
            return KCJL_I;
        }

        public void setKCJL_I(String KCJL_I) {
            this.KCJL_I = KCJL_I;
        }

        public String getKCJL_J() {
            return KCJL_J;
        }

        public void setKCJL_J(String KCJL_J) {
            this.KCJL_J = KCJL_J;
        }

        public String getKCJL_K() {
            return KCJL_K;
        }

        public void setKCJL_K(String KCJL_K) {
            this.KCJL_K = KCJL_K;
        }

        /**
         * Contact entry. It is Serializable rather than Parcelable, so inside EntityBean's parcel
         * it is written via Java serialization. Its nested FolderImagesBean must also stay
         * Serializable, or serializing a contact with images would fail.
         */
        public static class ContactsBean implements Serializable {

            private String ID;
            private String Name;
            private String Mobile;
            private String Post;
            private String Folder;
            /**
             * Uses the contact-specific FolderImagesBean type, not the FHLCFOLDERImagesBean used
             * by the entity-level image lists.
             */
            private List<FolderImagesBean> FolderImages;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getPost() {
                return Post;
            }

            public void setPost(String Post) {
                this.Post = Post;
            }

            public String getFolder() {
                return Folder;
            }

            public void setFolder(String Folder) {
                this.Folder = Folder;
            }

            /**
             * Returns the stored reference without copying. The value is null when no images were
             * set.
             */
            public List<FolderImagesBean> getFolderImages() {
                return FolderImages;
            }

            public void setFolderImages(List<FolderImagesBean> FolderImages) {
                this.FolderImages = FolderImages;
            }

            /**
             * File reference with an ID, a display name and a URL, all kept as strings. No URL
             * format or ID uniqueness is enforced.
             */
            public static class FolderImagesBean implements Serializable {

                private String FileID;
                private String FileName;
                private String FileURL;

                public String getFileID() {
                    return FileID;
                }

                public void setFileID(String FileID) {
                    this.FileID = FileID;
                }

                public String getFileName() {
                    return FileName;
                }

                public void setFileName(String FileName) {
                    this.FileName = FileName;
                }

                public String getFileURL() {
                    return FileURL;
                }

                public void setFileURL(String FileURL) {
                    this.FileURL = FileURL;
                }
            }
        }

        /**
         * Element type for all six entity-level image lists. It must remain Serializable because
         * Parcel.writeList writes each element as a serialized value.
         */
        public static class FHLCFOLDERImagesBean implements Serializable {

            private String FileID;
            private String FileName;
            private String FileURL;

            public String getFileID() {
                return FileID;
            }

            public void setFileID(String FileID) {
                this.FileID = FileID;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileURL() {
                return FileURL;
            }

            public void setFileURL(String FileURL) {
                this.FileURL = FileURL;
            }
        }

        /**
         * One stock row. It is Serializable so that the StockItems list can go through
         * Parcel.writeList and Parcel.readList.
         */
        public static class StockItemsBean implements Serializable {

            private String ID;
            private String Dept;
            private String Item;
            private String Vehicle;
            private String Area;
            private String Material;
            private String Description;
            /**
             * Weights are held as strings. Nothing here converts them to numbers, so formatting
             * and units are exactly whatever the caller supplies.
             */
            private String ERPWeight;
            private String Weight;
            /**
             * Diff is stored as given. Nothing in this class computes it from ERPWeight and
             * Weight; for example, ERPWeight "10" and Weight "8" leave Diff at whatever was set,
             * or null.
             */
            private String Diff;
            private String DiffReason;
            private String Customer;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getDept() {
                return Dept;
            }

            public void setDept(String Dept) {
                this.Dept = Dept;
            }

            public String getItem() {
                return Item;
            }

            public void setItem(String Item) {
                this.Item = Item;
            }

            public String getVehicle() {
                return Vehicle;
            }

            public void setVehicle(String Vehicle) {
                this.Vehicle = Vehicle;
            }

            public String getArea() {
                return Area;
            }

            public void setArea(String Area) {
                this.Area = Area;
            }

            public String getMaterial() {
                return Material;
            }

            public void setMaterial(String Material) {
                this.Material = Material;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getERPWeight() {
                return ERPWeight;
            }

            public void setERPWeight(String ERPWeight) {
                this.ERPWeight = ERPWeight;
            }

            public String getWeight() {
                return Weight;
            }

            public void setWeight(String Weight) {
                this.Weight = Weight;
            }

            public String getDiff() {
                return Diff;
            }

            public void setDiff(String Diff) {
                this.Diff = Diff;
            }

            public String getDiffReason() {
                return DiffReason;
            }

            public void setDiffReason(String DiffReason) {
                this.DiffReason = DiffReason;
            }

            public String getCustomer() {
                return Customer;
            }

            public void setCustomer(String Customer) {
                this.Customer = Customer;
            }
        }

        /**
         * Same three string fields as FHLCFOLDERImagesBean, but it does not implement
         * Serializable. None of the list fields in EntityBean declares this type.
         */
        public static class JYQKFOLDERImagesBean {

            private String FileID;
            private String FileName;
            private String FileURL;

            public String getFileID() {
                return FileID;
            }

            public void setFileID(String FileID) {
                this.FileID = FileID;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileURL() {
                return FileURL;
            }

            public void setFileURL(String FileURL) {
                this.FileURL = FileURL;
            }
        }

        /**
         * Same file shape as the other image beans (ID, name, URL), without a Serializable marker.
         */
        public static class YJQKFOLDERImagesBean {

            private String FileID;
            private String FileName;
            private String FileURL;

            public String getFileID() {
                return FileID;
            }

            public void setFileID(String FileID) {
                this.FileID = FileID;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileURL() {
                return FileURL;
            }

            public void setFileURL(String FileURL) {
                this.FileURL = FileURL;
            }
        }

        /**
         * Same three-field file shape again, with no Serializable marker.
         */
        public static class QYXXFOLDERImagesBean {

            private String FileID;
            private String FileName;
            private String FileURL;

            public String getFileID() {
                return FileID;
            }

            public void setFileID(String FileID) {
                this.FileID = FileID;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileURL() {
                return FileURL;
            }

            public void setFileURL(String FileURL) {
                this.FileURL = FileURL;
            }
        }

        /**
         * Required static factory for a Parcelable. The Android framework uses it to rebuild
         * EntityBean instances and arrays from a Parcel.
         */
        public static final Creator<EntityBean> CREATOR = new Creator<EntityBean>() {
            // Delegates to the protected Parcel constructor, which reads the fields in the same
            // order writeToParcel wrote them.
            @Override
            public EntityBean createFromParcel(Parcel source) {
                return new EntityBean(source);
            }

            // Supplies a typed array for parcelled EntityBean arrays. The slots are null until
            // they are filled.
            @Override
            public EntityBean[] newArray(int size) {
                return new EntityBean[size];
            }
        };

        /**
         * Returns 0, meaning the parcel contains no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all fields in a fixed order that both read paths mirror one-for-one. Adding a
         * field means inserting a write here and a matching read at the same position in the
         * constructor and in readFromParcel. The flags argument is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The first value written must be the first value read. A single missing or extra
            // write shifts every later read, so strings can land in the wrong fields or the int
            // and byte reads can consume string data.
            dest.writeString(this.ID);
            dest.writeString(this.Number);
            dest.writeString(this.Date);
            dest.writeString(this.UserIDs);
            dest.writeString(this.UserNames);
            dest.writeString(this.Types);
            dest.writeString(this.TypeRemark);
            dest.writeString(this.LocationName);
            dest.writeString(this.QYXX);
            dest.writeString(this.QYXX_FOLDER);
            dest.writeString(this.YJQK);
            dest.writeString(this.YJQK_FOLDER);
            dest.writeString(this.JYQK);
            dest.writeString(this.JYQK_FOLDER);
            dest.writeString(this.FHLC_FHD);
            dest.writeString(this.FHLC_LCJC);
            dest.writeString(this.FHLC_DXFH);
            dest.writeString(this.FHLC_BDJL);
            dest.writeString(this.FHLC_CKTZ1);
            dest.writeString(this.FHLC_CKTZ2);
            dest.writeString(this.FHLC_FOLDER);
            dest.writeString(this.KCHD_KC);
            dest.writeString(this.KCHD_CYSM);
            dest.writeString(this.KCHD_JL);
            dest.writeString(this.KCHD_JLSM);
            dest.writeString(this.KCHD_FOLDER);
            dest.writeString(this.KCHD_SJFOLDER);
            dest.writeString(this.KCJL_A);
            dest.writeString(this.KCJL_B);
            dest.writeString(this.KCJL_C);
            dest.writeString(this.KCJL_D);
            dest.writeString(this.KCJL_E);
            dest.writeString(this.KCJL_F);
            dest.writeString(this.KCJL_G);
            dest.writeString(this.KCJL_H);
            dest.writeString(this.KCJL_I);
            dest.writeString(this.KCJL_J);
            dest.writeString(this.KCJL_K);
            dest.writeString(this.ComplateDate);
            // Written as an int between the last string and the first list, matching the readInt
            // call that follows ComplateDate in both read paths.
            dest.writeInt(this.State);
            // writeList writes the element count and then each element as a tagged value. For a
            // null list it writes -1 and no elements; for example, two contacts produce a count of
            // 2 followed by two serialized ContactsBean entries.
            dest.writeList(this.Contacts);
            dest.writeList(this.QYXX_FOLDERImages);
            dest.writeList(this.YJQK_FOLDERImages);
            dest.writeList(this.JYQK_FOLDERImages);
            dest.writeList(this.FHLC_FOLDERImages);
            dest.writeList(this.KCHD_FOLDERImages);
            dest.writeList(this.KCHD_SJFOLDERImages);
            dest.writeList(this.StockItems);
            // The boolean becomes one byte, 1 for true and 0 for false. The read side treats any
            // non-zero byte as true.
            dest.writeByte(this.KCHD_ISSUM ? (byte) 1 : (byte) 0);
            // Last value in the parcel, so it must also be the last value read in both read paths.
            dest.writeString(this.KCHD_TYPE);
        }

        /**
         * Refills an existing instance from a Parcel in the same order as the constructor. Each
         * list field is replaced by a new ArrayList, so list references a caller obtained earlier
         * keep their old contents and are no longer attached to this bean.
         */
        public void readFromParcel(Parcel source) {
            this.ID = source.readString();
            this.Number = source.readString();
            this.Date = source.readString();
            this.UserIDs = source.readString();
            this.UserNames = source.readString();
            this.Types = source.readString();
            this.TypeRemark = source.readString();
            this.LocationName = source.readString();
            this.QYXX = source.readString();
            this.QYXX_FOLDER = source.readString();
            this.YJQK = source.readString();
            this.YJQK_FOLDER = source.readString();
            this.JYQK = source.readString();
            this.JYQK_FOLDER = source.readString();
            this.FHLC_FHD = source.readString();
            this.FHLC_LCJC = source.readString();
            this.FHLC_DXFH = source.readString();
            this.FHLC_BDJL = source.readString();
            this.FHLC_CKTZ1 = source.readString();
            this.FHLC_CKTZ2 = source.readString();
            this.FHLC_FOLDER = source.readString();
            this.KCHD_KC = source.readString();
            this.KCHD_CYSM = source.readString();
            this.KCHD_JL = source.readString();
            this.KCHD_JLSM = source.readString();
            this.KCHD_FOLDER = source.readString();
            this.KCHD_SJFOLDER = source.readString();
            this.KCJL_A = source.readString();
            this.KCJL_B = source.readString();
            this.KCJL_C = source.readString();
            this.KCJL_D = source.readString();
            this.KCJL_E = source.readString();
            this.KCJL_F = source.readString();
            this.KCJL_G = source.readString();
            this.KCJL_H = source.readString();
            this.KCJL_I = source.readString();
            this.KCJL_J = source.readString();
            this.KCJL_K = source.readString();
            this.ComplateDate = source.readString();
            this.State = source.readInt();
            // A fresh list is needed because readList appends into the list it is given. If the
            // writer wrote null (count -1), nothing is appended and the field ends up as an empty
            // list rather than null.
            this.Contacts = new ArrayList<ContactsBean>();
            // The class loader passed here is used when deserializing each element, so the nested
            // bean classes can be resolved.
            source.readList(this.Contacts, ContactsBean.class.getClassLoader());
            this.QYXX_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            source.readList(this.QYXX_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.YJQK_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            source.readList(this.YJQK_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.JYQK_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            source.readList(this.JYQK_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.FHLC_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            source.readList(this.FHLC_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.KCHD_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            source.readList(this.KCHD_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.KCHD_SJFOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            source.readList(this.KCHD_SJFOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.StockItems = new ArrayList<StockItemsBean>();
            source.readList(this.StockItems, StockItemsBean.class.getClassLoader());
            // Reverses the byte encoding written in writeToParcel: byte 1 gives true, byte 0 gives
            // false.
            this.KCHD_ISSUM = source.readByte() != 0;
            this.KCHD_TYPE = source.readString();
        }

        /**
         * Leaves every object field null, State at 0 and KCHD_ISSUM false until the setters are
         * called.
         */
        public EntityBean() {
        }

        /**
         * Called only through CREATOR in the shown code. The Parcel must hold data written by
         * writeToParcel in the same field order, or the values will be misassigned.
         */
        protected EntityBean(Parcel in) {
            this.ID = in.readString();
            this.Number = in.readString();
            this.Date = in.readString();
            this.UserIDs = in.readString();
            this.UserNames = in.readString();
            this.Types = in.readString();
            this.TypeRemark = in.readString();
            this.LocationName = in.readString();
            this.QYXX = in.readString();
            this.QYXX_FOLDER = in.readString();
            this.YJQK = in.readString();
            this.YJQK_FOLDER = in.readString();
            this.JYQK = in.readString();
            this.JYQK_FOLDER = in.readString();
            this.FHLC_FHD = in.readString();
            this.FHLC_LCJC = in.readString();
            this.FHLC_DXFH = in.readString();
            this.FHLC_BDJL = in.readString();
            this.FHLC_CKTZ1 = in.readString();
            this.FHLC_CKTZ2 = in.readString();
            this.FHLC_FOLDER = in.readString();
            this.KCHD_KC = in.readString();
            this.KCHD_CYSM = in.readString();
            this.KCHD_JL = in.readString();
            this.KCHD_JLSM = in.readString();
            this.KCHD_FOLDER = in.readString();
            this.KCHD_SJFOLDER = in.readString();
            this.KCJL_A = in.readString();
            this.KCJL_B = in.readString();
            this.KCJL_C = in.readString();
            this.KCJL_D = in.readString();
            this.KCJL_E = in.readString();
            this.KCJL_F = in.readString();
            this.KCJL_G = in.readString();
            this.KCJL_H = in.readString();
            this.KCJL_I = in.readString();
            this.KCJL_J = in.readString();
            this.KCJL_K = in.readString();
            this.ComplateDate = in.readString();
            this.State = in.readInt();
            // As in readFromParcel, each list is allocated before readList fills it, which is why
            // lists read from a Parcel are never null.
            this.Contacts = new ArrayList<ContactsBean>();
            in.readList(this.Contacts, ContactsBean.class.getClassLoader());
            this.QYXX_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            in.readList(this.QYXX_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.YJQK_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            in.readList(this.YJQK_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.JYQK_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            in.readList(this.JYQK_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.FHLC_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            in.readList(this.FHLC_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.KCHD_FOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            in.readList(this.KCHD_FOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.KCHD_SJFOLDERImages = new ArrayList<FHLCFOLDERImagesBean>();
            in.readList(this.KCHD_SJFOLDERImages, FHLCFOLDERImagesBean.class.getClassLoader());
            this.StockItems = new ArrayList<StockItemsBean>();
            in.readList(this.StockItems, StockItemsBean.class.getClassLoader());
            // Byte read after all eight lists, matching the write position. A true value survives
            // as byte 1 and becomes true again here.
            this.KCHD_ISSUM = in.readByte() != 0;
            this.KCHD_TYPE = in.readString();
        }


    }
}
