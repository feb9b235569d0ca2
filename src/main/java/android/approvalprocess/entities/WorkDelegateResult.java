package android.approvalprocess.entities;

import java.util.List;

/**
 * The user's work delegations (who acts for the user, when and why), as WorkDelegateListActivity
 * lists them.
 */
public class WorkDelegateResult extends BaseResult {
    private List<DelegationListBean> DelegationList;

    public List<DelegationListBean> getDelegationList() {
        return DelegationList;
    }

    public static class DelegationListBean {
        private String DelegationUser;
        /**
         * true while the delegation is enabled.
         */
        private boolean Activity;
        private String Begin;
        private String End;
        private String Reason;
        private String Type;

        public String getDelegationUser() {
            return DelegationUser;
        }

        public boolean isActivity() {
            return Activity;
        }

        public String getBegin() {
            return Begin;
        }

        public String getEnd() {
            return End;
        }

        public String getReason() {
            return Reason;
        }

        public String getType() {
            return Type;
        }
    }
}
