/*
 * Describes one menu entry: a label, a class to open, an image resource ID, a click position and a
 * count, each behind its own getter and setter.
 */
package android.approvalprocess.entities;

public class MainMenuItem {

    /**
     * Label-only form: cls stays null and the three ints stay 0 until they are set.
     */
    public MainMenuItem(String desc) {
        this.desc = desc;
    }

    public MainMenuItem(Class cls, int imgResourceId, int clickPosition, String desc) {
        this.cls = cls;
        this.imgResourceId = imgResourceId;
        this.clickPosition = clickPosition;
        this.desc = desc;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private Class cls;

    public Class getCls() {
        return cls;
    }

    public void setCls(Class cls) {
        this.cls = cls;
    }

    private int clickPosition;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    private int imgResourceId;

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    /**
     * Neither constructor takes it, so it stays 0 until setCount is called.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
