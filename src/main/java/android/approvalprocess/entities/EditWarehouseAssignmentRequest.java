/*
 * Carries the EditWarehouseAssignment request: the caller builds a WarehouseAssignment through its
 * setters, wraps it with the saving user's ID, and the capitalized field names become the JSON
 * keys. The outer class has only setters, so only serialization reads Entity and UserID. The
 * nested WarehouseAssignment doubles as the entity GetWarehouseAssignment returns, so a loaded
 * assignment can be edited and sent back as is.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * EditWarehouseAssignment request: one warehouse assignment (logistics work order) and the user
 * who saves it.
 */
public class EditWarehouseAssignmentRequest {
    /**
     * The whole assignment, including its detail rows; nothing on this class reads it back.
     */
    private WarehouseAssignment Entity;
    private String UserID;

    public void setEntity(WarehouseAssignment entity) {
        Entity = entity;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * The assignment as the server keeps it; GetWarehouseAssignment answers with the same entity.
     */
    public static class WarehouseAssignment {
        /**
         * Has a getter and setter, so an assignment read from GetWarehouseAssignment keeps its ID
         * when it is sent back.
         */
        private String ID;
        /**
         * 1 = saved, 0 = draft.
         */
        private int State;
        private String Number;
        /**
         * yyyy-MM-dd
         */
        private String BeginDate;
        private String EndDate;
        private String Area;
        private String UserIDs;
        private String UserNames;
        /**
         * Checked work types, e.g. "1,2".
         */
        private String Types;
        private String TypeRemark;
        /**
         * Starts as an empty list, so a newly built assignment returns a non-null list from
         * getWarehouseAssignmentDetails.
         */
        private List<WarehouseAssignmentDetailsBean> WarehouseAssignmentDetails = new ArrayList<>();

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * State has no getter, so it is only ever written before sending.
         */
        public void setState(int state) {
            State = state;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String area) {
            Area = area;
        }

        public String getUserIDs() {
            return UserIDs;
        }

        public void setUserIDs(String userIDs) {
            UserIDs = userIDs;
        }

        public String getUserNames() {
            return UserNames;
        }

        public void setUserNames(String userNames) {
            UserNames = userNames;
        }

        public String getTypes() {
            return Types;
        }

        public void setTypes(String types) {
            Types = types;
        }

        public String getTypeRemark() {
            return TypeRemark;
        }

        public void setTypeRemark(String typeRemark) {
            TypeRemark = typeRemark;
        }

        /**
         * Returns the held list itself, so rows added to it are part of what gets sent.
         */
        public List<WarehouseAssignmentDetailsBean> getWarehouseAssignmentDetails() {
            return WarehouseAssignmentDetails;
        }

        /**
         * Keeps the reference it is given rather than a copy, so the caller's later changes to
         * that list are sent; a null argument replaces the empty default.
         */
        public void setWarehouseAssignmentDetails(List<WarehouseAssignmentDetailsBean> details) {
            WarehouseAssignmentDetails = details;
        }

        /**
         * One warehouse of the assignment: the same fields as CompanyEntity (ID, LocationName,
         * LocationCode, LocationType, IsSum, State, Type as ";"-joined codes).
         */
        public static class WarehouseAssignmentDetailsBean extends CompanyEntity {
        }
    }
}
