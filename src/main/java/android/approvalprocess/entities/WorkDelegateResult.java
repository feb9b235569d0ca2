package android.approvalprocess.entities;

/**
 * The user's work delegations (who acts for the user, when and why). Only the row type is used in
 * the tree: the delegation list screen and its request are not there.
 */
public class WorkDelegateResult {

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
