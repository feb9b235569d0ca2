package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * GetVideoList reply: one page of videos of a category.
 */
public class VideoListEntity {
    private List<VideoListBean> VideoList = new ArrayList<>();

    public List<VideoListBean> getVideoList() {
        return VideoList;
    }

    public static class VideoListBean {
        /**
         * Video ID of the player.
         */
        private String VID;
        private String Name;
        private String DeptName;
        private String UserName;
        /**
         * The user's viewing state, "已看完" once watched to the end.
         */
        private String Status;

        public String getVID() {
            return VID;
        }

        public String getName() {
            return Name;
        }

        public String getDeptName() {
            return DeptName;
        }

        public String getUserName() {
            return UserName;
        }

        public String getStatus() {
            return Status;
        }
    }
}
