/*
 * One row of a training list: id, name, type, two dates, image source and state, all strings.
 */
package android.approvalprocess.entities;

public class TrainListItem {
    public String ID;
    public String Name;
    public String Type;
    public String AppleDate;
    public String TrainDate;
    public String ImgSrc;
    public String TrainState;
}
