/*
 * A selectable id and name pair with a checked flag, starting empty and unchecked.
 */
package android.approvalprocess.entities;

public class SelectItem {
    public String ID;
    public String Name;
    public Boolean isChk;

    public SelectItem() {
        ID = "";
        Name = "";
        isChk = false;
    }
}
