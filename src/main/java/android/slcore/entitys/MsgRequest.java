/*
 * A message with a type code, where -1 means unset, plus a body and a subject.
 */
package android.slcore.entitys;

public class MsgRequest {
	public int MsgType = -1;

	public String Body = "";
	
	public String Subject = "";
}
