/*
 * Extends BaseResponse with one training's details: descriptive strings, date strings, an image
 * source, praise state and count, and flags with messages for video, approve, apply and
 * cancel-apply. The flags are Boolean wrappers with no initializer, so a reply that omits one
 * leaves it null. Unboxing a null flag in a condition throws NullPointerException.
 */
package android.approvalprocess.entities;

public class TrainDetailResponse extends BaseResponse {
    public String ID;
    public String Name;
    public String Type;
    public String TrainDate;
    public String AppleDate;
    public String Place;
    public String ImgSrc;
    public String TrainState;

    public Boolean PraiseButton;
    public int PraiseCount;

    public Boolean DetialButton;
    //培训目的
    public String Target;
    //组织部门
    public String Organizer;
    //培训课时
    public String Count;
    //培训讲师
    public String Trainer, TrainerInfo;
    //适用人员
    public String Object;
    //培训主题
    public String Main;
    //培训内容
    public String Request;
    public String Effect;
    public String Summary;
    public String Assessment;
    //备注
    public String Remark;
    //是否允许观看视频
    public Boolean IsOpenVideo;
    public String VideoID;

    //是否允许审批
    public Boolean ApproveButton;
    //是否允许报名
    public Boolean ApplyButton;
    public String ApplyMessage;
    public String ApplyRequest;
    //是否允许取消报名
    public Boolean UnApplyButton;
    public String UnApplyMessage;

}
