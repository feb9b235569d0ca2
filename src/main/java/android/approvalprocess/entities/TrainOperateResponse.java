/*
 * Extends BaseResponse with a single Value string.
 */
package android.approvalprocess.entities;

public class TrainOperateResponse extends BaseResponse {
    public String Value;
}
