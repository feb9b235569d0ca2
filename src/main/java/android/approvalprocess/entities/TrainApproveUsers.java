/*
 * One user's entry: record id, user id and name, issue text and state.
 */
package android.approvalprocess.entities;

public class TrainApproveUsers {
    public String ID;
    public String UserID;
    public String UserName;
    public String Issue;//问题
    public int State;//0默认上屏显示，1同意，2不同意
}
