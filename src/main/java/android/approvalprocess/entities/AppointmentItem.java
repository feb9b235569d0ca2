package android.approvalprocess.entities;

public class AppointmentItem {

    public String ID; //预约ID
    public String Subject; //约访标题
    public String Location; //与谁约访
    public String Target; //约访目标
    public String User; //约访人
    /**
     * Kept as text; this class enforces no date format.
     */
    public String ActualStart; //约访时间
}
