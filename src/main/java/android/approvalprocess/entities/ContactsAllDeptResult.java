/*
 * Holds three lists of ID-name-mobile beans for contacts, all departments and department users.
 * Each getter lazily replaces a null list with a new empty ArrayList and stores it, so a getter
 * never returns null and items a caller adds to the returned list are kept. Setters may still
 * store null, which the next get replaces with a fresh empty list.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

public class ContactsAllDeptResult {


    private List<ContactsAllDeptItemsBean> ContactstUserItems;
    private List<ContactsAllDeptItemsBean> ContactsAllDeptItems;
    private List<ContactsAllDeptItemsBean> ContactsDeptUsersItems;

    /**
     * Returns the same stored list on later calls, so two calls before any set share one empty
     * list.
     */
    public List<ContactsAllDeptItemsBean> getContactstUserItems() {
        if (ContactstUserItems == null) {
            ContactstUserItems = new ArrayList<>();
        }
        return ContactstUserItems;
    }
    public void setContactstUserItems(List<ContactsAllDeptItemsBean> contactstUserItems) {
        ContactstUserItems = contactstUserItems;
    }

    public List<ContactsAllDeptItemsBean> getContactsAllDeptItems() {
        if (ContactsAllDeptItems == null) {
            ContactsAllDeptItems = new ArrayList<>();
        }
        return ContactsAllDeptItems;
    }

    public void setContactsAllDeptItems(List<ContactsAllDeptItemsBean> ContactsAllDeptItems) {
        this.ContactsAllDeptItems = ContactsAllDeptItems;
    }

    public List<ContactsAllDeptItemsBean> getContactsDeptUsersItems() {
        if (ContactsDeptUsersItems == null) {
            ContactsDeptUsersItems = new ArrayList<>();
        }
        return ContactsDeptUsersItems;
    }

    public void setContactsDeptUsersItems(List<ContactsAllDeptItemsBean> contactsDeptUsersItems) {
        this.ContactsDeptUsersItems = contactsDeptUsersItems;
    }

    /**
     * Static nested, so instances can be created without an outer result object.
     */
    public static class ContactsAllDeptItemsBean {

        private String Name;
        private String ID;
        private String Mobile;

        public String getName() {
            return Name;
        }
        public void setName(String Name) {
            this.Name = Name;
        }

        public String getID() {
            return ID;
        }
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }


    }
}
