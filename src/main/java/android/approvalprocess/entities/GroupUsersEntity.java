/*
 * Pairs a department group with its list of users.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;

public class GroupUsersEntity {
    public ContactsAllDeptResult.ContactsAllDeptItemsBean group;
    /**
     * Created here, so the list starts empty under both constructors.
     */
    public ArrayList<ContactstUserItem> children = new ArrayList<>();
    public GroupUsersEntity(){
    }

    public GroupUsersEntity(ContactsAllDeptResult.ContactsAllDeptItemsBean _group){
        this();
        group = _group;
    }
}
