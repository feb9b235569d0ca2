/*
 * Two string fields and an IsChk flag, defaulting to empty strings and false.
 */
package android.approvalprocess.entities;

/**
 * 客户、意向客户
 */
public class CusEntity {
    public String k="";
    public String v="";
    public Boolean IsChk=false;
}
