/*
 * Department ID and name; toString returns Name, so list displays show the name.
 */
package android.approvalprocess.entities;

public class CRMDeptItem {

    public String ID;
    public String Name;

    @Override
    public String toString() {
        return Name;
    }
}
