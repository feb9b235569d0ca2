package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * GetAppMessage reply: one page of the user's app messages.
 */
public class MessageItem {
    private List<AppMessageItemsBean> AppMessageItems = new ArrayList<>();

    public List<AppMessageItemsBean> getAppMessageItems() {
        return AppMessageItems;
    }

    public static class AppMessageItemsBean {
        private String ID;
        private String Title;
        private String Content;
        private String CreateDate;
        /**
         * JSON text of an ExtParametersBean, or empty when the message opens nothing.
         */
        private String ExtParameters;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getExtParameters() {
            return ExtParameters;
        }
    }

    /**
     * Where a message leads (Url, Model "OA"/"YGJ"/"CMR"): the same data as a push's PushDataResult.
     */
    public static class ExtParametersBean extends PushDataResult {
    }
}
