/*
 * Holds one inspection response: a success flag, an error message and an EntityBean with the
 * record's text fields, a state number, dates, contacts, six lists of image files and a list of
 * stock rows. Only EntityBean and its nested types ContactsBean, FHLCFOLDERImagesBean and
 * StockItemsBean implement Android's Parcelable, so the entity can be put in a Parcel but the
 * outer wrapper cannot. EntityBean writes its values in one fixed order. Its Parcel constructor
 * and readFromParcel read them back in that same order. The nested Parcelable types write
 * themselves inside the entity's data, so a field added anywhere must go at the same position in
 * the writer and in both readers.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存巡检的单对应的数据
 */
public class WarehouseReviewDetailResult {

    /**
     * getEntity returns null until setEntity is called, and no code here ties this field to
     * Success, so a caller cannot assume an entity is present when Success is true.
     */
    private EntityBean Entity;
    /**
     * A new instance starts with false; only setSuccess changes it.
     */
    private boolean Success;
    /**
     * Kept apart from Success; nothing here sets or clears it when the flag changes.
     */
    private String ErrorMsg;

    public EntityBean getEntity() {
        return Entity;
    }

    public void setEntity(EntityBean Entity) {
        this.Entity = Entity;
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

    /**
     * Implements Parcelable by hand and writes 53 values in this order: 39 strings from ID to
     * KCJL_K, the State int, three date strings, eight typed lists, one byte for KCHD_ISSUM and
     * finally KCHD_TYPE. A reader that skips or reorders one value shifts every value after it.
     */
    public static class EntityBean implements Parcelable {

        /**
         * Every scalar field except State and KCHD_ISSUM is a String, the dates included, so this
         * class does no parsing, formatting or range checking of its own.
         */
        private String ID;
        private String Number;
        private String Date;
        private String UserIDs;
        private String UserNames;
        private String Types;
        private String TypeRemark;
        private String LocationName;
        private String LocationType;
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
        /**
         * The only int field, written with writeInt; it reads 0 when nothing set it.
         */
        private int State;
        private String CreateDate;
        private String ModifyDate;
        private String ComplateDate;
        /**
         * Written with writeTypedList and rebuilt through ContactsBean.CREATOR. Each contact
         * carries its own image list, which it writes in a different way from the lists below.
         */
        private List<ContactsBean> Contacts;
        /**
         * All six image lists use FHLCFOLDERImagesBean whatever their prefix, because it is the
         * only file-holder type here that implements Parcelable and so can go through
         * writeTypedList and createTypedArrayList.
         */
        private List<FHLCFOLDERImagesBean> QYXX_FOLDERImages;
        private List<FHLCFOLDERImagesBean> YJQK_FOLDERImages;
        private List<FHLCFOLDERImagesBean> JYQK_FOLDERImages;
        private List<FHLCFOLDERImagesBean> FHLC_FOLDERImages;
        private List<FHLCFOLDERImagesBean> KCHD_FOLDERImages;
        private List<FHLCFOLDERImagesBean> KCHD_SJFOLDERImages;
        /**
         * Rows are rebuilt through StockItemsBean.CREATOR, so their parcel layout is defined by
         * that class, not here.
         */
        private List<StockItemsBean> StockItems;

        /**
         * Held as a boolean but sent through the parcel as one byte; see writeToParcel and the two
         * readers.
         */
        private boolean KCHD_ISSUM;
        private String KCHD_TYPE;

        public String getKCHD_SJFOLDER() {
            return KCHD_SJFOLDER;
        }

        public void setKCHD_SJFOLDER(String KCHD_SJFOLDER) {
            this.KCHD_SJFOLDER = KCHD_SJFOLDER;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this
         * entity.
         */
        public List<FHLCFOLDERImagesBean> getKCHD_SJFOLDERImages() {
            return KCHD_SJFOLDERImages;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show up here and in the
         * next writeToParcel.
         */
        public void setKCHD_SJFOLDERImages(List<FHLCFOLDERImagesBean> KCHD_SJFOLDERImages) {
            this.KCHD_SJFOLDERImages = KCHD_SJFOLDERImages;
        }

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

        public String getLocationType() {
            return LocationType;
        }

        public String getComplateDate() {
            return ComplateDate;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * unqualified assignment still targets the field.
         */
        public void setComplateDate(String complateDate) {
            ComplateDate = complateDate;
        }

        /**
         * Same unqualified assignment as setComplateDate; no local name shadows the field.
         */
        public void setLocationType(String locationType) {
            LocationType = locationType;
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

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getModifyDate() {
            return ModifyDate;
        }

        public void setModifyDate(String modifyDate) {
            ModifyDate = modifyDate;
        }

        /**
         * Returns null for an entity built with the no-arg constructor until setContacts is
         * called, and also after a parcel round trip of a null list.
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

        public List<StockItemsBean> getStockItems() {
            return StockItems;
        }

        public void setStockItems(List<StockItemsBean> StockItems) {
            this.StockItems = StockItems;
        }

        /**
         * Leaves every reference field null, State at 0 and KCHD_ISSUM false; the lists are not
         * created, so an entity sent in this state arrives with null lists, not empty ones.
         */
        public EntityBean() {

        }

        /**
         * Android looks up a static field named exactly CREATOR to rebuild an EntityBean from a
         * Parcel; createFromParcel uses the protected Parcel constructor, not readFromParcel.
         */
        public static final Creator<EntityBean> CREATOR = new Creator<EntityBean>() {
            @Override
            public EntityBean createFromParcel(Parcel source) {
                return new EntityBean(source);
            }

            @Override
            public EntityBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the caller fills
                // it.
                return new EntityBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 sets no content flags; only strings, numbers and nested Parcelables are written,
            // with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns it as null, so unset strings stay
            // null after the round trip rather than becoming empty.
            dest.writeString(this.ID);
            dest.writeString(this.Number);
            dest.writeString(this.Date);
            dest.writeString(this.UserIDs);
            dest.writeString(this.UserNames);
            dest.writeString(this.Types);
            dest.writeString(this.TypeRemark);
            dest.writeString(this.LocationName);
            dest.writeString(this.LocationType);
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
            // State sits between the 39 leading strings and the three date strings; both readers
            // call readInt at exactly this point.
            dest.writeInt(this.State);
            dest.writeString(this.CreateDate);
            dest.writeString(this.ModifyDate);
            dest.writeString(this.ComplateDate);
            // Each contact writes its own FolderImages inside this list, so the number of values
            // consumed here depends on the contacts' data.
            dest.writeTypedList(this.Contacts);
            dest.writeTypedList(this.QYXX_FOLDERImages);
            dest.writeTypedList(this.YJQK_FOLDERImages);
            dest.writeTypedList(this.JYQK_FOLDERImages);
            dest.writeTypedList(this.FHLC_FOLDERImages);
            dest.writeTypedList(this.KCHD_FOLDERImages);
            dest.writeTypedList(this.KCHD_SJFOLDERImages);
            dest.writeTypedList(this.StockItems);
            // Booleans travel as a byte: true is written as 1 and false as 0, and the readers turn
            // any non-zero byte back into true.
            dest.writeByte(this.KCHD_ISSUM ? (byte) 1 : (byte) 0);
            // Written last, after all lists; both readers also read it last, so anything added
            // after it must be appended after it in all three places.
            dest.writeString(this.KCHD_TYPE);
        }

        /**
         * Refills an existing instance from a parcel that writeToParcel produced, starting at the
         * position of this entity's data. It reads the same 53 values in the same order as the
         * Parcel constructor. It is not part of the Parcelable contract and CREATOR never calls
         * it. Every field is overwritten, including the lists, which are replaced by new lists or
         * by null.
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
            this.LocationType = source.readString();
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
            this.State = source.readInt();
            this.CreateDate = source.readString();
            this.ModifyDate = source.readString();
            this.ComplateDate = source.readString();
            // createTypedArrayList returns null when the stored count is -1 and a new ArrayList
            // otherwise. A list sent as null therefore comes back null, while an empty list comes
            // back as an empty ArrayList.
            this.Contacts = source.createTypedArrayList(ContactsBean.CREATOR);
            this.QYXX_FOLDERImages = source.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.YJQK_FOLDERImages = source.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.JYQK_FOLDERImages = source.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.FHLC_FOLDERImages = source.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.KCHD_FOLDERImages = source.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.KCHD_SJFOLDERImages = source.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.StockItems = source.createTypedArrayList(StockItemsBean.CREATOR);
            // A stored 1 gives true and 0 gives false, matching what writeToParcel writes.
            this.KCHD_ISSUM = source.readByte() != 0;
            this.KCHD_TYPE = source.readString();
        }

        /**
         * Reads the same sequence as readFromParcel line for line. The two must stay identical, or
         * an entity passed through CREATOR would decode differently from one refilled with
         * readFromParcel.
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
            this.LocationType = in.readString();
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
            this.State = in.readInt();
            this.CreateDate = in.readString();
            this.ModifyDate = in.readString();
            this.ComplateDate = in.readString();
            // Each contact is rebuilt by ContactsBean.CREATOR, which reads its nested image list
            // with readList before the next contact starts.
            this.Contacts = in.createTypedArrayList(ContactsBean.CREATOR);
            this.QYXX_FOLDERImages = in.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.YJQK_FOLDERImages = in.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.JYQK_FOLDERImages = in.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.FHLC_FOLDERImages = in.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.KCHD_FOLDERImages = in.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            this.KCHD_SJFOLDERImages = in.createTypedArrayList(FHLCFOLDERImagesBean.CREATOR);
            // The Parcel must still be at the right position after the seven lists above, which
            // holds only if every nested type reads exactly what it wrote.
            this.StockItems = in.createTypedArrayList(StockItemsBean.CREATOR);
            this.KCHD_ISSUM = in.readByte() != 0;
            this.KCHD_TYPE = in.readString();
        }

        /**
         * Holds a file's id, name and URL as plain strings. It does not implement Parcelable, and
         * EntityBean's image lists are declared with FHLCFOLDERImagesBean, so instances of this
         * type cannot be stored in those lists.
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
         * Same three string fields and accessors as QYXXFOLDERImagesBean, with no parcel support;
         * it cannot be stored in EntityBean's image lists, which are declared with
         * FHLCFOLDERImagesBean.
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
         * Same three string fields and accessors as QYXXFOLDERImagesBean, with no parcel support;
         * it cannot be stored in EntityBean's image lists, which are declared with
         * FHLCFOLDERImagesBean.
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
         * The one Parcelable file holder. All six image lists in EntityBean and the FolderImages
         * list in ContactsBean use it, so changing its parcel layout changes how all seven lists
         * decode.
         */
        public static class FHLCFOLDERImagesBean implements Parcelable {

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


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three strings in this order; the Parcel constructor reads FileID, FileName and
                // FileURL back in the same order, and any of them may be null.
                dest.writeString(this.FileID);
                dest.writeString(this.FileName);
                dest.writeString(this.FileURL);
            }

            /**
             * Leaves all three fields null; such an image still parcels without error because
             * writeString accepts null.
             */
            public FHLCFOLDERImagesBean() {
            }

            /**
             * Reads exactly three strings, so the Parcel is left at the start of whatever the
             * enclosing list writes next.
             */
            protected FHLCFOLDERImagesBean(Parcel in) {
                this.FileID = in.readString();
                this.FileName = in.readString();
                this.FileURL = in.readString();
            }


            /**
             * EntityBean's createTypedArrayList calls use this CREATOR directly. ContactsBean's
             * readList reaches it by name through the class that writeList stored with each
             * element.
             */
            public static final Parcelable.Creator<FHLCFOLDERImagesBean> CREATOR = new Parcelable.Creator<FHLCFOLDERImagesBean>() {
                @Override
                public FHLCFOLDERImagesBean createFromParcel(Parcel source) {
                    return new FHLCFOLDERImagesBean(source);
                }

                @Override
                public FHLCFOLDERImagesBean[] newArray(int size) {
                    return new FHLCFOLDERImagesBean[size];
                }
            };
        }

        /**
         * Holds a contact's text fields and a list of FHLCFOLDERImagesBean. Unlike EntityBean, it
         * writes that list with writeList, which stores a type marker and class name before each
         * image. The reading side must therefore use readList with a class loader, not
         * createTypedArrayList, and the two calls must stay paired.
         */
        public static class ContactsBean implements Parcelable {

            private String ID;
            private String Name;
            private String Mobile;
            private String Post;
            private String Folder;
            private List<FHLCFOLDERImagesBean> FolderImages;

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

            public List<FHLCFOLDERImagesBean> getFolderImages() {
                return FolderImages;
            }

            public void setFolderImages(List<FHLCFOLDERImagesBean> FolderImages) {
                this.FolderImages = FolderImages;
            }


            /**
             * Returns 0 for the same reason as EntityBean: only strings and nested Parcelables are
             * written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ID);
                dest.writeString(this.Name);
                dest.writeString(this.Mobile);
                dest.writeString(this.Post);
                dest.writeString(this.Folder);
                // writeList writes -1 for a null list. Otherwise it writes the count followed by
                // each element through writeValue; three images become 3 followed by three tagged,
                // class-named entries.
                dest.writeList(this.FolderImages);
            }

            public ContactsBean() {
            }

            /**
             * Reads five strings in the order writeToParcel wrote them, then the image list. The
             * list comes last, so it must stay last on the writing side too.
             */
            protected ContactsBean(Parcel in) {
                this.ID = in.readString();
                this.Name = in.readString();
                this.Mobile = in.readString();
                this.Post = in.readString();
                this.Folder = in.readString();
                // The list is created before readList because readList only appends into the list
                // it is given. A stored count of -1 appends nothing, so a contact sent with null
                // images arrives with an empty list. One sent with two images arrives with exactly
                // two.
                this.FolderImages = new ArrayList<FHLCFOLDERImagesBean>();
                // The class loader is needed so readList can resolve the class name stored with
                // each element and find that class's CREATOR.
                in.readList(this.FolderImages, FHLCFOLDERImagesBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<ContactsBean> CREATOR = new Parcelable.Creator<ContactsBean>() {
                @Override
                public ContactsBean createFromParcel(Parcel source) {
                    return new ContactsBean(source);
                }

                @Override
                public ContactsBean[] newArray(int size) {
                    return new ContactsBean[size];
                }
            };

            /**
             * Has the same FileID, FileName and FileURL fields as FHLCFOLDERImagesBean but no
             * Parcelable support. FolderImages is declared with FHLCFOLDERImagesBean, so this type
             * cannot be stored in that list.
             */
            public static class FolderImagesBean {

                private String FileID;
                private String FileName;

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

                /**
                 * Declared after its accessors; in Java the source position of a field does not
                 * affect access, and this class has no parcel layout that depends on field order.
                 */
                private String FileURL;
            }
        }

        /**
         * Holds one stock row as 14 strings. Its parcel layout is those strings in declaration
         * order, from ID to NumberRemain, and the Parcel constructor reads them back in that same
         * order.
         */
        public static class StockItemsBean implements Parcelable {

            private String ID;
            private String Dept;
            private String Item;
            private String Vehicle;
            private String Area;
            private String Material;
            private String Description;
            /**
             * ERPWeight, Weight and Diff are all text, so no code here computes Diff from the
             * other two or checks that they agree.
             */
            private String ERPWeight;
            private String Weight;
            private String Diff;

            private String DiffReason;
            private String Company;
            private String Customer;

            /**
             * Appears only after Customer in both the writer and the reader, so it is the last
             * value each stock row consumes.
             */
            private String NumberRemain;

            public String getNumberRemain() {
                return NumberRemain;
            }

            public void setNumberRemain(String numberRemain) {
                NumberRemain = numberRemain;
            }

            public String getCompany() {
                return Company;
            }

            public void setCompany(String company) {
                Company = company;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fourteen strings. Company, Customer and NumberRemain come last in both writer
                // and reader, so a new field inserted before them shifts them unless both sides
                // change together.
                dest.writeString(this.ID);
                dest.writeString(this.Dept);
                dest.writeString(this.Item);
                dest.writeString(this.Vehicle);
                dest.writeString(this.Area);
                dest.writeString(this.Material);
                dest.writeString(this.Description);
                dest.writeString(this.ERPWeight);
                dest.writeString(this.Weight);
                dest.writeString(this.Diff);
                dest.writeString(this.DiffReason);
                dest.writeString(this.Company);
                // These two are written without the this. prefix; they still refer to the fields,
                // since no local name shadows them.
                dest.writeString(Customer);
                dest.writeString(NumberRemain);
            }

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

            public void setCustomer(String customer) {
                Customer = customer;
            }

            /**
             * Leaves all 14 fields null. writeToParcel still works on such a row because
             * writeString accepts null, and the reader gives back nulls in the same places.
             */
            public StockItemsBean() {
            }

            /**
             * Must read exactly the 14 strings that writeToParcel wrote. Otherwise the next row in
             * EntityBean's StockItems list, and everything written after the list, would be read
             * from the wrong position.
             */
            protected StockItemsBean(Parcel in) {
                this.ID = in.readString();
                this.Dept = in.readString();
                this.Item = in.readString();
                this.Vehicle = in.readString();
                this.Area = in.readString();
                this.Material = in.readString();
                this.Description = in.readString();
                this.ERPWeight = in.readString();
                this.Weight = in.readString();
                this.Diff = in.readString();
                this.DiffReason = in.readString();
                this.Company = in.readString();
                this.Customer = in.readString();
                this.NumberRemain = in.readString();
            }

            /**
             * EntityBean rebuilds its StockItems list through this CREATOR with
             * createTypedArrayList, which calls createFromParcel once for each row marked present.
             */
            public static final Creator<StockItemsBean> CREATOR = new Creator<StockItemsBean>() {
                @Override
                public StockItemsBean createFromParcel(Parcel source) {
                    return new StockItemsBean(source);
                }

                @Override
                public StockItemsBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as Parcelable.Creator
                    // expects.
                    return new StockItemsBean[size];
                }
            };
        }
    }
}
