/*
 * Invitation modes, each with a fixed integer code from 1 to 3.
 */
package android.approvalprocess.enums;

/**
 * 类功能描述：邀请处理人的模式
 */
public enum  InvitType {
    InvitOtherAndKeepMine(1),//邀请他人且保留自己的处理权
    InvitOtherAndApproveMine(2),//邀请他人同时批准自己（批准自己的流程通过）
    InvitOtherAndHiddenMine(3);//邀请他人且隐藏自己的处理权
    private int val = 0;
    InvitType(int value) {
        val= value;
    }

    /**
     * No setter exists, so codes cannot change at run time.
     */
    public int getValue(){
        return val;
    }
}
