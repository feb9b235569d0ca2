/*
 * Attachment with an order number, raw byte content and a name.
 */
package android.approvalprocess.entities;

/**
 * 附件实体
 */
public class AttachmentEntity {

    public int Order;
    public byte[] Content;
    public String Name;
}
