/*
 * Wraps a single int Count, which is 0 until assigned.
 */
package android.approvalprocess.entities;

public class UnReadMsgResult {
    /**
     * Count : 1
     */

    public int Count;
}
