package android.approvalprocess.entities;

/**
 * A local file picked for upload, as the attachment list shows it.
 */
public class FileItem {
    private String Name;
    /**
     * Readable size, e.g. "1.2 MB".
     */
    private String Size;
    private String Path;
    /**
     * Drawable resource of the row icon.
     */
    private int Icon;
    /**
     * 1 = image, 2 = document.
     */
    private int Type;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
