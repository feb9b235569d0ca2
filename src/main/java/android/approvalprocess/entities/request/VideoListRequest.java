/*
 * Extends CommonRequest with one extra string, TypeID, which stays null until set.
 */
package android.approvalprocess.entities.request;

public class VideoListRequest extends CommonRequest{
	private String TypeID;

	public String getTypeID() {
		return TypeID;
	}

	public void setTypeID(String typeID) {
		TypeID = typeID;
	}
}
