/*
 * Reads the GetVideoTypeList reply as a list of categories, each an ID and a display name.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * GetVideoTypeList reply: the video categories, one tab each.
 */
public class VideoTypeList {
    /**
     * Starts empty, so a reply without TypeList gives no tabs instead of a null list.
     */
    private List<TypeListBean> TypeList = new ArrayList<>();

    public List<TypeListBean> getTypeList() {
        return TypeList;
    }

    public static class TypeListBean {
        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
