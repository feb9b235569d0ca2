/*
 * Delivery application request: center, company, customer and location codes with names, a reason,
 * requested and current amounts, a type code and user data.
 */
package android.approvalprocess.entities;

/**
 * 发货申请实体
 */
public class CreateDeliverGoodsRequest {

    public String CenterName = "";
    public String CenterCode = "";
    public String CompanyName = "";
    public String CompanyCode = "";
    public String CustomerCode = ""; //客户编码
    public String CustomerName = ""; //客户名称
    public String LocationCode = "";
    public String LocationName = "";
    public String Content = ""; //申请原因
    public double Credit = 0.0;  //申请额度
    public double Amt = 0.0;    //目前额度
    public int Type = 0;    //停发类型(0为询证函停发1，1为月结单停发1，2为一年以上停发1，3为账款属法律案件,4为应收帐款超过50%,5为到期未还款)
    /**
     * Boxed Boolean with no default, so it stays null unless set, unlike the other fields.
     */
    public Boolean PSD;
    public String UserID = "";

    public String UserCode = "";
    public String ERPNumber="";
    public String Pay="";
}
