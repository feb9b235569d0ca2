/*
 * Pairs an id with a name, both set by the only constructor.
 */
package android.approvalprocess.entities;

public class UserMemberData {

    public String id;
    public String name;

    public UserMemberData(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
