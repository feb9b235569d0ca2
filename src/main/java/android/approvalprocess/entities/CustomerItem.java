/*
 * Customer ID, name, integer type code and a checked flag.
 */
package android.approvalprocess.entities;

public class CustomerItem {

    public String ID; //客户ID
    public String Name; //客户名称
    public int Type; //类型：0-非意向客户；1-意向客户
    public boolean  IsChk;
}
