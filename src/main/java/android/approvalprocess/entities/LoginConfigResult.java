/*
 * Carries login configuration: flags that switch features on, a set of link strings, and two lists
 * of nested image and link entries, and passes it between Android components as a Parcelable.
 * writeToParcel lays out all 28 fields in one fixed order. The Parcel constructor, which CREATOR
 * uses, and readFromParcel read them back in that same order. The nested IndexImgListBean and
 * LinkItem types do the same for their own fields through their own CREATORs. A new field must go
 * into all three sequences at the same position, or every value after it is read into the wrong
 * field.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LoginConfigResult implements Parcelable {
    /**
     * Boxed Boolean, so it may be null; it is parceled with writeValue and readValue, which carry
     * null, rather than as a byte like the primitive flags.
     */
    public Boolean Success = false;
    public String News1Url = "";
    public String News2Url = "";
    public boolean ShowTalentMarket = false;
    public boolean ShowOrder = false;
    public boolean ShowCRM = false;
    public String BankPolicyUrl;
    public String CRMLink;
    public String IndexImg;

    public String getQALink() {
        return QALink;
    }

    public void setQALink(String QALink) {
        this.QALink = QALink;
    }

    /**
     * Declared here but written last to the parcel, after MyIntegralLink; readers depend on parcel
     * order, not declaration order.
     */
    public String QALink;

    /**
     * May be null; writeTypedList and createTypedArrayList keep a null list null and rebuild each
     * element through IndexImgListBean.CREATOR.
     */
    public List<IndexImgListBean> IndexImgList;
    public List<LinkItem> LinkItemList;

    public String CreateOrderUrl;
    public String EmailLink;
    /**
     * Primitive flag with no initializer, so it starts false like the other Show flags.
     */
    public boolean ShowClubActivity;
    public String ClubActivityLink;
    public String MaycurLink;
    public String SmartSealLink;
    public String ScanningInventoryLink;
    public String BankSlipLink;
    public String YGJLink; //员工画像链接
    public String RiskLink;//风险告警
    public String MySteelLink;//我的钢铁
    public String LogisticsCenterLink;//物流中心
    public String ErpWfSearchLink;//ERP流程查询
    public String VisitorInvitationLink;//visitor  invitation link
    public String EarlyWarningLink;//预警中心
    public String MyIntegralLink;//积分系统连接
    public String getCreateOrderUrl() {
        return CreateOrderUrl;
    }

    public void setCreateOrderUrl(String createOrderUrl) {
        CreateOrderUrl = createOrderUrl;
    }

    public String getEmailLink() {
        return EmailLink;
    }

    public void setEmailLink(String emailLink) {
        EmailLink = emailLink;
    }

    public String getScanningInventoryLink() {
        return ScanningInventoryLink;
    }

    public void setScanningInventoryLink(String scanningInventoryLink) {
        ScanningInventoryLink = scanningInventoryLink;
    }

    public String getVisitorInvitationLink() {
        return VisitorInvitationLink;
    }

    public void setVisitorInvitationLink(String visitorInvitationLink) {
        VisitorInvitationLink = visitorInvitationLink;
    }

    /**
     * Leaves every field at its initializer: Success and the four Show flags false, the two news
     * URLs empty, and all other strings and both lists null.
     */
    public LoginConfigResult() {
    }


    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public String getNews1Url() {
        return News1Url;
    }

    public void setNews1Url(String news1Url) {
        News1Url = news1Url;
    }

    public String getNews2Url() {
        return News2Url;
    }

    public void setNews2Url(String news2Url) {
        News2Url = news2Url;
    }

    public boolean isShowTalentMarket() {
        return ShowTalentMarket;
    }

    public void setShowTalentMarket(boolean showTalentMarket) {
        ShowTalentMarket = showTalentMarket;
    }

    public boolean isShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(boolean showOrder) {
        ShowOrder = showOrder;
    }

    public boolean isShowCRM() {
        return ShowCRM;
    }

    public void setShowCRM(boolean showCRM) {
        ShowCRM = showCRM;
    }

    public String getBankPolicyUrl() {
        return BankPolicyUrl;
    }

    public void setBankPolicyUrl(String bankPolicyUrl) {
        BankPolicyUrl = bankPolicyUrl;
    }

    public String getCRMLink() {
        return CRMLink;
    }

    public void setCRMLink(String CRMLink) {
        this.CRMLink = CRMLink;

    }

    public String getIndexImg() {
        return IndexImg;
    }

    public void setIndexImg(String indexImg) {
        IndexImg = indexImg;
    }

    /**
     * One image entry with a link and an autoOpen flag, parceled as two strings followed by one
     * byte.
     */
    public static class IndexImgListBean implements Parcelable {

        public String Img;
        public String Url;
        public boolean autoOpen = false;//是否自动打开

        /**
         * Android looks up this static CREATOR field to rebuild beans from a parcel; it calls the
         * Parcel constructor, so readFromParcel is not used on that path.
         */
        public static final Creator<IndexImgListBean> CREATOR = new Creator<IndexImgListBean>() {
            @Override
            public IndexImgListBean createFromParcel(Parcel in) {
                return new IndexImgListBean(in);
            }

            @Override
            public IndexImgListBean[] newArray(int size) {
                return new IndexImgListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Img);
            dest.writeString(this.Url);
            // True is stored as 1 and false as 0; reading treats any nonzero byte as true.
            dest.writeByte(this.autoOpen ? (byte) 1 : (byte) 0);
        }

        /**
         * Refills an existing bean in the order writeToParcel used, matching the Parcel
         * constructor step for step.
         */
        public void readFromParcel(Parcel source) {
            this.Img = source.readString();
            this.Url = source.readString();
            this.autoOpen = source.readByte() != 0;
        }

        /**
         * Lets code create an empty bean alongside the Parcel constructor; autoOpen then starts
         * false.
         */
        public IndexImgListBean() {
        }

        protected IndexImgListBean(Parcel in) {
            this.Img = in.readString();
            this.Url = in.readString();
            this.autoOpen = in.readByte() != 0;
        }
    }

    /**
     * One link entry: icon, URL, name and ID strings plus an int Count, parceled in exactly that
     * order.
     */
    public static class LinkItem implements Parcelable {
        public String Icon;
        public String Url;
        public String Name;
        public String ID;
        /**
         * Primitive, so it defaults to 0 and is written with writeInt rather than as a nullable
         * value.
         */
        public int Count;

        public static final Creator<LinkItem> CREATOR = new Creator<LinkItem>() {
            @Override
            public LinkItem createFromParcel(Parcel in) {
                return new LinkItem(in);
            }

            @Override
            public LinkItem[] newArray(int size) {
                return new LinkItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Icon);
            dest.writeString(this.Url);
            dest.writeString(this.Name);
            dest.writeString(this.ID);
            dest.writeInt(this.Count);
        }

        /**
         * Follows the same read sequence as the Parcel constructor, to refill an existing
         * LinkItem.
         */
        public void readFromParcel(Parcel source) {
            this.Icon = source.readString();
            this.Url = source.readString();
            this.Name = source.readString();
            this.ID = source.readString();
            this.Count = source.readInt();
        }

        public LinkItem() {
        }

        protected LinkItem(Parcel in) {
            this.Icon = in.readString();
            this.Url = in.readString();
            this.Name = in.readString();
            this.ID = in.readString();
            this.Count = in.readInt();
        }
    }

    /**
     * Example: ShowTalentMarket true, ShowOrder false and ShowCRM true become the bytes 1, 0, 1
     * after the Success value and the two news URLs; the reader must consume those three bytes
     * between News2Url and BankPolicyUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.Success);
        dest.writeString(this.News1Url);
        dest.writeString(this.News2Url);
        dest.writeByte(this.ShowTalentMarket ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ShowOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ShowCRM ? (byte) 1 : (byte) 0);
        dest.writeString(this.BankPolicyUrl);
        dest.writeString(this.CRMLink);
        dest.writeString(this.IndexImg);
        dest.writeString(this.CreateOrderUrl);
        dest.writeString(this.EmailLink);
        dest.writeByte(this.ShowClubActivity ? (byte) 1 : (byte) 0);
        dest.writeString(this.ClubActivityLink);
        dest.writeString(this.MaycurLink);
        dest.writeString(this.SmartSealLink);
        dest.writeString(this.ScanningInventoryLink);
        dest.writeString(this.BankSlipLink);
        dest.writeString(this.YGJLink);
        dest.writeString(this.RiskLink);
        dest.writeString(this.MySteelLink);
        dest.writeString(this.LogisticsCenterLink);
        dest.writeString(this.ErpWfSearchLink);
        dest.writeString(this.VisitorInvitationLink);
        // The two typed lists sit in the middle of the sequence, between VisitorInvitationLink and
        // EarlyWarningLink, so readers must create them at the same point.
        dest.writeTypedList(this.IndexImgList);
        dest.writeTypedList(this.LinkItemList);
        dest.writeString(this.EarlyWarningLink);
        dest.writeString(this.MyIntegralLink);
        dest.writeString(this.QALink);
    }

    /**
     * Refills this object from a parcel in writeToParcel's order; it reads the same 28 values as
     * the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns whatever writeValue stored, so a null Success comes back null.
        this.Success = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.News1Url = source.readString();
        this.News2Url = source.readString();
        this.ShowTalentMarket = source.readByte() != 0;
        this.ShowOrder = source.readByte() != 0;
        this.ShowCRM = source.readByte() != 0;
        this.BankPolicyUrl = source.readString();
        this.CRMLink = source.readString();
        this.IndexImg = source.readString();
        this.CreateOrderUrl = source.readString();
        this.EmailLink = source.readString();
        this.ShowClubActivity = source.readByte() != 0;
        this.ClubActivityLink = source.readString();
        this.MaycurLink = source.readString();
        this.SmartSealLink = source.readString();
        this.ScanningInventoryLink = source.readString();
        this.BankSlipLink = source.readString();
        this.YGJLink = source.readString();
        this.RiskLink = source.readString();
        this.MySteelLink = source.readString();
        this.LogisticsCenterLink = source.readString();
        this.ErpWfSearchLink = source.readString();
        this.VisitorInvitationLink = source.readString();
        this.IndexImgList = source.createTypedArrayList(IndexImgListBean.CREATOR);
        this.LinkItemList = source.createTypedArrayList(LinkItem.CREATOR);
        this.EarlyWarningLink = source.readString();
        this.MyIntegralLink = source.readString();
        this.QALink = source.readString();
    }

    /**
     * CREATOR calls this constructor; the first six assignments set the same defaults as the field
     * initializers, and the reads below then replace each one.
     */
    protected LoginConfigResult(Parcel in) {
        this.Success = false;
        this.News1Url = "";
        this.News2Url = "";
        this.ShowTalentMarket = false;
        this.ShowOrder = false;
        this.ShowCRM = false;
        this.Success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.News1Url = in.readString();
        this.News2Url = in.readString();
        this.ShowTalentMarket = in.readByte() != 0;
        this.ShowOrder = in.readByte() != 0;
        this.ShowCRM = in.readByte() != 0;
        this.BankPolicyUrl = in.readString();
        this.CRMLink = in.readString();
        this.IndexImg = in.readString();
        this.CreateOrderUrl = in.readString();
        this.EmailLink = in.readString();
        this.ShowClubActivity = in.readByte() != 0;
        this.ClubActivityLink = in.readString();
        this.MaycurLink = in.readString();
        this.SmartSealLink = in.readString();
        this.ScanningInventoryLink = in.readString();
        this.BankSlipLink = in.readString();
        this.YGJLink = in.readString();
        this.RiskLink = in.readString();
        this.MySteelLink = in.readString();
        this.LogisticsCenterLink = in.readString();
        this.ErpWfSearchLink = in.readString();
        this.VisitorInvitationLink = in.readString();
        // Each element is rebuilt through its own CREATOR, so IndexImgListBean and LinkItem must
        // keep their reads in step with their writes.
        this.IndexImgList = in.createTypedArrayList(IndexImgListBean.CREATOR);
        this.LinkItemList = in.createTypedArrayList(LinkItem.CREATOR);
        this.EarlyWarningLink = in.readString();
        this.MyIntegralLink = in.readString();
        this.QALink = in.readString();
    }

    @Override
    public int describeContents() {
        // No field here, nested ones included, holds a file descriptor, so no special contents
        // flag is reported.
        return 0;
    }

    /**
     * Static creator Android uses to unparcel this class; newArray only allocates an array of the
     * given size filled with nulls.
     */
    public static final Creator<LoginConfigResult> CREATOR = new Creator<LoginConfigResult>() {
        @Override
        public LoginConfigResult createFromParcel(Parcel source) {
            return new LoginConfigResult(source);
        }

        @Override
        public LoginConfigResult[] newArray(int size) {
            return new LoginConfigResult[size];
        }
    };
}
