package android.approvalprocess.entities;

import java.util.ArrayList;

public class GroupUsersEntity {
    public ContactsAllDeptResult group;
    /**
     * Starts empty so children can be added without a null check.
     */
    public ArrayList<ContactstUserItem> children = new ArrayList<>();
    public GroupUsersEntity(){
    }

    public GroupUsersEntity(ContactsAllDeptResult _group){
        this();
        group = _group;
    }
}
