/*
 * Holds an order's int ID, name and selection flag; the constructor overwrites all three field
 * defaults, and the boxed IsChk becomes null if null is passed in.
 */
package android.approvalprocess.entities;

public class OrderEntity {

    public OrderEntity(int orderid, String ordername, Boolean ischk) {
        OrderID = orderid;
        OrderName = ordername;
        IsChk = ischk;
    }

    public int OrderID = 0;//订单ID
    public String OrderName = "";//订单编号
    public Boolean IsChk = false;//订单是否选中
}
