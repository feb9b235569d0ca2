/*
 * Carries a to-do ID, user ID, subject and command for handling an invite; the strings start empty
 * and Command starts null.
 */
package android.approvalprocess.entities;

public class InviteHandleParamEntity {
    public String TodoID;
    public String UserID;
    public String Subject;
    public CommandEntity Command;
    public InviteHandleParamEntity(){
        Subject="";
        TodoID = "";
        UserID="";
        Command = null;
    }
}
