/*
 * Request naming a train, user, type, area, operation and issue text, all strings.
 */
package android.approvalprocess.entities;

public class TrainOperateRequest {
    public String TrainID;
    public String UserID;
    public String TrainType;
    public String TrainTypeArea;
    public String Operation;
    public String Issue;

}
