package android.approvalprocess.entities;

/**
 * GetCreateOrderLink reply: the page that opens for a menu entry.
 */
public class MenuClickData {
    private String Url;

    public String getUrl() {
        return Url;
    }
}
