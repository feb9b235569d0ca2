/*
 * One option in a popup list: identifier, label, image resource id and a selected flag, all taken
 * from the constructor arguments.
 */
package android.approvalprocess.entities;

public class PopwindowEntity {
    public String ID;
    public String Name;
    public Boolean IsSeclect;
    public int ImageSourceId;

    public PopwindowEntity(String id, String name, int imageId, Boolean isSec) {
        ID = "";
        Name = "";
        IsSeclect = false;

        this.ID = id;
        this.Name = name;
        this.IsSeclect = isSec;
        this.ImageSourceId = imageId;
    }
}
