package android.approvalprocess.entities;

/**
 * Reply of the home count actions (OATaskCount, DocumentCount, ...): the same {"Count":n} as
 * UnReadMsgResult.
 */
public class MessageCountResult extends UnReadMsgResult {
    public int getCount() {
        return Count;
    }
}
