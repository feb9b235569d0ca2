/*
 * One warehouse contact: Name, Post, Mobile, Phone and Fax, each a plain string.
 */
package android.approvalprocess.entities;

public class WarehouseContactsItem {
    /**
     * Name :
     * Post :
     * Mobile :
     * Phone :
     * Fax :
     */

    public String Name;
    public String Post;
    public String Mobile;
    public String Phone;
    public String Fax;
}
